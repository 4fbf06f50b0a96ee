/*
 * Fixes, through worked values, how Utilities parses numbers, prints bytes and ints as hex, and
 * picks a timestamp.
 */
package com.bosch.pduapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bosch.pduapi.jna.PDU_EVENT_ITEM;
import com.bosch.pduapi.jna.PDU_FLAG_DATA;
import com.bosch.pduapi.jna.PDU_RESULT_DATA;

import org.junit.jupiter.api.Test;

class UtilitiesTest {

    @Test
    void numericStringsAreHexWhenTheyHoldAnX() {
        // A string is read as hex only when it holds an x anywhere, so 0x1F and 1fx both give 31,
        // while 1f has no x and fails as a decimal number. A decimal value beyond the int range
        // wraps, so 4294967295 comes back as -1, and null gives 0.
        assertEquals(31, Utilities.convertStringToNumeric("0x1F"));
        assertEquals(31, Utilities.convertStringToNumeric("1fx"));
        assertEquals(-1, Utilities.convertStringToNumeric("4294967295"));
        assertEquals(0, Utilities.convertStringToNumeric(null));
        assertThrows(NumberFormatException.class, () -> Utilities.convertStringToNumeric("1f"));
    }

    @Test
    void bytesAndIntsPrintAsHex() {
        assertEquals("03 25 c3", Utilities.toString(new byte[] {3, 0x25, (byte) 0xC3}));
        // The arguments (1, 2) select the bytes at indices 1 and 2, which print as 25 c3.
        assertEquals("25 c3", Utilities.toString(1, 2, new byte[] {3, 0x25, (byte) 0xC3}));
        // Each int becomes two lowercase hex digits: 10 and 255 give 0aff.
        assertEquals("0aff", Utilities.convertIntegerArrayToHexString(new int[] {10, 255}));
        // Reads two bytes from index 0 as big-endian: bytes 1 and 2 give 0x0102, which is 258.
        assertEquals(0x0102, Utilities.getIntegerValue(0, 2, new byte[] {1, 2, 3}));
    }

    @Test
    void timestampPrefersTxMsgDoneThenStartMsgThenEvent() {
        PDU_EVENT_ITEM event = new PDU_EVENT_ITEM();
        event.Timestamp = 3_000_000;
        PDU_RESULT_DATA result = new PDU_RESULT_DATA();
        result.TxMsgDoneTimestamp = 1_000_000;
        result.StartMsgTimestamp = 2_500_000;
        // With flag byte 0x60 set, the default call takes the Tx-done time of 1,000,000 µs (1.0
        // s), and the call with false takes the start-message time (2.5 s). With all flags clear,
        // the event time of 3,000,000 µs gives 3.0 s.
        result.TimestampFlags = new PDU_FLAG_DATA(new byte[] {0x60, 0, 0, 0});
        assertEquals(1.0, Utilities.getTimestampInSeconds(event, result));
        assertEquals(2.5, Utilities.getTimestampInSeconds(event, result, false));
        result.TimestampFlags = new PDU_FLAG_DATA(new byte[4]);
        assertEquals(3.0, Utilities.getTimestampInSeconds(event, result));
        // Timestamps count as unsigned 32-bit microseconds: -1 means 4294967295 µs, which is
        // 4294.967295 s.
        event.Timestamp = -1;
        assertEquals(4294.967295, Utilities.getTimestampInSeconds(event, result));
    }
}
