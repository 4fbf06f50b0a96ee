package com.bosch.pduapi.commsdevice.comparam;

import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.PDU_PARAM_ITEM;
import com.bosch.pduapi.jna.PDU_PARAM_LONGFIELD_DATA;

public class LongFielParamItemSetter implements IParamItemSetter {

    private static final int INT_RADIX_FOR_PARSING = 16;
    private static final int FIELD_LENGTH = 8;

    /**
     * Set the value of the longfield param item.
     * <p>
     * The value param is a hex based string, 8 characters per int. The
     * incoming string is turned into an array of ints.
     */
    @Override
    public void setComParamValue(PDU_PARAM_ITEM comParam, String value) throws PduApiException {
        checkStringValueLength(value);
        int[] array = createArrayFromStringValue(value);
        PDU_PARAM_LONGFIELD_DATA longField = new PDU_PARAM_LONGFIELD_DATA(comParam.pComParamData);
        // The actual length is the number of 8-character chunks, e.g. 16 characters give 2.
        longField.updateParamActLen(array.length);
        longField.updateValues(array);
    }

    private void checkStringValueLength(String value) throws PduApiException {
        // An empty string passes this check and yields a zero-length array. For example
        // "0000000A000000FF" becomes [10, 255].
        if (value.length() % FIELD_LENGTH != 0) {
            throw new PduApiException(
                    "Long field string values must contain a mulitple of 8 characters.  " + "Value = " + value);
        }
    }

    private int[] createArrayFromStringValue(String value) throws PduApiException {
        int[] data = new int[value.length() / FIELD_LENGTH];
        for (int i = 0; i < data.length; i++) {
            int startIndex = i * FIELD_LENGTH;
            data[i] = getIntegerFromHexString(value, startIndex);
        }
        return data;
    }

    private int getIntegerFromHexString(String string, int startIndex) throws PduApiException {
        String intString = string.substring(startIndex, startIndex + FIELD_LENGTH);
        try {
            // Each chunk is an unsigned 32-bit value, so 00000000 to FFFFFFFF parse.
            return Integer.parseUnsignedInt(intString, INT_RADIX_FOR_PARSING);
        } catch (NumberFormatException e) {
            throw new PduApiException(intString + " is not a valid integer value");
        }
    }

}
