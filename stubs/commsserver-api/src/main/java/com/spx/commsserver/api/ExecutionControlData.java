/*
 * Stand-in for the comms server's API (the host program that loads this plug-in): only the
 * members that the plug-in and its start call.
 */
package com.spx.commsserver.api;

import java.util.List;

/** How a request is sent and received: cycles, cycle time and the expected responses. */
public class ExecutionControlData {

    private final int sendCycles;
    private final int receiveCycles;
    private final int cycleTime;
    private final List<ExpectedResponse> expectedResponses;

    /** The cycle time is 0: cycles follow each other at once. */
    public ExecutionControlData(int sendCycles, int receiveCycles, List<ExpectedResponse> expectedResponses) {
        this.sendCycles = sendCycles;
        this.receiveCycles = receiveCycles;
        this.cycleTime = 0;
        this.expectedResponses = expectedResponses;
    }

    public int getSendCycles() {
        return sendCycles;
    }

    public int getReceiveCycles() {
        return receiveCycles;
    }

    public int getCycleTime() {
        return cycleTime;
    }

    public List<ExpectedResponse> getExpectedResponses() {
        return expectedResponses;
    }
}
