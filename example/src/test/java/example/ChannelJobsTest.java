/*
 * Exercises PduApiCommsModule's channel calls the way a host makes them: startComms,
 * executeService, updateComParams, getComParamValues, stopComms and raw IO controls, each ending
 * through a HostListener. connect() gives every test a freshly connected module with traffic
 * reporting on, and disconnect() undoes both and cleans up the factory. The static helpers start,
 * send, settle and awaitSize are shared with BusMonitoringJobsTest. start and send only assert
 * that the call ended within ten seconds, and return the listener so each test checks its results
 * or errors itself.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bosch.pduapi.commsdevice.AbstractTrafficData;
import com.bosch.pduapi.commsdevice.ChannelState;
import com.bosch.pduapi.commsdevice.ITrafficListener;
import com.bosch.pduapi.commsdevice.PduApiChannel;
import com.bosch.pduapi.commsdevice.PduApiCommsModule;
import com.bosch.pduapi.commsdevice.PduApiCommsModuleFactory;
import com.bosch.pduapi.commsdevice.TrafficData;
import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.IOCtlFilterList;
import com.bosch.pduapi.jna.IOCtlStopFilter;
import com.bosch.pduapi.jna.IOCtlUNUM32;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_OBJT;
import com.bosch.pduapi.jna.PDU_PARAM_ITEM;
import com.bosch.pduapi.jna.PDU_PARAM_STRUCTFIELD_DATA;
import com.spx.commsserver.api.ExecutionControlData;
import com.spx.commsserver.api.ExpectedResponse;
import com.spx.commsserver.api.IComParam;
import com.spx.commsserver.api.IUrid;
import com.spx.commsserver.api.PinConfig;
import com.spx.commsserver.api.PinTypes;
import com.spx.commsserver.api.ServiceExecutionData;
import com.spx.commsserver.api.exception.CommsServerException;
import com.sun.jna.ptr.IntByReference;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.pduapi.StandInPduApi;
import standin.pduapi.StandInPduApiCommsModuleFactory;

/** The channel jobs, through PduApiCommsModule's ICommsDevice methods as the host calls them. */
class ChannelJobsTest {

    static final String CAN = "ISO_11898_2_DWCAN";
    static final String UDS = "ISO_15765_3_on_ISO_15765_2";
    static final PinConfig CAN_PINS = new PinConfig(List.of(new PinConfig.PinDesc(PinTypes.HI, 6), new PinConfig.PinDesc(PinTypes.LOW, 14)));
    static final PinConfig DOIP_PINS = new PinConfig(List.of(new PinConfig.PinDesc(PinTypes.ETH_RX_PLUS, 3),
            new PinConfig.PinDesc(PinTypes.ETH_RX_MINUS, 11), new PinConfig.PinDesc(PinTypes.ETH_TX_PLUS, 12),
            new PinConfig.PinDesc(PinTypes.ETH_TX_MINUS, 13)));
    /**
     * One URID row, id 0, whose response id 2024 is 0x7E8.
     */
    static final List<IUrid> URIDS = List.of(new HostUrid(0, Map.of("CP_CanRespUSDTId", "2024")));

    private PduApiCommsModuleFactory factory;
    private PduApiCommsModule module;

    @BeforeEach
    void connect() throws Exception {
        System.setProperty("cs.trafficmonitoring.enabled", "true");
        PduApiCommsModuleFactory.setInstance(new StandInPduApiCommsModuleFactory());
        factory = PduApiCommsModuleFactory.getInstance();
        // No comms-lost callback, an empty handshake callback and no hosted name.
        module = factory.createPduApiCommsModule(PduApiJobsTest.API, PduApiJobsTest.VCI, null, (a, b, c) -> { }, null);
        module.connect();
    }

    @AfterEach
    void disconnect() {
        System.clearProperty("cs.trafficmonitoring.enabled");
        if (module.isConnected()) {
            module.disconnect();
        }
        factory.cleanUp();
    }

    static HostListener start(PduApiCommsModule module, String ecu, String bus, String protocol, PinConfig pins,
            List<IComParam> comParams, List<IUrid> urids) throws InterruptedException {
        HostListener listener = new HostListener("start " + ecu);
        module.startComms(ecu, bus, protocol, pins, comParams, urids, StandInHost.empty(), listener);
        // The call must end, but its errors are left to the caller, which lets the error tests use
        // this helper too.
        assertTrue(listener.await());
        return listener;
    }

    static HostListener send(PduApiCommsModule module, String ecu, byte[] request, int sendCycles, List<IComParam> temp,
            List<ExpectedResponse> expected) throws InterruptedException {
        HostListener listener = new HostListener("send");
        // sendCycles is passed straight through; sending with 2 yields two answers, as the cycles
        // test shows.
        module.executeService(ecu, new ServiceExecutionData(request, temp, new ExecutionControlData(sendCycles, 1, expected)), listener);
        assertTrue(listener.await());
        return listener;
    }

    static HostListener send(PduApiCommsModule module, String ecu, String hex) throws InterruptedException {
        byte[] request = StandInHost.hex(hex);
        // One cycle, no temporary ComParams, and the positive and negative answers to the first
        // request byte.
        return send(module, ecu, request, 1, List.of(), HostExpectedResponse.forRequest(request));
    }

    /** Waits until the channel's worker has handled what was queued before. */
    static void settle(PduApiChannel channel) throws InterruptedException {
        CountDownLatch latch = new CountDownLatch(1);
        // The worker runs its tasks in order, so the latch falls only after everything queued
        // before it.
        channel.runTask(latch::countDown);
        assertTrue(latch.await(5, TimeUnit.SECONDS));
    }

    @Test
    void startsCommsThroughEachOpenerAndServes() throws Exception {
        // The same module opens a CAN channel and a DoIP channel side by side, each without
        // errors.
        assertTrue(start(module, "ECU", CAN, UDS, CAN_PINS, List.of(), URIDS).errors.isEmpty());
        assertTrue(start(module, "DOIP", "IEEE_802_3", "ISO_14229_5_on_ISO_13400_2", DOIP_PINS, List.of(), List.of()).errors.isEmpty());
        // A second module from another PDU API on the same VCI, started on its own channel id.
        PduApiCommsModule simulator = factory.createPduApiCommsModule("PSV Sim", PduApiJobsTest.VCI, null, (a, b, c) -> { }, null);
        simulator.connect();
        assertTrue(start(simulator, "SIM", CAN, UDS, CAN_PINS, List.of(), URIDS).errors.isEmpty());
        // module appears twice so that the ECU channel serves a second request after the first.
        for (PduApiCommsModule m : List.of(module, module, simulator)) {
            String ecu = m == simulator ? "SIM" : "ECU";
            HostListener served = send(m, ecu, "22F190");
            // 0x22 plus 0x40 gives the positive answer 62 F1 90, matched by the positive expected
            // response.
            assertArrayEquals(new byte[] {0x62, (byte) 0xF1, (byte) 0x90}, served.results.get(0));
            assertTrue(served.matched.get(0).isPositive());
        }
        // The DoIP channel answers 10 03 with 50 03.
        assertArrayEquals(new byte[] {0x50, 0x03}, send(module, "DOIP", "1003").results.get(0));
        HostListener refused = send(module, "ECU", "85");
        // 85 is refused with 7F 85 11, which matches forRequest's negative pattern 7F 85.
        assertArrayEquals(new byte[] {0x7F, (byte) 0x85, 0x11}, refused.results.get(0));
        assertFalse(refused.matched.get(0).isPositive());
        simulator.disconnect();
    }

    @Test
    void startCommsErrorsReachTheListener() throws Exception {
        // An unknown bus, an unknown protocol and pins 1/9 without a resource each fail through
        // the listener's errors rather than by an exception.
        assertFalse(start(module, "BUS", "NO_BUS", UDS, CAN_PINS, List.of(), URIDS).errors.isEmpty());
        assertFalse(start(module, "PROT", CAN, "NO_PROTOCOL", CAN_PINS, List.of(), URIDS).errors.isEmpty());
        PinConfig noResource = new PinConfig(List.of(new PinConfig.PinDesc(PinTypes.HI, 1), new PinConfig.PinDesc(PinTypes.LOW, 9)));
        assertFalse(start(module, "PINS", CAN, UDS, noResource, List.of(), URIDS).errors.isEmpty());
        PduApiCommsModule simulator = factory.createPduApiCommsModule("PSV Sim", PduApiJobsTest.VCI, null, (a, b, c) -> { }, null);
        simulator.connect();
        assertFalse(start(simulator, "PINS", CAN, UDS, noResource, List.of(), URIDS).errors.isEmpty(), "no resource on the simulator");
        simulator.disconnect();
        start(module, "ECU", CAN, UDS, CAN_PINS, List.of(), URIDS);
        // A second start of an id that is already open is reported as an error.
        HostListener twice = start(module, "ECU", CAN, UDS, CAN_PINS, List.of(), URIDS);
        assertTrue(twice.errors.get(0).getMessage().contains("Channel already created for ECU"));
        // This module is never connected, so its start must fail.
        PduApiCommsModule other = factory.createPduApiCommsModule(PduApiJobsTest.API, "SIM-VCI-2 LAN", null, (a, b, c) -> { }, null);
        assertTrue(start(other, "ECU", CAN, UDS, CAN_PINS, List.of(), URIDS).errors.get(0).getMessage().contains("not connected"));
        // executeService on an id that was never started names that id in its error.
        HostListener unknown = send(module, "NO_ECU", "1003");
        assertTrue(unknown.errors.get(0).getMessage().contains("NO_ECU"));
    }

    @Test
    void servicesHonourCyclesTemporaryComParamsAndExpectedResponses() throws Exception {
        start(module, "ECU", CAN, UDS, CAN_PINS, List.of(), URIDS);
        byte[] request = {0x3E, 0x00};
        // Two send cycles give two answers to 3E 00.
        assertEquals(2, send(module, "ECU", request, 2, List.of(), HostExpectedResponse.forRequest(request)).results.size());
        // A temporary CP_P2Max of 1000 makes the answer time out, so no result and an Rx timeout
        // error come back.
        HostListener tooShort = send(module, "ECU", request, 1, List.of(new HostComParam("CP_P2Max", "1000")),
                HostExpectedResponse.forRequest(request));
        assertTrue(tooShort.results.isEmpty());
        assertTrue(tooShort.errors.get(0).getMessage().startsWith("Rx timeout error"));
        assertEquals(1, send(module, "ECU", "3E00").results.size(), "temporary P2Max not kept");
        // The pattern 0x50 never matches the real answer 7E 00, so the service ends with one error
        // and no result.
        HostListener unexpected = send(module, "ECU", request, 1, List.of(),
                List.of(new HostExpectedResponse(true, new byte[] {0x50}, new byte[] {(byte) 0xFF}, -2)));
        assertTrue(unexpected.results.isEmpty());
        assertEquals(1, unexpected.errors.size());
    }

    @Test
    void trafficListenersHearLoopbackAndAnswers() throws Exception {
        List<TrafficData> traffic = new CopyOnWriteArrayList<>();
        module.addTrafficListener(new ITrafficListener() {
            @Override
            public void trafficData(TrafficData data) {
                // Removes itself during the first dispatch; the list below must still receive both
                // events.
                module.removeTrafficListener(this);
            }
        });
        module.addTrafficListener(traffic::add);
        start(module, "ECU", CAN, UDS, CAN_PINS, List.of(), URIDS);
        send(module, "ECU", "1001");
        // The loopback of the sent request (TX) and the answer (RX).
        assertEquals(2, traffic.size());
        assertEquals(AbstractTrafficData.Direction.TX, traffic.get(0).getDirection());
        assertArrayEquals(new byte[] {0x10, 0x01}, traffic.get(0).getData());
        assertEquals(AbstractTrafficData.Direction.RX, traffic.get(1).getDirection());
        assertArrayEquals(new byte[] {0x50, 0x01}, traffic.get(1).getData());
        assertEquals("ECU", traffic.get(1).getChannelName());
    }

    @Test
    void comParamsAreUpdatedAndReadBackForEveryType() throws Exception {
        // CP_BlockSize given as hex text at start is read back as the Byte 0x20.
        start(module, "ECU", CAN, UDS, CAN_PINS, List.of(new HostComParam("CP_BlockSize", "0x20")), URIDS);
        HostListener update = new HostListener("update");
        // Each string is parsed by the kind of ComParam: decimal for P2Max, hex bytes for
        // TesterPresentMessage, and eight hex digits per element for RespIdList, e.g. 000007E8
        // 000007E9 gives {0x7E8, 0x7E9}. The URID table is a complex parameter whose child "0"
        // names the row.
        module.updateComParams("ECU", List.of(new HostComParam("CP_P2Max", "70000"), new HostComParam("CP_TesterPresentMessage", "3E80"),
                new HostComParam("CP_RespIdList", "000007E8000007E9"), new HostComParam("CP_Loopback", "not a number"),
                new HostComParam("CP_UniqueRespIdTable", List.of(new HostComParam("0", List.of(new HostComParam("CP_CanRespUSDTId", "2025")))))),
                update);
        assertTrue(update.await());
        // CP_Loopback's "not a number" does not make the update fail.
        assertTrue(update.errors.isEmpty());
        // Read back into this nested object: getComParamValues sets the value of the very objects
        // passed in.
        HostComParam urid = new HostComParam("CP_CanRespUSDTId", (Object) null);
        List<IComParam> read = module.getComParamValues("ECU", List.of(new HostComParam("CP_BlockSize", (Object) null),
                new HostComParam("CP_P2Max", (Object) null), new HostComParam("CP_TesterPresentMessage", (Object) null),
                new HostComParam("CP_RespIdList", (Object) null), new HostComParam("CP_Loopback", (Object) null),
                new HostComParam("CP_UniqueRespIdTable", List.of(new HostComParam("0", List.of(urid))))));
        // Read values follow the ComParam's width: a Byte for the block size, an Integer for
        // P2Max, an int[] for the two lists.
        assertEquals((byte) 0x20, read.get(0).getInternalValue());
        assertEquals(70000, read.get(1).getInternalValue());
        assertArrayEquals(new int[] {0x3E, 0x80}, (int[]) read.get(2).getInternalValue());
        assertArrayEquals(new int[] {0x7E8, 0x7E9}, (int[]) read.get(3).getInternalValue());
        assertEquals((byte) 1, read.get(4).getInternalValue(), "unparsable value left as it was");
        assertEquals(2025, urid.getInternalValue());
        // A parameter that refuses every value written into it.
        HostComParam rejecting = new HostComParam("CP_P2Max", (Object) null) {
            @Override
            public void setInternalValue(Object value) throws CommsServerException {
                throw new CommsServerException("not a string");
            }
        };
        // The refusal surfaces as a PduApiException thrown by the call itself, not through a
        // listener.
        assertThrows(PduApiException.class, () -> module.getComParamValues("ECU", List.of(rejecting)));
    }

    @Test
    void sixteenBitComParamsFillTheUridTableUnderTheirIds() throws Exception {
        // Row 2 gets -1, which this 16-bit parameter stores as 0xFFFF, as read back below.
        start(module, "DOIP", "IEEE_802_3", "ISO_14229_5_on_ISO_13400_2", DOIP_PINS,
                List.of(new HostComParam("CP_DoIPLogicalTesterAddress", "0xE80")),
                List.of(new HostUrid(1, Map.of("CP_DoIPLogicalEcuAddress", "0x1002")), new HostUrid(2, Map.of("CP_DoIPLogicalEcuAddress", "-1"))));
        HostComParam first = new HostComParam("CP_DoIPLogicalEcuAddress", (Object) null);
        HostComParam second = new HostComParam("CP_DoIPLogicalEcuAddress", (Object) null);
        StandInPduApi standIn = (StandInPduApi) module.getNativePduApi();
        // Lets the start work finish first so that the item count taken next is stable.
        settle(module.getChannel("DOIP"));
        // liveItems counts the items the native API still holds; the count must be the same after
        // the read.
        int live = standIn.liveItems();
        List<IComParam> read = module.getComParamValues("DOIP", List.of(new HostComParam("CP_DoIPLogicalTesterAddress", (Object) null),
                new HostComParam("CP_UniqueRespIdTable", List.of(new HostComParam("1", List.of(first)), new HostComParam("2", List.of(second))))));
        assertEquals(live, standIn.liveItems(), "every item read is destroyed");
        assertEquals(0xE80, read.get(0).getInternalValue());
        assertEquals(0x1002, first.getInternalValue());
        assertEquals(0xFFFF, second.getInternalValue());
    }

    @Test
    void structFieldComParamIsSetByString() throws Exception {
        start(module, "ECU", CAN, UDS, CAN_PINS, List.of(), URIDS);
        PduApiChannel channel = module.getChannel("ECU");
        int id = module.getObjectId(T_PDU_OBJT.PDU_OBJT_COMPARAM, "CP_SessionTiming");
        PDU_PARAM_ITEM item = channel.getComParam(id);
        // null means success. After the leading numbers, each entry is a short and four bytes: 1
        // with 00 00 C3 50, and 3 with 00 13 88 00, read back below as two six-byte entries.
        assertNull(new PDU_PARAM_STRUCTFIELD_DATA(item.pComParamData).updateByString("1 4 2 1 0 0 0xC3 0x50 3 0 0x13 0x88 0"));
        // The item is written back to the channel before it is read again.
        channel.setComParam(module.getHandle(), item);
        PDU_PARAM_STRUCTFIELD_DATA read = new PDU_PARAM_STRUCTFIELD_DATA(channel.getComParam(id).pComParamData);
        assertEquals(2, read.ParamActEntries);
        assertEquals(1, read.pStructArray.getShort(0));
        assertArrayEquals(new byte[] {0, 0, (byte) 0xC3, 0x50}, read.pStructArray.getByteArray(2, 4));
        assertEquals(3, read.pStructArray.getShort(6));
        assertArrayEquals(new byte[] {0, 0x13, (byte) 0x88, 0}, read.pStructArray.getByteArray(8, 4));
        // Too few numbers for the entry count give an "Invalid number" message.
        assertTrue(new PDU_PARAM_STRUCTFIELD_DATA(item.pComParamData).updateByString("1 4 2 1 0").startsWith("Invalid number"));
        // Five entries are more than the native structure holds, so the string is refused and the
        // item keeps its two entries.
        assertTrue(new PDU_PARAM_STRUCTFIELD_DATA(item.pComParamData).updateByString("1 5 5" + " 1 0 0 0 0".repeat(5)).startsWith("Too many"));
        assertEquals(2, new PDU_PARAM_STRUCTFIELD_DATA(item.pComParamData).ParamActEntries, "entries beyond the native max are not written");
    }

    @Test
    void stopCommsClosesTheChannelAndStateFollowsTheLink() throws Exception {
        start(module, "ECU", CAN, UDS, CAN_PINS, List.of(), URIDS);
        PduApiChannel channel = module.getChannel("ECU");
        // settle waits until the finished service's work has run before the state is read.
        send(module, "ECU", "1001");
        settle(channel);
        assertEquals(ChannelState.COMMUNICATION, channel.getChannelState(), "a finished COP does not change the link state");
        HostListener stop = new HostListener("stop");
        module.stopComms("ECU", StandInHost.empty(), stop);
        assertTrue(stop.await());
        assertFalse(module.isChannelStarted("ECU"));
        // Stopping comms also takes the link OFFLINE.
        assertEquals(ChannelState.OFFLINE, channel.getChannelState());
        assertTrue(send(module, "ECU", "1001").errors.get(0).getMessage().contains("No active channel"));
    }

    @Test
    void messageFiltersApplyToWhatARawLinkReceives() throws Exception {
        start(module, "ECU", CAN, UDS, CAN_PINS, List.of(), URIDS);
        // A second channel on the same pins with the raw CAN protocol, which receives both the
        // request and the answer frames.
        start(module, "RAW", CAN, "ISO_11898_RAW", CAN_PINS, List.of(), List.of());
        List<byte[]> frames = new CopyOnWriteArrayList<>();
        // Only collects the frames; the base class's printing and lists stay unused.
        HostListener receiver = new HostListener("raw") {
            @Override
            public void reportResult(ExpectedResponse expectedResponse, byte[] bytes) {
                frames.add(bytes);
            }
        };
        // An empty request with zero send cycles. A one-byte pattern under a zero mask matches any
        // first byte, so every frame received is reported.
        module.executeService("RAW", new ServiceExecutionData(new byte[0], List.of(), new ExecutionControlData(0, -1,
                List.of(new HostExpectedResponse(true, new byte[1], new byte[1], -2)))), receiver);
        PduApiChannel raw = module.getChannel("RAW");
        settle(raw);
        send(module, "ECU", "1001");
        awaitSize(frames, 2, raw);
        // Raw frames begin with the four-byte CAN id, here 0x7E0, followed by the data 10 01.
        assertArrayEquals(new byte[] {0, 0, 0x07, (byte) 0xE0, 0x10, 0x01}, frames.get(0));
        IOCtlFilterList filters = new IOCtlFilterList();
        // With these two filters only the answer 50 01 from 0x7E8 gets through, while the request
        // frames from 0x7E0 and the 7F 85 11 answer stay out, so three frames in all.
        filters.addFilter(1, 7, 4, new byte[] {0, 0, 0x07, (byte) 0xE8}, new byte[] {-1, -1, -1, -1});
        filters.addFilter(2, 8, 5, new byte[] {0, 0, 0x07, (byte) 0xE8, 0x7F}, new byte[] {-1, -1, -1, -1, -1});
        raw.executeIoControl(ioControl("PDU_IOCTL_START_MSG_FILTER"), filters.getDPDUAPIDataItem());
        send(module, "ECU", "1001");
        send(module, "ECU", "85");
        awaitSize(frames, 3, raw);
        assertArrayEquals(new byte[] {0, 0, 0x07, (byte) 0xE8, 0x50, 0x01}, frames.get(2));
        // The filters given 8 and 7 as second argument are stopped, one through a stop-filter item
        // and one through a plain number. After that, both frames of 10 01 arrive again, five in
        // all.
        raw.executeIoControl(ioControl("PDU_IOCTL_STOP_MSG_FILTER"), new IOCtlStopFilter(8).getDPDUAPIDataItem());
        raw.executeIoControl(ioControl("PDU_IOCTL_STOP_MSG_FILTER"), new IOCtlUNUM32(7).getDPDUAPIDataItem());
        send(module, "ECU", "1001");
        awaitSize(frames, 5, raw);
    }

    /**
     * Waits until the list has the size, then checks that it stays so: events of different links
     * come in no fixed order.
     */
    static void awaitSize(List<?> list, int size, PduApiChannel channel) throws InterruptedException {
        for (int i = 0; i < 100 && list.size() < size; i++) {
            Thread.sleep(20);
        }
        // The pause and settle catch a frame that arrives late, which would make the size too
        // large.
        Thread.sleep(50);
        settle(channel);
        assertEquals(size, list.size());
    }

    private int ioControl(String name) {
        IntByReference id = new IntByReference();
        // The IO control's object id is looked up by name from the native API.
        module.getNativePduApi().PDUGetObjectId(T_PDU_OBJT.PDU_OBJT_IO_CTRL, name, id);
        return id.getValue();
    }
}
