package com.bosch.pduapi.commsdevice;

import com.bosch.pduapi.jna.PDU_MODULE_DATA;
import com.bosch.pduapi.utils.VciUtils;

/**
 * Data holder object for VCI data.
 */
public class VciData {

    private int handle;
    private String name;
    private String additionalInfo;
    private int type;
    private VciStatus status;

    /**
     * Convert a {@link PDU_MODULE_DATA} to {@link VciData}.
     *
     * @param pduVci the PDU Module data
     * @return the VCI data
     */
    public static VciData fromPduVci(PDU_MODULE_DATA pduVci) {
        // A snapshot taken at conversion time; later changes to the module's status are not
        // reflected.
        final VciData result = new VciData();

        result.handle = pduVci.hMod;
        // The same qualified name that getVciHandle matches on.
        result.name = VciUtils.getQualifiedVciName(pduVci);
        result.additionalInfo = pduVci.pVendorAdditionalInfo;
        result.type = pduVci.moduleTypeId;
        // Throws IllegalArgumentException for an unknown status. getVciDataList catches only
        // PduApiException, so this escapes to its caller.
        result.status = VciStatus.fromStatus(pduVci.moduleStatus);

        return result;
    }

    /**
     * Creates an empty VCI data
     */
    private VciData() {
        // Empty private constructor
    }

    /**
     * @return the handle
     */
    public int getHandle() {
        return this.handle;
    }

    /**
     * @return the additionalInfo
     */
    public String getAdditionalInfo() {
        return this.additionalInfo;
    }

    /**
     * @return the name
     */
    public String getName() {
        return this.name;
    }

    /**
     * @return the type
     */
    public int getType() {
        return this.type;
    }

    /**
     * @return the status
     */
    public VciStatus getStatus() {
        return this.status;
    }

}
