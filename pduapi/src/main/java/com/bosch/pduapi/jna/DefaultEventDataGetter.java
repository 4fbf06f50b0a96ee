package com.bosch.pduapi.jna;

import com.sun.jna.Pointer;

/**
 *  Default Event data getter implementation
 */
class DefaultEventDataGetter extends EventDataGetter {

    /**
     * dataType must match the item type: 0x1301 yields an Integer, the others their structure
     * classes. A mismatch throws ClassCastException from cast; an unknown type throws
     * IllegalArgumentException.
     */
    @Override
    public <T> T getEventData(PDU_EVENT_ITEM event, Class<T> dataType) {
        Pointer dataPointer = event.pData;
        Object result;
        switch (event.ItemType) {
            case 0x1300: // result data
                result = new PDU_RESULT_DATA(dataPointer);
                break;
            case 0x1301: // plain integer value
                result = dataPointer.getInt(0);
                break;
            case 0x1302: // error data
                result = new PDU_ERROR_DATA(dataPointer);
                break;
            case 0x1303: // info data
                result = new PDU_INFO_DATA(dataPointer);
                break;
            default:
                throw new IllegalArgumentException("Event type " + Integer.toHexString(event.ItemType) + " is not known");
        } return dataType.cast(result);
    }

    @Override
    public byte[] getDataFromResult(PDU_RESULT_DATA resultData) {
        // Copies NumDataBytes bytes into a new Java array; a count of zero gives an empty array.
        return resultData.pDataBytes.getByteArray(0,resultData.NumDataBytes);
    }
}
