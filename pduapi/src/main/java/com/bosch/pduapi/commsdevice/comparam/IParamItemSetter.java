package com.bosch.pduapi.commsdevice.comparam;

import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.PDU_PARAM_ITEM;

/**
 * Interface responsible for setting the value of the given PDU_PARAM_ITEM
 * parameter.
 * <p>
 * The format of the parameter value contained in the string is specific to the
 * PDU_COMPARAM_TYPE of the parameter.
 *
 */
public interface IParamItemSetter {

    /**
     * Sets the value of the given PDU comparam.
     * <p>
     * The format of <code>value</code> depends on the PDU_COMPARAM_TYPE of comParam. Generally it will be a String
     * representation of each numerical value, apart from PDU_COMPARAM_TYPE_LONGFIELD which will be a hex string
     * with 8 characters per int item in the array.
     *
     * @param comParam the ComParam to set the value on.
     * @param value    the value to set.
     */
    void setComParamValue(PDU_PARAM_ITEM comParam, String value) throws PduApiException;

}
