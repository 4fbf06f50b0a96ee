package com.bosch.pduapi.jna;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_IO_FILTER_LIST extends Structure 
{
    public int NumFilterEntries;
    public Pointer DynamicMemory;
    
    // The size of an array inside the memory area. One Element contains:
    //    an int FilterType
    //    an int filterNumber
    //    an int CompareSize
    //    a byte[12] mask 
    //    and byte[12] pattern
 
    final int FILTER_SIZE = 12;
    
    public PDU_IO_FILTER_LIST(List<PDU_IO_FILTER_DATA> listOfFilters )
    {
    	super();
    	this.NumFilterEntries = listOfFilters.size();
    	// Each entry is 36 bytes: three ints (12), then mask (12), then pattern (12). Three
    	// filters take 108 bytes. An empty list still gets one byte, as JNA allocates no zero size.
    	this.DynamicMemory = new Memory( Math.max(1, 3*FILTER_SIZE*this.NumFilterEntries) );
    	for( int filterNo = 0; filterNo < NumFilterEntries; ++filterNo)
    	{
    		// Entry 2 starts at byte 72, its mask at 84 and its pattern at 96.
    		int byteNo, index = 3*FILTER_SIZE*filterNo;
    		PDU_IO_FILTER_DATA thisFilter = listOfFilters.get(filterNo);
    		DynamicMemory.setInt(index +  0, thisFilter.FilterType );
    		DynamicMemory.setInt(index +  4, thisFilter.FilterNumber );    		
    		DynamicMemory.setInt(index +  8, thisFilter.FilterCompareSize );
    		for( byteNo=0; byteNo<FILTER_SIZE; ++byteNo)
    		{
    			DynamicMemory.setByte(index + FILTER_SIZE + byteNo, thisFilter.FilterMaskMessage[byteNo] );    		
    			DynamicMemory.setByte(index + 2*FILTER_SIZE + byteNo, thisFilter.FilterPatternMessage[byteNo] );    		
    		}
    	}
    }
    
    public PDU_IO_FILTER_LIST() 
    {
    }

    protected List getFieldOrder() 
    {
        return Arrays.asList("NumFilterEntries", "DynamicMemory" );
    }
}
