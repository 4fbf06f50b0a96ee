/*
 * Holds one message filter for native code: type, number, compare size, and two fixed 12-byte
 * arrays for the mask and the pattern. The five-argument constructor copies the given arrays into
 * the fixed ones, and any unused tail bytes stay zero.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_IO_FILTER_DATA extends Structure
{  
   public int FilterType;  
   public int FilterNumber;
   public int FilterCompareSize;
   public byte[] FilterMaskMessage = new byte[12];
   public byte[] FilterPatternMessage = new byte[12];

   public PDU_IO_FILTER_DATA()
   {
   }

   protected List getFieldOrder()
   {
      return Arrays.asList("FilterType","FilterNumber","FilterCompareSize","FilterMaskMessage","FilterPatternMessage");
   }

   /**
    * The parameters list the pattern before the mask, while the fields and getFieldOrder put the
    * mask first.
    */
   public PDU_IO_FILTER_DATA(int FilterType, int FilterNumber, int FilterCompareSize, byte[] FilterPatternMessage, byte[] FilterMaskMessage)
   {
      super();
      this.FilterType = FilterType;
      this.FilterNumber = FilterNumber;
      this.FilterCompareSize = FilterCompareSize;
      // Arrays longer than 12 bytes are rejected; a 4-byte mask fills bytes 0 to 3 and leaves
      // bytes 4 to 11 at zero.
      if (FilterMaskMessage.length > this.FilterMaskMessage.length)
      {
    	  throw new IllegalArgumentException("Wrong array size !");
      }
      System.arraycopy( FilterMaskMessage, 0, this.FilterMaskMessage, 0, FilterMaskMessage.length );
      if (FilterPatternMessage.length > this.FilterPatternMessage.length)
      {
    	  throw new IllegalArgumentException("Wrong array size !");
      }
      System.arraycopy( FilterPatternMessage, 0, this.FilterPatternMessage, 0, FilterPatternMessage.length );
   }
}
