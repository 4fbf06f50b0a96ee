/*
 * Stand-in for the comms server's API (the host program that loads this plug-in): only the
 * members that the plug-in and its start call.
 */
package com.teradyne.ds;

/** Small helpers of the host. */
public final class Util {

    private Util() {
    }

    public static boolean emptyString(String value) {
        return value == null || value.isEmpty();
    }
}
