package com.bosch.pduapi.commsdevice.comparam;

import com.bosch.pduapi.jna.PDU_PARAM_ITEM;

/**
 * Interface responsible for returning the value from the given
 * PDU_PARAM_ITEM parameter.
 * <p>
 * The type returned is based on the PDU_COMPARAM_TYPE of the parameter.
 *
 */
public interface IParamItemGetter {

    /**
     * The boxed type depends on the implementation: Byte, Integer or int array.
     */
    Object getComParamValue(PDU_PARAM_ITEM comParam);

}
