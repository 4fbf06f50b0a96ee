/*
 * Stand-in for the comms server's API (the host program that loads this plug-in): only the
 * members that the plug-in and its start call.
 */
package com.spx.commsserver.api;

import java.util.List;

/** The connector pins a link uses. */
public class PinConfig {

    private final List<PinDesc> pins;

    public PinConfig(List<PinDesc> pins) {
        this.pins = pins;
    }

    public List<PinDesc> getPins() {
        return pins;
    }

    /** One pin: its number on the connector and the names of its type. */
    public static class PinDesc {

        private final PinTypes type;
        private final int pinNumber;

        public PinDesc(PinTypes type, int pinNumber) {
            this.type = type;
            this.pinNumber = pinNumber;
        }

        public List<String> getPinNames() {
            return type.getNames();
        }

        public int getPinNumber() {
            return pinNumber;
        }
    }
}
