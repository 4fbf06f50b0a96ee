/*
 * Writes a ComParam byte field from a hex string, two characters per byte, into the item's
 * PDU_PARAM_BYTEFIELD_DATA.
 */
package com.bosch.pduapi.commsdevice.comparam;

import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.PDU_PARAM_BYTEFIELD_DATA;
import com.bosch.pduapi.jna.PDU_PARAM_ITEM;

public class ByteFieldParamItemSetter implements IParamItemSetter
{
    @Override
    public void setComParamValue(final PDU_PARAM_ITEM comParam, final String value) throws PduApiException
    {
        final byte[] data = createByteArrayFromString(value);
        final PDU_PARAM_BYTEFIELD_DATA byteFieldParam = new PDU_PARAM_BYTEFIELD_DATA(comParam.pComParamData);
        byteFieldParam.updateData(data);
    }

    private byte[] createByteArrayFromString(final String value) throws PduApiException
    {
        // Odd lengths are rejected first, so the two-character substring below never runs past the
        // end. An empty string gives a zero-length array.
        final int valueLength = value.length();
        validateStringValueLength(valueLength);

        final byte[] bytes = new byte[value.length() / 2];
        // For example, "0A1F" gives the bytes 0x0A then 0x1F; byte i comes from characters 2i and
        // 2i+1.
        for (int i = 0; i < value.length(); i += 2)
        {
            final String byteValString = value.substring(i, i + 2);
            bytes[i / 2] = getByteFromHexString(byteValString);
        }

        return bytes;
    }

    private void validateStringValueLength(final int valueLength) throws PduApiException
    {
        if (valueLength % 2 != 0)
        {
            throw new PduApiException("Byte field values must contain an even number of characters");
        }
    }

    private byte getByteFromHexString(final String hexString) throws PduApiException
    {
        try
        {
            // parseInt yields 0 to 255 for two hex digits. The mask and cast store values above
            // 127 as negative Java bytes, so "FF" becomes -1 with the same bit pattern.
            return (byte) (Integer.parseInt(hexString, 16) & 0xFF);
        }
        catch (final NumberFormatException e)
        {
            throw new PduApiException(hexString + " is not a valid byte value");
        }
    }
}
