package com.bosch.pduapi.jna;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_RSC_ID_ITEM extends Structure {
	
	public int ItemType ;
	public int NumModules ;
	public Pointer pRef ;
	
	protected PDU_RSC_ID_ITEM_DATA[] resourceList;
	public PDU_RSC_ID_ITEM_DATA[] getResourceList() {
		return resourceList;
	}
	
	/**
	 * Decodes the native item at p by hand. Every module is read eagerly, so p must stay valid
	 * while this runs.
	 */
	public static class ByReference extends PDU_RSC_ID_ITEM implements Structure.ByReference{
		public ByReference(Pointer p)
		{
			super();

			// These members are read directly from native memory, not through JNA
			ItemType = p.getInt(0);
			NumModules = p.getInt(4);
			// Offset 8 follows two 4-byte ints, which also keeps an 8-byte pointer aligned.
			pRef = p.getPointer(8);
			
			// With a null pRef, resourceList stays null, so callers must check it before use.
			if (pRef != null)
			{
				resourceList = new PDU_RSC_ID_ITEM_DATA[NumModules];
				
				// NO_OF_MODULE_HEADER_BYTES = num bytes for
				//			INT hMod (offset 0 - 3)
				//			INT NumIds (offset 4 - 7)
				//			pointer to the id list (offset 8, pointer sized)
				int NO_OF_MODULE_HEADER_BYTES = (2 * 4) + Native.POINTER_SIZE;

				for(int iMod = 0; iMod < NumModules; ++iMod)
				{
					// Each module header is 8 + pointer size bytes. With 8-byte pointers, module 2
					// starts at 2 * 16 = 32.
					int iOffset = (iMod * NO_OF_MODULE_HEADER_BYTES);
					resourceList[iMod] = new PDU_RSC_ID_ITEM_DATA(pRef, iOffset);					
				}
			}
		}
	}
	
	@Override
	protected List getFieldOrder() {
		return Arrays.asList("ItemType","NumModules","pRef");
	}	
}
