/*
 * Runs a send-and-receive communication primitive. Before the inherited run sends the request, any
 * request-specific com params from the execution data are applied to the channel. Each returned
 * result is matched to an expected response by its acceptance ID, and its payload bytes go to the
 * listener. A PduApiException raised inside run is reported to the listener instead of
 * propagating.
 */
package com.bosch.pduapi.commsdevice;

import com.bosch.pduapi.ComParamSetterFactory;
import com.bosch.pduapi.IComParamSetter;
import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.PDU_COP_CTRL_DATA;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_COPT;
import com.bosch.pduapi.jna.PDU_RESULT_DATA;
import com.spx.commsserver.api.ExpectedResponse;
import com.spx.commsserver.api.IComParam;
import com.spx.commsserver.api.ICommsDeviceListener;
import com.spx.commsserver.api.ServiceExecutionData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends a message down the protocol stack and wait for a reply.
 */
public class SendReceiveCop extends Cop {

    private static final Logger LOGGER = LoggerFactory.getLogger(SendReceiveCop.class);

    protected final ServiceExecutionData executionData;

    /**
     * @param executionData The request data to send down the protocol stack.
     * @param listener      The listener to be informed of the success or failure of the request.
     * @param channel       The channel on which the request will be sent.
     */
    public SendReceiveCop(ServiceExecutionData executionData, ICommsDeviceListener listener, PduApiChannel channel) {
        super(listener, channel, executionData.getRequestData());
        this.executionData = executionData;
    }

    @Override
    public int getCopType() {
        return T_PDU_COPT.PDU_COPT_SENDRECV;
    }

    @Override
    public PDU_COP_CTRL_DATA getCopControlData() {
        return CopControlDataFactory.newCopControlData(this.executionData);
    }

    @Override
    public void run() {
        try {
            // Com params are set before super.run so the request goes out with them; if setting
            // them fails, super.run is skipped and only the error is reported.
            this.setServiceComParams();
            super.run();
        } catch (PduApiException e) {
            this.listener.reportError(e);
        }
    }

    private void setServiceComParams() throws PduApiException {
        List<IComParam> comParamsList = this.executionData.getSpecificRequestComParams();
        // A null or empty list leaves the channel's parameters untouched and skips the setter
        // lookup.
        if (comParamsList != null && !comParamsList.isEmpty()) {

            IComParamSetter comParamSetter = ComParamSetterFactory.getComParamSetter(getChannel());

            comParamSetter.setComParams(comParamsList);
        }
    }

    @Override
    protected void processResult(PDU_RESULT_DATA result, double timestamp) {
        // AcceptanceId is used as an index into the expected responses list, so AcceptanceId 1
        // picks the second entry.
        ExpectedResponse expectedResponse = this.getExpectedResponse(result.AcceptanceId);

        // An out-of-range ID yields null here, so the result is only logged and never reaches the
        // listener.
        if (expectedResponse == null) {
            LOGGER.warn("Unable to find response for URID={} and acceptance ID={}", result.UniqueRespIdentifier, result.AcceptanceId);
        } else {
            // Copies NumDataBytes bytes from the native buffer, starting at offset 0.
            byte[] data = result.pDataBytes.getByteArray(0, result.NumDataBytes);
            this.listener.reportResult(expectedResponse, data);
        }

    }

    private ExpectedResponse getExpectedResponse(int acceptanceId) {
        try {
            return this.executionData.getExecutionControlData().getExpectedResponses().get(acceptanceId);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }
}
