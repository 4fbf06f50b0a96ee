package com.bosch.pduapi.jna;

import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_IT;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * typedef struct PDU_DATA_ITEM
 */
public class PDU_DATA_ITEM extends Structure {

    public PDU_DATA_ITEM() {
        super();
    }
    /** PDU IO Control item type */
    public int ItemType;
    /** Specifies the control item data */
    public Pointer pData;
    /** The filter list whose memory pData refers to; not part of the native layout. */
    private PDU_IO_FILTER_LIST filterList;

    @Override
    protected List getFieldOrder() {
        // Must match the native declaration order; ItemType precedes pData.
        return Arrays.asList("ItemType", "pData");
    }

    /**
     * @param ItemType PDU IO Control item type
     * @param pData    Specifies the control item data
     */
    public PDU_DATA_ITEM(int ItemType, Pointer pData) {
        super();
        this.ItemType = ItemType;
        this.pData = pData;
    }

    public PDU_DATA_ITEM(List<PDU_IO_FILTER_DATA> listOfFilters) {
        super();
        filterList = new PDU_IO_FILTER_LIST(listOfFilters);
        this.ItemType = T_PDU_IT.PDU_IT_IO_FILTER;
        // filter count followed by a pointer to the filter array, aligned to the pointer size
        this.pData = new Memory(2 * Native.POINTER_SIZE);
        pData.setInt(0, filterList.NumFilterEntries);
        // The pointer stored here refers to memory held by filterList, which this item keeps
        // reachable until it is dropped.
        pData.setPointer(Native.POINTER_SIZE, filterList.DynamicMemory);
    }

    public PDU_DATA_ITEM(int filterNumber) {
        this.ItemType = T_PDU_IT.PDU_IT_IO_UNUM32; // a filter number to stop is a UNUM32 item
        this.pData = new Memory(4); // filter number is an UINT32
        pData.setInt(0, filterNumber);        
    }

    /**
     * Need to override the constructor to load data automatically
     */
    public static class ByReference extends PDU_DATA_ITEM implements Structure.ByReference {
        public ByReference(Pointer p) {
            // useMemory maps the structure onto existing native memory, and read copies it into
            // the Java fields. Without read, the fields would stay zero.
            useMemory(p);
            read();
        }
    }

    public static class ByValue extends PDU_DATA_ITEM implements Structure.ByValue {

    }
}
