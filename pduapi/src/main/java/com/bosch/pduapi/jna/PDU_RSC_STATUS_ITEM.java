/*
 * Maps a status item whose pointer field leads to NumEntries contiguous status records, which are
 * exposed through statusList.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_RSC_STATUS_ITEM extends Structure {
	public PDU_RSC_STATUS_ITEM()
	{
		super();
		pResourceStatusData =  new PDU_RSC_STATUS_DATA.ByReference();
	}

	public int ItemType ;
	public int NumEntries ;
	public PDU_RSC_STATUS_DATA.ByReference pResourceStatusData ;

	public PDU_RSC_STATUS_DATA[] statusList;

	/**
	 * toArray uses the pointed-to structure as element 0 and views the memory after it as the
	 * remaining records.
	 */
	public void SetNumEntries(int NumEntries) 
	{
		this.NumEntries = NumEntries;
		this.statusList = (PDU_RSC_STATUS_DATA[] ) this.pResourceStatusData.toArray(NumEntries);
	}

	PDU_RSC_STATUS_DATA GetStatusList(int iIndex)
	{
		PDU_RSC_STATUS_DATA pData = null;
		// An index at or above NumEntries gives null instead of an exception.
		if (iIndex < NumEntries)
		{
			pData = this.statusList[iIndex];
		}
		return pData;
	}

	/**
	 * Rebuilds statusList from whatever object pResourceStatusData now holds, so call it after
	 * that field has been reassigned.
	 */
	void RealignStatusPointers()
	{
		this.statusList = (PDU_RSC_STATUS_DATA[] ) this.pResourceStatusData.toArray(NumEntries);
	}

	@Override
	protected List getFieldOrder() {
		return Arrays.asList("ItemType","NumEntries","pResourceStatusData");
	}
}
