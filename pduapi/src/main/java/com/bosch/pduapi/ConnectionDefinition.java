/*
 * Immutable holder that pairs a bus short name, a protocol short name and a pin configuration. It
 * is built only through a static factory method and read back through getters.
 */
package com.bosch.pduapi;

import com.spx.commsserver.api.PinConfig;

/**
 * Defines the physical connection of a channel: bus, protocol and pins.
 * 
 */
public class ConnectionDefinition {

    /** The bus name. */
    private final String busName;
    /** The protocol name. */
    private final String protocolName;
    /** The pins. */
    private final PinConfig pinConfig;

    /**
     * Create a connection definition.
     * 
     * @param busName the bus short name
     * @param protocolName the protocol short name
     * @param pinConfig the pins
     * @return a new connection definition
     **/
    public static ConnectionDefinition createFromBusNameProtocolNameAndPinConfig(final String busName, final String protocolName,
            final PinConfig pinConfig) {
        // The only way to build one, since the constructor is private; no argument is checked, so
        // null values are stored and returned as given.
        return new ConnectionDefinition(busName, protocolName, pinConfig);
    }

    /**
     * Stores the PinConfig reference as passed, so the object it points to stays shared with the
     * caller.
     */
    private ConnectionDefinition(final String busName, final String protocolName, final PinConfig pinConfig) {
        this.busName = busName;
        this.protocolName = protocolName;
        this.pinConfig = pinConfig;
    }

    /**
     * @return the bus name
     **/
    public String getBusName() {
        return busName;
    }

    /**
     * @return the protocol name
     **/
    public String getProtocolName() {
        return protocolName;
    }

    /**
     * @return the pins
     **/
    public PinConfig getPinConfig() {
        return pinConfig;
    }
}
