/*
 * Stand-in for the comms server's API (the host program that loads this plug-in): only the
 * members that the plug-in and its start call.
 */
package com.spx.commsserver.api.result;

/** The kinds of value a parameter holds. */
public enum CommsServerParameterTypes {
}
