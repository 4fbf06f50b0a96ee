package com.bosch.pduapi.commsdevice;

import com.bosch.pduapi.Utilities;
import com.bosch.pduapi.exception.PduApiError;
import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.EventDataGetter;
import com.bosch.pduapi.jna.PDU_COP_CTRL_DATA;
import com.bosch.pduapi.jna.PDU_DEFINITIONS;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_IT;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_STATUS;
import com.bosch.pduapi.jna.PDU_ERROR_DATA;
import com.bosch.pduapi.jna.PDU_EVENT_ITEM;
import com.bosch.pduapi.jna.PDU_RESULT_DATA;
import com.spx.commsserver.api.ICommsDeviceListener;
import com.sun.jna.ptr.IntByReference;
import com.teradyne.ds.properties.PropertyManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for using a Communication Object Primitive (COP) represented by a PDU-API Job.
 *
 * This is the base implementation of the COP, which handles the following operations:
 * <ul>
 *     <li>Asynchronous execution of the specified job</li>
 *     <li>Logging of incoming data</li>
 *     <li>Triggering the completion of the job</li>
 * </ul>
 *
 * Subclasses can override {@link #onError(PduApiException)} or the empty callbacks to react to these events. Derived classes
 * are then responsible for the handling of the results in accordance with the result data.
 *
 * Concrete PDU tests can be implemented by writing a {@link com.bosch.pduapi.commsdevice.Cop} where required command operations
 * can be specified by extending this class and implementing the abstract methods {@link Cop#processResult} and
 * {@link Cop#getCopType()}.
 *
 *
 */
public abstract class Cop implements Runnable {

    /**
     * The loopback marker is bit 0 (mask 1) of byte 3 of the result's RxFlag.
     */
    protected static final int FLAG_TX_MSG_TYPE_BYTE = 3;
    protected static final int FLAG_TX_MSG_TYPE_BIT = 1;

    /**
     * Read once per instance at construction, so a property change affects only Cops created
     * afterwards.
     */
    private final boolean pduRxTxLogging = PropertyManager.getBooleanProperty("pduRxTxLogging", false);
    private static final Logger LOGGER = LoggerFactory.getLogger(Cop.class);

    /** The Request that this Cop will execute. */
    private final byte[] requestData;

    /** The channel on which this Cop operates. */
    private final PduApiChannel channel;

    /** A listener to inform of the state of this Cop's progress. */
    protected final ICommsDeviceListener listener;

    /** A handle to this Cop assigned to it when its invocation is initiated on the channel. */
    private int copHandle = PDU_DEFINITIONS.PDU_HANDLE_UNDEF;

    /** The last error reported for this Cop. */
    private PduApiException copException;

    /**
     * Creates a new instance of this Cop.
     *
     * @param channel         The channel to execute this Cop.
     * @param requestData     The Request that this Cop will execute.
     * @param listener        The listener of the event.
     */
    protected Cop(final ICommsDeviceListener listener, PduApiChannel channel, byte[] requestData) {
        this.listener = listener;
        this.channel = channel;
        this.requestData = requestData;
    }

    /**
     * Executes the Cop represented by this event detail.
     *
     * The Cop is executed asynchronously, the results are received by invoking {@link #handleEvent(PDU_EVENT_ITEM)}.
     * This method completes successfully if it was possible to initiate the execution of the Cop.
     */
    public void run() {
        // Pass no data rather than an empty array when there is nothing to send
        byte[] dataToSend;

        if (requestData.length == 0) {
            dataToSend = null;
        } else {
            dataToSend = requestData;
        }

        PDU_COP_CTRL_DATA pCopCtrlData = getCopControlData();

        // Start the Cop on the channel.
        final IntByReference copHandleRef = new IntByReference();
        // The byte count is taken from requestData, so an empty request passes length 0 together
        // with null data.
        int reply = channel.getNativePduApi().PDUStartComPrimitive(channel.getVciHandle(),
                channel.getHandle(),
                getCopType(),
                requestData.length,
                dataToSend,
                pCopCtrlData,
                null,
                copHandleRef);

        // On failure the listener gets the error and then finished. The channel is never told
        // about this Cop, and copHandle stays undefined.
        if (!PduApiError.isNotError(reply)) {
            listener.reportError(new PduApiException("Error executing COP pduReply={0}", reply));
            listener.finished();
        } else {
            // The handle is stored before copStarted, so it is already set when the channel
            // receives this Cop.
            copHandle = copHandleRef.getValue();
            channel.copStarted(this);
        }
    }

    /**
     * @return the COP handle for this COP.
     */
    public int getCopHandle() {
        return copHandle;
    }

    /**
     * Processes the specified event received for this Cop.
     * @param event The COP event relating to this Cop.
     */
    public final void handleEvent(PDU_EVENT_ITEM event) {
        if(LOGGER.isTraceEnabled()){
            LOGGER.trace("Handling event of type {} for COP {} on channel {}", Integer.toHexString(event.ItemType), copHandle, channel);
        }
        // Result items go to result handling, status and info items to status handling, and error
        // items to error handling. Any other type is only logged.
        switch (event.ItemType) {
            case T_PDU_IT.PDU_IT_RESULT:
                handleResultEvent(event);
                break;

            case T_PDU_IT.PDU_IT_STATUS:
            case T_PDU_IT.PDU_IT_INFO:
                handleStatusEvent(event);
                break;

            case T_PDU_IT.PDU_IT_ERROR:
                handleErrorEvent(event);
                break;

            default:
                LOGGER.debug("Ignoring event of type {} for COP {} on channel {}",Integer.toHexString(event.ItemType),
                    copHandle, channel.getName());
                break;
        }
    }

    /**
     * Called when an error event has been received for the COP
     * @param ex The error
     */
    protected void onError(PduApiException ex){
        //Do nothing
    }

    /**
     * Called when the COP was cancelled
     */
    protected void onCancelled(){
        //Do nothing
    }

    /**
     * Called when the COP has finished successfully
     */
    protected void onFinished(){
        //Do nothing
    }

    /**
     * The type of COP being represented by this class.
     *
     * @return The type of COP being represented by this class.
     */
    public abstract int getCopType();

    /**
     * Invoked before this Cop is started.  This method should return a PDU_COP_CTRL_DATA
     * instance that will be used for Cop execution.
     * @return PDU_COP_CTRL_DATA that will be used for executing this Cop.
     */
    public abstract PDU_COP_CTRL_DATA getCopControlData();

    /**
     * Process the received result and communicate this to the client via the listener interface
     *
     * @param result Pdu Result data
     * @param timeStamp Time stamp, relative to channel lifetime in seconds (i.e. from channel was started to the point
     *                  this timestamp was generated)
     */
    protected abstract void processResult(PDU_RESULT_DATA result, double timeStamp);

    /**
     * Callback event invoked when data has arrived for the channel. The default implementation logs the data when
     * pduRxTxLogging is enabled.
     * Can be overidden to implement custom response handling (express delivery), but {@link #processResult(PDU_RESULT_DATA, double)}
     * provides a simpler framework for processing results.
     *
     * @param resultData Result data payload
     * @param timeStamp Timestamp, relative to channel lifetime in seconds.
     */
    protected void onResultReceived(byte[] resultData, double timeStamp) {
        // Received traffic is reported by the TrafficEventSupport aspect woven around this method.
        if(pduRxTxLogging) {
			// Logged at info level only when pduRxTxLogging is set.
			LOGGER.info("{} | {} | {} | {}", timeStamp, channel.getName(), AbstractTrafficData.Direction.RX, TrafficEventSupport.changeByteDataIntoHex(resultData));
		}
    }

    /**
     * Callback function invoked when loopback data has been received
     * @param resultData Result data payload
     * @param timeStamp Timestamp, relative to channel lifetime in seconds
     */
    protected void onLoopbackReceived(byte[] resultData, double timeStamp){
        // Sent traffic is reported by the TrafficEventSupport aspect woven around this method.
        if(pduRxTxLogging) {
			LOGGER.info("{} | {} | {} | {}", timeStamp, channel.getName(), AbstractTrafficData.Direction.TX, TrafficEventSupport.changeByteDataIntoHex(resultData));
		}
    }

    /**
     * @return the PduApiChannel that this Cop is running on.
     */
    public PduApiChannel getChannel() {
        return channel;
    }

    /**
     * Handle the error event, execute onError callback and pass error on through listener
     * @param eventItem Error event
     */
    public void handleErrorEvent(PDU_EVENT_ITEM eventItem) {
        EventDataGetter eventDataGetter = EventDataGetter.getInstance();
        PDU_ERROR_DATA errorData = eventDataGetter.getEventData(eventItem, PDU_ERROR_DATA.class);
        int errorCode = errorData.ErrorCodeId;
        LOGGER.debug("T_PDU_IT.PDU_IT_ERROR : Code = {} for channel {}", errorCode, this.channel);
        // Each error replaces the previous one. onError runs before the listener sees it. An error
        // event does not complete the Cop; only a status event calls copComplete.
        copException = PduApiException.createEventException(errorCode, eventItem.Timestamp, channel.getName());
        onError(copException);
        listener.reportError(copException);
    }

    /**
     * Handle the result event, passing loopback or received data on to the callbacks
     * @param event Result Event
     */
    private void handleResultEvent(PDU_EVENT_ITEM event) {
        if(LOGGER.isTraceEnabled()){
            LOGGER.trace("Handling result event for COP {} on {}", copHandle, channel);
        }
        EventDataGetter eventDataGetter = EventDataGetter.getInstance();
        //Get result data
        PDU_RESULT_DATA resultData = eventDataGetter.getEventData(event, PDU_RESULT_DATA.class);
        // Refreshes the Java fields from native memory before the flag and data are read.
        resultData.read();
        byte txFlag = resultData.RxFlag.getFlagByte(FLAG_TX_MSG_TYPE_BYTE);

        //Loop back flag is bit zero if true;
        boolean isLoopback = (txFlag & FLAG_TX_MSG_TYPE_BIT) == FLAG_TX_MSG_TYPE_BIT;
        double timeStamp = Utilities.getTimestampInSeconds(event, resultData, useTxMsgDoneForTimestamp());
        byte[] receivedData = eventDataGetter.getDataFromResult(resultData);

        // Loopback results go only to onLoopbackReceived, so processResult sees received data
        // only.
        if(isLoopback){
            onLoopbackReceived(receivedData, timeStamp);
        } else {
            onResultReceived(receivedData, timeStamp);
            // onResultReceived always runs before processResult for the same result.
            processResult(resultData, timeStamp);
        }
    }

    /**
     * Used to determine whether to use TX_MSG_DONE timestamp
     * @return True if TX_MSG_DONE should be used for timestamp
     */
    protected boolean useTxMsgDoneForTimestamp(){
        // Subclasses return true to have the timestamp helper use the TX_MSG_DONE timestamp.
        return false;
    }

    /**
     * Handle a Status or Cancelled event on the Channel
     * @param event Status or Cancelled Event
     */
    private void handleStatusEvent(PDU_EVENT_ITEM event) {
        EventDataGetter eventDataGetter = EventDataGetter.getInstance();
        int status = eventDataGetter.getEventData(event, Integer.class);

        // Both cancelled and finished end the Cop in the same order: subclass
        // callback, then removal from the channel, then the listener. Any other status is ignored
        // and leaves the Cop open.
        if (T_PDU_STATUS.PDU_COPST_CANCELLED == status) {
            //Process cancel
            onCancelled();
            this.channel.copComplete(this);
            listener.cancelled();
            LOGGER.trace("COP {} on {} cancelled", copHandle, channel.getName());
        } else if (T_PDU_STATUS.PDU_COPST_FINISHED == status) {
            //Process Success
            LOGGER.debug("COP {} on channel {} finished", copHandle, channel.getName());
            onFinished();
            this.channel.copComplete(this);
            listener.finished();
        } else {
            LOGGER.trace("Ignoring status event, status =  {}", Integer.toHexString(status));
        }
    }
}
