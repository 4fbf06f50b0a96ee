package com.bosch.pduapi.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_PIN_DATA extends Structure
{
   public int DLCPinNumber;
   public int DLCPinTypeId;

   protected List getFieldOrder()
   {
      return Arrays.asList("DLCPinNumber","DLCPinTypeId");
   }

   public static class ByReference extends PDU_PIN_DATA implements Structure.ByReference
{
	 /**
	  * The array must be non-empty. The pins are copied into one contiguous block, whose element 0
	  * backs this instance, so native code reads every pin even when they were built separately.
	  */
	 public ByReference(PDU_PIN_DATA[] listOfStructs)
	 {
		 PDU_PIN_DATA[] block = (PDU_PIN_DATA[]) new PDU_PIN_DATA().toArray(listOfStructs.length);
		 for( int i=0; i<listOfStructs.length; ++i)
		 {
		    block[i].DLCPinNumber = listOfStructs[i].DLCPinNumber;
		    block[i].DLCPinTypeId = listOfStructs[i].DLCPinTypeId;
		    block[i].write();
		 }
		 Pointer p = block[0].getPointer();
		 useMemory(p);
		 read();
	 }
   }
}
