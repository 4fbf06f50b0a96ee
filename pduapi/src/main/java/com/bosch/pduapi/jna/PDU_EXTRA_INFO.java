package com.bosch.pduapi.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Two counts followed by two pointers: 16 bytes on a 32-bit platform and 24 bytes on a 64-bit one,
 * with no padding. Each count gives how many bytes its pointer refers to.
 */
public class PDU_EXTRA_INFO extends Structure {
    public int NumHeaderBytes;  /* Number of header bytes */
    public int NumFooterBytes;  /* Number of footer bytes */
    public Pointer pHeaderBytes;    /* Pointer to header bytes */
    public Pointer pFooterBytes;    /* Pointer to footer bytes */

    public PDU_EXTRA_INFO() {
        super();
    }

    protected List getFieldOrder() {
        return Arrays.asList(new String[]{"NumHeaderBytes",
                "NumFooterBytes",
                "pHeaderBytes",
                "pFooterBytes"
        });
    }

    /**
     * @param NumHeaderBytes Number of header bytes
     * @param NumFooterBytes Number of footer bytes
     * @param pHeaderBytes   Pointer to header bytes
     * @param pFooterBytes   Pointer to footer bytes
     */
    public PDU_EXTRA_INFO(int NumHeaderBytes,
                          int NumFooterBytes,
                          Pointer pHeaderBytes,
                          Pointer pFooterBytes) {
        this.NumHeaderBytes = NumHeaderBytes;
        this.NumFooterBytes = NumFooterBytes;
        this.pHeaderBytes = pHeaderBytes;
        this.pFooterBytes = pFooterBytes;
    }

    /**
     * Reads the counts and pointers at peer; the header and footer bytes themselves are not
     * copied.
     */
    public PDU_EXTRA_INFO(Pointer peer) {
        super(peer);
        read();
    }

    public static class ByReference extends PDU_EXTRA_INFO implements Structure.ByReference {
    }

    public static class ByValue extends PDU_EXTRA_INFO implements Structure.ByValue {
    }
}
