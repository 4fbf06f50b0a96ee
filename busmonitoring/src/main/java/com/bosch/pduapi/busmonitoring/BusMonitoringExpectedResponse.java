package com.bosch.pduapi.busmonitoring;

import com.bosch.pduapi.jna.PDU_DEFINITIONS;
import com.spx.commsserver.api.ExpectedResponse;

/**
 * Expected response for monitoring channels: a zero mask with a zero pattern
 * matches every received frame. Uses the undefined URID.
 */
public class BusMonitoringExpectedResponse implements ExpectedResponse {

	/**
	 * One zero byte is both pattern and mask. The array is shared, so callers must not write to
	 * it.
	 */
	private static final byte[] MASK_AND_PATTERN = new byte[1];
	
	@Override
	public boolean isPositive() {
		return true;
	}

	@Override
	public byte[] getMatchingPattern() {
		return MASK_AND_PATTERN;
	}

	@Override
	public byte[] getPatternMask() {
		return MASK_AND_PATTERN;
	}
	
	@Override
	public int getUrid() {
		return PDU_DEFINITIONS.PDU_ID_UNDEF;
	}
	
}
