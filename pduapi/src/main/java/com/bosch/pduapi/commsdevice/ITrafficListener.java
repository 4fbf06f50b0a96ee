package com.bosch.pduapi.commsdevice;

/**
 * Interface that allows the reporting of traffic
 */
public interface ITrafficListener {

	/**
	 * When the tx or rx message is sent or received
	 *
	 *
	 * @param trafficData the {@link com.bosch.pduapi.commsdevice.TrafficData} that will be reported to the caller
	 */
	void trafficData(TrafficData trafficData);

}
