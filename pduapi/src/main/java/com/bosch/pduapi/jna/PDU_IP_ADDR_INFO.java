/*
 * Pairs an IP version code with a pointer to the raw address bytes for native calls. Its
 * ByReference form is the element type of the destination address list in
 * PDU_IO_VEHICLE_ID_REQUEST.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_IP_ADDR_INFO extends Structure
{
   public int IpVersion;
   public Pointer pAddress;

   public PDU_IP_ADDR_INFO()
   {
   }

   protected List getFieldOrder()
   {
      return Arrays.asList("IpVersion","pAddress");
   }

   public PDU_IP_ADDR_INFO(int IpVersion, Pointer pAddress)
   {
      super();
      this.IpVersion = IpVersion;
      this.pAddress = pAddress;
   }

   public static class ByReference extends PDU_IP_ADDR_INFO implements Structure.ByReference
   {
   }

   public static class ByValue extends PDU_IP_ADDR_INFO implements Structure.ByValue
   {
   }
}
