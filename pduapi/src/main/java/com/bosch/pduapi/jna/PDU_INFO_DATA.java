/*
 * Maps a native pair of ints, an information code followed by extra information data, to JNA in
 * that field order.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_INFO_DATA extends Structure {
    public int InfoCode;        /* Information code, see T_PDU_INFO */
    public int ExtraInfoData;   /* Some additional information code */

    public PDU_INFO_DATA() {
        super();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList("InfoCode",
                "ExtraInfoData"
        );
    }

    public PDU_INFO_DATA(int InfoCode,
                         int ExtraInfoData) {
        this.InfoCode = InfoCode;
        this.ExtraInfoData = ExtraInfoData;
    }

    /**
     * Wraps existing native memory and reads it at once, so both fields hold the native values
     * when the constructor returns.
     */
    public PDU_INFO_DATA(Pointer peer) {
        super(peer);
        this.read();
    }

    public static class ByReference extends PDU_INFO_DATA implements Structure.ByReference {
    }

    public static class ByValue extends PDU_INFO_DATA implements Structure.ByValue {
    }
}
