/*
 * Stand-in for the comms server's API (the host program that loads this plug-in): only the
 * members that the plug-in and its start call.
 */
package com.spx.commsserver.api;

import java.util.Calendar;

/** What a comms device tells of its hardware, firmware and driver. */
public class CommsDeviceInformation {

    private int hardwareSerialNumber;
    private String hardwareName;
    private String hardwareVersion;
    private Calendar hardwareManufacturingDate;
    private String firmwareName;
    private String firmwareVersion;
    private Calendar firmwareManufacturingDate;
    private String vendorName;
    private String deviceDriverName;
    private String deviceDriverVersion;
    private Calendar deviceDriverManufacturingDate;

    public int getHardwareSerialNumber() {
        return hardwareSerialNumber;
    }

    public void setHardwareSerialNumber(int hardwareSerialNumber) {
        this.hardwareSerialNumber = hardwareSerialNumber;
    }

    public String getHardwareName() {
        return hardwareName;
    }

    public void setHardwareName(String hardwareName) {
        this.hardwareName = hardwareName;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public Calendar getHardwareManufacturingDate() {
        return hardwareManufacturingDate;
    }

    public void setHardwareManufacturingDate(Calendar hardwareManufacturingDate) {
        this.hardwareManufacturingDate = hardwareManufacturingDate;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public void setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setFirmwareManufacturingDate(Calendar firmwareManufacturingDate) {
        this.firmwareManufacturingDate = firmwareManufacturingDate;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getDeviceDriverName() {
        return deviceDriverName;
    }

    public void setDeviceDriverName(String deviceDriverName) {
        this.deviceDriverName = deviceDriverName;
    }

    public String getDeviceDriverVersion() {
        return deviceDriverVersion;
    }

    public void setDeviceDriverVersion(String deviceDriverVersion) {
        this.deviceDriverVersion = deviceDriverVersion;
    }

    public void setDeviceDriverManufacturingDate(Calendar deviceDriverManufacturingDate) {
        this.deviceDriverManufacturingDate = deviceDriverManufacturingDate;
    }
}
