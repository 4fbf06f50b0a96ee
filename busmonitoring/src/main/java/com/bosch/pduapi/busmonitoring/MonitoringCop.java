/*
 * Receive-only cop run on one opened monitoring channel. It sends no request bytes, uses zero send
 * cycles and a negative receive count, and expects a single response that matches any frame.
 * processResult splits each result into identifier, 29-bit flag and payload, then wraps them as an
 * RX BusData tagged with the channel id from construction. That BusData goes to the listeners
 * registered on the owning BusMonitoring at that moment.
 */
package com.bosch.pduapi.busmonitoring;

import com.bosch.pduapi.Utilities;
import com.bosch.pduapi.commsdevice.AbstractTrafficData;
import com.bosch.pduapi.commsdevice.EmptyCommsDeviceListener;
import com.bosch.pduapi.commsdevice.PduApiChannel;
import com.bosch.pduapi.commsdevice.SendReceiveCop;
import com.bosch.pduapi.jna.EventDataGetter;
import com.bosch.pduapi.jna.PDU_COP_CTRL_DATA;
import com.bosch.pduapi.jna.PDU_RESULT_DATA;
import com.spx.commsserver.api.ExecutionControlData;
import com.spx.commsserver.api.ServiceExecutionData;

import java.util.Collections;

public class MonitoringCop extends SendReceiveCop {
	
	private static final int ID_LENGTH = 4;
	private static final int FLAG_29BIT_ADDRESSING = 1;
	private static final int SEND_CYCLES = 0;
	private static final int RECEIVE_CYCLES = -1;
	private static final byte[] REQUEST_DATA = new byte[0];
	
	private final BusMonitoring busMonitoring;
	private final int channelId;

	public MonitoringCop(BusMonitoring monitoring, PduApiChannel channel, int channelId) {
		super(serviceExecutionData(), new EmptyCommsDeviceListener(), channel);
		this.busMonitoring = monitoring;
		this.channelId = channelId;
	}

	/**
	 * Static because it must build the execution data for the super constructor call, before any
	 * instance field exists.
	 */
	private static ServiceExecutionData serviceExecutionData() {
		ExecutionControlData executionControlData = new ExecutionControlData(SEND_CYCLES, RECEIVE_CYCLES, 
				Collections.singletonList(new BusMonitoringExpectedResponse()));
		return new ServiceExecutionData(REQUEST_DATA, Collections.emptyList(), executionControlData);
	}
	
	@Override
	public PDU_COP_CTRL_DATA getCopControlData() {
		return super.getCopControlData();
	}

	@Override
	protected void processResult(PDU_RESULT_DATA result, double timestamp) {
		EventDataGetter eventDataGetter = EventDataGetter.getInstance();
		// Tests only the lowest bit of the third receive-flag byte, so a flag byte of 0x03 still
		// reads as 29-bit.
		boolean address29Bit = (result.RxFlag.getFlagByte(2) & FLAG_29BIT_ADDRESSING) == 1;
		byte[] data = eventDataGetter.getDataFromResult(result);
		// The first four bytes are the identifier and the rest is the payload. For example, 12
		// bytes of result data give an 8-byte payload copied from offset 4.
		int dataLength = data.length - ID_LENGTH;
		int id = (int) Utilities.getIntegerValue(0, ID_LENGTH, data);
		byte[] payload = new byte[dataLength];
		System.arraycopy(data, ID_LENGTH, payload, 0, dataLength);
		fireEvent(new BusData(timestamp, channelId, id, address29Bit, AbstractTrafficData.Direction.RX, payload));
	}	

	/**
	 * Iterates the live listener list from BusMonitoring, in registration order, over a snapshot
	 * taken as the iteration starts.
	 */
	private void fireEvent(BusData busData) {
		for(IBusMonitoringListener listener : busMonitoring.getListeners()) {
			listener.busEvent(busData);
		}
	}
	
	@Override
	protected boolean useTxMsgDoneForTimestamp() {
		return true;
	}
	
}
