/*
 * Maps a native pair of ints, an error code followed by an extra error code, to JNA, in that
 * order.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_ERROR_DATA extends Structure {
	public int ErrorCodeId;
    public int ExtraErrorInfoId;

    public PDU_ERROR_DATA() {
        super();
    }

    @Override
    protected List getFieldOrder() {
        return Arrays.asList("ErrorCodeId",
                "ExtraErrorInfoId"
        );
    }

    public PDU_ERROR_DATA(int ErrorCodeId,
                          int ExtraErrorInfoId) {
        this.ErrorCodeId = ErrorCodeId;
        this.ExtraErrorInfoId = ExtraErrorInfoId;
    }

    /**
     * Binds to existing native memory and reads both codes at once, so the fields are valid when
     * the constructor returns.
     */
    public PDU_ERROR_DATA(Pointer peer) {
        super(peer);
        this.read();
    }

    public static class ByReference extends PDU_ERROR_DATA implements Structure.ByReference {
    }

    public static class ByValue extends PDU_ERROR_DATA implements Structure.ByValue {
    }
}
