package com.bosch.pduapi;

import com.bosch.pduapi.commsdevice.PduApiCommsModule;
import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.PDU_VERSION_DATA;
import com.spx.commsserver.api.CommsDeviceInformation;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Abstract base class for device information providers.
 *
 */
public abstract class DeviceInformationProvider {

    /** module **/
    private final PduApiCommsModule module;

    /**
     * Standard constructor for device information providers.
     *
     * @param module the module for which the device information will be provided.
     */
    public DeviceInformationProvider(final PduApiCommsModule module) {
        this.module = module;
    }

    /**
     * returns Module
     * @return module
     */
    public PduApiCommsModule getModule() {
        return module;
    }
    /**
     * Returns the device information and may be overwritten by subclasses to modify, add or replace additional information.
     *
     * @return the device information for the module specified in the constructor.
     * @throws PduApiException if any device call fails.
     */
    public abstract CommsDeviceInformation getCommsDeviceInformation() throws PduApiException;

    /**
     * Reads the device information (PDU_VERSION_DATA) from the PDU API.
     *
     * By default, this method is not publicly accessible to ensure correct thread handling. It should be used to fill non-static fields
     * during initialization of the object or in the {@link #getCommsDeviceInformation()} method.
     *
     * @return the device information for the module specified in the constructor.
     * @throws PduApiException if any device call fails.
     */
    protected final CommsDeviceInformation readCommsDeviceInformation() throws PduApiException {
        // A failing device call throws PduApiException here before any field is set, so no partly
        // filled result is returned.
        final PDU_VERSION_DATA version = getModule().getPduVersion();
        final CommsDeviceInformation ret = new CommsDeviceInformation();
        ret.setHardwareSerialNumber(version.HwSerialNumber);
        // trim strips leading and trailing characters up to U+0020, which removes space and NUL
        // padding at either end of the name.
        ret.setHardwareName(new String(version.HwName).trim());
        ret.setHardwareVersion(getVersionString(version.HwVersion));
        ret.setHardwareManufacturingDate(getDate(version.HwDate));
        ret.setFirmwareName(new String(version.FwName).trim());
        ret.setFirmwareVersion(getVersionString(version.FwVersion));
        ret.setFirmwareManufacturingDate(getDate(version.FwDate));
        ret.setVendorName(new String(version.VendorName).trim());
        ret.setDeviceDriverName(new String(version.PDUApiSwName).trim());
        ret.setDeviceDriverVersion(getVersionString(version.PDUApiSwVersion));
        ret.setDeviceDriverManufacturingDate(getDate(version.PDUApiSwDate));
        return ret;
    }

    /**
     * Converts a PDU API version date into a Java date.
     *
     * @param date is the PDU API version date.
     * @return is the java calendar date.
     */
    private Calendar getDate(final int date) {
        // The top byte is added to 1970, the next two bytes are taken as month (1 to 12) and day,
        // and the lowest byte is ignored. For example, 0x05030200 gives 2 March 1975; the month
        // is passed to GregorianCalendar counted from 0.
        final int year = 1970 + (date >> 24);
        final int month = ((date >> 16) & 0xFF) - 1;
        final int day = (date >> 8) & 0xFF;
        return new GregorianCalendar(year, month, day);
    }

    /**
     * Returns a version string build from the given version number.
     *
     * @param version is the version number to retrieve a version string.
     * @return the version string build from the given version number.
     */
    private String getVersionString(final int version) {
        // The top three bytes become major.minor.revision and the lowest byte is dropped, so
        // 0x01020300 gives "1.2.3".
        final int major = version >> 24;
        final int minor = (version >> 16) & 0xFF;
        final int revision = (version >> 8) & 0xFF;
        return new StringBuilder().append(major).append(".").append(minor).append(".").append(revision).toString();
    }
}
