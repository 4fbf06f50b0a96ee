/*
 * Mirrors a native record holding a unique response identifier, a parameter-item count and a
 * pointer to the items, using JNA. When it is read from native memory, it also decodes the items
 * into paramList, a Java-side array that getFieldOrder leaves out, so that array is never written
 * to native memory.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_ECU_UNIQUE_RESP_DATA extends Structure
{

	  public int UniqueRespIdentifier;		/* @ByRef  Unique Response identifier, defines */
											/* the functionality of the parameters PConst- */
											/*				DataList */
	
	  public int NumParamItems;  			/* @ByRef  Number of parameter items within PParams */
	  public Pointer pRef; 	   				/* @ByRef  Pointer to the list of parameter items */
	  
	  protected PDU_PARAM_ITEM[] paramList = null;
	  
      public PDU_PARAM_ITEM[] getParamList() {
		return paramList;
	  }

      public void setParamList(PDU_PARAM_ITEM[] paramList) {
	    this.paramList = paramList;
	  }
      
	  @Override
	  protected List getFieldOrder()
	  {
	  	return Arrays.asList(new String[]{"UniqueRespIdentifier",
	  									  "NumParamItems",
	  									  "pRef"
	  									 });
	  }
		
	  public PDU_ECU_UNIQUE_RESP_DATA(int UniqueRespIdentifier,
			                          int NumParamItems,
			                          PDU_PARAM_ITEM.ByReference pParams)	
	  {
	  	this.UniqueRespIdentifier = UniqueRespIdentifier;
	  	this.NumParamItems = NumParamItems;
	  	// pRef keeps the address of the first item, and paramList gets Java views of NumParamItems
	  	// contiguous items; a count of zero or less leaves paramList null.
	  	this.pRef = pParams == null ? null : pParams.getPointer();
	  	this.paramList = pParams == null || NumParamItems <= 0 ? null : (PDU_PARAM_ITEM[]) pParams.toArray(NumParamItems);
	  }
	  
	  

	  
	  /**
	   * Resets only the native fields; paramList keeps whatever it held before.
	   */
	  public void set() 
	  {
	  	UniqueRespIdentifier = 0x1000;
	  	NumParamItems =	0;
		pRef = null;
	  }
	  
	  public PDU_ECU_UNIQUE_RESP_DATA()
	  {
	  	super();  	
	  }
	  
	  public PDU_ECU_UNIQUE_RESP_DATA(Pointer p, int iOffset)
	  {
		useMemory(p, iOffset);
		read();
		// These offsets assume two 4-byte ints followed by the pointer at offset 8, so a record at
		// offset 32 holds its pointer at 40.
		this.UniqueRespIdentifier = p.getInt(iOffset);
		this.NumParamItems = p.getInt(iOffset + 4);
		paramList = new PDU_PARAM_ITEM[NumParamItems];
		Pointer StartOfParamArray = p.getPointer(iOffset + 8);
		for (int iParam = 0; iParam < NumParamItems; iParam++ )
		{
			// each item: four 32-bit fields followed by one pointer
			int iParamOffset = iParam * (16+Native.POINTER_SIZE);
			paramList[iParam] = new PDU_PARAM_ITEM(StartOfParamArray, iParamOffset);
		}
	}

	public static class ByReference extends PDU_ECU_UNIQUE_RESP_DATA implements Structure.ByReference 
    {
		public ByReference(Pointer p)
		{
			useMemory(p);
			read();
		}
    }
    public static class ByValue extends PDU_ECU_UNIQUE_RESP_DATA implements Structure.ByValue
    {
    }
}
