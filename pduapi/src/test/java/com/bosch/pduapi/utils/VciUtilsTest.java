/*
 * Checks how a VCI's name is built from its module name and its additional info string.
 */
package com.bosch.pduapi.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bosch.pduapi.jna.PDU_MODULE_DATA;

import org.junit.jupiter.api.Test;

class VciUtilsTest {

    private static String name(String moduleName, String additionalInfo) {
        PDU_MODULE_DATA data = new PDU_MODULE_DATA();
        data.pVendorModuleName = moduleName;
        data.pVendorAdditionalInfo = additionalInfo;
        return VciUtils.getQualifiedVciName(data);
    }

    @Test
    void qualifiedNameAppendsInterfaceTypeOrWholeInfo() {
        // An IFType or Interface entry contributes only its value. Other info is appended whole,
        // and null info leaves the name as it is.
        assertEquals("VCI-1 USB", name("VCI-1", "SerialNo=1 IFType=USB"));
        assertEquals("VCI-1 LAN", name("VCI-1", "Interface=LAN"));
        assertEquals("VCI-1 SerialNo=1", name("VCI-1", "SerialNo=1"));
        assertEquals("VCI-1", name("VCI-1", null));
    }
}
