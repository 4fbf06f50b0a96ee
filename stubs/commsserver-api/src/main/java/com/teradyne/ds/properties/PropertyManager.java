/*
 * Stand-in for the comms server's API (the host program that loads this plug-in): only the
 * members that the plug-in and its start call.
 */
package com.teradyne.ds.properties;

/** The host's settings, read here from Java system properties. */
public final class PropertyManager {

    private PropertyManager() {
    }

    public static boolean getBooleanProperty(String name, boolean defaultValue) {
        String value = System.getProperty(name);
        return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
    }
}
