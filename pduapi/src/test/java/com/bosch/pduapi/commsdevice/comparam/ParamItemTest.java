/*
 * Round-trips string values through the ComParam setter and getter pairs for 8-, 16- and 32-bit
 * numbers and for byte and long fields, on items whose data sits in JNA native memory. item
 * allocates a zeroed buffer of the given width. field lays out a header with two ints and a
 * pointer to a separate value buffer. roundTrip chooses the pair from the item's data type and
 * returns what the getter reads back. The tests then fix how each type parses hex and decimal, and
 * what it keeps of values that are too wide.
 */
package com.bosch.pduapi.commsdevice.comparam;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.PDU_PARAM_ITEM;
import com.sun.jna.Memory;
import com.sun.jna.Native;

import org.junit.jupiter.api.Test;

/**
 * The setters and getters that ComParamSetter and ComParamGetter pick by data type, on items laid
 * out in native memory as a D-PDU API hands them out.
 */
class ParamItemTest {

    /**
     * JNA allocates Memory without zeroing it, so clear makes a getter read 0 until a setter has
     * written.
     */
    private static PDU_PARAM_ITEM item(int dataType, int width) {
        Memory data = new Memory(width);
        data.clear();
        // The first two arguments, 0x1000 and 1, are the same for every item; the data pointer
        // last is where the setters write.
        return new PDU_PARAM_ITEM(0x1000, 1, dataType, 0, data);
    }

    /** A field item: max and actual length, then a pointer to the values. */
    private static PDU_PARAM_ITEM field(int dataType, int maxLen, int elementSize) {
        // The header holds the max length at offset 0, the actual length at 4 and the value
        // pointer at 8, which makes 8 + POINTER_SIZE bytes in all.
        Memory header = new Memory(8 + Native.POINTER_SIZE);
        Memory values = new Memory((long) maxLen * elementSize);
        values.clear();
        header.setInt(0, maxLen);
        // The actual length starts at 0; the byte field test shows the setter writing the number
        // of values here.
        header.setInt(4, 0);
        header.setPointer(8, values);
        return new PDU_PARAM_ITEM(0x1000, 1, dataType, 0, header);
    }

    /**
     * Data types 257, 259, 261 and 263 select the num8, num16, num32 and byte field pairs; any
     * other value, such as 265, falls to the long field pair.
     */
    private static Object roundTrip(PDU_PARAM_ITEM item, String value) throws PduApiException {
        switch (item.ComParamDataType) {
            case 257:
                new Num8ParamItemSetter().setComParamValue(item, value);
                return new Num8ParamItemGetter().getComParamValue(item);
            case 259:
                new Num16ParamItemSetter().setComParamValue(item, value);
                return new Num16ParamItemGetter().getComParamValue(item);
            case 261:
                new Num32ParamItemSetter().setComParamValue(item, value);
                return new Num32ParamItemGetter().getComParamValue(item);
            case 263:
                new ByteFieldParamItemSetter().setComParamValue(item, value);
                return new ByteFieldParamItemGetter().getComParamValue(item);
            default:
                new LongFielParamItemSetter().setComParamValue(item, value);
                return new LongFieldParamItemGetter().getComParamValue(item);
        }
    }

    @Test
    void num8KeepsTheLowByteOfHexOrDecimal() throws Exception {
        // 0x7e8 keeps only its low byte 0xE8, which reads back as the signed byte -24, and 255
        // likewise reads back as -1. A non-number throws PduApiException, not
        // NumberFormatException.
        assertEquals((byte) -24, roundTrip(item(257, 1), "0x7e8"));
        assertEquals((byte) -1, roundTrip(item(257, 1), "255"));
        assertThrows(PduApiException.class, () -> roundTrip(item(257, 1), "ten"));
    }

    @Test
    void num16IsTwoBytesWide() throws Exception {
        // The 16-bit getter reads the value as unsigned, so -1 is stored as 0xFFFF and comes back
        // as 65535. 0x with no digits after it fails.
        assertEquals(0x7E8, roundTrip(item(259, 2), "0x7e8"));
        assertEquals(0xFFFF, roundTrip(item(259, 2), "-1"));
        assertThrows(PduApiException.class, () -> roundTrip(item(259, 2), "0x"));
    }

    @Test
    void num32TakesDecimalOnlyAndKeepsLow32Bits() throws Exception {
        // The 32-bit setter parses decimal only, so 0x7e8 fails. 4294967295 keeps its low 32 bits
        // and reads back as -1.
        assertEquals(2024, roundTrip(item(261, 4), "2024"));
        assertEquals(-1, roundTrip(item(261, 4), "4294967295"));
        assertThrows(PduApiException.class, () -> roundTrip(item(261, 4), "0x7e8"));
    }

    @Test
    void byteFieldReadsBackTheHexBytesSet() throws Exception {
        PDU_PARAM_ITEM item = field(263, 8, 1);
        // Six hex digits make three bytes, which read back as ints from 0 to 255, and the actual
        // length in the header becomes 3. An odd number of digits fails, and so does a digit that
        // is not hex.
        assertArrayEquals(new int[] {0x0A, 0xFF, 0x00}, (int[]) roundTrip(item, "0AFF00"));
        assertEquals(3, item.pComParamData.getInt(4));
        assertThrows(PduApiException.class, () -> roundTrip(field(263, 8, 1), "0AF"));
        assertThrows(PduApiException.class, () -> roundTrip(field(263, 8, 1), "0G"));
    }

    @Test
    void longFieldTakesEightHexDigitsPerValue() throws Exception {
        // Each value takes exactly eight hex digits, so 16 digits give two values and nine digits
        // fail. FFFFFFFF and 80000000 read back as -1 and Integer.MIN_VALUE.
        assertArrayEquals(new int[] {10, 255}, (int[]) roundTrip(field(265, 4, 4), "0000000A000000FF"));
        assertThrows(PduApiException.class, () -> roundTrip(field(265, 4, 4), "0000000A0"));
        assertArrayEquals(new int[] {-1, 0x80000000}, (int[]) roundTrip(field(265, 4, 4), "FFFFFFFF80000000"));
        assertThrows(PduApiException.class, () -> roundTrip(field(265, 4, 4), "0000000G"));
    }
}
