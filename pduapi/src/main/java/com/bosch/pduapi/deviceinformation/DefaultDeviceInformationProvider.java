package com.bosch.pduapi.deviceinformation;

import com.bosch.pduapi.DeviceInformationProvider;
import com.bosch.pduapi.commsdevice.PduApiCommsModule;
import com.bosch.pduapi.exception.PduApiException;
import com.spx.commsserver.api.CommsDeviceInformation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The {@link DefaultDeviceInformationProvider} implementation is created as
 * a default fall back mechanism for the DeviceInformationProvider. It has
 * functionality that allows the communication with valid D-PDU API device
 * if required.
 */
public class DefaultDeviceInformationProvider extends DeviceInformationProvider {
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultDeviceInformationProvider.class);

    public DefaultDeviceInformationProvider(PduApiCommsModule module) {
        super(module);
    }

    /**
     * No fallback here: a PduApiException from the device read reaches the caller. The simulator
     * provider instead substitutes default values.
     */
    @Override
    public CommsDeviceInformation getCommsDeviceInformation() throws PduApiException {
        return readCommsDeviceInformation();
    }
}
