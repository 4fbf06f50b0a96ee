package com.bosch.pduapi.commsdevice;

import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_COPT;
import com.spx.commsserver.api.ICommsDeviceListener;
import com.spx.commsserver.api.ServiceExecutionData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Requests that the required start communication sequence be excuted.
 * If it fails the channel is stopped.
 */
public class StartCommCop extends SendReceiveCop {

    private static final Logger LOGGER = LoggerFactory.getLogger(StartCommCop.class);

    /**
     * Set by onError and read by onFinished; once true it stays true for this instance.
     */
    private boolean startCommsFailed;

    /**
     * @param controlData the request data
     * @param listener    the listener to be informed of the result
     * @param channel     the channel on which the request will be sent
     */
    public StartCommCop(ServiceExecutionData controlData, ICommsDeviceListener listener, PduApiChannel channel) {
        super(controlData, listener, channel);
    }

    @Override
    public int getCopType() {
        return T_PDU_COPT.PDU_COPT_STARTCOMM;
    }

    /**
     * Only records the failure; the channel is stopped later, in onFinished.
     */
    @Override
    protected void onError(PduApiException error) {
        this.startCommsFailed = true;
    }

    @Override
    protected void onFinished() {
        // A start that finished without error leaves the channel running.
        if (this.startCommsFailed) {
            LOGGER.debug("Start comms for {} failed, stopping the channel", this.getChannel().getName());
            this.getChannel().stopChannel();
        }
    }

    @Override
    protected void onCancelled() {
        // A cancelled start always stops the channel, whether or not an error occurred.
        LOGGER.debug("Start comms for {} cancelled, stopping the channel", this.getChannel().getName());
        this.getChannel().stopChannel();
    }

}
