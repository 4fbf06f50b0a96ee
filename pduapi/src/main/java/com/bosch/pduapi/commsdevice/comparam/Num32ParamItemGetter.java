/*
 * Reads a 32-bit ComParam as a signed int, so a stored value of 4294967295 comes back as -1.
 */
package com.bosch.pduapi.commsdevice.comparam;

import com.bosch.pduapi.jna.PDU_PARAM_ITEM;

public class Num32ParamItemGetter implements IParamItemGetter {

    @Override
    public Object getComParamValue(PDU_PARAM_ITEM comParam) {
        return comParam.pComParamData.getInt(0);
    }
}
