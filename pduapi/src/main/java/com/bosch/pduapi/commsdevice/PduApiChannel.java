package com.bosch.pduapi.commsdevice;

import com.bosch.pduapi.ComParamSetterFactory;
import com.bosch.pduapi.ConnectionDefinition;
import com.bosch.pduapi.IComParamSetter;
import com.bosch.pduapi.commsdevice.comparam.ComParamGetter;
import com.bosch.pduapi.exception.PduApiError;
import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.EventDataGetter;
import com.bosch.pduapi.jna.PDU_DATA_ITEM;
import com.bosch.pduapi.jna.PDU_DEFINITIONS;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_IT;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_STATUS;
import com.bosch.pduapi.jna.PDU_EVENT_ITEM;
import com.bosch.pduapi.jna.PDU_PARAM_ITEM;
import com.bosch.pduapi.jna.PDU_UNIQUE_RESP_ID_TABLE_ITEM;
import com.bosch.pduapi.jna.PDU_UNIQUE_RESP_ID_TABLE_ITEM_SET;
import com.spx.commsserver.api.IComParam;
import com.spx.commsserver.api.ICommsDeviceListener;
import com.spx.commsserver.api.ServiceExecutionData;
import com.spx.commsserver.api.exception.CommsDeviceException;
import com.sun.jna.CallbackThreadInitializer;
import com.sun.jna.Native;
import com.sun.jna.ptr.PointerByReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A channel used to communicate with a device over a particular physical link.
 */
public class PduApiChannel extends AbstractPduApiCallbackHandler {

	/* Format used to format result code as hexadecimal */
	private static final String FORMAT_HEX = "%#x";

	private static final Logger LOGGER = LoggerFactory.getLogger(PduApiChannel.class);

	/* Parent comms module which the channel is linked to */
	private final PduApiCommsModule commsModule;

	/* Channel definition */
	private final ConnectionDefinition resourceDefinition;

	/* Creation flags specified in the device definition */
	private final byte[] channelCreationFlags;

	/* COPs currently active on this channel, keyed by COP handle */
	private final Map<Integer, Cop> activeCops = new HashMap<Integer, Cop>();

	/* Timer used to delay disposal after disconnecting; its thread is a daemon, so a channel
	 * that is never disposed does not keep the JVM alive */
	private final Timer timer = new Timer(true);

	/* Handle for the link */
	private int handle = PDU_DEFINITIONS.PDU_HANDLE_UNDEF;

	/* Any close listener is saved so that it can be notified later when the close completes asynchronously */
	private ICommsDeviceListener closeListener;

	/**
	 * This is only updated by the status events handled in handleEvent.
	 */
	private ChannelState channelState = ChannelState.OFFLINE;

	/**
	 * Constructor.
	 *
	 * @param threadName The name of the internal execution thread
	 * @param resourceDefinition The resource definition for this link
	 * @param channelCreationFlags The channel creation flags as specified in the device definition
	 * @param commsModule The comms module that this channel is associated with
	 * @throws PduApiException
	 */
	public PduApiChannel(String threadName, ConnectionDefinition resourceDefinition, byte[] channelCreationFlags, PduApiCommsModule commsModule) throws PduApiException {
		super(threadName, commsModule.getNativePduApi());

		this.commsModule = commsModule;
		this.resourceDefinition = resourceDefinition;
		this.channelCreationFlags = channelCreationFlags;
	}

	/**
	 * Get the parent {@link PduApiCommsModule}.
	 *
	 * @return The {@link PduApiCommsModule}
	 */
	public PduApiCommsModule getCommsModule() {
		return commsModule;
	}

	/**
	 * Gets the channel creation flags specified in the device definition.
	 *
	 * @return The channel creation flags
	 */
	public byte[] getChannelCreationFlags() {
		return channelCreationFlags;
	}

	@Override
	public synchronized void start() {
		try {
			// The callback is registered with the current handle, so setHandle must come first. If
			// registration fails, the error is logged and the execution thread is not started.
			registerChannelAsEventCallbackHandler();
			super.start();
		} catch (PduApiException e) {
			LOGGER.error("Unable to register callback for channel {}", getName());
		}
	}

	/**
	 * Execute a service on the link.
	 *
	 * @param executionData {@link ServiceExecutionData} for the service to be executed
	 * @param listener {@link ICommsDeviceListener} used to listen for events relating to the service executions
	 */
	public void executeService(ServiceExecutionData executionData, ICommsDeviceListener listener) {
		runTask(new SendReceiveCop(executionData, listener, this));
	}

	/**
	 * Update com param values.
	 *
	 * @param comParams The com param values to update
	 * @param listener The {@link ICommsDeviceListener} to callback once the operation has completed
	 */
	public void updateComParams(List<IComParam> comParams, ICommsDeviceListener listener) {
		try {
			// Values go to the setter before the COP is queued. If this throws, no COP runs and
			// the listener gets an error followed by finished.
			final IComParamSetter comParamSetter = ComParamSetterFactory.getComParamSetter(this);
			comParamSetter.setComParams(comParams);
			runTask(new UpdateParamCop(listener, this));
		} catch (PduApiException e) {
			listener.reportError(new CommsDeviceException(e.getMessage()));
			listener.finished();
		}
	}

	/**
	 * Get com param values from the VCI.
	 *
	 * @param comParams Required com params
	 * @return The given com params with their values updated
	 * @throws PduApiException
	 */
	public List<IComParam> getComParamValues(List<IComParam> comParams) throws PduApiException {
		ComParamGetter comParamGetter = new ComParamGetter(this);
		comParamGetter.updateComParamValues(comParams);
		// The list is updated in place and the same instance is returned.
		return comParams;
	}

	/**
	 * Request a close.
	 *
	 * @param controlData {@link ServiceExecutionData} for the close service
	 * @param closeListener {@link ICommsDeviceListener} used to listen to events relating to the close process
	 */
	public void close(final ServiceExecutionData controlData, final ICommsDeviceListener closeListener) {
		LOGGER.debug("Closing {}", this);

		// The listener is stored before the running check because a running channel notifies it
		// later from dispose, not from the StopCommsCop.
		this.closeListener = closeListener;

		if (isRunning()) {
			LOGGER.debug("Pushing StopCommsCop to close channel {}", getName());
			// The COP gets an empty listener; completion is reported through closeListener when
			// dispose runs.
			runTask(new StopCommsCop(controlData, new EmptyCommsDeviceListener(), this));
		} else {
			LOGGER.debug("Ignoring close on {} as it isn't running", this);
			// A channel that is not running has nothing to tear down, so the close completes at
			// once.
			closeListener.finished();
		}
	}

	/**
	 * Connect to the ECU.
	 */
	public void connect() throws PduApiException {
		final int result = getNativePduApi().PDUConnect(commsModule.getHandle(), handle);
		PduApiException.checkPduApiResultCode("Unable to connect to channel {0}", result, getName());
	}

	/**
	 * Stop the channel.
	 */
	public void stopChannel() {
		// An undefined handle means no link exists, either because setHandle was not called or because
		// dispose already ran.
		if (handle != PDU_DEFINITIONS.PDU_HANDLE_UNDEF) {
			disconnect();
		} else {
			LOGGER.debug("No ComLogicalLink to stop for {}", getName());
		}
	}

	private void disconnect() {
		if (handle != PDU_DEFINITIONS.PDU_HANDLE_UNDEF) {
			LOGGER.debug("Disconnecting channel {}, handle {}, vciHandle {}", getName(), handle, commsModule.getHandle());

			final int result = getNativePduApi().PDUDisconnect(commsModule.getHandle(), handle);
			if (PduApiError.isNotError(result)) {
				/* Dispose after a delay to let the disconnect complete */
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						dispose();
					}
				}, 1000L);
			} else {
				LOGGER.warn("Disconnection for {} failed, result = {}", getName(), String.format(FORMAT_HEX, result));
				dispose();
			}
		}
	}

	/**
	 * Disposes of this channel in the PDU API and stops its execution thread.
	 */
	private void dispose() {
		if (handle != PDU_DEFINITIONS.PDU_HANDLE_UNDEF) {
			// The handle is reset to undefined next so that any repeated dispose skips this block. The
			// native calls below therefore use this saved copy.
			final int connId = handle;

			// Reset values before things get stopped
			handle = PDU_DEFINITIONS.PDU_HANDLE_UNDEF;

			// Cancelling drops a delayed dispose that is still pending. After this, scheduling on
			// this timer throws IllegalStateException.
			timer.cancel();

			LOGGER.debug("Removing callback handler for {}, handle {}, vciHandle {}", getName(), connId, commsModule.getHandle());
			// Passing null removes the callback. A failure is only logged, so the link is still
			// destroyed and the channel is still removed.
			int result = getNativePduApi().PDURegisterEventCallback(commsModule.getHandle(), connId /* handle */, null);
			if (!PduApiError.isNotError(result)) {
				LOGGER.warn("Deregister of callback for {} failed, result = {}", getName(), String.format(FORMAT_HEX, result));
			}

			LOGGER.debug("Destroying ComLogicalLink for {}, handle {}, vciHandle {}", getName(), connId, commsModule.getHandle());
			result = getNativePduApi().PDUDestroyComLogicalLink(commsModule.getHandle(), connId /* handle */);
			if (!PduApiError.isNotError(result)) {
				LOGGER.warn("Destroy CLL for {} failed, result = {}", getName(), String.format(FORMAT_HEX, result));
			}

			LOGGER.debug("Removing channel {} for active list of channels", getName());
			commsModule.removeChannel(this);

			/* Stop this channel's service execution thread */
			stopThread();
		}

		// This runs even when the channel was already disposed, so each call to dispose notifies
		// the close listener again.
		if (closeListener != null) {
			closeListener.finished();
		}
	}

	@Override
	public String toString() {
		final StringBuilder string = new StringBuilder(getName());
		string.append(" (vciHandle=").append(commsModule.getHandle()).append(" handle=").append(handle).append(")");
		return string.toString();
	}

	/**
	 * Execute a COP.
	 *
	 * @param cop The COP to be executed
	 */
	public void executeCop(Cop cop) {
		runTask(cop);
	}

	/**
	 * Execute an IO control command on this link.
	 *
	 * @param ioControlCommandId The VCI-specific IO control command number
	 * @param inputData Input data defined as a {@link PDU_DATA_ITEM}
	 * @throws PduApiException
	 */
	public void executeIoControl(int ioControlCommandId, PDU_DATA_ITEM inputData) throws PduApiException {
		PointerByReference pOutputData = new PointerByReference();
		// The output pointer is passed but its value is never read.
		final int resultCode = commsModule.getNativePduApi().PDUIoCtl(commsModule.getHandle(), this.handle, ioControlCommandId, inputData, pOutputData);
		PduApiException.checkPduApiResultCode("Error executing IO control (type={0}, inputData={1})", resultCode, ioControlCommandId, inputData);
	}

	/**
	 * Get the handle of the module within the PDU API.
	 *
	 * @return The module handle
	 */
	public int getVciHandle() {
		return commsModule.getHandle();
	}

	/**
	 * Get the handle of the link within the PDU API.
	 *
	 * @return The link handle
	 */
	public int getHandle() {
		return handle;
	}

	/**
	 * COPs are keyed by handle. A second COP with the same handle replaces the first, and
	 * completing either one removes the entry.
	 */
	public void copComplete(Cop cop) {
		activeCops.remove(cop.getCopHandle());
	}

	public void copStarted(Cop cop) {
		LOGGER.trace("COP {} started on {}", cop, this);
		activeCops.put(cop.getCopHandle(), cop);
	}

	/**
	 * Get the definition of this channel.
	 * 
	 * @return the resource definition
	 */
	public ConnectionDefinition getResourceDefinition() {
		return resourceDefinition;
	}

	public void setHandle(int handle) {
		this.handle = handle;
	}

	@Override
	public void handleEvent(PDU_EVENT_ITEM event) {
		/* Process COP specific events */
		final Cop cop = activeCops.get(event.hCop);
		// COP events go to the COP registered under the event's COP handle. Events whose handle
		// has no active COP skip this step but still reach the status check below.
		if (cop != null) {
			cop.handleEvent(event);
		}

		/* Process channel specific events (status items) */
		if (event.ItemType == T_PDU_IT.PDU_IT_STATUS) {
			final int statusCode = EventDataGetter.getInstance().getEventData(event, Integer.class);

			try {
				// Only these three status values change channelState. Any other status leaves the
				// current state as it is.
				if ((statusCode == T_PDU_STATUS.PDU_CLLST_OFFLINE) || (statusCode == T_PDU_STATUS.PDU_CLLST_COMM_STARTED) || (statusCode == T_PDU_STATUS.PDU_CLLST_ONLINE)) {
					channelState = ChannelState.fromPduApiStatusValue(statusCode);

					if (channelState == ChannelState.OFFLINE) {
						/* Dispose of the channel when we get the offline event */
						LOGGER.debug("Received CLLST_OFFLINE event, destroying PDU API channel");
						// Going offline disposes the channel. This can overlap with a disposal
						// already scheduled by disconnect; the handle check in dispose makes the
						// second call skip the native teardown.
						dispose();
					}
				}
			} catch (IllegalStateException e) {
				// Ignore
			}
		} else {
			// This runs for every non-status event, including ones already passed to a COP above,
			// so COP events are logged here too.
			LOGGER.warn("Ignoring channel event type = {}", event.ItemType);
		}
	}

	public void setComParam(int vciHandle, PDU_PARAM_ITEM comParam) throws PduApiException {
		// This uses the caller's vciHandle rather than the module handle.
		final int resultCode = getNativePduApi().PDUSetComParam(vciHandle, getHandle(), comParam);
		PduApiException.checkPduApiResultCode("Unable to set com param value, comParamId={0}, link={1}", resultCode, comParam.ComParamId, getName());
	}

	public PDU_PARAM_ITEM getComParam(int comParamId) throws PduApiException {

		PointerByReference pointerByRef = new PointerByReference();

		final int linkHandle = getHandle();
		final int resultCode = getNativePduApi().PDUGetComParam(commsModule.getHandle(), linkHandle, comParamId, pointerByRef);
		PduApiException.checkPduApiResultCode("Unable to get com param, channel={0}, comParamId={1}", resultCode, linkHandle, comParamId);

        // The parameter item is read from the memory the PDU API returned, starting at offset 0.
        return new PDU_PARAM_ITEM(pointerByRef.getValue(), 0);
	}

	public void setUridTable(PDU_UNIQUE_RESP_ID_TABLE_ITEM_SET uridTable) throws PduApiException {
		final int resultCode = getNativePduApi().PDUSetUniqueRespIdTable(commsModule.getHandle(), getHandle(), uridTable);
		PduApiException.checkPduApiResultCode("Unable to set URID table for {0}", resultCode, getName());
	}

	public PDU_UNIQUE_RESP_ID_TABLE_ITEM getUridTable() throws PduApiException {
		PointerByReference pointerByReference = new PointerByReference();
		int resultCode = getNativePduApi().PDUGetUniqueRespIdTable(commsModule.getHandle(), getHandle(), pointerByReference);
		PduApiException.checkPduApiResultCode("Unable to get URID table for {0}", resultCode, getName());
        return new PDU_UNIQUE_RESP_ID_TABLE_ITEM.ByReference(pointerByReference.getValue());
	}

	private void registerChannelAsEventCallbackHandler() throws PduApiException {
		/* Register a handler to handle any protocol specific events */
		Native.setCallbackThreadInitializer(this, new CallbackThreadInitializer(true, false, getName() + "-callback-thread"));
		final int resultCode = getNativePduApi().PDURegisterEventCallback(commsModule.getHandle(), getHandle(), this);
		PduApiException.checkPduApiResultCode("Unable to register {0} as an event callback handler", resultCode, getName());
	}

	public ChannelState getChannelState() {
		return channelState;
	}
}
