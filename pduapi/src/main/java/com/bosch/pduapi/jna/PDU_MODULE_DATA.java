/*
 * Describes one native module: its type id, handle, two vendor strings and status. JNA reads the
 * String fields as native C strings, and ByReference lets the structure be reached as a pointed-to
 * array element.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_MODULE_DATA extends Structure
{
   public int moduleTypeId;
   public int hMod;
   public String pVendorModuleName;
   public String pVendorAdditionalInfo;
   public int moduleStatus;

   public static class ByReference extends PDU_MODULE_DATA implements Structure.ByReference
   {
   }

   protected List getFieldOrder()
   {
      return Arrays.asList("moduleTypeId","hMod","pVendorModuleName","pVendorAdditionalInfo","moduleStatus");
   }
}
