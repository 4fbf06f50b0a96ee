/*
 * Maps a native module list: an item type, an entry count and a pointer to the first
 * PDU_MODULE_DATA. ByReference reads this header from a pointer, then expands the pointed-to block
 * into numEntries structures, which getModules returns.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_MODULE_ITEM extends Structure
{
   public int itemType;
   public int numEntries;
   public PDU_MODULE_DATA.ByReference pModuleData = new PDU_MODULE_DATA.ByReference();
   
   PDU_MODULE_ITEM()
   {
   }

   protected List getFieldOrder()
   {
      return Arrays.asList("itemType","numEntries","pModuleData");
   }

   public static class ByReference extends PDU_MODULE_ITEM implements Structure.ByReference
   {
	   private PDU_MODULE_DATA[] mModuleList;
	   
	   public ByReference(Pointer p)
	   {
		   useMemory(p);
		   read();
		   // A zero or negative count leaves the list null rather than empty, so callers of
		   // getModules must check for null.
		   if (numEntries>0)
		   {
			   mModuleList = (PDU_MODULE_DATA[]) pModuleData.toArray(numEntries);
		   }
		   else
		   {
			   mModuleList = null;
		   }
	   }
	   
	   public PDU_MODULE_DATA[] getModules()
	   {
		   return mModuleList;
	   }
   }
}
