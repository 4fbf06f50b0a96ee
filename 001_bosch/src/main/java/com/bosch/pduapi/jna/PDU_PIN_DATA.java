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
	  * The array must be non-empty. After all elements are written, element 0's memory backs this
	  * instance.
	  */
	 public ByReference(PDU_PIN_DATA[] listOfStructs)
	 {
		 for( int i=0; i<listOfStructs.length; ++i)
		 {
		    listOfStructs[i].write();
		 }
		 Pointer p = listOfStructs[0].getPointer();
		 useMemory(p);
		 read();
	 }
   }
}
