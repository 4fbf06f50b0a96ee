package com.bosch.pduapi.busmonitoring;

/**
 * Listener for bus events reported by {@link BusMonitoring}.
 */
public interface IBusMonitoringListener {
	
	/**
	 * Called once per received frame, with listeners in registration order.
	 */
	void busEvent(BusData data);

}
