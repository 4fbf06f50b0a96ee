package com.bosch.pduapi.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Layout is int, int, pointer, int, pointer. On a 64-bit platform pCoPTag sits at 8, Timestamp at
 * 16 and pData at 24 after 4 padding bytes, giving 32 bytes; on 32-bit the total is 20 bytes.
 */
public class PDU_EVENT_ITEM extends Structure {
    public int ItemType;        /* Type of event queue item */
    public int hCop;            /* Handle of COPI that has created the event queue item */
    public Pointer pCoPTag;     /* User defined tag that is assigned with a COP at queuing */
    public int Timestamp;       /* Timestamp e.g. receiving time of a CAN frame by the VCI */
    public Pointer pData;       /* PPDU data item containing the return value(s) */

    public PDU_EVENT_ITEM() {
        super();
    }

    protected List getFieldOrder() {
        return Arrays.asList("ItemType",
                "hCop",
                "pCoPTag",
                "Timestamp",
                "pData"
        );
    }

    /**
     * @param ItemType  Type of event queue item
     * @param hCop      Handle of COP I that has created the event queue item
     * @param pCoPTag   User defined tag that is assigned with a COP at queuing
     * @param Timestamp Timestamp e.g. receiving time of a CAN frame by the VCI
     * @param pData     PPDU data item containing the return value(s)
     */
    public PDU_EVENT_ITEM(int ItemType,
                          int hCop,
                          Pointer pCoPTag,
                          int Timestamp,
                          Pointer pData) {
        this.ItemType = ItemType;
        this.hCop = hCop;
        this.pCoPTag = pCoPTag;
        this.Timestamp = Timestamp;
        this.pData = pData;
    }

    /**
     * Reads once from peer; the memory behind pCoPTag and pData is not read here.
     */
    public PDU_EVENT_ITEM(Pointer peer) {
        super(peer);
        this.read();
    }

    public static class ByReference extends PDU_EVENT_ITEM implements Structure.ByReference {
    }

    public static class ByValue extends PDU_EVENT_ITEM implements Structure.ByValue {
    }
}
