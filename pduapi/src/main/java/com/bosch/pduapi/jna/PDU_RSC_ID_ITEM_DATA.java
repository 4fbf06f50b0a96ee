/*
 * Reads one module entry from native memory: the module handle, an id count, and a pointer to that
 * many 32-bit ids, which are copied into ResourceIdList.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_RSC_ID_ITEM_DATA extends Structure {
	public int hMod ;
	public int NumIds ;	
	protected int[] ResourceIdList;
	public int[] getResourceIdList() {
		return ResourceIdList;
	}

	public PDU_RSC_ID_ITEM_DATA() {
		super();
	}
	
	public PDU_RSC_ID_ITEM_DATA (Pointer p,int iOffset)
	{
		useMemory(p, iOffset);
		read();
		
		hMod = p.getInt(iOffset);
		NumIds = p.getInt(iOffset + 4);
		
		ResourceIdList = new int[NumIds];
		
		iOffset += 8;	// 8 = sizeof(hMod, NumIds)
		
		Pointer StartOfIntArray = p.getPointer(iOffset);
	
		// Integer.SIZE/8 is 4 and the product is computed first, so id 3 is read at byte 12 of the
		// id array.
		for(int iId = 0 ; iId < NumIds ; ++iId)		
			ResourceIdList[iId] = StartOfIntArray.getInt(iId * Integer.SIZE/8);
	}
	
	protected List getFieldOrder() {
		return Arrays.asList("hMod","NumIds");
	}
    
	
}
