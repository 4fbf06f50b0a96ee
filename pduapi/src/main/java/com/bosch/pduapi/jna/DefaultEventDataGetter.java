package com.bosch.pduapi.jna;

import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_IT;
import com.sun.jna.Pointer;

/**
 *  Default Event data getter implementation
 */
class DefaultEventDataGetter extends EventDataGetter {

    /**
     * dataType must match the item type: a status item yields an Integer, the others their structure
     * classes. A mismatch throws ClassCastException from cast; an unknown type throws
     * IllegalArgumentException.
     */
    @Override
    public <T> T getEventData(PDU_EVENT_ITEM event, Class<T> dataType) {
        Pointer dataPointer = event.pData;
        Object result;
        switch (event.ItemType) {
            case T_PDU_IT.PDU_IT_RESULT:
                result = new PDU_RESULT_DATA(dataPointer);
                break;
            case T_PDU_IT.PDU_IT_STATUS: // plain integer value
                result = dataPointer.getInt(0);
                break;
            case T_PDU_IT.PDU_IT_ERROR:
                result = new PDU_ERROR_DATA(dataPointer);
                break;
            case T_PDU_IT.PDU_IT_INFO:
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
