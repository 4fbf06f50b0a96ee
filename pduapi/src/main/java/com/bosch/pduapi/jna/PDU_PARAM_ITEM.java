/*
 * Maps a native communication parameter item: its type, id, data type, class, and a pointer to the
 * parameter's value. An instance is either built from values, overlaid on native memory and read,
 * or, through ByReference, written out from an array and re-read from the first element's memory.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_PARAM_ITEM extends Structure
{
   public int ItemType;
   public int ComParamId;
   public int ComParamDataType;
   public int ComParamClass;
   public Pointer pComParamData;

   public PDU_PARAM_ITEM()
   {
   }
   
   /**
    * The two-argument useMemory is deprecated in JNA, so the warning is suppressed here; the
    * offset places this item iOffset bytes into p, and read then fills every field from there.
    */
   @SuppressWarnings("deprecation")
   public PDU_PARAM_ITEM( Pointer p, int iOffset )
   {
	  // read will convert all Pointer to objects
      useMemory(p,iOffset);
      read();
   }

   public PDU_PARAM_ITEM(int ItemType, int ComParamId, int ComParamDataType,
         int ComParamClass, Pointer pComParamData)
   {
      super();
      this.ItemType = ItemType;
      this.ComParamId = ComParamId;
      this.ComParamDataType = ComParamDataType;
      this.ComParamClass = ComParamClass;
      this.pComParamData = pComParamData;
   }

   protected List getFieldOrder()
   {
      return Arrays.asList("ItemType","ComParamId","ComParamDataType","ComParamClass","pComParamData");
   }

   public static class ByReference extends PDU_PARAM_ITEM implements Structure.ByReference
   {
      public ByReference(Pointer p)
      {
         useMemory(p);
         read();
      }
	  /**
	   * Every item is written to native memory first, and then this instance is overlaid on the
	   * first item's memory and read back. A null or empty array leaves this instance on its own
	   * freshly allocated memory with zeroed fields.
	   */
	  public ByReference( PDU_PARAM_ITEM[] listOfParams) 
	  {
        if ((listOfParams != null ) && (listOfParams.length >0 ))
        {
           for( int i=0; i<listOfParams.length; ++i )
           {
              listOfParams[i].write();
           }
           // Take pointer to the Param table, and read it back in to this
           Pointer p = listOfParams[0].getPointer();
           // read will convert all Pointer to objects
           useMemory(p);
           read();
        }
	  }
      public ByReference()
      {
        // Do nothing, deliberately
      }
   }

   public static class ByValue extends PDU_PARAM_ITEM implements Structure.ByValue
   {
   }
}
