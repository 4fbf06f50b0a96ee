/*
 * Builds a unique-response table item to pass to native code; the field initializer sets ItemType
 * to the table item constant in every constructor.
 */
package com.bosch.pduapi.jna;

import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_IT;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_UNIQUE_RESP_ID_TABLE_ITEM_SET extends Structure {
	public int ItemType = T_PDU_IT.PDU_IT_UNIQUE_RESP_ID_TABLE ;        
	public int NumEntries = 0 ;       
	public PDU_ECU_UNIQUE_RESP_DATA_SET.ByReference pUniqueData = null ;

	public PDU_UNIQUE_RESP_ID_TABLE_ITEM_SET() {
		super();
		this.NumEntries = 0;
		this.pUniqueData = null;
	}

	/**
	 * An empty array gives NumEntries 0, and a null array throws NullPointerException at the
	 * length lookup.
	 */
	public PDU_UNIQUE_RESP_ID_TABLE_ITEM_SET(PDU_ECU_UNIQUE_RESP_DATA_SET[] listOfResps)
	{
		NumEntries = listOfResps.length;
		pUniqueData = new PDU_ECU_UNIQUE_RESP_DATA_SET.ByReference(listOfResps);
	}

	protected List getFieldOrder() {
		return Arrays.asList("ItemType","NumEntries","pUniqueData");   
	}
}
