package com.bosch.pduapi.deviceinformation;

import com.bosch.pduapi.DeviceInformationProvider;
import com.bosch.pduapi.commsdevice.PduApiCommsModule;
import com.bosch.pduapi.exception.PduApiException;
import com.spx.commsserver.api.CommsDeviceInformation;

/**
 * The {@link PduSimulatorDeviceInformationProvider} is specific D-PDU API device
 * information provider with a fall back mechanism for devices that do not
 * support the getCommsDeviceInformation function.
 */
public class PduSimulatorDeviceInformationProvider extends DeviceInformationProvider{

    /**
     * Creates a new PduSimulatorDeviceInformationProvider
     * @param module with which the provider should connect to.
     */
    public PduSimulatorDeviceInformationProvider(PduApiCommsModule module) {
        super(module);
    }

    /**
     * This method never throws. Any PduApiException from the read is replaced by fallback
     * information: the module name as vendor and 0 as hardware serial number.
     */
    @Override
    public CommsDeviceInformation getCommsDeviceInformation() {
        CommsDeviceInformation ret;
        try {
            ret = readCommsDeviceInformation();
        } catch(PduApiException ex) {
            // default if PDU API does not return Vendor and Serial values
            ret = new CommsDeviceInformation();
            // The module name stands in for the vendor because the API returned none.
            ret.setVendorName(getModule().getName());
            ret.setHardwareSerialNumber(0);
        }
        return ret;
    }
}
