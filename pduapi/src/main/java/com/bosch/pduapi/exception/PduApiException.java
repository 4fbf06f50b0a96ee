package com.bosch.pduapi.exception;

import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_ERR_EVT;
import com.spx.commsserver.api.exception.CommsDeviceException;

/**
 * @see PduApiError for PDU API error codes and respective messages.
 */
public class PduApiException extends CommsDeviceException {

    public PduApiException(String message) {
        super(message);
    }

    public PduApiException(String message, Object... parameters) {
        super(message, parameters);
    }

    /**
     * Check D-PDU API return code is PDU_STATUS_NOERROR, throwing
     * an exception if not.
     * This is a helper method to reduce duplication of error checking code.
     * @param message message to add to exception if thrown
     * @param resultCode error code from D-PDU API
     * @param messageParams additional message parameters
     * @throws PduApiException throws exception with passed in message and detail from API
     */
    public static void checkPduApiResultCode(String message, int resultCode, Object... messageParams) throws PduApiException {
        // Returns normally only for PDU_STATUS_NOERROR. Example: code 0x11 gives "msg,
        // PDU_ERR_COMM_PC_TO_VCI_FAILED(0X11): Communication between host...". The %#X format
        // prints an uppercase 0X prefix. messageParams go to the base constructor unchanged.
        if (PduApiError.isError(resultCode)) {
            // we have a result code that is not PDU_STATUS_NOERROR, look it up to get extra information
            final PduApiError error = PduApiError.getError(resultCode);
            if (error != null) {
                throw new PduApiException(String.format("%s, %s(%#X): %s", message, error.name(), error.getCode(), error.getDescription()), messageParams);
            }
            else {
                // Unlisted codes still throw, with the raw code in hex, e.g. 0x200 prints as
                // 0X200.
                throw new PduApiException(String.format("%s, Unknown PDU ERROR code %#X, please contact PDU API vendor for more information", message, resultCode), messageParams);
            }
        }
    }

    /**
     * Creates a pdu api specific exception.
     * @param errorCode error code from D-PDU API
     * @param timestamp value extracted from PDU_EVENT_ITEM
     * @param channelName value extracted from PDU_EVENT_ITEM
     * @return exception based on event data.
     */
    public static PduApiException createEventException(int errorCode, long timestamp, String channelName) {
        // Error event codes form their own range and are not looked up in PduApiError.
        // For any other value, Integer.toHexString prints lowercase digits without a prefix: 0x10A
        // gives "10a" and -1 gives "ffffffff".
        PduApiException result;
        switch(errorCode) {
            case T_PDU_ERR_EVT.PDU_ERR_EVT_FRAME_STRUCT:
                result = new PduApiException("Frame structure error, timestamp = {0}, channel = {1}", timestamp, channelName);
                break;
            case T_PDU_ERR_EVT.PDU_ERR_EVT_TX_ERROR:
                result = new PduApiException("Tx error, timestamp = {0}, channel = {1}", timestamp, channelName);
                break;
            case T_PDU_ERR_EVT.PDU_ERR_EVT_TESTER_PRESENT_ERROR:
                result = new PduApiException("Tester present error, timestamp = {0}, channel = {1}", timestamp, channelName);
                break;
            case T_PDU_ERR_EVT.PDU_ERR_EVT_RX_TIMEOUT:
                result = new PduApiException("Rx timeout error, timestamp = {0}, channel = {1}", timestamp, channelName);
                break;
            case T_PDU_ERR_EVT.PDU_ERR_EVT_RX_ERROR:
                result = new PduApiException("Rx error, timestamp = {0}, channel = {1}", timestamp, channelName);
                break;
            case T_PDU_ERR_EVT.PDU_ERR_EVT_PROT_ERR:
                result = new PduApiException("Protocol error, timestamp = {0}, channel = {1}", timestamp, channelName);
                break;
            case T_PDU_ERR_EVT.PDU_ERR_EVT_LOST_COMM_TO_VCI:
                result = new PduApiException("Lost comms to VCI error, timestamp = {0}, channel = {1}", timestamp, channelName);
                break;
            case T_PDU_ERR_EVT.PDU_ERR_EVT_VCI_HARDWARE_FAULT:
                result = new PduApiException("VCI hardware fault error, timestamp = {0}, channel = {1}", timestamp, channelName);
                break;
            case T_PDU_ERR_EVT.PDU_ERR_EVT_INIT_ERROR:
                result = new PduApiException("Initialisation error, timestamp = {0}, channel = {1}", timestamp, channelName);
                break;
            // any other code is reported as unknown
            default:
                result = new PduApiException("Unknown D-PDU API Error, code = {0}, timestamp = {1}, channel = {2}", Integer.toHexString(errorCode), timestamp, channelName);
        }
        return result;
    }
}
