package com.bosch.pduapi.commsdevice.comparam;

import com.bosch.pduapi.jna.PDU_PARAM_ITEM;

public class Num16ParamItemGetter implements IParamItemGetter {

    @Override
    public Object getComParamValue(PDU_PARAM_ITEM comParam) {
        // Reads the 2-byte value zero-extended, so "-1" reads back as 65535.
        return comParam.pComParamData.getShort(0) & 0xffff;
    }
}
