/*
 * Reads an 8-bit ComParam as a signed Byte, so "255" written by Num8ParamItemSetter reads back as
 * -1.
 */
package com.bosch.pduapi.commsdevice.comparam;

import com.bosch.pduapi.jna.PDU_PARAM_ITEM;

public class Num8ParamItemGetter implements IParamItemGetter {

    @Override
    public Object getComParamValue(PDU_PARAM_ITEM comParam) {
        return comParam.pComParamData.getByte(0);
    }
}
