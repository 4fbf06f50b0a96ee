/*
 * Opens one raw CAN channel per ChannelConfiguration on a comms device and forwards each received
 * frame to the registered listeners. start connects the device if needed. For each configuration
 * it then builds a pin config and two com params, creates a channel and opens it through a channel
 * opener. When the opener calls finished on ChannelStartListener, a MonitoringCop starts on that
 * channel and reads getListeners for each frame. start and stop share the channels list and the
 * running flag, and stop acts only while running.
 */
package com.bosch.pduapi.busmonitoring;

import com.bosch.pduapi.ChannelOpenerFactory;
import com.bosch.pduapi.ConnectionDefinition;
import com.bosch.pduapi.commsdevice.EmptyCommsDeviceListener;
import com.bosch.pduapi.commsdevice.PduApiChannel;
import com.bosch.pduapi.commsdevice.PduApiCommsModule;
import com.bosch.pduapi.commsdevice.channelopener.AbstractChannelOpener;
import com.bosch.pduapi.exception.PduApiException;
import com.spx.commsserver.api.ExecutionControlData;
import com.spx.commsserver.api.ExpectedResponse;
import com.spx.commsserver.api.IComParam;
import com.spx.commsserver.api.ICommsDeviceListener;
import com.spx.commsserver.api.PinConfig;
import com.spx.commsserver.api.PinTypes;
import com.spx.commsserver.api.ServiceExecutionData;
import com.spx.commsserver.api.exception.CommsDeviceException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusMonitoring {

	private static final Logger LOGGER = LoggerFactory.getLogger(BusMonitoring.class);

	private static final String CP_BAUDRATE = "CP_Baudrate";
	private static final String CP_LISTEN_ONLY = "CP_ListenOnly";
	private static final String CP_LISTEN_ONLY_VALUE = "0";
	
	private static final String BUS = "ISO_11898_2_DWCAN";
	private static final String PROTOCOL = "ISO_11898_RAW";
	
	private static final byte[] OPEN_CHANNEL_FLAGS = {(byte) 0x80};
		
	private final PduApiCommsModule commsDevice;
	
	/**
	 * Filled by startMonitoringChannel in creation order and emptied by stop after each channel is
	 * closed.
	 */
	private final List<PduApiChannel> channels = new LinkedList<>();
	private final List<IBusMonitoringListener> listeners = new CopyOnWriteArrayList<>();

	private boolean running; 
	
	public BusMonitoring(PduApiCommsModule commsDevice) {
		this.commsDevice = commsDevice;
	}
	
	public void start(List<ChannelConfiguration> configuration) throws CommsDeviceException {
		LOGGER.debug("Starting Bus Monitoring");
		
		// A second start while running returns without reconnecting or opening channels, even when
		// the new configuration differs.
		if(running) {
			return;
		}
		if (!commsDevice.isConnected()) {
			LOGGER.debug("comms device isn't connected so calling connect() now");
			commsDevice.connect();
		}
		// Set after a successful connect, so a failed one leaves the monitor stopped, and before
		// any channel opens so that stop(), called on a failure, actually closes the channels
		// already created.
		running = true;
		// Ids start at 1 and follow list order, so three configurations give BusMonitoring-1 to
		// BusMonitoring-3. The same id reaches each BusData as canChannel.
		int channelId = 1;
		for (ChannelConfiguration configItem : configuration) {
			startMonitoringChannel(configItem, channelId);
			channelId++;
		}
	}
	
	private void startMonitoringChannel(ChannelConfiguration channelConfiguration, int channelId) throws PduApiException {
		try {
			LOGGER.debug("Starting monitoring channel {} on pins {} and {} with baud rate {}", 
					channelId, 
					channelConfiguration.getPinHighNumber(),
					channelConfiguration.getPinLowNumber(), 
					channelConfiguration.getBaudRateBps());
			
			PinConfig pinConfig = getPinConfigFromChannelConfiguration(channelConfiguration);
			
			ConnectionDefinition connectionDefinition = ConnectionDefinition.createFromBusNameProtocolNameAndPinConfig(BUS, PROTOCOL, pinConfig);
			PduApiChannel channel = commsDevice.createChannel("BusMonitoring-" + channelId, connectionDefinition, OPEN_CHANNEL_FLAGS);
			// Recorded before the open below, so stop also closes this channel if the open fails.
			channels.add(channel);
			
			ICommsDeviceListener listener = new ChannelStartListener(channel, channelId);
			
			List<IComParam> comParams = createComParams(channelConfiguration);
			
			AbstractChannelOpener channelOpener = ChannelOpenerFactory.getChannelOpener(channel, comParams, Collections.emptyList(), listener);
			
			// Same argument order as in MonitoringCop: zero send cycles, zero receive cycles and
			// no expected responses, with an empty request below.
			ExecutionControlData executionControlData = new ExecutionControlData(0, 0, Collections.emptyList());
			channelOpener.openChannel(new ServiceExecutionData(new byte[0], Collections.emptyList(), executionControlData));
		}
		catch(PduApiException e) {
			stop();
			throw e;
		}
	}
	
	/**
	 * Two-entry list: the high number as the HI pin, then the low number as the LOW pin.
	 */
	private PinConfig getPinConfigFromChannelConfiguration(ChannelConfiguration channelConfiguration) {
		PinConfig.PinDesc highPin = new PinConfig.PinDesc(PinTypes.HI, channelConfiguration.getPinHighNumber());
		PinConfig.PinDesc lowPin = new PinConfig.PinDesc(PinTypes.LOW, channelConfiguration.getPinLowNumber());
		return new PinConfig(Arrays.asList(highPin, lowPin));
	}
	
	/**
	 * The baud rate goes as decimal text, e.g. 500000 becomes "500000", followed by the
	 * listen-only parameter.
	 */
	private List<IComParam> createComParams(ChannelConfiguration channelConfiguration) {
		List<IComParam> comParams = new ArrayList<>(2);
		comParams.add(new DummyComParam(CP_BAUDRATE, Integer.toString(channelConfiguration.getBaudRateBps())));
		comParams.add(new DummyComParam(CP_LISTEN_ONLY, CP_LISTEN_ONLY_VALUE));
		
		return comParams;
	}
	
	
	/**
	 * Called from ChannelStartListener.finished. It shares its lock with addBusMonitoringListener
	 * and removeBusMonitoringListener, so a cop never starts in the middle of a listener change.
	 */
	private synchronized void startMonitoring(PduApiChannel channel, int channelId) {
		MonitoringCop cop = new MonitoringCop(this, channel, channelId);
		channel.executeCop(cop);
	}

	/**
	 * Bridges the opener's callbacks for one channel. Only finished starts monitoring; an error or
	 * a cancel is just logged and leaves both the channel in channels and running unchanged.
	 */
	private class ChannelStartListener implements  ICommsDeviceListener {
		
		private final PduApiChannel channel;
		private final int channelId;

		public ChannelStartListener(PduApiChannel channel, int channelId) {
			this.channel = channel;
			this.channelId = channelId;
		}

		@Override
		public void reportResult(ExpectedResponse expectedResponse, byte[] bytes) {
			
		}

		@Override
		public void finished() {
			startMonitoring(channel, channelId);
		}

		@Override
		public void reportError(CommsDeviceException error) {
			LOGGER.error("Unable to start channel {}: {}", channel, error.getMessage());
		}

		@Override
		public void cancelled() {
			LOGGER.error("Starting of channel {} was cancelled", channel);
		}

	}
	
	/**
	 * Does nothing unless running, so calling it twice or before start is harmless. Every close
	 * shares one empty ServiceExecutionData.
	 */
	public void stop() {
		ExecutionControlData executionControlData = new ExecutionControlData(0, 0, Collections.emptyList());
		ServiceExecutionData serviceExecutionData = new ServiceExecutionData(new byte[0], Collections.emptyList(), executionControlData);
		if(running) {
			for (PduApiChannel channel : channels) {
				channel.close(serviceExecutionData, new EmptyCommsDeviceListener());
			}
			channels.clear();
			running = false;
		}

	}
	
	public boolean isRunning() {
		return this.running;
	}
	
	/**
	 * A listener already present, as judged by its equals, is not added again, so it receives each
	 * frame once.
	 */
	public synchronized void addBusMonitoringListener(IBusMonitoringListener listener) {
		if(!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}
	
	public synchronized void removeBusMonitoringListener(IBusMonitoringListener listener) {
		listeners.remove(listener);
	}
	
	/**
	 * Returns the live list, not a copy. It is copied on each change, so iterating it while
	 * listeners are added or removed neither throws nor misses one.
	 */
	public synchronized List<IBusMonitoringListener> getListeners() {
		return listeners;
	}
}
