package com.bosch.pduapi.commsdevice;

import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_COPT;
import com.spx.commsserver.api.ICommsDeviceListener;
import com.spx.commsserver.api.ServiceExecutionData;

/**
 * Initiates the stop comms sequence.
 */
public class StopCommsCop extends SendReceiveCop {

    /**
     * @param controlData the request data
     * @param listener    the listener to be informed of the result
     * @param channel     the channel to stop
     */
    public StopCommsCop(ServiceExecutionData controlData, ICommsDeviceListener listener, PduApiChannel channel) {
        super(controlData, listener, channel);
    }

    @Override
    public int getCopType() {
        return T_PDU_COPT.PDU_COPT_STOPCOMM;
    }

    /**
     * The channel is stopped whether the stop sequence is cancelled or finishes, including a
     * finish with errors.
     */
    @Override
    protected void onCancelled() {
        this.stopChannel();
    }

    @Override
    protected void onFinished() {
        this.stopChannel();
    }

    private void stopChannel() {
        this.getChannel().stopChannel();
    }
}
