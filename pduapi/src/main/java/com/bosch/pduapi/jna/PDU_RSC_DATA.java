/*
 * Describes a resource as a bus type id and a protocol id, plus a pointer to a block of pin
 * records counted by NumPinData.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_RSC_DATA extends Structure {

	public PDU_RSC_DATA() {
		super();
	}

	/**
	 * The pin count comes from the varargs length, so a call with no pins gives NumPinData 0.
	 */
	public PDU_RSC_DATA(int iBusTypeId, int iProtocolId, PDU_PIN_DATA ... listOfStruct)
	{
		BusTypeId = iBusTypeId;
		ProtocolId = iProtocolId;
		NumPinData = listOfStruct.length;
		pDLCPinData = new PDU_PIN_DATA.ByReference(listOfStruct);
	}

	public int BusTypeId;
	public int ProtocolId;
	public int NumPinData;
	public PDU_PIN_DATA.ByReference pDLCPinData;
		
	@Override
	protected List getFieldOrder() {
		return Arrays.asList("BusTypeId","ProtocolId","NumPinData","pDLCPinData");
	}
}
