/*
 * Builds the native form of an expected-response description: response type, acceptance id, mask
 * and pattern bytes, and unique response ids, with each array held behind a pointer. Set copies
 * Java arrays into JNA Memory, and ByReference writes an array of these records so native code
 * gets the address of the first one.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_EXP_RESP_DATA extends Structure
{
	public int                ResponseType;  
	public int                AcceptanceId;        
	public int                NumMaskPatternBytes;   /*< Number of mask/pattern bytes */ 
	public Pointer            pMaskData;             /*< Mask byte data */
	public Pointer            pPatternData;          /*< Pattern byte data */
	public int	              NumUniqueRespIds;      /*< Number of Unique Response Identifier */
	public Pointer            pUniqueRespIds;        /*< Pointer to an array of Unique Response Identifiers */

    @Override
	protected List getFieldOrder()
	{
		return Arrays.asList(
						new String[] 
			             {"ResponseType",
						  "AcceptanceId",
						  "NumMaskPatternBytes",
						  "pMaskData",         
						  "pPatternData",
						  "NumUniqueRespIds",
						  "pUniqueRespIds"
						 });
	}

    public static class ByReference extends PDU_EXP_RESP_DATA implements Structure.ByReference 
    {
		/**
		 * Needs at least one element. Every record is written before this one adopts the first
		 * record's memory, so the array should be one contiguous block, as Structure.toArray
		 * makes.
		 */
		public ByReference(PDU_EXP_RESP_DATA[] listOfStructs)
		{
			for (int i = 0; i < listOfStructs.length; i++)
			{
				listOfStructs[i].write();
			}
			Pointer p = listOfStructs[0].getPointer();
			useMemory(p);
			read();
		}
    }
    public static class ByValue extends PDU_EXP_RESP_DATA implements Structure.ByValue
    {
    }

    /**
     * Both byte arrays must be non-null, and NumMaskPatternBytes is stored as given rather than
     * taken from the array lengths.
     */
    public void Set(   int                ResponseType,  
                       int                AcceptanceId,        
                       int                NumMaskPatternBytes,   /*< Number of mask/pattern bytes */ 
                       byte[]             MaskByteData,          /*< Mask byte data */
                       byte[]             PatternByteData,       /*< Pattern byte data */
                       int[]              UniqueRespIds)       /*< Pointer to an array of Unique Response Identifiers */
    {
    	this.ResponseType = ResponseType;
    	this.AcceptanceId = AcceptanceId;
        this.NumMaskPatternBytes = NumMaskPatternBytes;
        if (MaskByteData.length > 0)
        {
        	pMaskData = new Memory(MaskByteData.length);
        	pMaskData.write(0L, MaskByteData, 0, MaskByteData.length);
        }
        else
        {
        	// An empty mask still gets one zero byte, so pMaskData is never null, but the count is
        	// left as passed.
        	pMaskData = new Memory(1);
        	byte[] bNulByte = new byte[1];
        	pMaskData.write(0L, bNulByte, 0, 1);
        }
        if (PatternByteData.length > 0)
        {
        	pPatternData = new Memory(PatternByteData.length);
        	pPatternData.write(0L, PatternByteData, 0, PatternByteData.length);
        }
        else
        {
        	// An empty pattern forces the count to 1, to match the single zero byte allocated
        	// here.
        	this.NumMaskPatternBytes = 1;
        	pPatternData = new Memory(1);
        	byte[] bNulByte = new byte[1];
        	pPatternData.write(0L, bNulByte, 0, 1);
        }
        if (UniqueRespIds != null && UniqueRespIds.length > 0)
        {
        	NumUniqueRespIds = UniqueRespIds.length;
        	// Each id takes four bytes, so three ids take 12 bytes.
        	pUniqueRespIds = new Memory(NumUniqueRespIds * 4);
        	pUniqueRespIds.write(0L, UniqueRespIds, 0, NumUniqueRespIds);
        }
        else
        {
        	// pUniqueRespIds is not reset, so a record reused after a call that had ids keeps the
        	// old pointer with a count of zero.
        	NumUniqueRespIds = 0;
        }
        	

   
    }
}
