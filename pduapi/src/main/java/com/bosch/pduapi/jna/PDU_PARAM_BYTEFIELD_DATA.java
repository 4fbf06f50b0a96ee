package com.bosch.pduapi.jna;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_PARAM_BYTEFIELD_DATA extends Structure
{
   public int ParamMaxLen;
   public int ParamActLen;
   public Pointer pDataArray;
   public Pointer pStartOfMemory;  

   /**
    * Construct from a pointer to a memory area
    * @param p is the pointer
    */
   public PDU_PARAM_BYTEFIELD_DATA( Pointer p )
   {
	   // Fields are copied by hand. This structure keeps its own memory, and only pStartOfMemory
	   // links back to p.
	   int offset = 0;
       // copy the int and pointer values manually
	   this.ParamMaxLen = p.getInt(offset);
	   offset += 4;
	   this.ParamActLen = p.getInt(offset);
	   offset += 4;
       // Offset 8 assumes two 4-byte ints followed by the pointer. A null native buffer is
       // replaced by a local one of ParamMaxLen bytes.
       this.pDataArray =  p.getPointer(offset);
       if( this.pDataArray == null )
       {
    	   // Get local memory
    	   this.pDataArray = new Memory( ParamMaxLen );
       }
       // Point again to the start of the memory
       this.pStartOfMemory = p;           
   }
   
   public PDU_PARAM_BYTEFIELD_DATA(PDU_PARAM_BYTEFIELD_DATA source) 
   {
	   // Copy the int values and create new memory with the byte array
	   ParamMaxLen = source.ParamMaxLen;
	   ParamActLen = source.ParamActLen;
	   // Deep copy of all ParamMaxLen bytes. pStartOfMemory stays null, so updateParamActLen must
	   // not be called on the copy.
	   pDataArray = new Memory(ParamMaxLen);
	   pDataArray.write(0, source.pDataArray.getByteArray(0, ParamMaxLen), 0, ParamMaxLen);
   }
   
   protected List getFieldOrder()
   {
      return Arrays.asList("ParamMaxLen","ParamActLen","pDataArray","pStartOfMemory");
   }
  
   /**
    * Provide a pointer to a memory area having the same structure but with the byte
    * area being referenced by another pointer
    * @return Pointer to Duplicated memory
    */
   public Pointer getData()
   {
	   // Create local memory
	   Pointer p = new Memory( 8 + Native.POINTER_SIZE );
	   // Create the Duplicate structure by setting all fields 
       int offset = 0;
	   p.setInt( offset, this.ParamMaxLen );
	   offset += 4;
	   p.setInt( offset, this.ParamActLen );
	   offset += 4;
	   // Copies all ParamMaxLen bytes, not just ParamActLen. The header is 8 + pointer size, which
	   // is 16 bytes on 64-bit.
	   Pointer buf = new Memory( this.ParamMaxLen );
	   buf.write( 0, this.pDataArray.getByteArray( 0, this.ParamMaxLen ), 0, this.ParamMaxLen );
	   p.setPointer( offset, buf ); 
	   return p;
   }

   // The structure is created to match the maximum size required,
   // but the actual number of bytes used can be set here.
   public void updateParamActLen(int actLen)
   {
	   this.ParamActLen = actLen;
       // Offset 4 is ParamActLen in the native block, so the Java field and native memory stay in
       // step.
       this.pStartOfMemory.setInt(4, actLen);
   }
   
   public void updateData(byte[] data)
   {
	   // The length is written before the bytes.
	   updateParamActLen(data.length);
	   this.pDataArray.write(0, data, 0, data.length);
   }
}
