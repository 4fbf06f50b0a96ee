/*
 * Stand-in for the comms server's API (the host program that loads this plug-in): only the
 * members that the plug-in and its start call.
 */
package com.spx.commsserver.api.exception;

import java.text.MessageFormat;

/** A fault of a comms device. */
public class CommsDeviceException extends Exception {

    public CommsDeviceException(String message) {
        super(message);
    }

    /**
     * The message may hold {0}-style places, filled from the parameters.
     */
    public CommsDeviceException(String message, Object... parameters) {
        super(parameters == null || parameters.length == 0 ? message : MessageFormat.format(message, parameters));
    }
}
