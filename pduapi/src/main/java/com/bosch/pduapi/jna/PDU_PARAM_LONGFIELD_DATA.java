package com.bosch.pduapi.jna;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_PARAM_LONGFIELD_DATA extends Structure
{
   public int ParamMaxLen;
   public int ParamActLen;
   public Pointer pDataArray;
   public Pointer pStartOfMemory;  

   /**
    * Construct from a pointer to a memory area
    * @param p is the pointer
    */
   public PDU_PARAM_LONGFIELD_DATA( Pointer p )
   {
	   // Same layout as the bytefield: two ints, then a pointer at offset 8. ParamMaxLen counts
	   // 4-byte values.
	   int offset = 0;
       // copy the int and pointer values manually
	   this.ParamMaxLen = p.getInt(offset);
	   offset += 4;
	   this.ParamActLen = p.getInt(offset);
	   offset += 4;
       this.pDataArray =  p.getPointer(offset);
       // A null native buffer is replaced by local memory of ParamMaxLen*4 bytes; for example, 10
       // values take 40 bytes.
       if( this.pDataArray == null )
       {
    	   // Get local memory
    	   this.pDataArray = new Memory( ParamMaxLen*4 );    	   
       }
       // Point again to the start of the memory
       this.pStartOfMemory = p;           
   }
   
   public PDU_PARAM_LONGFIELD_DATA(PDU_PARAM_LONGFIELD_DATA source) 
   {
	   // Copy the int values and create new memory with the int array (longfield is an int array)
	   this.ParamMaxLen = source.ParamMaxLen;
	   this.ParamActLen = source.ParamActLen;
	   // pStartOfMemory stays null in the copy, so updateParamActLen must not be called on it.
	   this.pDataArray = new Memory( ParamMaxLen*4 );
	   this.pDataArray.write( 0, source.pDataArray.getIntArray( 0, ParamMaxLen ), 0, ParamMaxLen );
   }   
   
   protected List getFieldOrder()
   {
      return Arrays.asList("ParamMaxLen","ParamActLen","pDataArray","pStartOfMemory");
   }
  
   /**
    * Provide a pointer to a memory area having the same structure but with the int
    * area being referenced by another pointer
    * @return Pointer to Duplicated memory
    */
   public Pointer getData()
   {
	   // Create local memory - 8 bytes of ints (2*int) and the pointer
	   Pointer p = new Memory( 8 + Native.POINTER_SIZE );
	   // Create the Duplicate structure by setting all fields 
       int offset = 0;
	   p.setInt( offset, this.ParamMaxLen );
	   offset += 4;
	   p.setInt( offset, this.ParamActLen );
	   offset += 4;

       // The actual longfield array size is the number of elements time 4 bytes each
	   int memSize = ParamMaxLen*4;

       // For the array, just get the data as an array and write over to the new memory segment
	   Pointer buf = new Memory(memSize);
	   // Copies all ParamMaxLen values, not only the ParamActLen values in use.
	   int[] intValues = this.pDataArray.getIntArray( 0, this.ParamMaxLen );
	   buf.write( 0, intValues, 0, ParamMaxLen );
	   p.setPointer( offset, buf ); 
	   return p;
   }

   // The structure is created to match the maximum size required,
   // but the actual number of values used can be set here.
   public void updateParamActLen( int newParamActLen )
   {
	   this.ParamActLen = newParamActLen;
       // Offset 4 is ParamActLen in the native block.
       this.pStartOfMemory.setInt(4, newParamActLen );
   }
   
   public void updateValues(int[] valueList)
   {
	   // The count is written before the values, and it counts ints, not bytes.
	   updateParamActLen( valueList.length );
	   this.pDataArray.write( 0, valueList, 0, valueList.length );
   }
}
