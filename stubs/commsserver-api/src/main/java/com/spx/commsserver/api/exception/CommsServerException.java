/*
 * Stand-in for the comms server's API (the host program that loads this plug-in): only the
 * members that the plug-in and its start call.
 */
package com.spx.commsserver.api.exception;

/** A fault of the comms server, such as a value that does not fit a parameter. */
public class CommsServerException extends Exception {

    public CommsServerException(String message) {
        super(message);
    }
}
