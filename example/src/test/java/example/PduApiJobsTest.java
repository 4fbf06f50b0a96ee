/*
 * Drives PduApiCommsModuleFactory through library loading, hosted-vendor selection, VCI listing,
 * module removal, connection and device ioctls, on a new factory per test that is cleaned up
 * afterwards. The handshake callback records one "name/hosted" string per call, so the handshakes
 * list counts how often a library was constructed. One native library per API short name is shared
 * by all modules of that API and destructed when the last module is removed. Several tests cast
 * the native library to its concrete class to change battery, ignition or VCI presence, then read
 * the effect back through the module.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bosch.pduapi.commsdevice.PduApiCommsModule;
import com.bosch.pduapi.commsdevice.PduApiCommsModuleFactory;
import com.bosch.pduapi.commsdevice.VciData;
import com.bosch.pduapi.commsdevice.VciStatus;
import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.DPDUAPILibrary;
import com.bosch.pduapi.jna.IOCtlData;
import com.bosch.pduapi.utils.SecurityUtils;
import com.spx.commsserver.api.CommsDeviceInformation;
import com.spx.commsserver.api.exception.CommsDeviceException;
import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.util.TriConsumer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.pduapi.StandInPduApi;
import standin.pduapi.StandInPduApiCommsModuleFactory;

/** The jobs of the PDU API and its VCIs, through PduApiCommsModuleFactory as the start uses it. */
class PduApiJobsTest {

    /**
     * API short name the factory resolves; DoipJobsTest shares both constants.
     */
    static final String API = "STANDIN_PDU_API";
    /**
     * Names the USB VCI as the factory lists it; droppedVciLosesComms drops the same VCI by the
     * name without the " USB" part.
     */
    static final String VCI = "SIM-VCI-1 USB";

    private PduApiCommsModuleFactory factory;
    private final List<String> handshakes = new ArrayList<>();
    /**
     * Appends "STANDIN_PDU_API/null" for a plain load and "STANDIN_PDU_API/HOSTED_PDU_B" when that
     * hosted vendor is chosen; the library argument is ignored.
     */
    private final TriConsumer<String, DPDUAPILibrary, String> handshake = (name, lib, hosted) -> handshakes.add(name + "/" + hosted);

    @BeforeEach
    void installStandIn() {
        // A new factory per test keeps libraries and modules from carrying over between tests.
        PduApiCommsModuleFactory.setInstance(new StandInPduApiCommsModuleFactory());
        factory = PduApiCommsModuleFactory.getInstance();
    }

    @AfterEach
    void cleanUp() {
        // Also runs after removingTheLastModuleDestructsTheLibrary has called cleanUp itself, so a
        // second cleanUp on the same factory must be harmless.
        factory.cleanUp();
    }

    /**
     * The null third and fifth arguments mean no callback of the kind connectsAndDisconnects
     * passes, and no hosted vendor.
     */
    private PduApiCommsModule module(String api, String vci) throws PduApiException {
        return factory.createPduApiCommsModule(api, vci, null, handshake, null);
    }

    @Test
    void loadsByShortNameOnceAndReusesTheLibrary() throws Exception {
        PduApiCommsModule first = module(API, VCI);
        PduApiCommsModule second = module(API, "SIM-VCI-2 LAN");
        // Two modules on one API produced a single handshake with a null hosted name, so the
        // library was loaded once and reused for the LAN VCI.
        assertEquals(List.of(API + "/null"), handshakes);
        assertSame(first.getNativePduApi(), second.getNativePduApi());
        // The factory keeps each created module and returns the same instance for its API and VCI
        // pair.
        assertSame(first, factory.getAvailableCommsModule(API, VCI));
    }

    @Test
    void hostedVendorIsSelectedAndHandshakenAgain() throws Exception {
        factory.createPduApiCommsModule(API, VCI, null, handshake, "HOSTED_PDU_B");
        // Choosing a hosted vendor repeats the handshake: first for the plain load with null, then
        // with the vendor name, in that order.
        assertEquals(List.of(API + "/null", API + "/HOSTED_PDU_B"), handshakes);
    }

    @Test
    void loadErrorsSayWhatIsUnknown() {
        assertTrue(assertThrows(PduApiException.class, () -> module("NO_SUCH_API", VCI)).getMessage().contains("NO_SUCH_API"));
        List<DPDUAPILibrary> libraries = new ArrayList<>();
        // The handshake captures each library so the test can still call it after the failed
        // create; the message names the unknown vendor.
        PduApiException hosted = assertThrows(PduApiException.class, () -> factory.createPduApiCommsModule(API, VCI, null,
                (name, lib, hostedName) -> libraries.add(lib), "NO_SUCH_VENDOR"));
        assertTrue(hosted.getMessage().contains("NO_SUCH_VENDOR"));
        // PDUGetModuleIds returns 0x20 once the library is destructed, so a failed vendor
        // selection does not leave the loaded library behind.
        assertEquals(0x20, libraries.get(0).PDUGetModuleIds(new PointerByReference()), "library destructed");
        // An exception thrown inside the handshake reaches the caller as a PduApiException, and
        // the library built for that attempt is destructed too.
        assertThrows(PduApiException.class, () -> factory.createPduApiCommsModule(API, VCI, null, (name, lib, hostedName) -> {
            libraries.add(lib);
            throw new IllegalStateException("host not ready");
        }, null));
        assertEquals(0x20, libraries.get(1).PDUGetModuleIds(new PointerByReference()), "library destructed after a failed handshake");
        // An unknown VCI name also fails with a PduApiException that names it.
        assertTrue(assertThrows(PduApiException.class, () -> module(API, "NO-SUCH-VCI")).getMessage().contains("NO-SUCH-VCI"));
    }

    @Test
    void listsVcisAndVendors() throws Exception {
        DPDUAPILibrary lib = module(API, VCI).getNativePduApi();
        List<VciData> vcis = factory.getVciDataList(lib);
        // VCIs are listed USB first, then LAN, each name being the module name followed by its
        // interface.
        assertEquals(List.of(VCI, "SIM-VCI-2 LAN"), vcis.stream().map(VciData::getName).collect(Collectors.toList()));
        VciData second = factory.getVciData(lib, "SIM-VCI-2 LAN").orElseThrow();
        // Before any connect the LAN VCI is AVAILABLE; connectsAndDisconnects shows READY after
        // connect and droppedVciLosesComms shows NOT_AVAILABLE after a drop.
        assertEquals(VciStatus.AVAILABLE, second.getStatus());
        assertEquals("SerialNo=100002 Interface=LAN", second.getAdditionalInfo());
        assertNotEquals(vcis.get(0).getHandle(), second.getHandle());
        // An unknown name gives an empty Optional rather than an exception, unlike
        // createPduApiCommsModule.
        assertFalse(factory.getVciData(lib, "NO-SUCH-VCI").isPresent());
        // Two modules, one per VCI; the DoIP tests see this count grow to four after a vehicle
        // identification request.
        assertEquals(2, factory.getPduModules(lib).length);
        assertEquals(List.of("HOSTED_PDU_A", "HOSTED_PDU_B"),
                Stream.of(factory.getPduVendors(lib)).map(v -> v.pVendorName).collect(Collectors.toList()));
    }

    @Test
    void removingTheLastModuleDestructsTheLibrary() throws Exception {
        PduApiCommsModule first = module(API, VCI);
        PduApiCommsModule second = module(API, "SIM-VCI-2 LAN");
        // Removing one of two modules keeps the API in use but makes the factory forget that
        // module, so its lookup returns null.
        factory.removeCommsModule(first);
        assertTrue(factory.isPduApiInUse(API));
        assertNull(factory.getAvailableCommsModule(API, VCI));
        factory.removeCommsModule(second);
        assertFalse(factory.isPduApiInUse(API));
        // Removing the last module destructs the shared library, shown by the same 0x20 result.
        assertEquals(0x20, second.getNativePduApi().PDUGetModuleIds(new PointerByReference()));
        module(API, VCI);
        // Creating a module after destruction loads the library again, so the handshake list grows
        // to two.
        assertEquals(2, handshakes.size(), "constructed again");
        factory.cleanUp();
        assertFalse(factory.isPduApiInUse(API));
    }

    @Test
    void connectsAndDisconnects() throws Exception {
        CountDownLatch lost = new CountDownLatch(1);
        // The third argument is the callback, here counting down the latch.
        PduApiCommsModule module = factory.createPduApiCommsModule(API, VCI, lost::countDown, handshake, null);
        module.connect();
        assertTrue(module.isConnected());
        assertEquals(VciStatus.READY, factory.getVciData(module.getNativePduApi(), VCI).orElseThrow().getStatus());
        module.disconnect();
        assertFalse(module.isConnected());
        // A deliberate disconnect also fires the callback. Afterwards the API is no longer in use,
        // so disconnect also removes the module from the factory.
        assertEquals(0, lost.getCount());
        assertFalse(factory.isPduApiInUse(API));
    }

    @Test
    void deviceInformationFromVersionDataOrModuleName() throws Exception {
        PduApiCommsModule module = module(API, VCI);
        module.connect();
        // Vendor, firmware, serial and manufacturing date come from the version data of the
        // connected VCI.
        CommsDeviceInformation info = module.getCommsDeviceInformation();
        assertEquals("Stand-in vendor", info.getVendorName());
        assertEquals("2.3.0", info.getFirmwareVersion());
        assertEquals(100001, info.getHardwareSerialNumber());
        assertEquals(new GregorianCalendar(2021, Calendar.MAY, 3), info.getHardwareManufacturingDate());
        PduApiCommsModule second = module(API, "SIM-VCI-2 LAN");
        second.connect();
        // The serial follows the VCI and matches the SerialNo in the LAN VCI's additional info.
        assertEquals(100002, second.getCommsDeviceInformation().getHardwareSerialNumber());
        // Under the simulator API the vendor name falls back to the VCI name and the serial to 0.
        PduApiCommsModule simulator = module("PSV Sim", VCI);
        simulator.connect();
        CommsDeviceInformation fallback = simulator.getCommsDeviceInformation();
        assertEquals(VCI, fallback.getVendorName());
        assertEquals(0, fallback.getHardwareSerialNumber());
    }

    @Test
    void batteryAndIgnitionFollowTheVehicle() throws Exception {
        PduApiCommsModule module = module(API, VCI);
        module.connect();
        StandInPduApi standIn = (StandInPduApi) module.getNativePduApi();
        // Starts at 12.6f with ignition on. After setBatteryVoltage(11800) the module reports
        // 11.8f, one thousandth of the raw value, while READ_VBATT still returns 11800.
        assertEquals(12.6f, module.getBatteryVoltage());
        assertTrue(module.getIgnitionState());
        standIn.setBatteryVoltage(11800);
        standIn.setIgnition(false);
        assertEquals(11.8f, module.getBatteryVoltage());
        assertFalse(module.getIgnitionState());
        assertEquals(11800, new IOCtlData(module.executeIoControlWithInputData("PDU_IOCTL_READ_VBATT", null)).getIntValue());
    }

    @Test
    void ioControlsReachTheVci() throws Exception {
        PduApiCommsModule module = module(API, VCI);
        module.connect();
        // The input is two big-endian ints in eight bytes; only the first, 5000, comes back from
        // the read ioctl, also as a big-endian int.
        module.executeIoctl("PDU_IOCTL_SET_PROG_VOLTAGE", ByteBuffer.allocate(8).putInt(5000).putInt(13).array());
        assertEquals(5000, ByteBuffer.wrap(module.executeIoctl("PDU_IOCTL_READ_PROG_VOLTAGE", null)).getInt());
        module.executeIoctl("PDU_IOCTL_SET_ETH_SWITCH_STATE", ByteBuffer.allocate(8).putInt(1).putInt(8).array());
        assertEquals(1, ByteBuffer.wrap(module.executeIoctl("PDU_IOCTL_GET_ETH_SWITCH_STATE", null)).getInt());
        // User data is stored and returned byte for byte.
        module.executeIoctl("PDU_IOCTL_MS_SET_USER_DATA", new byte[] {1, 2, 3});
        assertArrayEquals(new byte[] {1, 2, 3}, module.executeIoctl("PDU_IOCTL_MS_GET_USER_DATA", null));
        // An ioctl name the device does not describe fails with CommsDeviceException, not
        // PduApiException.
        assertThrows(CommsDeviceException.class, () -> module.executeIoctl("PDU_IOCTL_NOT_DESCRIBED", new byte[] {1}));
    }

    @Test
    void seedComesFromTheMagicAndNoKeyIsAccepted() throws Exception {
        DPDUAPILibrary lib = module(API, VCI).getNativePduApi();
        // The seed is eight bytes and depends on the two magic bytes: changing the last byte from
        // 0x34 to 0x35 changes it.
        byte[] seed = SecurityUtils.getSeed(new byte[] {0x12, 0x34}, lib);
        assertEquals(8, seed.length);
        assertFalse(java.util.Arrays.equals(seed, SecurityUtils.getSeed(new byte[] {0x12, 0x35}, lib)));
        // Supplying the seed itself as the key is rejected with a PduApiException.
        assertThrows(PduApiException.class, () -> SecurityUtils.supplyKey(seed, lib));
    }

    @Test
    void droppedVciLosesComms() throws Exception {
        CountDownLatch lost = new CountDownLatch(1);
        PduApiCommsModule module = factory.createPduApiCommsModule(API, VCI, lost::countDown, handshake, null);
        module.connect();
        ((StandInPduApi) module.getNativePduApi()).dropVci("SIM-VCI-1");
        // The callback may run on another thread, so the test waits up to five seconds; afterwards
        // the VCI is listed as NOT_AVAILABLE.
        assertTrue(lost.await(5, TimeUnit.SECONDS));
        assertEquals(VciStatus.NOT_AVAILABLE, factory.getVciData(module.getNativePduApi(), VCI).orElseThrow().getStatus());
    }

}
