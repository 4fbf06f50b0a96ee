/*
 * Fixes the message text that PduApiException builds from result codes and from event codes.
 */
package com.bosch.pduapi.exception;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class PduApiExceptionTest {

    @Test
    void checkResultCodePassesNoErrorAndNamesKnownAndUnknownCodes() {
        // Code 0 counts as no error and must not throw, whatever the message is.
        assertDoesNotThrow(() -> PduApiException.checkPduApiResultCode("msg {0}", 0, "x"));
        // The MessageFormat pattern is filled in first. A comma then follows, then the code's
        // name, the code in upper-case hex, and its description.
        PduApiException known = assertThrows(PduApiException.class,
                () -> PduApiException.checkPduApiResultCode("Unable to connect {0}", 0x11, "vci1"));
        assertEquals("Unable to connect vci1, PDU_ERR_COMM_PC_TO_VCI_FAILED(0X11): "
                + "Communication between host and MVCI Protocol Module failed", known.getMessage());
        // A code with no known name still throws. The message then has no parameters to fill in,
        // and a fallback text with the hex code is appended.
        PduApiException unknown = assertThrows(PduApiException.class,
                () -> PduApiException.checkPduApiResultCode("msg", 0x200));
        assertEquals("msg, Unknown PDU ERROR code 0X200, please contact PDU API vendor for more information",
                unknown.getMessage());
    }

    @Test
    void eventExceptionNamesTheEventCode() {
        // Known event codes get their own text; an unknown code falls back to its lowercase hex.
        // The timestamp and channel follow in both cases.
        assertEquals("Lost comms to VCI error, timestamp = 5, channel = ecu",
                PduApiException.createEventException(0x0106, 5, "ecu").getMessage());
        assertEquals("Unknown D-PDU API Error, code = 10a, timestamp = 5, channel = ecu",
                PduApiException.createEventException(0x010A, 5, "ecu").getMessage());
    }
}
