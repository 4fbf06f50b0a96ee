/*
 * Builds a display name for a detected module from its vendor module name. Any interface type
 * found among the space-separated key=value pairs of its additional vendor info is appended.
 * DoipUtils uses it to name each module that matches its filter.
 */
package com.bosch.pduapi.utils;

import com.bosch.pduapi.jna.PDU_MODULE_DATA;

/**
 * Collection of VCI-related utility methods.
 *
 */
public final class VciUtils {

    private VciUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Extracts more specific information related to the VCI and builds up a qualified VCI name with this information.
     * <p>
     * The method will first query the module data for the content of the
     * PDU_MODULE_DATA.pVendorModuleName field and use it as the basis for the qualified
     * name. Then the method tries to determine the interface type of the VCI by looking up the
     * PDU_MODULE_DATA.pVendorAdditionalInfo field. This corresponds to a key-value list containing
     * additional data about the module. Here, the IFType or Interface value is retrieved (what the
     * field is called depends on the vendor) and appended to the name. If the key-value list does not contain
     * either property, the whole string will be added.
     *
     * @param vciData The module data as detected by the requested (active)
     *                VCI device.
     * @return        The qualified VCI name given by a string containing the
     *                VCI device name and any
     *                additional information on interface type and more that can be extracted.
     */
    public static String getQualifiedVciName(PDU_MODULE_DATA vciData) {
        StringBuilder builder = new StringBuilder(vciData.pVendorModuleName);
        // Without additional info, the name is the vendor module name alone.
        if (vciData.pVendorAdditionalInfo != null) {
            boolean foundInterface = false;
            for (String prop : vciData.pVendorAdditionalInfo.split(" ")) {
                String[] propKeyValue = prop.split("=");
                // Only tokens with exactly one '=' count, and both the IFType and Interface values
                // are appended if both occur. Example: "SN=12 IFType=ETH" gives "<name> ETH".
                if (propKeyValue.length == 2 && ("IFType".equals(propKeyValue[0])
                        || "Interface".equals(propKeyValue[0]))) {
                    builder.append(" ").append(propKeyValue[1]);
                    foundInterface = true;
                }
            }
            // When no pair matched, the whole info string is appended instead; for example "SN=12"
            // gives "<name> SN=12".
            if (!foundInterface) {
                builder.append(" ").append(vciData.pVendorAdditionalInfo);
            }
        }
        return builder.toString();
    }
}
