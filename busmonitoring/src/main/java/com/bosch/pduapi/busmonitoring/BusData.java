/*
 * Value object for one received CAN frame. AbstractTrafficData keeps the timestamp, direction and
 * payload, and this subclass adds the monitoring channel number, the frame identifier and whether
 * the frame used 29-bit addressing. MonitoringCop builds one per result, and equals, hashCode and
 * toString extend the superclass versions with the three added fields.
 */
package com.bosch.pduapi.busmonitoring;

import com.bosch.pduapi.commsdevice.AbstractTrafficData;

import java.util.Arrays;

/**
 * This is a concrete implementation of {@link AbstractTrafficData} carrying a single CAN frame
 * observed on a monitored channel.
 */
public class BusData extends AbstractTrafficData {
	
	/**
	 * The 1-based number BusMonitoring.start gave the channel, not a pin number.
	 */
	private final int canChannel;
	private final int canId;
	private final boolean extendedAddressing;

	public BusData(double timestamp, int canChannel, int canId, boolean extendedAddressing, Direction direction, byte[] data) {
		super(timestamp, direction, data);
		this.canChannel = canChannel;
		this.canId = canId;
		this.extendedAddressing = extendedAddressing;
	}
	
	public int getCanChannel() {
		return canChannel;
	}

	public int getCanId() {
		return canId;
	}

	public boolean getExtendedAddressing() {
		return extendedAddressing;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + canChannel;
		result = prime * result + canId;
		// 1231 and 1237 are the values Boolean.hashCode returns for true and false.
		result = prime * result + (extendedAddressing ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		// Runs after the superclass comparison, so a subclass instance never equals a plain
		// BusData even when every field matches.
		if (getClass() != obj.getClass()) {
			return false;
		}
		BusData other = (BusData) obj;
		if (canChannel != other.canChannel) {
			return false;
		}
		if (canId != other.canId) {
			return false;
		}
		if (extendedAddressing != other.extendedAddressing) {
			return false;
		}
		return true;
	}
	
	@Override
	public String toString() {
		return "BusData{" +
				"timestamp=" + getTimestamp() + ", " +
				"canChannel=" + canChannel + ", " +
				"canId=" + canId + ", " +
				"extendedAddressing=" + extendedAddressing + ", " +
				"direction=" + getDirection() + ", " +
				"data=" + Arrays.toString(getData()) + '}';
	}
	
}
