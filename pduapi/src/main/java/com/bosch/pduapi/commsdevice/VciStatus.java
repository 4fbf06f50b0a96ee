package com.bosch.pduapi.commsdevice;

import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_STATUS;

/**
 * Status a VCI can be in..
 */
public enum VciStatus {
    /**
     * The constant order follows codes 0x8060 to 0x8063, but fromStatus maps each code explicitly,
     * so reordering the constants does not change the mapping.
     */
    READY,
    NOT_READY,
    NOT_AVAILABLE,
    AVAILABLE;

    /**
     * Get the {@link VciStatus} from the given status number.
     * <ul>
     * <li>0x8060 PDU_MODULESTATUS_READY</li>
     * <li>0x8061 PDU_MODULESTATUS_NOTREADY</li>
     * <li>0x8062 PDU_MODULESTATUS_NOTAVAILABLE</li>
     * <li>0x8063 PDU_MODULESTATUS_AVAILABLE</li>
     * </ul>
     *
     * @param status the status number to translate
     * @return the {@link VciStatus} corresponding to the status number
     * @throws IllegalArgumentException if the given number does not represent a valid status
     */
    public static VciStatus fromStatus(final int status) {

        switch (status) {
            case T_PDU_STATUS.PDU_MODST_READY:
                return READY;
            case T_PDU_STATUS.PDU_MODST_NOT_READY:
                return NOT_READY;
            case T_PDU_STATUS.PDU_MODST_NOT_AVAIL:
                return NOT_AVAILABLE;
            case T_PDU_STATUS.PDU_MODST_AVAIL:
                return AVAILABLE;
            // Every other code, including 0, throws instead of falling back to a default status.
            default:
                throw new IllegalArgumentException("Invalid module status " + status);
        }
    }
}
