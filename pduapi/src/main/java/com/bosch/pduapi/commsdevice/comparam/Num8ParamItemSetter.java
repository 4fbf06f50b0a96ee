package com.bosch.pduapi.commsdevice.comparam;

import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.PDU_PARAM_ITEM;

public class Num8ParamItemSetter implements IParamItemSetter {
	
	/**
	 * Sets the value of the given comparam.
	 * <p>
	 * The value to be passed can be expressed in hex (for example “0x7e8”) or decimal 
	 * (which in this case would be “2024”), the string itself is converted to a byte using 
	 * {@link Integer#decode(String)}.
	 * <p>
	 * Valid ranges for signed values are between -128 to +127. Unsigned values 
	 * range from 0 to 0xFF (inclusive). Although the min value for unsigned is zero.
	 * <p>
	 * Warning, this does not validate the values given.
	 */
    @Override
    public void setComParamValue(PDU_PARAM_ITEM comParam, String value) throws PduApiException {
        try {
        	// decode creates an Integer as there is no byte equiv.
        	// as there is no byte decode we'll take the lower byte only
        	// we don't care if the passed value is signed or unsigned
        	byte byteValue = Integer.decode(value).byteValue();
            // "0xff" and "-1" both store 0xFF. "0x7e8" keeps only its low byte 0xE8, which is -24
            // as a signed byte.
            comParam.pComParamData.setByte(0, byteValue);
        } catch (NumberFormatException e) {
        	throw new PduApiException(value + " could not be converted into a byte");
        }
    }
}
