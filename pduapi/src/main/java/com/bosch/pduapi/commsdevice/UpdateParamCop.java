package com.bosch.pduapi.commsdevice;

import com.bosch.pduapi.jna.PDU_COP_CTRL_DATA;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_COPT;
import com.bosch.pduapi.jna.PDU_FLAG_DATA;
import com.bosch.pduapi.jna.PDU_RESULT_DATA;
import com.spx.commsserver.api.ICommsDeviceListener;

/**
 * Requests an update of the communication parameters of the channel.
 */
public class UpdateParamCop extends Cop {

    /**
     * One shared empty array, because this COP sends no payload.
     */
    private static final byte[] REQUEST_DATA = new byte[0];

    /**
     * @param listener the listener to be informed of the result
     * @param channel  the channel whose parameters are updated
     */
    public UpdateParamCop(ICommsDeviceListener listener, PduApiChannel channel) {
        super(listener, channel, REQUEST_DATA);
    }

    @Override
    public int getCopType() {
        return T_PDU_COPT.PDU_COPT_UPDATEPARAM;
    }

    @Override
    public PDU_COP_CTRL_DATA getCopControlData() {
        PDU_COP_CTRL_DATA controlData = new PDU_COP_CTRL_DATA();

        // Four zero bytes; every other control field keeps its default value.
        controlData.TxFlag = new PDU_FLAG_DATA(new byte[4]);

        return controlData;
    }

    @Override
    protected void processResult(PDU_RESULT_DATA resultData, double timestamp) {
        // Currently a no-op
    }

}
