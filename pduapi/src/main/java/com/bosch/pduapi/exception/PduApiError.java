/*
 * Maps the integer result codes returned by D-PDU API calls to named constants, each with a
 * readable description. A static map is filled once from every constant when the enum initialises,
 * and turns a raw code back into its constant. The status checks compare a code only against the
 * no-error value. PduApiException uses both the checks and the lookup to decide whether to throw
 * and what message to build.
 */
package com.bosch.pduapi.exception;

import java.util.HashMap;
import java.util.Map;

/**
 * This is a helper class to store all error codes from
 * the D-PDU API specification.
 *
 */
public enum PduApiError {

    /**
     * This is the only success value: isNotError and isError compare against this code alone, so
     * every other value, listed here or not, counts as an error.
     */
    PDU_STATUS_NOERROR(0x0000, "No error for the function call"),
    PDU_ERR_FCT_FAILED(0x0001, "Function call failed (generic failure)"),
    PDU_ERR_RESERVED_1(0x0010, "Reserved by ISO22900-2"),
    PDU_ERR_COMM_PC_TO_VCI_FAILED(0x0011, "Communication between host and MVCI Protocol Module failed"),
    PDU_ERR_PDUAPI_NOT_CONSTRUCTED(0x0020, "The D-PDU API has not yet been constructed"),
    PDU_ERR_SHARING_VIOLATION(0x0021, "A PDUDestruct was not called before another PDUConstruct"),
    PDU_ERR_RESOURCE_BUSY(0x0030, "The requested resource is already in use."),
    PDU_ERR_RESOURCE_TABLE_CHANGED(0x0031, "Resource table changed"),
    PDU_ERR_RESOURCE_ERROR(0x0032, "Resource error"),
    PDU_ERR_CLL_NOT_CONNECTED(0x0040, "The ComLogicalLink cannot be in the PDU_CLLST_OFFLINE state to perform the requested operation."),
    PDU_ERR_CLL_NOT_STARTED(0x0041, "The ComLogicalLink must be in the PDU_CLLST_COMM_STARTED state to perform the requested operation."),
    PDU_ERR_INVALID_PARAMETERS(0x0050, "One or more of the parameters supplied in the function are invalid."),
    PDU_ERR_INVALID_HANDLE(0x0060, "One or more of the handles supplied in the function are invalid."),
    PDU_ERR_VALUE_NOT_SUPPORTED(0x0061, "One of the option values in PDUConstruct is invalid"),
    PDU_ERR_ID_NOT_SUPPORTED(0x0062, "IOCTL command id not supported by the implementation of the D-PDU API."),
    PDU_ERR_COMPARAM_NOT_SUPPORTED(0x0063, "ComParam id not supported by the implementation of the D-PDU API"),
    PDU_ERR_COMPARAM_LOCKED(0x0064, "Physical ComParam cannot be changed because it is locked by another ComLogicalLink."),
    PDU_ERR_TX_QUEUE_FULL(0x0070, "The ComLogicalLink's transmit queue is full the ComPrimitive could not be queued."),
    PDU_ERR_EVENT_QUEUE_EMPTY(0x0071, "No more event items are available to be read from the requested queue."),
    PDU_ERR_VOLTAGE_NOT_SUPPORTED(0x0080, "The voltage value supplied in the IOCTL call is not supported by the MVCI Protocol Module."),
    PDU_ERR_MUX_RSC_NOT_SUPPORTED(0x0081, "The specified pin/resource are not supported by the MVCI Protocol Module for the IOCTL call."),
    PDU_ERR_CABLE_UNKNOWN(0x0082, "The cable attached to the MVCI Protocol Module is of an unknown type."),
    PDU_ERR_NO_CABLE_DETECTED(0x0083, "No cable is detected by the MVCI Protocol Module"),
    PDU_ERR_CLL_CONNECTED(0x0084, "The ComLogicalLink is already in the PDU_CLLST_ONLINE state."),
    PDU_ERR_TEMPPARAM_NOT_ALLOWED(0x0090, "Physical ComParams cannot be changed as a temporary ComParam."),
    PDU_ERR_RSC_LOCKED(0x00A0, "The resource is already locked."),
    PDU_ERR_RSC_LOCKED_BY_OTHER_CLL(0x00A1, "The ComLogicalLink's resource is currently locked by another ComLogicalLink."),
    PDU_ERR_RSC_NOT_LOCKED(0x00A2, "The resource is already in the unlocked state."),
    PDU_ERR_MODULE_NOT_CONNECTED(0x00A3, "The module is not in the PDU_MODST_READY state."),
    PDU_ERR_API_SW_OUT_OF_DATE(0x00A4, "The API software is older than the MVCI Protocol Module Software."),
    PDU_ERR_MODULE_FW_OUT_OF_DATE(0x00A5, "The firmware of the VCI is out of date"),
    PDU_ERR_PIN_NOT_CONNECTED(0x00A6, "The requested Pin is not routed by supported cable");

    /**
     * The map is keyed by code, so a lookup is a single hash probe. The codes below are all
     * distinct, so no constant replaces another while the map is filled.
     */
    private static final Map<Integer,PduApiError> ERROR_MAP = new HashMap<>();

    static {
        // This runs after every constant exists, because enum constants are created before the
        // static block runs.
        for(PduApiError error : values()) {
            ERROR_MAP.put(error.code, error);
        }
    }

    private final int code;
    private final String description;

    PduApiError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Returns null for any code with no constant, such as 0x0002, so callers must handle null;
     * PduApiException then reports the raw value as unknown. For example, 0x0030 returns
     * PDU_ERR_RESOURCE_BUSY.
     */
    public static PduApiError getError(int code) {
        return ERROR_MAP.get(code);
    }

    /**
     * Check that an error code signals that there is NO ERROR PDU_STATUS_NOERROR
     * @param code the error code as return by API
     * @return true if it is a PDU_STATUS_NOERROR
     */
    public static boolean isNotError(int code) {
        // Only 0 passes; 0x0001 or an unlisted code returns false.
        if (code == PDU_STATUS_NOERROR.code) {
            return true;
        }
        return false;
    }

    /**
     * Check that an error code signals that there is an error and NOT PDU_STATUS_NOERROR
     * @param code the error code as return by API
     * @return true if it is NOT a PDU_STATUS_NOERROR
     */
    public static boolean isError(int code) {
        // It is defined as the negation, so the two checks always agree, including for codes that
        // getError cannot resolve.
        return !isNotError(code);
    }

    /**
     * PduApiException prints this with %#X, so PDU_ERR_RESOURCE_BUSY appears in messages as 0X30.
     */
    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

}
