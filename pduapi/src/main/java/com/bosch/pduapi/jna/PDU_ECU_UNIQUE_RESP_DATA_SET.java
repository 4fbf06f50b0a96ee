/*
 * Builds the native form of a unique response record, whose pParams field points at a contiguous
 * array of parameter items. initialise copies a decoded PDU_ECU_UNIQUE_RESP_DATA into newly
 * allocated native items, and set fills the record from Java items. ByReference lays several
 * records out so native code receives the address of the first one.
 */
package com.bosch.pduapi.jna;

import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_PT;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_ECU_UNIQUE_RESP_DATA_SET extends Structure
{

	  public int UniqueRespIdentifier;		/* @ByRef  Unique Response identifier, defines */
											/* the functionality of the parameters PConst- */
											/*				DataList */
	
	  public int NumParamItems;  			/* @ByRef  Number of parameter items within PParams */
	  
	  public PDU_PARAM_ITEM.ByReference pParams;
	  

	  @Override
	  protected List getFieldOrder()
	  {
	  	return Arrays.asList(new String[]{"UniqueRespIdentifier",
	  									  "NumParamItems",
	  									  "pParams"
	  									 });
	  }

	  /**
	   * Needs firstResponseEntry.paramList to hold at least NumParamItems items, as the pointer
	   * constructor of PDU_ECU_UNIQUE_RESP_DATA provides. The returned items own the Memory that
	   * pParams reaches, so keep them reachable while native code uses this record, because JNA
	   * frees Memory once it is collected.
	   */
	  public PDU_PARAM_ITEM[] initialise(PDU_ECU_UNIQUE_RESP_DATA firstResponseEntry)
	  {
		  PDU_PARAM_ITEM[] listOfParams = null;
		  this.UniqueRespIdentifier = firstResponseEntry.UniqueRespIdentifier;
		  this.NumParamItems = firstResponseEntry.NumParamItems;
		  if (NumParamItems > 0)
		  {
			  PDU_PARAM_ITEM rootParam = new PDU_PARAM_ITEM();
			  // toArray places the items back to back in one native block, so pParams can reach
			  // all of them from the first.
			  listOfParams = (PDU_PARAM_ITEM[])rootParam.toArray(NumParamItems);
			  for (int paramNo = 0; paramNo < NumParamItems; paramNo++)
			  {
				  PDU_PARAM_ITEM thisParam = listOfParams[paramNo];
				  PDU_PARAM_ITEM copyParam = firstResponseEntry.paramList[paramNo];
				  thisParam.ItemType = copyParam.ItemType;
				  thisParam.ComParamId = copyParam.ComParamId;
				  thisParam.ComParamDataType = copyParam.ComParamDataType;
				  thisParam.ComParamClass = copyParam.ComParamClass;
				  // Scalar values get their own 1-, 2- or 4-byte Memory, so the copy does not
				  // point into the source item's memory. A struct field and any unlisted type leave
				  // pComParamData unassigned.
				  switch (thisParam.ComParamDataType)
				  {
				  case T_PDU_PT.PDU_PT_UNUM8:
				  case T_PDU_PT.PDU_PT_SNUM8:
					  thisParam.pComParamData = new Memory(1);
					  thisParam.pComParamData.write(0L, copyParam.pComParamData.getByteArray(0L, 1), 0, 1);
					  break;
				  case T_PDU_PT.PDU_PT_UNUM16:
				  case T_PDU_PT.PDU_PT_SNUM16:
					  thisParam.pComParamData = new Memory(2);
					  thisParam.pComParamData.write(0L, copyParam.pComParamData.getByteArray(0L, 2), 0, 2);
					  break;
				  case T_PDU_PT.PDU_PT_UNUM32:
				  case T_PDU_PT.PDU_PT_SNUM32:
					  thisParam.pComParamData = new Memory(4);
					  thisParam.pComParamData.write(0L, copyParam.pComParamData.getByteArray(0L, 4), 0, 4);
					  break;
				  case T_PDU_PT.PDU_PT_BYTEFIELD:
					  PDU_PARAM_BYTEFIELD_DATA source = new PDU_PARAM_BYTEFIELD_DATA(copyParam.pComParamData);
					  thisParam.pComParamData = source.getData();
					  break;
				  case T_PDU_PT.PDU_PT_LONGFIELD:
					  PDU_PARAM_LONGFIELD_DATA innerSource = new PDU_PARAM_LONGFIELD_DATA(copyParam.pComParamData);
					  thisParam.pComParamData = innerSource.getData();
					  break;
				  case T_PDU_PT.PDU_PT_STRUCTFIELD:
				  }
			  }
			  pParams = new PDU_PARAM_ITEM.ByReference(listOfParams);
		  }
		  else
		  {
			  // A count of zero or less gives a null native pointer and a null return value.
			  pParams = null;
			  listOfParams = null;
		  }
		  return listOfParams;
	  }
	  
	  public void set(int UniqueRespIdentifier,
              PDU_PARAM_ITEM[] listOfParams)
	  {
		  this.UniqueRespIdentifier = UniqueRespIdentifier;
		  if (listOfParams != null)
		  {
			  // The count is taken from the array length, so it always matches the items passed
			  // through pParams.
			  NumParamItems = listOfParams.length;
			  pParams = new PDU_PARAM_ITEM.ByReference(listOfParams);
		  }
		  else
		  {
		  	NumParamItems =	0;
			pParams = null;
		  }
	   }

	public static class ByReference extends PDU_ECU_UNIQUE_RESP_DATA_SET implements Structure.ByReference 
    {
		/**
		 * Each record is first written to its own native memory, and then this one adopts the
		 * first record's memory. The records should therefore come from one contiguous block, as
		 * toArray makes, for native code to step through them. A null or empty array leaves this
		 * record with its own zeroed memory.
		 */
		public ByReference(PDU_ECU_UNIQUE_RESP_DATA_SET[]listOfResps)
		{
				if (listOfResps != null && listOfResps.length > 0)
				{
					for (int i=0; i < listOfResps.length; i++)
						listOfResps[i].write();
				  	
					Pointer p = listOfResps[0].getPointer();
					useMemory(p);
					read();
				}
		}   	
    }
}
