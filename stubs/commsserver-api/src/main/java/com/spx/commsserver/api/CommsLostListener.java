/*
 * Stand-in for the comms server's API (the host program that loads this plug-in): only the
 * members that the plug-in and its start call.
 */
package com.spx.commsserver.api;

/** Told when the connection to a comms device ends. */
public interface CommsLostListener {

    void lostComms();
}
