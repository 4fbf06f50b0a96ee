/*
 * Immutable settings for one monitored channel: the high and low pin numbers that BusMonitoring
 * turns into a PinConfig, and the baud rate in bits per second that it sends as a com param.
 */
package com.bosch.pduapi.busmonitoring;

public class ChannelConfiguration {

	private final int pinHighNumber;
	private final int pinLowNumber;
	private final int baudRateBps;
	
	public ChannelConfiguration(int pinHighNumber, int pinLowNumber, int baudRateBps) {
		this.pinHighNumber = pinHighNumber;
		this.pinLowNumber = pinLowNumber;
		this.baudRateBps = baudRateBps;
	}

	public int getPinHighNumber() {
		return pinHighNumber;
	}

	public int getPinLowNumber() {
		return pinLowNumber;
	}

	public int getBaudRateBps() {
		return baudRateBps;
	}

	
}
