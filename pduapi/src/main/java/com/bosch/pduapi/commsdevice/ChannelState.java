package com.bosch.pduapi.commsdevice;

import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_STATUS;

/**
 * Defines channel states
 *
 */
public enum ChannelState {

    /**
     * These are raw PDU-API channel status codes. fromPduApiStatusValue lists the same codes and
     * must be kept in step when one is added.
     */
    OFFLINE(T_PDU_STATUS.PDU_CLLST_OFFLINE),
    ONLINE(T_PDU_STATUS.PDU_CLLST_ONLINE),
    COMMUNICATION(T_PDU_STATUS.PDU_CLLST_COMM_STARTED);

    private final int pduApiStatusValue;
    
    /**
     * Creates a new enumerated value
     * @param pduApiStatusValue   the raw status value from PDU-API
     */
    ChannelState(int pduApiStatusValue) {        
        this.pduApiStatusValue = pduApiStatusValue;
    }
    
    /**
     * Utility function to retrieve the status of the communication channel.
     *
     * @return Status code as defined by the PDU API, for details see T_PDU_CH_STATUS.
     */
    public int getPduApiStatusValue() {
        return this.pduApiStatusValue;
    }
    
    /**
     * Converts a pdu-api status to the corresponding enum value
     * @param pduApiStatusValue   raw status from pdu-api
     * @return enum value
     * @throws IllegalArgumentException if the status does not match an enumerated value
     */
    static ChannelState fromPduApiStatusValue(int pduApiStatusValue) {
        switch (pduApiStatusValue) {
            case T_PDU_STATUS.PDU_CLLST_ONLINE:
                return ONLINE;
                
            case T_PDU_STATUS.PDU_CLLST_OFFLINE:
                return OFFLINE;
                
            case T_PDU_STATUS.PDU_CLLST_COMM_STARTED:
                return COMMUNICATION;
                
            default:
                // An unknown status fails instead of mapping to a default. The message prints the
                // value in decimal, so 0x8050 appears as 32848.
                throw new IllegalArgumentException(String.format("%d is not a channel status value", pduApiStatusValue));
        }
    }
    
}
