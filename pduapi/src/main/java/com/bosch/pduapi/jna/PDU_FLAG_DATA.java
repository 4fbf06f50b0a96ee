package com.bosch.pduapi.jna;

import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_FLAG_DATA extends Structure {
    public int NumFlagBytes;    /* Number of flag bytes */
    public Pointer pFlagData;   /* Flag byte data */

    /**
     * The default reserves 4 flag bytes whose content is not set here.
     */
    public PDU_FLAG_DATA() {
        super();
        NumFlagBytes  = 4;
        pFlagData = new Memory(NumFlagBytes);
    }

    public PDU_FLAG_DATA(byte[] pbyFlagData) {
        super();
        NumFlagBytes  = pbyFlagData.length;
        pFlagData = new Memory(NumFlagBytes);
        pFlagData.write(0L, pbyFlagData, 0, NumFlagBytes);
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList(new String[]{"NumFlagBytes",
                "pFlagData"
        });
    }

    /**
     * Copies NumFlagBytes bytes, so pbyFlagData must hold at least that many.
     */
    public void Set(byte[] pbyFlagData) {
        pFlagData.write(0L, pbyFlagData, 0, NumFlagBytes);
    }

    /**
     * Reads the count at iOffset and the data pointer at iOffset + Native.POINTER_SIZE, where
     * alignment places it. New memory is allocated only when the count changes; otherwise the
     * existing block is reused.
     */
    public void Set(Pointer p, int iOffset){
        //read number of flagbytes
        int iExtractNoOfBytes = p.getInt(iOffset);
        if (NumFlagBytes != iExtractNoOfBytes) {
            NumFlagBytes = iExtractNoOfBytes;
            pFlagData = new Memory(NumFlagBytes);
        }

        Pointer pExtract = p.getPointer(iOffset + Native.POINTER_SIZE);

        //set value
        pFlagData.write(0L, pExtract.getByteArray(0L, NumFlagBytes), 0, NumFlagBytes);

    }

    /**
     * An index at or past NumFlagBytes yields 0 instead of reading out of range.
     */
    public byte getFlagByte(int index) {
        byte flagByte = 0;

        if (index < NumFlagBytes) {
            flagByte = pFlagData.getByte(index);
        }
        return flagByte;
    }
}
