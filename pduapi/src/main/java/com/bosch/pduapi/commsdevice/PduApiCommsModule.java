package com.bosch.pduapi.commsdevice;

import com.bosch.pduapi.ChannelOpenerFactory;
import com.bosch.pduapi.ConnectionDefinition;
import com.bosch.pduapi.DeviceInformationProviderFactory;
import com.bosch.pduapi.PduApiPinDefinition;
import com.bosch.pduapi.commsdevice.channelopener.AbstractChannelOpener;
import com.bosch.pduapi.exception.PduApiError;
import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.DPDUAPILibrary;
import com.bosch.pduapi.jna.EventDataGetter;
import com.bosch.pduapi.jna.PDU_DATA_ITEM;
import com.bosch.pduapi.jna.PDU_DEFINITIONS;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_ERR_EVT;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_INFO;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_IT;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_OBJT;
import com.bosch.pduapi.jna.PDU_ERROR_DATA;
import com.bosch.pduapi.jna.PDU_EVENT_ITEM;
import com.bosch.pduapi.jna.PDU_FLAG_DATA;
import com.bosch.pduapi.jna.PDU_INFO_DATA;
import com.bosch.pduapi.jna.PDU_IO_BYTEARRAY_DATA;
import com.bosch.pduapi.jna.PDU_IO_ETH_SWITCH_STATE;
import com.bosch.pduapi.jna.PDU_IO_PROG_VOLTAGE_DATA;
import com.bosch.pduapi.jna.PDU_PIN_DATA;
import com.bosch.pduapi.jna.PDU_RSC_DATA;
import com.bosch.pduapi.jna.PDU_RSC_ID_ITEM;
import com.bosch.pduapi.jna.PDU_RSC_ID_ITEM_DATA;
import com.bosch.pduapi.jna.PDU_VERSION_DATA;
import com.spx.commsserver.api.CommsDeviceInformation;
import com.spx.commsserver.api.CommsLostListener;
import com.spx.commsserver.api.ExecutionControlData;
import com.spx.commsserver.api.ExpectedResponse;
import com.spx.commsserver.api.IComParam;
import com.spx.commsserver.api.ICommsDevice;
import com.spx.commsserver.api.ICommsDeviceListener;
import com.spx.commsserver.api.IUrid;
import com.spx.commsserver.api.PinConfig;
import com.spx.commsserver.api.ServiceExecutionData;
import com.spx.commsserver.api.exception.CommsDeviceException;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Implements {@link ICommsDevice} for a PDU API module. */
public class PduApiCommsModule extends AbstractPduApiCallbackHandler
        implements CommsLostListener, ICommsDevice {
    private static final Logger LOGGER = LoggerFactory.getLogger(PduApiCommsModule.class);

    /**
     * Keyed by channel id, which is the ecuId passed to startComms. Its monitor also serves as the
     * wait/notify lock between disconnect and DisconnectListener.
     */
    private final Map<String, PduApiChannel> activeChannels = new HashMap<String, PduApiChannel>();
    private final List<ITrafficListener> trafficListeners = new CopyOnWriteArrayList<ITrafficListener>();
    private final int handle;
    /**
     * Set only by a successful connect and cleared by disconnect. The comms-lost path in
     * allEventsRead leaves it unchanged.
     */
    private boolean connected;
    private final CommsLostListener commsLostListener;
    private final String pduApiName;
    private boolean commsLost;
    public boolean moduleListChangeEventWaiting = false;

    /**
     * Creates a new Pdu API Module for the VCI specified by device name.
     * 
     * @param pduApiName the PDU Api name
     * @param vciName the devicename as retrieved by ASAMHWList
     * @param pduApi the native PDU API library
     * @param handle module handle
     * @param commsLostListener listener to listen if communication was lost
     */
    public PduApiCommsModule(String pduApiName, String vciName, DPDUAPILibrary pduApi, int handle,
            CommsLostListener commsLostListener) {
        super(vciName, pduApi);
        this.pduApiName = pduApiName;
        this.handle = handle;
        this.commsLostListener = commsLostListener;
    }

    public void moduleListChangeEventWaiting() {
        moduleListChangeEventWaiting = true;
    }

    public String getPduApiName() {
        return pduApiName;
    }

    /**
     * Uses the same undefined handles as registerSystemLevelCallback, which that method's error
     * text calls the SYSTEM level.
     */
    public void registerCallback() throws PduApiException {
        registerCallbackHandler(PDU_DEFINITIONS.PDU_HANDLE_UNDEF, PDU_DEFINITIONS.PDU_HANDLE_UNDEF,
                this);
    }

    void registerSystemLevelCallback() throws PduApiException {
        int sysCallbackResult =
                getNativePduApi().PDURegisterEventCallback(PDU_DEFINITIONS.PDU_HANDLE_UNDEF,
                        PDU_DEFINITIONS.PDU_HANDLE_UNDEF, this);
        PduApiException.checkPduApiResultCode(
                "Unable to start SYSTEM level " + "callback", sysCallbackResult);
    }

    @Override
    public void executeService(String ecuId, ServiceExecutionData executionData,
            ICommsDeviceListener listener) {
        // A missing channel is reported through the listener followed by finished(), so the caller
        // always gets a terminal call. startComms, stopComms and updateComParams follow the same
        // pattern.
        try {
            PduApiChannel channel = getChannel(ecuId);
            channel.executeService(executionData, listener);
        } catch (CommsDeviceException e) {
            listener.reportError(e);
            listener.finished();
        }
    }

    @Override
    public void startComms(String ecuId, String physicalLinkName, String protocolName,
            PinConfig pins, List<IComParam> commParams, List<IUrid> urids,
            ServiceExecutionData controlData, ICommsDeviceListener listener) {

        try {
            LOGGER.debug("Starting comms with {}", ecuId);

            ConnectionDefinition connectionDefinition = ConnectionDefinition
                    .createFromBusNameProtocolNameAndPinConfig(physicalLinkName, protocolName, pins);

            // Four zero bytes mean the channel is created with every creation flag cleared.
            byte[] createChannelFlags = new byte[4];

            // The channel is registered in activeChannels here, before the opener runs. An ecuId
            // that already has a channel fails and is reported to the listener.
            PduApiChannel channel =
                    createChannel(ecuId, connectionDefinition, createChannelFlags);

            AbstractChannelOpener channelOpener = ChannelOpenerFactory.getChannelOpener(channel,
                    commParams, urids, listener);

            channelOpener.openChannel(controlData);
        } catch (CommsDeviceException e) {
            LOGGER.info("Unable to start comms with {}: {}", ecuId, e.getMessage());
            listener.reportError(e);
            listener.finished();
        }
    }

    @Override
    public void updateComParams(String channelId, List<IComParam> params,
            ICommsDeviceListener listener) {
        try {
            PduApiChannel channel = activeChannels.get(channelId);
            if (channel == null) {
                throw new PduApiException("No active channel for {0}, has it been created?",
                        channelId);
            }

            channel.updateComParams(params, listener);
        } catch (PduApiException e) {
            listener.reportError(e);
            listener.finished();
        }
    }

    @Override
    public List<IComParam> getComParamValues(String channelId, List<IComParam> comParams)
            throws CommsDeviceException {
        PduApiChannel channel = getChannel(channelId);
        return channel.getComParamValues(comParams);
    }


    @Override
    public void stopComms(String ecuId, ServiceExecutionData controlData,
            ICommsDeviceListener listener) {
        try {
            PduApiChannel channel = getChannel(ecuId);
            channel.close(controlData, listener);
        } catch (CommsDeviceException e) {
            listener.reportError(e);
            listener.finished();
        }
    }

    /**
     * Connects to the module with the handle passed to the constructor.<br>
     * 
     * @throws CommsDeviceException if connecting to the module fails
     */
    public void connect() throws CommsDeviceException {
        int resultCode = getNativePduApi().PDUModuleConnect(handle);
        PduApiException.checkPduApiResultCode("Unable to connect to module name={0}, handle ={1}",
                resultCode, getName(), handle);
        // Set only after the result check passes, because the check throws on a failed connect.
        // The module-level callback is therefore registered only for a connected module.
        connected = true;
        registerCallbackHandler(handle, PDU_DEFINITIONS.PDU_HANDLE_UNDEF, this);
    }

    @Override
    public void disconnect() {
        // The channels are copied first because a close that completes at once makes its
        // DisconnectListener remove the channel from activeChannels; looping over a copy keeps
        // that removal from disturbing this loop.
        Collection<PduApiChannel> channels = new LinkedList<PduApiChannel>(activeChannels.values());
        for (PduApiChannel channel : channels) {
            // Each close is requested with empty request bytes and zeroed execution control, and
            // it reports back to a DisconnectListener for that channel.
            ExecutionControlData ecd = new ExecutionControlData(0, 0, Collections.emptyList());
            channel.close(
                    new ServiceExecutionData(new byte[0], Collections.emptyList(), ecd),
                    new DisconnectListener(channel));
        }

        // Waits on the same monitor that DisconnectListener notifies once the map becomes empty.
        // The loop only ends when every channel has reported finished, cancelled or an error; an
        // interrupt does not end it.
        synchronized (activeChannels) {
            while (!activeChannels.isEmpty()) {
                try {
                    activeChannels.wait();
                } catch (InterruptedException e) {
                    // Ignore
                }
            }
        }

        pduDisconnect();

        for (PduApiChannel channel : activeChannels.values()) {
            channel.stopThread();
        }
        activeChannels.clear();

        connected = false;
        // Also fires for a deliberate disconnect, so commsLostListener hears about every end of
        // the connection.
        lostComms();
        stopThread();
        // Removal from the factory comes last, after the channels and the module have been
        // disconnected.
        PduApiCommsModuleFactory.getInstance().removeCommsModule(this);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public float getBatteryVoltage() throws CommsDeviceException {
        try {
            // A null input makes mapBytesToDataItem return null, so the IOCTL runs with no input
            // item. The reply is read as a 4-byte big-endian value in millivolts, for example
            // 12600 mV becomes 12.6f.
            byte[] returnData = executeIoctl("PDU_IOCTL_READ_VBATT", null);
            final ByteBuffer arrayWrapper = ByteBuffer.wrap(returnData);
            final float bvMilliVolts = arrayWrapper.getInt();
            return bvMilliVolts / 1000f;
        } catch (PduApiException e) {
            throw new CommsDeviceException(
                    "Unable to get battery voltage. " + "Caused by PDU API Error: " + e.getMessage());
        }
    }

    @Override
    public Boolean getIgnitionState() throws CommsDeviceException {
        try {
            Memory input = new Memory(4);
            input.setInt(0, 0);
            // The 4-byte zero input is wrapped as a UNUM32 item, the same type
            // mapReturnDataToBytes reads as a 32-bit number.
            PDU_DATA_ITEM inputData = new PDU_DATA_ITEM(T_PDU_IT.PDU_IT_IO_UNUM32,
                    input);
            final PointerByReference pointer =
                    executeIoControlWithInputData("PDU_IOCTL_READ_IGNITION_SENSE_STATE", inputData);

            final Pointer value = pointer.getValue();
            // The output item's data is a UNUM32: 0 = ignition off, 1 = on. It is read before
            // the item is released.
            final int val = new PDU_DATA_ITEM.ByReference(value).pData.getInt(0);
            destroyItem(value);
            if (val == 0) {
                return false;
            } else {
                return true;
            }
        } catch (PduApiException e) {
            throw new CommsDeviceException("Unable to get ignition state. "
                    + "Caused by PDU API Error: " + e.getMessage());
        }
    }


    @Override
    public CommsDeviceInformation getCommsDeviceInformation() throws CommsDeviceException {
        return DeviceInformationProviderFactory.getDeviceInformationProvider(this)
                .getCommsDeviceInformation();

    }

    /**
     * Executes the IO control command with the given id and input data bytes.
     * 
     * @param ioctlCommandId The IO control command to be executed
     * @param inputIoctlParam The byte data which is converted to PDU_DATA_ITEM object.
     * @return The result of the executed IO control command in bytes.
     * @throws CommsDeviceException Exception encapsulating any error for the IO control execution
     */
    public byte[] executeIoctl(String ioctlCommandId, byte[] inputIoctlParam)
            throws CommsDeviceException {
        try {
            final PDU_DATA_ITEM inputData = mapBytesToDataItem(ioctlCommandId, inputIoctlParam);
            final PointerByReference returnData =
                    executeIoControlWithInputData(ioctlCommandId, inputData);

            byte[] returnBytes = null;
            // The output is copied into a Java array before destroyItem frees the native item, so
            // the returned bytes never refer to freed memory. When there is no output item, the
            // result is null.
            if (returnData != null && returnData.getValue() != null) {
                returnBytes = mapReturnDataToBytes(returnData);
                destroyItem(returnData.getValue());
            }

            return returnBytes;
        } catch (CommsDeviceException cdEx) {
            throw cdEx;
        } catch (Exception ex) {
            throw new CommsDeviceException(ex.getMessage());
        }
    }

    @Override
    public void lostComms() {
        if (commsLostListener != null) {
            commsLostListener.lostComms();
        }
    }

    @Override
    public void handleEvent(PDU_EVENT_ITEM event) {
        // A lost-comms error event only sets commsLost. The module disconnect and the listener
        // call happen later in allEventsRead, once the whole batch of events has been handled.
        if (event.ItemType == T_PDU_IT.PDU_IT_ERROR) {
            PDU_ERROR_DATA errorData =
                    EventDataGetter.getInstance().getEventData(event, PDU_ERROR_DATA.class);
            if (T_PDU_ERR_EVT.PDU_ERR_EVT_LOST_COMM_TO_VCI == errorData.ErrorCodeId) {
                commsLost = true;
            }
        }

        if (event.ItemType == T_PDU_IT.PDU_IT_INFO) {
            PDU_INFO_DATA infoData =
                    EventDataGetter.getInstance().getEventData(event, PDU_INFO_DATA.class);
            if (infoData.InfoCode == T_PDU_INFO.PDU_INFO_MODULE_LIST_CHG) {
                LOGGER.debug("Received PDU_INFO_MODULE_LIST_CHG event");
                // Clears the flag set by moduleListChangeEventWaiting(), so code polling the
                // public field sees that the module-list change event has arrived.
                moduleListChangeEventWaiting = false;
            }
        }
    }

    @Override
    public void allEventsRead() {
        // commsLost is reset here, so the block runs once for each lost-comms error event.
        if (commsLost) {
            commsLost = false;
            pduDisconnect();
            if (commsLostListener != null) {
                commsLostListener.lostComms();
            }
        }
    }

    /**
     * Runs from disconnect and from the comms-lost path in allEventsRead. It drops channels by
     * stopping their threads, without closing each one through the PDU API.
     */
    private void pduDisconnect() {
        getNativePduApi().PDUModuleDisconnect(handle);

        // Holds the map's monitor, as DisconnectListener does, and wakes a waiting disconnect.
        synchronized (activeChannels) {
            for (PduApiChannel channel : activeChannels.values()) {
                channel.stopThread();
            }
            activeChannels.clear();
            activeChannels.notifyAll();
        }

        stopThread();
    }

    private PDU_DATA_ITEM mapBytesToDataItem(String ioctlCommandId, byte[] ioctlParam) {
        PDU_DATA_ITEM dataItem = null;

        if (ioctlParam == null) {
            return dataItem;
        }

        // Each structure is written to native memory before its pointer is handed over, so the
        // native side sees the fields set from ioctlParam. The command name alone selects the
        // layout, and unlisted commands are sent as a plain byte array.
        if ("PDU_IOCTL_SET_PROG_VOLTAGE".equals(ioctlCommandId)) {
            PDU_IO_PROG_VOLTAGE_DATA progVoltage = new PDU_IO_PROG_VOLTAGE_DATA(ioctlParam);
            progVoltage.write();
            dataItem = new PDU_DATA_ITEM(T_PDU_IT.PDU_IT_IO_PROG_VOLTAGE,
                    progVoltage.getPointer());
        } else if ("PDU_IOCTL_SET_ETH_SWITCH_STATE".equals(ioctlCommandId)) {
            PDU_IO_ETH_SWITCH_STATE switchState = new PDU_IO_ETH_SWITCH_STATE(ioctlParam);
            switchState.write();
            dataItem = new PDU_DATA_ITEM(T_PDU_IT.PDU_IT_IO_ETH_SWITCH_STATE,
                    switchState.getPointer());
        } else {
            PDU_IO_BYTEARRAY_DATA pduByteArray = new PDU_IO_BYTEARRAY_DATA(ioctlParam);
            pduByteArray.write();
            dataItem = new PDU_DATA_ITEM(T_PDU_IT.PDU_IT_IO_BYTEARRAY,
                    pduByteArray.getPointer());
        }

        return dataItem;
    }

    private byte[] mapReturnDataToBytes(PointerByReference returnData) {
        byte[] returnBytes = null;
        final PDU_DATA_ITEM dataItem = new PDU_DATA_ITEM.ByReference(returnData.getValue());

        // Only UNUM32 and byte array items are converted. Any other type returns null.
        if (dataItem.ItemType == T_PDU_IT.PDU_IT_IO_UNUM32) {
            // UnsNum32
            final int value = dataItem.pData.getInt(0);
            returnBytes = ByteBuffer.allocate(4).putInt(value).array();
        } else if (dataItem.ItemType == T_PDU_IT.PDU_IT_IO_BYTEARRAY) {
            // ByteArray
            PDU_IO_BYTEARRAY_DATA byteArray = new PDU_IO_BYTEARRAY_DATA.ByReference(dataItem.pData);
            // A zero size or a null data pointer gives an empty array rather than null. Callers
            // can then tell an empty result apart from a missing or unhandled item, which yields
            // null.
            if (byteArray.DataSize == 0 || byteArray.pData == null) {
                return new byte[] {};
            }
            returnBytes = byteArray.pData.getByteArray(0, byteArray.DataSize);
        }

        return returnBytes;
    }

    /**
     * Execute an IO control to the module.
     * 
     * @param ioControlName The IO control access
     * @param inputData The input data for the IO control
     * @return An object of type PointerByReference that contains the output data from the execution
     *         of the IO control
     * @throws PduApiException Exception raised in the event of a failed IO control execution.
     */
    public PointerByReference executeIoControlWithInputData(String ioControlName,
            PDU_DATA_ITEM inputData) throws PduApiException {
        // The IOCTL name is resolved to an id on every call, so an unknown name fails in
        // getObjectId before PDUIoCtl is reached.
        int ioControlId = getObjectId(T_PDU_OBJT.PDU_OBJT_IO_CTRL, ioControlName);
        PointerByReference pOutputData = new PointerByReference();

        int resultCode = getNativePduApi().PDUIoCtl(getHandle(), PDU_DEFINITIONS.PDU_HANDLE_UNDEF,
                ioControlId, inputData, pOutputData);
        PduApiException.checkPduApiResultCode("Error executing IO control {0}", resultCode,
                ioControlName);

        return pOutputData;
    }

    /**
     * Gets the id of an object
     * 
     * @param objectType The object type to find the object from
     * @param shortName The short name of the object to find
     * @return the Id of the object with name {@code shortName} in the
     *         list of objects with type {@code objectType}
     * @throws PduApiException if the objectType or shortName are invalid
     */
    public int getObjectId(int objectType, String shortName) throws PduApiException {
        IntByReference objId = new IntByReference();
        int resultCode = getNativePduApi().PDUGetObjectId(objectType, shortName, objId);
        PduApiException.checkPduApiResultCode(
                "Unable to get object " + "by ID, type={0}, shortname={1}", resultCode, objectType,
                shortName);
        return objId.getValue();
    }

    public void destroyItem(Pointer toDestroy) {
        int resultCode = getNativePduApi().PDUDestroyItem(toDestroy);
        if (resultCode != PduApiError.PDU_STATUS_NOERROR.getCode()) {
            LOGGER.error("Unable to destory item: {}", PduApiError.getError(resultCode).getDescription());
        }
    }

    /**
     * Creates a PDU channel from the module
     * 
     * @param channelId - The channel ID of the newly create PDU channel
     * @param connectionDefinition - Connection definition of the PDU channel to be created
     * @param channelCreationFlags - Flags to be used for the channel creation
     * @return the newly created {@link PduApiChannel}
     * @throws PduApiException If a channel with the same name has already been created.
     */
    public PduApiChannel createChannel(String channelId,
            ConnectionDefinition connectionDefinition, byte[] channelCreationFlags)
            throws PduApiException {
        // Channel ids are unique per module. The map key is channelId while removal uses
        // channel.getName(), so the two must match for removal to work.
        if (activeChannels.containsKey(channelId)) {
            throw new PduApiException("Channel already created for {0}", channelId);
        }

        PduApiChannel channel = new PduApiChannel(channelId, connectionDefinition,
                channelCreationFlags, this);
        activeChannels.put(channelId, channel);
        return channel;
    }

    /**
     * Gets the PDU API handle of this module
     * 
     * @return the PDU API handle assigned to this module
     */
    public int getHandle() {
        return handle;
    }

    /** Removes the given channel from the list of active channels. */
    public void removeChannel(PduApiChannel channel) {
        // Locks the same monitor disconnect waits on, but does not notify. Only DisconnectListener
        // wakes a waiting disconnect.
        synchronized (activeChannels) {
            activeChannels.remove(channel.getName());
        }
    }

    public PduApiChannel getChannel(String channelId) throws PduApiException {
        PduApiChannel channel = activeChannels.get(channelId);
        if (channel != null) {
            return channel;
        } else {
            throw new PduApiException("No active channel for {0}, has it been created?",
                    channelId);
        }
    }

    /**
     * Gets the module version info.
     * 
     * @return information about the module version
     * @throws PduApiException thrown if the Interface Version cannot be accessed
     */
    public PDU_VERSION_DATA getPduVersion() throws PduApiException {
        PDU_VERSION_DATA ret = new PDU_VERSION_DATA();
        int resultCode = getNativePduApi().PDUGetVersion(handle, ret);
        PduApiException.checkPduApiResultCode("Unable to get version information from VCI {0}",
                resultCode, getName());
        return ret;
    }

    /**
     * Gets the {@link PDU_RSC_DATA} which can
     * be used to calculate the pin data for a resource.
     * 
     * @param busId must be one of the pdu bus types
     * @param protocolId must be one of the pdu protocol types
     * @param pinDefinitions the number of pins in this array must match the actual number of pins used by the resource
     * @return resource data you can use for the next step: the {@link #getResourceIds} call
     */
    public PDU_RSC_DATA getResourceData(int busId, int protocolId,
            List<PduApiPinDefinition> pinDefinitions) {
        PDU_PIN_DATA[] pinDataArray = createPduPinDataArray(pinDefinitions);
        return new PDU_RSC_DATA(busId, protocolId, pinDataArray);
    }

    private PDU_PIN_DATA[] createPduPinDataArray(List<PduApiPinDefinition> pinList) {
        // Structure.toArray places the elements in one contiguous native block, which PDU_RSC_DATA
        // needs so it can pass them as a C array.
        PDU_PIN_DATA[] pinDataArray = (PDU_PIN_DATA[]) new PDU_PIN_DATA().toArray(pinList.size());
        for (int i = 0; i < pinList.size(); i++) {
            PduApiPinDefinition pinDefinition = pinList.get(i);
            pinDataArray[i].DLCPinNumber = pinDefinition.getPinNumber();
            pinDataArray[i].DLCPinTypeId = pinDefinition.getPinId();
        }
        return pinDataArray;
    }

    /**
     * returns a list of resource ids.<br>
     * 
     * @param resourceData should be the {@link PDU_RSC_DATA} of a previous call to {@link #getResourceData}.
     * @return list with the resource ids that match the given connection definition
     * @throws PduApiException if the resource data is invalid
     */
    public List<Integer> getResourceIds(PDU_RSC_DATA resourceData) throws PduApiException {
        PointerByReference pointerToResourceIds = new PointerByReference();
        int resultCode =
                getNativePduApi().PDUGetResourceIds(handle, resourceData, pointerToResourceIds);
        PduApiException.checkPduApiResultCode("Unable to get resource IDs for {0}}", resultCode,
                resourceData);
        List<Integer> result = createResourceIdList(pointerToResourceIds);
        // The ids are boxed into a Java list before the native item is destroyed, so the list
        // stays valid after the free.
        destroyItem(pointerToResourceIds.getValue());
        return result;
    }

    private List<Integer> createResourceIdList(PointerByReference pointerToResourceIds) {
        List<Integer> resourceIdList = new LinkedList<Integer>();
        Pointer p = pointerToResourceIds.getValue();
        PDU_RSC_ID_ITEM.ByReference resourceItemListRef = new PDU_RSC_ID_ITEM.ByReference(p);
        // Resource ids from all modules are flattened into one list, and the per-module grouping
        // is not kept.
        for (int i = 0; i < resourceItemListRef.NumModules; i++) {
            PDU_RSC_ID_ITEM_DATA resourceIdDataItem = resourceItemListRef.getResourceList()[i];
            for (int resourceId : resourceIdDataItem.getResourceIdList()) {
                resourceIdList.add(resourceId);
            }
        }
        return resourceIdList;
    }

    /**
     * Creates a comlink using the supplied resource data object.
     * 
     * @param resourceData resource data object returned by getResourceData function
     * @param flags single byte array specifying required flag values
     * @return a comm logical link handle based on the supplied resource data
     * @throws PduApiException if the resourceData object is invalid
     */
    public int createComLogicalLinkByResourceData(PDU_RSC_DATA resourceData, byte[] flags)
            throws PduApiException {
        // create pdu flag data for function call
        PDU_FLAG_DATA pduFlags = new PDU_FLAG_DATA(flags);

        // create com link based on resource data object
        IntByReference linkHandleReference = new IntByReference();
        // When resource data is supplied, PDU_ID_UNDEF goes in the resource-id slot. The by-ID
        // variant passes null data and a real id instead.
        int resultCode =
                getNativePduApi().PDUCreateComLogicalLink(getHandle(), resourceData,
                        PDU_DEFINITIONS.PDU_ID_UNDEF, null, linkHandleReference, pduFlags);

        PduApiException.checkPduApiResultCode("Unable to create logical link by resource data",
                resultCode);

        return linkHandleReference.getValue();
    }

    /**
     * Creates a comlink using the supplied resource ID.
     * 
     * @param resourceId the resource ID to use to create a comlink
     * @param flags single byte array specifying required flag values
     * @return a comm logical link handle based on the supplied resource ID
     * @throws PduApiException if the resourceId is not valid
     */
    public int createComLogicalLinkByResourceId(int resourceId, byte[] flags)
            throws PduApiException {
        // The flags are wrapped the same way as in createComLogicalLinkByResourceData.
        PDU_FLAG_DATA pduFlags = new PDU_FLAG_DATA(flags);
        IntByReference linkHandleReference = new IntByReference();
        int resultCode =
                getNativePduApi().PDUCreateComLogicalLink(getHandle(), null, resourceId, null,
                        linkHandleReference, pduFlags);
        PduApiException.checkPduApiResultCode("Unable to create logical link by resource ID",
                resultCode);
        return linkHandleReference.getValue();
    }

    /**
     * Creates a comlink on DoIP using the supplied resource data object.
     * 
     * @param resourceData resource data object returned by getResourceData function
     * @param flags single byte array specifying required flag values
     * @return a comm logical link handle based on the supplied resource data
     * @throws PduApiException if the resourceData object is invalid
     */
    public int createComLogicalLinkByResourceDataOnDoip(PDU_RSC_DATA resourceData, byte[] flags)
            throws PduApiException {
        PDU_FLAG_DATA pduFlags = new PDU_FLAG_DATA(flags);

        // create com link based on resource data object
        IntByReference linkHandleReference = new IntByReference();
        int resultCode =
                getNativePduApi().PDUCreateComLogicalLink(getHandle(), resourceData,
                        PDU_DEFINITIONS.PDU_ID_UNDEF, null, linkHandleReference, pduFlags);

        PduApiException.checkPduApiResultCode(
                "Unable to create logical link by resource data on DOIP", resultCode);

        return linkHandleReference.getValue();
    }

    /**
     * this function allows to a add a listener to get informed whenever data is send or received.
     */
    public synchronized void addTrafficListener(ITrafficListener listener) {
        // These methods lock on the module, not on activeChannels. getTrafficListeners returns the
        // live list, which is copied on each add and remove, so callers can iterate it while
        // listeners change.
        trafficListeners.add(listener);
    }

    /**
     * this function allows to remove a listener from this modules
     * (@see {@link #addTrafficListener(ITrafficListener)} )
     */
    public synchronized void removeTrafficListener(ITrafficListener listener) {
        trafficListeners.remove(listener);
    }

    /**
     * this function returns the list of all traffic listeners added to this module
     */
    public synchronized List<ITrafficListener> getTrafficListeners() {
        return trafficListeners;
    }

    @Override
    public DPDUAPILibrary getNativePduApi() {
        return super.getNativePduApi();
    }

    public boolean isChannelStarted(String channelId) {
        return activeChannels.containsKey(channelId);
    }

    /**
     * Every outcome of a close (finished, cancelled or error) removes the channel, so disconnect's
     * wait for an empty map does not depend on how the close ended.
     */
    private final class DisconnectListener implements ICommsDeviceListener {
        private final PduApiChannel channel;

        private DisconnectListener(PduApiChannel channel) {
            this.channel = channel;
        }

        @Override
        public void reportResult(ExpectedResponse expectedResponse, byte[] bytes) {}

        @Override
        public void finished() {
            removeChannel();
        }

        @Override
        public void cancelled() {
            removeChannel();
        }

        @Override
        public void reportError(CommsDeviceException error) {
            LOGGER.warn("Received error closing channel {}: {}", channel, error.getMessage());
            removeChannel();
        }

        private void removeChannel() {
            LOGGER.info("Channel {} disconnected", channel.getName());
            // Holds the map's monitor because disconnect waits on it. The notify happens only when
            // the last channel leaves the map, which is the condition disconnect waits for.
            synchronized (activeChannels) {
                activeChannels.remove(channel.getName());
                if (activeChannels.isEmpty()) {
                    activeChannels.notifyAll();
                }
            }
        }
    }
}
