package com.bosch.pduapi.commsdevice.comparam;

import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.PDU_PARAM_ITEM;

public class Num32ParamItemSetter implements IParamItemSetter {

	/**
	 * Sets the value of the given comparam.
	 * <p>
	 * The value to be passed is expressed in decimal (for example “2024”), the string
	 * itself will be converted using {@link Long#valueOf(String)} and the lower 32 bits kept.
	 * <p>
	 * Valid ranges for signed values are between -2147483648 to +2147483647 (CAN Ids
	 * go up to 0x1FFFFFFF). Max value for unsigned is 0xFFFFFFFF and min value is 0.
	 * Warning, this does not validate the values given.
	 */
    @Override
    public void setComParamValue(PDU_PARAM_ITEM comParam, String value) throws PduApiException {
    	// as we don't know if this is signed or unsigned, we'll convert to a long and set the value
        try {
            // Long.valueOf accepts decimal only, so "0x7e8" is rejected. "4294967295" keeps its
            // low 32 bits and stores -1. Values outside the long range throw.
            int intValue = Long.valueOf(value).intValue();
            comParam.pComParamData.setInt(0, intValue);
        } catch (NumberFormatException e) {
        	throw new PduApiException(value + " could not be converted into an integer");
        }
    }
}
