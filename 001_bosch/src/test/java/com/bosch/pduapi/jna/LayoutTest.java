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
        PDU_DATA_ITEM item = new PDU_DATA_ITEM(List.of(new PDU_IO_FILTER_DATA(1, 7, 2, new byte[] {7, 8}, new byte[] {-1, -1})));
        assertEquals(1, item.pData.getInt(0));
        Pointer records = item.pData.getPointer(Native.POINTER_SIZE);
        assertEquals(7, records.getInt(4));
        assertArrayEquals(new byte[] {7, 8}, records.getByteArray(24, 2));
    }

    @Test
    void flagDataIsReadFromCountAndAlignedPointer() {
        Memory flags = new Memory(4);
        flags.write(0, new byte[] {1, 2, 3, 4}, 0, 4);
        Memory block = new Memory(4 + 2L * Native.POINTER_SIZE);
        block.setInt(4, 4);
        block.setPointer(4 + Native.POINTER_SIZE, flags);
        PDU_FLAG_DATA data = new PDU_FLAG_DATA();
        data.Set(block, 4);
        assertEquals(3, data.getFlagByte(2));
    }
}
