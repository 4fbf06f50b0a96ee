package com.bosch.pduapi.jna;

import com.bosch.pduapi.Utilities;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_PARAM_STRUCTFIELD_DATA extends Structure
{
	public int ComParamStructType;
	public int ParamMaxEntries;
	public int ParamActEntries;
 	public Pointer pStructArray;
	public Pointer pStartOfMemory;
	
	/** 
     *  Create a new class of type PDU_PARAM_STRUCTFIELD_DATA from the given
     *  pointer to a memory area
     * @param p - pointer to memory for structure
     */
	public PDU_PARAM_STRUCTFIELD_DATA(  Pointer p )
	{
		// Reads the native fields in place. pStartOfMemory is then replaced by p so that later
		// updates reach the same block.
		useMemory(p);
		read();
		
		// This is the start of the memory buffer
		this.pStartOfMemory = p;
	}
	
	protected List getFieldOrder()
    {
       return Arrays.asList("ComParamStructType","ParamMaxEntries","ParamActEntries","pStructArray","pStartOfMemory");
    }
	
	public void updateParamActEntries( int Entries )
	{
		// Offset 8 is the third int, ParamActEntries. Only this field is written back; the struct
		// type and max entries change locally only.
		this.pStartOfMemory.setInt(8, Entries );
	}
	
	/**
	 * Returns null on success, otherwise an error text.
	 */
	public String updateByString( String paramValue )
	{
		String error = null;
		
		// format of parameter should be (space separated):
		// ComParamStructType, maxentries, ActEntries, then the list of values
		// such as: 1 5 5 0x00 0x08 0xff 0xff 0x03 0xE8 0x01 ...
        String[] paramList = paramValue.split(" ");
        // Tokens are split on single spaces, so doubled spaces yield empty tokens and change the
        // value count.
        if( paramList.length >= 3 )
        {
        	// The first 3 params are values for ComParamStructType, maxentries, ActEntries
        	// The remaining params are the actual list of entries
           this.ComParamStructType = Utilities.convertStringToNumeric(paramList[0]);
           this.ParamMaxEntries = Utilities.convertStringToNumeric(paramList[1]);
           // The native entry count is updated only once the entries are written, so it stays
           // unchanged when an error is returned.
           this.ParamActEntries = Utilities.convertStringToNumeric(paramList[2]);
           // pStructArray holds as many entries as the native max entries, which stays in memory.
           final int nativeMaxEntries = this.pStartOfMemory.getInt(4);
           
           // pStructArray is a byte array holding 0..MAXENTRIES times structure.
           // It is a list of PDU_PARAM_STRUCT_SESS_TIMING
           // or of PDU_PARAM_STRUCT_ACCESS_TIMING structs.
           
           // Session timing struct:
           //   typedef struct
           //   {
           //      VALIP_USHORT SessionType;
           //      VALIP_DWORD P2Timing_us;
           //   }  PDU_PARAM_STRUCT_SESS_TIMING;
           
           // Access timing struct:
           //   typedef struct {
           //   VALIP_USHORT P2StarTimeUpperLimit_10ms;
           //   VALIP_USHORT P3MinPhysTimeLowerLimit_10ms;
           //   VALIP_USHORT P3MinTimeUpperLimit_10ms;
           //   } PDU_PARAM_STRUCT_ACCESS_TIMING;

           if( this.ParamActEntries > nativeMaxEntries )
           {
        	   error = String.format("Too many entries for PDU_PARAM_STRUCTFIELD_DATA (%d entries, at most %d)",ParamActEntries,nativeMaxEntries);
           }
           else if( 1 == this.ComParamStructType )
           {
        	   /* Entries there represent PDU_PARAM_STRUCT_SESS_TIMING struct */
        	   int numVals = paramList.length - 3;
        	   // Each session entry is given as 5 values: the session and 4 timing bytes
        	   int expectedNumVals = ParamActEntries * 5;
        	   // Each entry takes 5 values and writes 6 bytes: a 2-byte session, then 4 timing
        	   // bytes. Entry 2 reads values 10..14 and writes bytes 12..17.
        	   if( expectedNumVals == numVals)
        	   {
        		   int[] valueList = new int[numVals];
        		   int val;
        		   for( val=0; val<numVals; ++val)
        		   {
        			   valueList[val] = Utilities.convertStringToNumeric(paramList[val+3] );
        		   }
                   for( int entry = 0; entry < this.ParamActEntries; ++entry )
                   {
            		  int valIndex = entry * 5; // 5 values per entry
            		  int writeIndex = entry * 6; // 6 bytes per entry
            		  // The timing values are bytes, so need to be cast to 
            		  // a byte before writing out to the structure
            		  short session = (short) valueList[valIndex];
            		  byte[] P2Timings = new byte[4];
			    	  for( int byteNo=0; byteNo<4; ++byteNo)
			    	  {
			    		  // Only the low 8 bits are kept, so 0x1E8 becomes 0xE8.
			    		  P2Timings[byteNo] = (byte) (valueList[valIndex + byteNo + 1] & 0xff);
			    	  }
            		  // setShort uses native byte order, while the 4 timing bytes land in the
            		  // order given.
            		  this.pStructArray.setShort( writeIndex, session );
            		  this.pStructArray.write( writeIndex + 2, P2Timings, 0, 4 );
                   }
        	   }
        	   else
        	   {
        		   error = String.format("Invalid number of values for PDU_PARAM_STRUCT_SESS_TIMING structure (%d vals for %d entries)",numVals,ParamActEntries);
        	   }        	   
           }
           else if( 2 == this.ComParamStructType )
           {
        	   /* Entries there represent PDU_PARAM_STRUCT_ACCESS_TIMING struct */
        	   int numVals = paramList.length - 3;
        	   // Each access entry takes up 6 bytes - 3 shorts (2 bytes each)
        	   int expectedNumVals = ParamActEntries * 6;
        	   // The 6 values map one-to-one to 6 bytes. Entry 1 reads values 6..11 and writes
        	   // bytes 6..11.
        	   if( expectedNumVals == numVals)
        	   {
        		   int[] valueList = new int[numVals];
        		   int val;
        		   for( val=0; val<numVals; ++val)
        		   {
        			   valueList[val] = Utilities.convertStringToNumeric(paramList[val+3] );
        		   }
                   for( int entry = 0; entry < this.ParamActEntries; ++entry )
                   {
            		  int index = entry * 6; // 6 values per entry
            		  // The ints are actually bytes, so need to be cast to 
            		  // a byte before writing out to the structure
            		  byte[] accessBytes = new byte[6];
			    	  for( int byteNo=0; byteNo<6; ++byteNo)
			    	  {
			    		  accessBytes[byteNo] = (byte) (valueList[index+byteNo] &0xff);
			    	  }
            		  this.pStructArray.write( index, accessBytes, 0, 6 );
                   }
        	   }
        	   else
        	   {
        		   error = String.format("Invalid number of values for PDU_PARAM_STRUCT_ACCESS_TIMING structure (%d vals for %d entries)",numVals,ParamActEntries);
        	   }        	   
           }
           else
           {
        	   // Any struct type other than 1 or 2 writes no entries.
        	   error = String.format("Invalid structField.ComParamStructType in PDU_PARAM_STRUCTFIELD_DATA (0x%X)",ComParamStructType);
           }

           if( error == null )
           {
        	   // update the ParamActEntries field of the contained structure
        	   updateParamActEntries( this.ParamActEntries );
           }
        }
        else
        {
            error = String.format("Not enough parameters to create PDU_PARAM_STRUCTFIELD_DATA in <%s>", paramValue);
        }

        return error;
	}
}
