/*
 * Maps only the leading ItemType int of a native item. ByReference overlays it on existing memory
 * and reads that single int at once.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_ITEM extends Structure
{
   public int ItemType;

   public PDU_ITEM()
   {
   }

   protected List getFieldOrder()
   {
      return Arrays.asList("ItemType");
   }

   public PDU_ITEM(int ItemType)
   {
      super();
      this.ItemType = ItemType;
   }

   public static class ByReference extends PDU_ITEM implements Structure.ByReference
   {
      /**
       * Package-private, so only classes in this package can build an item from a pointer.
       */
      ByReference(Pointer p)
      {
         useMemory(p);
         read();
      }
   }

   public static class ByValue extends PDU_ITEM implements Structure.ByValue
   {
   }
}
