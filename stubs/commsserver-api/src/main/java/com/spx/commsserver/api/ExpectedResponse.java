/*
 * Stand-in for the comms server's API (the host program that loads this plug-in): only the
 * members that the plug-in and its start call.
 */
package com.spx.commsserver.api;

/** A response a service expects: a pattern compared under a mask, positive or negative. */
public interface ExpectedResponse {

    boolean isPositive();

    byte[] getMatchingPattern();

    byte[] getPatternMask();

    int getUrid();
}
