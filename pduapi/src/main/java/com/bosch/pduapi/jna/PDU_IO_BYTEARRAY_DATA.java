/*
 * Maps a native structure made of a byte count followed by a pointer to those bytes, so byte
 * arrays can be passed to and read from native code through JNA. The byte[] constructor copies the
 * array into newly allocated native memory and records its length. The Pointer constructors wrap
 * memory that already has this layout, and ByReference reads the fields in at once.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_IO_BYTEARRAY_DATA extends Structure
{
   public  int     DataSize;
   public  Pointer pData;

   public PDU_IO_BYTEARRAY_DATA()
   {
   }

   public PDU_IO_BYTEARRAY_DATA(byte[] initializer)
   {
      // Initialize a Memory object with the data array
      if( initializer.length > 0 )
      {
         Pointer bytePointer = new Memory(initializer.length);
         bytePointer.write(0, initializer, 0, initializer.length);
         this.pData = bytePointer;
      }
      else
      {
         this.pData = null;        // Make Null pointer, instead of 1 byte array
      }
      // DataSize is 0 whenever pData is null, so native code sees an empty array and never a
      // dangling one.
      this.DataSize = initializer.length;
   }

   @SuppressWarnings("rawtypes")
   protected List getFieldOrder()
   {
      // JNA lays out the fields in this order, with the int count first and then the pointer, so
      // the order must match the native declaration.
      return Arrays.asList("DataSize","pData");
   }

   public PDU_IO_BYTEARRAY_DATA(int DataSize, Pointer pData)
   {
      super();
      this.DataSize = DataSize;
      this.pData = pData;
   }

   public PDU_IO_BYTEARRAY_DATA(Pointer peer)
   {
      super(peer);
   }

   public static class ByReference extends PDU_IO_BYTEARRAY_DATA implements Structure.ByReference
{
   public ByReference(Pointer p)
   {
      // Overlays this structure on the native memory at p, then copies its fields into Java so
      // DataSize and pData show what native code wrote.
      useMemory(p);
      read();
   }
   }

   public static class ByValue extends PDU_IO_BYTEARRAY_DATA implements Structure.ByValue
{
   }

   protected ByValue newByValue()
   {
      return new ByValue();
   }

   protected PDU_IO_BYTEARRAY_DATA newInstance()
   {
      return new PDU_IO_BYTEARRAY_DATA();
   }
}
