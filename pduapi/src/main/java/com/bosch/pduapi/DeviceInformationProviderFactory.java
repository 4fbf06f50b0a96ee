package com.bosch.pduapi;

import com.bosch.pduapi.commsdevice.PduApiCommsModule;
import com.bosch.pduapi.deviceinformation.DefaultDeviceInformationProvider;
import com.bosch.pduapi.deviceinformation.PduSimulatorDeviceInformationProvider;

/**
 * Factory class to create device information providers.
 * 
 *
 */
public class DeviceInformationProviderFactory {

    /** used to find out whether a standard or psv simulator device will be used */
    private static final String SIMULATOR_PDU_API_NAME = "Teradyne_D_PDU_API_PSV_01";

    /** PSV Sim device  */
    private static final String PSV_SIM_PDU_API_NAME = "PSV Sim";

    /**
     * Returns the correct device information provider for the given module.
     * 
     * @param module is the module to provide the correct device information provider.
     * @return the device information provider for the given module.
     */
    public static DeviceInformationProvider getDeviceInformationProvider(final PduApiCommsModule module) {
        final String pduApiName = module.getPduApiName();
        final DeviceInformationProvider ret;
        // Both simulator names map to the same simulator provider. Any other name, including null,
        // gets the default provider. Matching is exact and case-sensitive.
        if (SIMULATOR_PDU_API_NAME.equals(pduApiName)) {
            ret = new PduSimulatorDeviceInformationProvider(module);
        } else if (PSV_SIM_PDU_API_NAME.equals(pduApiName)) {
            ret = new PduSimulatorDeviceInformationProvider(module);
        } else {
            ret = new DefaultDeviceInformationProvider(module);
        }
        return ret;
    }
}
