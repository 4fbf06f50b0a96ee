/*
 * Stand-in for the comms server's API (the host program that loads this plug-in): only the
 * members that the plug-in and its start call.
 */
package com.spx.commsserver.api;

import java.util.Arrays;
import java.util.List;

/** Pin types of a diagnostic connector, each with the names a VCI may know it by, in order. */
public enum PinTypes {
    HI("CAN_HI", "HI"),
    LOW("CAN_LOW", "LOW"),
    ETH_RX_PLUS("ETH_RX_PLUS"),
    ETH_RX_MINUS("ETH_RX_MINUS"),
    ETH_TX_PLUS("ETH_TX_PLUS"),
    ETH_TX_MINUS("ETH_TX_MINUS");

    private final List<String> names;

    PinTypes(String... names) {
        this.names = Arrays.asList(names);
    }

    public List<String> getNames() {
        return names;
    }
}
