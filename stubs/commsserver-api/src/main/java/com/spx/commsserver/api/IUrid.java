/*
 * Stand-in for the comms server's API (the host program that loads this plug-in): only the
 * members that the plug-in and its start call.
 */
package com.spx.commsserver.api;

import java.util.Map;

/** One row of a unique response id table: its id and its ComParam values by short name. */
public interface IUrid {

    int getId();

    Map<String, String> getComParamValues();
}
