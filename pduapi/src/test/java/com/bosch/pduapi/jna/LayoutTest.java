/*
 * Checks where the hand-laid JNA structures put their fields by reading back raw ints, pointers
 * and bytes from native memory. Offsets built from Native.POINTER_SIZE move between 32- and 64-bit
 * runs; fixed offsets such as 16 and 24 do not.
 */
package com.bosch.pduapi.jna;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Where the hand-laid structures put their pointers: after an int, aligned to the pointer size. */
class LayoutTest {

    @Test
    void filterListItemPointsToTheFilterRecords() {
        // For one filter, the item's data holds the count 1 at offset 0 and, at POINTER_SIZE, a
        // pointer to the filter records.
        PDU_DATA_ITEM item = new PDU_DATA_ITEM(List.of(new PDU_IO_FILTER_DATA(1, 7, 2, new byte[] {7, 8}, new byte[] {-1, -1})));
        assertEquals(1, item.pData.getInt(0));
        Pointer records = item.pData.getPointer(Native.POINTER_SIZE);
        // The second int of the first record is 7, the second constructor argument, and the
        // pattern bytes start at offset 24 of the record.
        assertEquals(7, records.getInt(4));
        assertArrayEquals(new byte[] {7, 8}, records.getByteArray(24, 2));
    }

    @Test
    void separatelyBuiltPinsAreHandedOverAsOneArray() {
        PDU_PIN_DATA high = new PDU_PIN_DATA();
        high.DLCPinNumber = 6;
        PDU_PIN_DATA low = new PDU_PIN_DATA();
        low.DLCPinNumber = 14;
        low.DLCPinTypeId = 2;
        // The two pins are built as separate structures, but the resource hands them over as one
        // array in which each pin takes 8 bytes, pin number then pin type id.
        PDU_RSC_DATA resource = new PDU_RSC_DATA(1, 2, high, low);
        // write copies the Java fields into native memory; only after it does the pointer at
        // offset 16 lead to the pin array.
        resource.write();
        Pointer pins = resource.getPointer().getPointer(16);
        assertEquals(6, pins.getInt(0));
        assertEquals(14, pins.getInt(8));
        assertEquals(2, pins.getInt(12));
    }

    @Test
    void uniqueResponseDataKeepsTheListItIsGiven() {
        // JNA's toArray puts both structures in one contiguous native block, which is what a
        // pointer to a list of items needs.
        PDU_PARAM_ITEM[] params = (PDU_PARAM_ITEM[]) new PDU_PARAM_ITEM().toArray(2);
        params[1].ComParamId = 7;
        PDU_PARAM_ITEM.ByReference list = new PDU_PARAM_ITEM.ByReference(params);
        PDU_ECU_UNIQUE_RESP_DATA response = new PDU_ECU_UNIQUE_RESP_DATA(1, 2, list);
        // The response keeps the pointer of the list it is given, and getParamList reads the same
        // entries back, including id 7 of the second.
        assertEquals(list.getPointer(), response.pRef);
        assertEquals(7, response.getParamList()[1].ComParamId);
        PDU_ECU_UNIQUE_RESP_DATA.ByReference entries = new PDU_ECU_UNIQUE_RESP_DATA.ByReference(response.getPointer());
        // The id table item likewise points at the memory of the entries it is given.
        assertEquals(entries.getPointer(), new PDU_UNIQUE_RESP_ID_TABLE_ITEM(0x1700, 1, entries).pRef);
    }

    @Test
    void flagDataIsReadFromCountAndAlignedPointer() {
        Memory flags = new Memory(4);
        flags.write(0, new byte[] {1, 2, 3, 4}, 0, 4);
        // The block holds an int count at offset 4 and a pointer POINTER_SIZE further on, which is
        // what Set reads from its starting offset.
        Memory block = new Memory(4 + 2L * Native.POINTER_SIZE);
        block.setInt(4, 4);
        block.setPointer(4 + Native.POINTER_SIZE, flags);
        PDU_FLAG_DATA data = new PDU_FLAG_DATA();
        // Set reads the count 4 and follows the pointer to the flag bytes, so getFlagByte(2) gives
        // the third byte, 3.
        data.Set(block, 4);
        assertEquals(3, data.getFlagByte(2));
    }
}
