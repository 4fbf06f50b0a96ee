package com.bosch.pduapi.jna;

import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_IT;
import com.sun.jna.Memory;

/**
 * Class representing UNUM32 data in the D-PDU API specification.
 */
public class IOCtlUNUM32 extends IOCtlData {

    private PDU_DATA_ITEM dataItem;

    /**
     * Constructs representation of D-PDU API UNUM_32 data.
     * @param value the 32 bit value to pass
     */
    public IOCtlUNUM32(int value) {
        super(T_PDU_IT.PDU_IT_IO_UNUM32);
        // JNA frees this Memory once it is unreachable. Keep the IOCtlUNUM32 alive while a native
        // call uses dataItem.
        this.pData = new Memory(4); // it's a UNUM32 value
        pData.setInt(0, value);
        dataItem = new PDU_DATA_ITEM(itemType, pData);
    }

    @Override
    public PDU_DATA_ITEM getDPDUAPIDataItem() {
        return dataItem;
    }
}
