/*
 * Stand-in for the comms server's API (the host program that loads this plug-in): only the
 * members that the plug-in and its start call.
 */
package com.spx.commsserver.api;

import java.util.List;

/** One request: its bytes, the ComParams that apply to it alone, and its control data. */
public class ServiceExecutionData {

    private final byte[] requestData;
    private final List<IComParam> specificRequestComParams;
    private final ExecutionControlData executionControlData;

    public ServiceExecutionData(byte[] requestData, List<IComParam> specificRequestComParams,
            ExecutionControlData executionControlData) {
        this.requestData = requestData;
        this.specificRequestComParams = specificRequestComParams;
        this.executionControlData = executionControlData;
    }

    public byte[] getRequestData() {
        return requestData;
    }

    public List<IComParam> getSpecificRequestComParams() {
        return specificRequestComParams;
    }

    public ExecutionControlData getExecutionControlData() {
        return executionControlData;
    }
}
