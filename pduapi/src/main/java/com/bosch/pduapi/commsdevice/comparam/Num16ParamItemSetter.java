package com.bosch.pduapi.commsdevice.comparam;

import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.PDU_PARAM_ITEM;

public class Num16ParamItemSetter implements IParamItemSetter {

	/**
	 * Sets the value of the given comparam.
	 * <p>
	 * The value to be passed can be expressed in hex (for example “0x7e8”) or decimal 
	 * (which in this case would be “2024”), the string itself is converted to a short using 
	 * {@link Integer#decode(String)}.
	 * <p>
	 * Valid ranges for signed values are between -32768 to +32767. Unsigned values 
	 * range from 0 to 0xFFFF (inclusive). Although the min value for unsigned is zero.
	 * <p>
	 * Warning, this does not validate the values given.
	 */
	@Override
	public void setComParamValue(PDU_PARAM_ITEM comParam, String value) throws PduApiException {
		try {
			// decode creates an Integer as there is no short equiv.
			// as there is no short decode we'll take the lower short only
			// - we don't care if the passed value is signed or unsigned
			// a UNUM16/SNUM16 value is 2 bytes wide
			short shortValue = Integer.decode(value).shortValue();
			comParam.pComParamData.setShort(0, shortValue);
		} catch (NumberFormatException e) {
			throw new PduApiException(value + " could not be converted into a short");
		}
	}
}
