package com.bosch.pduapi.jna;

import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

/**
 * Class representing IOCtlData in the D-PDU API specification. It is invoked
 * by other commands used to add some extra functionalities to base D-PDU
 * command set.
 */
public class IOCtlData {

    protected int itemType;

    protected Pointer pData;

    /**
     * Constructs representation of D-PDU API data
     *
     * @param itemType id representing the data
     */
    public IOCtlData(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Constructs representation of D-PDU API data.
     *
     * @param pOutputData output data to extract from
     */
    public IOCtlData(PointerByReference pOutputData) {
        // get the data value from PDUIoCtl returned pointer
        Pointer pointer = pOutputData.getValue();
        // The returned item holds a 4-byte item type, then the data pointer, aligned to the
        // pointer size: offsets 0 and Native.POINTER_SIZE.
        itemType = pointer.getInt(0);
        pData = pointer.getPointer(Native.POINTER_SIZE);
    }

    /**
     * @return always null, override in child class to return specific data.
     */
    public PDU_DATA_ITEM getDPDUAPIDataItem() {
        return null;
    }

    /**
     * @return the integer value of the pData member variable
     */
    public int getIntValue() {
        // Returns 0 both when pData is null and when it holds zero, so 0 alone does not show
        // which.
        int result = 0;
        if (pData != null) {
            result = pData.getInt(0);
        }
        return result;
    }
}
