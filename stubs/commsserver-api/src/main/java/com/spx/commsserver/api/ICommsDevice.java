/*
 * Stand-in for the comms server's API (the host program that loads this plug-in): only the
 * members that the plug-in and its start call.
 */
package com.spx.commsserver.api;

import com.spx.commsserver.api.exception.CommsDeviceException;

import java.util.List;

/** A comms device as the comms server drives it. */
public interface ICommsDevice {

    void executeService(String ecuId, ServiceExecutionData executionData, ICommsDeviceListener listener);

    void startComms(String ecuId, String physicalLinkName, String protocolName, PinConfig pins,
            List<IComParam> commParams, List<IUrid> urids, ServiceExecutionData controlData,
            ICommsDeviceListener listener);

    void updateComParams(String channelId, List<IComParam> params, ICommsDeviceListener listener);

    List<IComParam> getComParamValues(String channelId, List<IComParam> comParams) throws CommsDeviceException;

    void stopComms(String ecuId, ServiceExecutionData controlData, ICommsDeviceListener listener);

    void disconnect();

    boolean isConnected();

    float getBatteryVoltage() throws CommsDeviceException;

    Boolean getIgnitionState() throws CommsDeviceException;

    CommsDeviceInformation getCommsDeviceInformation() throws CommsDeviceException;
}
