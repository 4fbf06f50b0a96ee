/*
 * Maps a table item made of a type, an entry count and a raw pointer to the entries. The
 * ByReference form overlays native memory, reads these three fields, then walks pRef in fixed
 * strides to build responseList. The plain constructor instead points pRef at the memory of a
 * structure the caller supplies.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_UNIQUE_RESP_ID_TABLE_ITEM extends Structure {
	public int ItemType ;
	public int NumEntries ;
	public Pointer pRef ;    	 /* Reference to data*/
	protected PDU_ECU_UNIQUE_RESP_DATA[] responseList;
	public PDU_UNIQUE_RESP_ID_TABLE_ITEM() {
		super();
	}
	public PDU_UNIQUE_RESP_ID_TABLE_ITEM(int ItemType, int NumEntries,
			PDU_ECU_UNIQUE_RESP_DATA.ByReference pUniqueData) {
		super();
		this.ItemType = ItemType;
		this.NumEntries = NumEntries;
		// A null argument gives a null pRef rather than an exception.
		this.pRef = pUniqueData == null ? null : pUniqueData.getPointer();
	}
	public PDU_ECU_UNIQUE_RESP_DATA[] getResponseList() {
		return responseList;
	}
	public void setResponseList(PDU_ECU_UNIQUE_RESP_DATA[] responseList) {
		this.responseList = responseList;
	} 
	
	public static class ByReference extends PDU_UNIQUE_RESP_ID_TABLE_ITEM implements Structure.ByReference{
		public ByReference(Pointer p)
		{
			super();
			useMemory(p);
			read();

			// When pRef is null, responseList stays null, so getResponseList returns null rather
			// than an empty array.
			if (pRef != null)
			{
				responseList = new PDU_ECU_UNIQUE_RESP_DATA[NumEntries];

				// NO_OF_ENTRY_HEADER_BYTES = num bytes for
				//			two 32-bit values (offset 0 - 7)
				//			one pointer (offset 8, pointer sized)
				int NO_OF_ENTRY_HEADER_BYTES = (2 * 4) + Native.POINTER_SIZE;

				for(int iEntry = 0; iEntry < NumEntries; ++iEntry)
				{
					// The stride is 8 bytes plus the pointer size: 16 bytes on a 64-bit JVM, so
					// entry 2 starts at offset 32; on a 32-bit JVM it is 12 bytes, so entry 2
					// starts at 24.
					int iOffset = (iEntry * NO_OF_ENTRY_HEADER_BYTES);
					responseList[iEntry] = new PDU_ECU_UNIQUE_RESP_DATA(pRef, iOffset);
				}
			}
		}
	}

	public static class ByValue extends PDU_UNIQUE_RESP_ID_TABLE_ITEM implements Structure.ByValue{}

	protected List getFieldOrder() {
		return Arrays.asList("ItemType","NumEntries","pRef");
	}   
}
