package com.bosch.pduapi;

import com.bosch.pduapi.jna.PDU_EVENT_ITEM;
import com.bosch.pduapi.jna.PDU_FLAG_DATA;
import com.bosch.pduapi.jna.PDU_RESULT_DATA;
import com.sun.jna.Native;

/**
 * Utilities class contain various useful utility functions.
 * 
 */
public final class Utilities {

    /** Bit mask needed for unsigned integers. Integer mask. */
    private static final long INTEGER_MASK = 4294967295L;

    /** The HEX_NOTATION. */
    private static final String HEX_NOTATION = "x";

    /** Bit mask needed for unsigned bytes. Byte mask. */
    private static final int BYTE_MASK = 255;

    /** hex or 16 based number. */
    private static final int HEX = 16;

    /** decimal (10 based) number. */
    private static final int DECIMAL = 10;

    /** StartMsg timestamp is filled. */
    private static final int FLAG_TS_START_MSG = 0x20;

    /** TxMsgDone message timestamp is filled. */
    private static final int FLAG_TS_TX_MSG_DONE = 0x40;

    /** The MICRO_TO_SECONDS. */
    private static final double MICRO_TO_SECONDS = 1000000;

    /** the conversion string for hex. */
    private static final String HEX_CONVERSION_STRING = "%1$02x";

    /**
     * Constructor, not needed because of functions are static.
     */
    private Utilities() {

        // Nothing to do here.
    }


    /**
     * Converts a string into a number. Takes into account if the string is hex
     * encoded or not.
     * 
     * @param valueString the value as string
     * 
     * @return the string converted into a numeric value
     */
    public static int convertStringToNumeric(final String valueString) {
        int value = 0;
        if (valueString != null) {
            int radix = DECIMAL;
            // Any 'x' anywhere marks the text as hex and every 'x' is removed, so "0x1F" and "1fx"
            // both give 31. Text without an 'x' is parsed as decimal, so "1f" throws
            // NumberFormatException, as does an empty string.
            String text = valueString.toLowerCase();

            // check if value is hex encoded
            // x indicates that the number is hex encoded
            if (text.indexOf(HEX_NOTATION) >= 0) {
                radix = HEX;
                text = text.replace(HEX_NOTATION, "");
            }

            // Force the long value to an unsigned integer value
            value = (int) (Long.parseLong(text, radix) & INTEGER_MASK);
        }
        return value;
    }

    /**
     * Converts an integer array into a hex string. The integer are filled up
     * with '0', if they are less than two digits. Therefore, 10 gives '0a' - 12
     * gives '0c' etc.
     * 
     * @param intValues the integer array
     * 
     * @return the converted string
     */
    public static String convertIntegerArrayToHexString(final int[] intValues) {
        final StringBuilder strBuilder = new StringBuilder();
        for (final int value : intValues) {
            // %02x pads only to two digits, so {10, 255} gives "0aff", while 256 adds three digits
            // with no separator.
            strBuilder.append(String.format(HEX_CONVERSION_STRING, value));
        }
        return strBuilder.toString();
    }

    /**
     * Transform a byte array to a printable hex string byte array to transform
     * into string. The string with a space between the bytes and a leading zero
     * is added to integer values smaller than 16 e.g. 03 25 c3.
     * 
     * @param bytes the data
     * 
     * @return the byte array transformed to a printable string
     */
    public static String toString(final byte[] bytes) {
        return toString(0, bytes.length, bytes);
    }

    /**
     * Transform a byte array to a printable hex string byte array to transform
     * into string. The string with a space between the bytes and a leading zero
     * is added to integer values smaller than 16 e.g. 03 25 c3.
     * 
     * @param offset Start position within the array
     * @param length length of data
     * @param bytes the data
     * 
     * @return the byte array transformed to a printable string
     */
    public static String toString(final int offset, final int length, final byte[] bytes) {
        final StringBuilder ret = new StringBuilder();
        // offset + length must not exceed bytes.length, or indexing throws. A length of 0 returns
        // an empty string.
        final int endByte = offset + length;
        for (int i = offset; i < endByte; i++) {
            final byte b = bytes[i];
            if (i != offset) {
                ret.append(" ");
            }
            // The mask matters because Integer.toHexString of a negative byte would give eight
            // digits, such as ffffffc3.
            final String val = Integer.toHexString(getUnsignedByte(b));
            if (val.length() == 1) {
                ret.append("0");
            }
            ret.append(val);
        }

        return ret.toString();
    }

    /**
     * The data is transformed to an long value.
     * 
     * @param offset Start position within the array
     * @param length length of data to calculate the integer value
     * @param data byte array from were the data is extracted
     * 
     * @return the long value
     */
    public static long getIntegerValue(final int offset, final int length, final byte[] data) {
        long ret = 0;
        final int endByte = offset + length;
        // Bytes are read big-endian, so {0x01, 0x02} gives 258.
        for (int i = offset; i < endByte; i++) {
            final byte b = data[i];
            ret <<= 8;
            ret |= b & 0xff;
        }
        return ret;
    }

    /**
     * Transform an signed byte value to an unsigned byte value.
     * 
     * @param value the signed byte
     * 
     * @return the unsigned byte values
     */
    public static int getUnsignedByte(final byte value) {
        return value & BYTE_MASK;
    }

    /**
     * Retrieves the timestamp with given parameters.
     * 
     * @param pduEvent the {@link PDU_EVENT_ITEM}
     * 
     * @param resultData the corresponding {@link PDU_RESULT_DATA}
     * 
     * @return the timestamp
     */
    public static double getTimestampInSeconds(final PDU_EVENT_ITEM pduEvent, final PDU_RESULT_DATA resultData) {
        return getTimestampInSeconds(pduEvent, resultData, true);
    }

    /**
     * Retrieves the timestamp with given parameters.
     * <p/>
     * If the timestamp is not valid, the pdu events timestamp is used.
     * 
     * @param pduEvent the {@link PDU_EVENT_ITEM}
     * @param resultData the corresponding {@link PDU_RESULT_DATA}
     * @param useTxMsgDoneForEcuResponse <code>true</code> to use the TX message
     *            done for response.
     * 
     * @return the timestamp in seconds
     */
    public static double getTimestampInSeconds(final PDU_EVENT_ITEM pduEvent, final PDU_RESULT_DATA resultData,
            final boolean useTxMsgDoneForEcuResponse) {

        final PDU_FLAG_DATA timestampFlags = resultData.TimestampFlags;

        final long rawTimestamp;

        // When allowed, flag bit 0x40 (TxMsgDone) wins, then 0x20 (StartMsg). The event's own
        // timestamp is the fallback when neither bit is set.
        if (useTxMsgDoneForEcuResponse && ((timestampFlags.getFlagByte(0) & FLAG_TS_TX_MSG_DONE) == FLAG_TS_TX_MSG_DONE)) {
            rawTimestamp = getUnsignedInteger(resultData.TxMsgDoneTimestamp);
        } else if ((timestampFlags.getFlagByte(0) & FLAG_TS_START_MSG) == FLAG_TS_START_MSG) {
            rawTimestamp = getUnsignedInteger(resultData.StartMsgTimestamp);
        } else {
            rawTimestamp = getUnsignedInteger(pduEvent.Timestamp);
        }

        // Raw values are microseconds read as unsigned, so 2500000 gives 2.5, and an int of -1
        // gives 4294.967295 seconds.
        return rawTimestamp / MICRO_TO_SECONDS;
    }

    /**
     * Gets a system information. This info is e.g. used to determine whether the test is running on a 64 bit or 32 bit system.
     * 
     * @return <code>true</code> if running on a 64 bit system
     */
    public static boolean is64Bit() {
        // This reflects the pointer size of the running JVM process, so a 32-bit JVM on a 64-bit
        // system returns false.
        return Native.POINTER_SIZE == 8;
    }

    /**
     * Makes a 32 bit integer (e.g. a time stamp) unsigned.
     * 
     * @param value the value to convert to unsigned.
     * @return the value as unsigned.
     */
    private static long getUnsignedInteger(final int value) {
        return value & INTEGER_MASK;
    }
}
