/*
 * Tests BusMonitoring against the StandInPduApi module. Each test starts monitoring channels from
 * a list of ChannelConfiguration, drives ECU traffic through ChannelJobsTest's helpers, and checks
 * the BusData that reaches the listeners. create() builds a fresh factory, module and
 * BusMonitoring with the shared listener but does not connect, because start() must connect the
 * module itself. disconnect() stops monitoring before disconnecting and cleaning up the factory,
 * so no channel outlives a test.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bosch.pduapi.busmonitoring.BusData;
import com.bosch.pduapi.busmonitoring.BusMonitoring;
import com.bosch.pduapi.busmonitoring.ChannelConfiguration;
import com.bosch.pduapi.busmonitoring.IBusMonitoringListener;
import com.bosch.pduapi.commsdevice.AbstractTrafficData;
import com.bosch.pduapi.commsdevice.ChannelState;
import com.bosch.pduapi.commsdevice.PduApiChannel;
import com.bosch.pduapi.commsdevice.PduApiCommsModule;
import com.bosch.pduapi.commsdevice.PduApiCommsModuleFactory;
import com.bosch.pduapi.commsdevice.TrafficData;
import com.spx.commsserver.api.exception.CommsDeviceException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.pduapi.StandInPduApi;
import standin.pduapi.StandInPduApiCommsModuleFactory;

/** Bus monitoring (busmonitoring) on the stand-in's CAN bus. */
class BusMonitoringJobsTest {

    private PduApiCommsModuleFactory factory;
    private PduApiCommsModule module;
    private BusMonitoring monitoring;
    /**
     * Filled from the monitoring threads and read by the test thread, hence a
     * CopyOnWriteArrayList.
     */
    private final List<BusData> seen = new CopyOnWriteArrayList<>();
    /**
     * The method reference is created once and kept, so adding or removing it later names the same
     * object.
     */
    private final IBusMonitoringListener listener = seen::add;

    @BeforeEach
    void create() throws Exception {
        // Traffic reporting is switched on so that the ECU channel's traffic can be compared with
        // what monitoring hears.
        System.setProperty("cs.trafficmonitoring.enabled", "true");
        PduApiCommsModuleFactory.setInstance(new StandInPduApiCommsModuleFactory());
        factory = PduApiCommsModuleFactory.getInstance();
        module = factory.createPduApiCommsModule(PduApiJobsTest.API, PduApiJobsTest.VCI, null, (a, b, c) -> { }, null);
        monitoring = new BusMonitoring(module);
        monitoring.addBusMonitoringListener(listener);
    }

    @AfterEach
    void disconnect() {
        System.clearProperty("cs.trafficmonitoring.enabled");
        monitoring.stop();
        if (module.isConnected()) {
            module.disconnect();
        }
        factory.cleanUp();
    }

    /** Waits until the monitoring channel has started comms and its receiving COP runs. */
    static PduApiChannel awaitMonitoring(PduApiCommsModule module, String name) throws Exception {
        PduApiChannel channel = module.getChannel(name);
        for (int i = 0; i < 100 && channel.getChannelState() != ChannelState.COMMUNICATION; i++) {
            Thread.sleep(20);
        }
        // State COMMUNICATION alone is not enough: settle waits until the work the channel had
        // queued, such as starting its receiving COP, has run.
        ChannelJobsTest.settle(channel);
        return channel;
    }

    private void startEcu() throws InterruptedException {
        // 416944369 is 0x18DA10F1, wider than 11 bits, so the request goes out with extended CAN
        // addressing, while the answer id 2024 (0x7E8) stays standard.
        ChannelJobsTest.start(module, "ECU", ChannelJobsTest.CAN, ChannelJobsTest.UDS, ChannelJobsTest.CAN_PINS,
                List.of(new HostComParam("CP_CanPhysReqId", "416944369"), new HostComParam("CP_CanRespUSDTId", "2024")),
                ChannelJobsTest.URIDS);
    }

    @Test
    void monitorsEveryFrameOnTheBus() throws Exception {
        assertFalse(module.isConnected());
        // Both monitors sit on pins 6/14 but at different baud rates. Channels are numbered in
        // list order, so getCanChannel() 1 is the 500000 Bd one.
        monitoring.start(List.of(new ChannelConfiguration(6, 14, 500000), new ChannelConfiguration(6, 14, 250000)));
        assertTrue(module.isConnected());
        PduApiChannel channel = awaitMonitoring(module, "BusMonitoring-1");
        awaitMonitoring(module, "BusMonitoring-2");
        monitoring.start(List.of(new ChannelConfiguration(3, 11, 500000)));
        assertFalse(module.isChannelStarted("BusMonitoring-3"), "a second start does nothing");
        startEcu();
        ChannelJobsTest.send(module, "ECU", "22F190");
        // Two frames: the request 22 F1 90 and its answer 62 F1 90.
        ChannelJobsTest.awaitSize(seen, 2, channel);
        assertTrue(seen.stream().allMatch(d -> d.getCanChannel() == 1), "the monitor at 250000 Bd hears nothing");
        BusData request = seen.get(0);
        assertEquals(1, request.getCanChannel());
        assertEquals(0x18DA10F1, request.getCanId());
        assertTrue(request.getExtendedAddressing());
        assertEquals(AbstractTrafficData.Direction.RX, request.getDirection());
        assertArrayEquals(new byte[] {0x22, (byte) 0xF1, (byte) 0x90}, request.getData());
        BusData answer = seen.get(1);
        assertEquals(0x7E8, answer.getCanId());
        assertFalse(answer.getExtendedAddressing());
        assertArrayEquals(new byte[] {0x62, (byte) 0xF1, (byte) 0x90}, answer.getData());
        assertTrue(answer.getTimestamp() > request.getTimestamp());
        // The read goes through the monitoring channel's own ComParams; casting to Number accepts
        // whichever integer type the read returns.
        assertEquals(250000, ((Number) module.getComParamValues("BusMonitoring-2",
                List.of(new HostComParam("CP_Baudrate", (Object) null))).get(0).getInternalValue()).intValue());
    }

    @Test
    void stopEndsMonitoringAndStartWorksAgain() throws Exception {
        monitoring.start(List.of(new ChannelConfiguration(6, 14, 500000)));
        awaitMonitoring(module, "BusMonitoring-1");
        monitoring.stop();
        assertFalse(monitoring.isRunning());
        // isRunning() turns false at once, but the channel closes asynchronously, so this polls
        // for up to two seconds.
        for (int i = 0; i < 100 && module.isChannelStarted("BusMonitoring-1"); i++) {
            Thread.sleep(20);
        }
        assertFalse(module.isChannelStarted("BusMonitoring-1"));
        startEcu();
        ChannelJobsTest.send(module, "ECU", "1001");
        // With no monitor running, a short wait shows that no frame arrives late in seen.
        Thread.sleep(100);
        assertTrue(seen.isEmpty());
        // A new start after stop numbers its channels from 1 again.
        monitoring.start(List.of(new ChannelConfiguration(6, 14, 500000)));
        PduApiChannel channel = awaitMonitoring(module, "BusMonitoring-1");
        ChannelJobsTest.send(module, "ECU", "1001");
        ChannelJobsTest.awaitSize(seen, 2, channel);
    }

    @Test
    void listenersAreKeptOnceAndCanBeRemoved() throws Exception {
        List<BusData> other = new CopyOnWriteArrayList<>();
        IBusMonitoringListener once = new IBusMonitoringListener() {
            @Override
            public void busEvent(BusData data) {
                // Removes itself on its first frame, while BusMonitoring is still handing that
                // frame out.
                monitoring.removeBusMonitoringListener(this);
            }
        };
        // listener was already added in create(); adding it again leaves one entry, hence three
        // listeners.
        monitoring.addBusMonitoringListener(listener);
        monitoring.addBusMonitoringListener(once);
        monitoring.addBusMonitoringListener(other::add);
        assertEquals(3, monitoring.getListeners().size());
        // Only other gathers frames from here on, so seen must stay empty.
        monitoring.removeBusMonitoringListener(listener);
        monitoring.start(List.of(new ChannelConfiguration(6, 14, 500000)));
        PduApiChannel channel = awaitMonitoring(module, "BusMonitoring-1");
        startEcu();
        ChannelJobsTest.send(module, "ECU", "1001");
        ChannelJobsTest.awaitSize(other, 2, channel);
        assertTrue(seen.isEmpty());
        assertEquals(1, monitoring.getListeners().size(), "a listener removed while a frame is handed out");
    }

    @Test
    void aFailedConnectLeavesMonitoringStopped() {
        ((StandInPduApi) module.getNativePduApi()).dropVci("SIM-VCI-1");
        // With the VCI dropped, the connect inside start() fails and the exception reaches the
        // caller.
        assertThrows(CommsDeviceException.class, () -> monitoring.start(List.of(new ChannelConfiguration(6, 14, 500000))));
        assertFalse(monitoring.isRunning());
    }

    @Test
    void monitoringChannelsAreNotReportedAsTraffic() throws Exception {
        List<TrafficData> traffic = new CopyOnWriteArrayList<>();
        module.addTrafficListener(traffic::add);
        monitoring.start(List.of(new ChannelConfiguration(6, 14, 500000)));
        PduApiChannel channel = awaitMonitoring(module, "BusMonitoring-1");
        startEcu();
        ChannelJobsTest.send(module, "ECU", "1001");
        ChannelJobsTest.awaitSize(seen, 2, channel);
        // Exactly the ECU's request and answer: frames of the monitoring channel never reach
        // traffic listeners.
        assertEquals(2, traffic.size());
        assertTrue(traffic.stream().allMatch(t -> t.getChannelName().equals("ECU")));
    }

    @Test
    void aChannelWithoutResourceFailsAndTheOthersStillMonitor() throws Exception {
        // Pins 1/9 have no resource, so BusMonitoring-1 stays OFFLINE, while 2 (pins 3/11) and 3
        // (pins 6/14) run and start() still reports running.
        monitoring.start(List.of(new ChannelConfiguration(1, 9, 500000), new ChannelConfiguration(3, 11, 500000),
                new ChannelConfiguration(6, 14, 500000)));
        assertTrue(monitoring.isRunning());
        assertEquals(ChannelState.OFFLINE, module.getChannel("BusMonitoring-1").getChannelState());
        awaitMonitoring(module, "BusMonitoring-2");
        PduApiChannel channel = awaitMonitoring(module, "BusMonitoring-3");
        startEcu();
        ChannelJobsTest.send(module, "ECU", "1001");
        ChannelJobsTest.awaitSize(seen, 2, channel);
        // The ECU is on pins 6/14, so only the third configuration hears it.
        assertTrue(seen.stream().allMatch(d -> d.getCanChannel() == 3), "the monitor on pins 3/11 hears nothing");
        // stop() must also close the channels that did start.
        monitoring.stop();
        for (int i = 0; i < 100 && module.isChannelStarted("BusMonitoring-3"); i++) {
            Thread.sleep(20);
        }
        assertFalse(module.isChannelStarted("BusMonitoring-3"));
    }
}
