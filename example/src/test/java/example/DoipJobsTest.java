/*
 * Each test here first connects a module on the USB VCI. Most tests then run
 * DoipUtils.detectInterfaces with a map built from option pairs and compare the interface names it
 * returns. One test sends a vehicle identification request while the Ethernet switch is off and
 * again while it is on, and counts the PDU modules after each. The last test uses a discovered
 * interface name as the VCI name of a second module and opens channels on it with the
 * ChannelJobsTest helpers. The factory and module fields are shared state: every connect rewrites
 * them, and they are released after each test.
 */
package example;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bosch.pduapi.commsdevice.PduApiCommsModule;
import com.bosch.pduapi.commsdevice.PduApiCommsModuleFactory;
import com.bosch.pduapi.jna.PDU_DATA_ITEM;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_IT;
import com.bosch.pduapi.jna.PDU_IO_VEHICLE_ID_REQUEST;
import com.bosch.pduapi.utils.DoipUtils;
import com.sun.jna.Memory;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import standin.pduapi.StandInPduApiCommsModuleFactory;

/** DoIP vehicle discovery and a DoIP channel, on the stand-in's simulated DoIP entities. */
class DoipJobsTest {

    /**
     * Assigned by connect, which every test here reaches directly or through detect, so disconnect
     * can rely on it being set.
     */
    private PduApiCommsModuleFactory factory;
    /**
     * The module from the latest connect; detect and the ioctl test act on it, and it is
     * disconnected after each test if it is still connected.
     */
    private PduApiCommsModule module;

    /**
     * Installs a new factory before creating the module, so each call starts from newly
     * constructed state. The null third argument passes no callback where PduApiJobsTest passes
     * its lost-comms latch, and the handshake does nothing.
     */
    private PduApiCommsModule connect(String api) throws Exception {
        PduApiCommsModuleFactory.setInstance(new StandInPduApiCommsModuleFactory());
        factory = PduApiCommsModuleFactory.getInstance();
        module = factory.createPduApiCommsModule(api, PduApiJobsTest.VCI, null, (a, b, c) -> { }, null);
        module.connect();
        return module;
    }

    @AfterEach
    void disconnect() {
        // Disconnects only when connected, because a test may fail before connect finishes;
        // cleanUp then runs on the factory from the latest connect.
        if (module != null && module.isConnected()) {
            module.disconnect();
        }
        factory.cleanUp();
    }

    /** Discovery on a freshly constructed stand-in, with the options given as name, value pairs. */
    private List<String> detect(String... options) throws Exception {
        // The module from an earlier detect call is disconnected before connect replaces the
        // fields, so it is not left connected when one test calls detect several times.
        disconnectIfConnected();
        connect(PduApiJobsTest.API);
        Map<String, String> optionMap = new LinkedHashMap<>();
        // Options come as name, value pairs: ("CombinationMode", "DoIP-Group") gives the single
        // entry CombinationMode=DoIP-Group. An odd count throws ArrayIndexOutOfBoundsException on
        // options[i + 1], and a repeated name keeps its last value at its first position.
        for (int i = 0; i < options.length; i += 2) {
            optionMap.put(options[i], options[i + 1]);
        }
        // Returns the discovered interface names, each ending in " DoIP", in the order the utility
        // reports them.
        return DoipUtils.detectInterfaces(PduApiJobsTest.VCI, PduApiJobsTest.API, optionMap);
    }

    private void disconnectIfConnected() {
        if (module != null && module.isConnected()) {
            module.disconnect();
        }
    }

    @Test
    void discoveryGroupsEntitiesByCombinationMode() throws Exception {
        // With no options the result equals the vehicle-mode result: one name per vehicle, two
        // vehicles.
        assertEquals(List.of("MVCI_ISO_13400_DoIP_Vehicle_WSTANDIN000000001 DoIP", "MVCI_ISO_13400_DoIP_Vehicle_WSTANDIN000000002 DoIP"),
                detect());
        // Entity mode reports three entities for the same two vehicles, so one vehicle has more
        // than one entity; the VIN preselection test shows the first vehicle has two.
        assertEquals(3, detect("CombinationMode", "DoIP-Entity", "VehicleDiscoveryTime", "50").size());
        assertEquals(2, detect("CombinationMode", "DoIP-Vehicle", "VehicleDiscoveryTime", "50").size());
        assertEquals(List.of("MVCI_ISO_13400_DoIP_Vehicle_WSTANDIN000000001 DoIP", "MVCI_ISO_13400_DoIP_Vehicle_WSTANDIN000000002 DoIP"),
                detect("VehicleDiscoveryTime", "50"), "options without CombinationMode take the vehicle mode");
        // Group mode returns one name per group, gateway before node, and collection mode merges
        // everything into the single collection named all.
        assertEquals(List.of("MVCI_ISO_13400_DoIP_Group_Gateway DoIP", "MVCI_ISO_13400_DoIP_Group_Node DoIP"),
                detect("CombinationMode", "DoIP-Group", "VehicleDiscoveryTime", "50"));
        assertEquals(List.of("MVCI_ISO_13400_DoIP_Collection_all DoIP"),
                detect("CombinationMode", "DoIP-Collection", "VehicleDiscoveryTime", "50"));
    }

    @Test
    void discoverySelectsByVinEidAndDestinationAddress() throws Exception {
        // Preselecting the first vehicle's VIN in entity mode keeps its two entities and drops the
        // third.
        assertEquals(2, detect("CombinationMode", "DoIP-Entity", "VehicleDiscoveryTime", "50", "PreselectionMode", "VIN",
                "PreselectionValue", "WSTANDIN000000001").size());
        // EID preselection narrows entity mode to exactly one entity.
        assertEquals(List.of("MVCI_ISO_13400_DoIP_Entity_414243444546 DoIP"), detect("CombinationMode", "DoIP-Entity",
                "VehicleDiscoveryTime", "50", "PreselectionMode", "EID", "PreselectionValue", "ABCDEF"));
        // DestinationAddressCount gives how many DAn options follow; one IPv4 address and one IPv6
        // address each select a different single entity.
        assertEquals(List.of("MVCI_ISO_13400_DoIP_Entity_414243444547 DoIP"), detect("CombinationMode", "DoIP-Entity",
                "VehicleDiscoveryTime", "50", "DestinationAddressCount", "1", "DA1", "192.168.0.11"));
        assertEquals(List.of("MVCI_ISO_13400_DoIP_Entity_414243444548 DoIP"), detect("CombinationMode", "DoIP-Entity",
                "VehicleDiscoveryTime", "50", "DestinationAddressCount", "1", "DA1", "fd00:0::20"));
    }

    @Test
    void badPreselectionOrAddressFindsNothing() throws Exception {
        // Each malformed value yields an empty list, not an exception: a non-ASCII character in
        // the EID, an IPv4 octet of 300, which is above 255, and a non-hex IPv6 group. These calls
        // leave VehicleDiscoveryTime unset.
        assertEquals(List.of(), detect("CombinationMode", "DoIP-Entity", "PreselectionMode", "EID", "PreselectionValue", "ÄBCDEF"));
        assertEquals(List.of(), detect("CombinationMode", "DoIP-Entity", "DestinationAddressCount", "1", "DA1", "192.168.0.300"));
        assertEquals(List.of(), detect("CombinationMode", "DoIP-Entity", "DestinationAddressCount", "1", "DA1", "fd00::zz"));
    }

    @Test
    void bridgeFirmwareTakesTheBridgeSwitch() throws Exception {
        // Connects under a second API short name and passes an immutable Map.of, so
        // detectInterfaces must only read the options; vehicle mode still finds both vehicles.
        connect("D_PDU_API_Bosch_6531_Bosch");
        assertEquals(2, DoipUtils.detectInterfaces(PduApiJobsTest.VCI, "D_PDU_API_Bosch_6531_Bosch",
                Map.of("CombinationMode", "DoIP-Vehicle", "VehicleDiscoveryTime", "50")).size());
    }

    @Test
    void vehicleIdRequestFindsNothingWhileTheActivationIsOff() throws Exception {
        connect(PduApiJobsTest.API);
        // write() copies the Java fields of the JNA structure into its native memory, which the
        // data item then passes by pointer.
        PDU_IO_VEHICLE_ID_REQUEST request = new PDU_IO_VEHICLE_ID_REQUEST(0, new Memory(4), 1, 0, 0, null);
        request.write();
        // Sets switch state 0 and reads it back as a four-byte big-endian int, confirming the VCI
        // took it before the request is sent.
        DoipUtils.setEthSwitchState(module, 0);
        assertEquals(0, ByteBuffer.wrap(module.executeIoctl("PDU_IOCTL_GET_ETH_SWITCH_STATE", null)).getInt());
        module.executeIoControlWithInputData("PDU_IOCTL_VEHICLE_ID_REQUEST", new PDU_DATA_ITEM(T_PDU_IT.PDU_IT_IO_VEHICLE_ID_REQUEST, request.getPointer()));
        // Waits so that any asynchronous response would have arrived; the count stays at the two
        // VCI modules, so no entity was added while the switch is off.
        Thread.sleep(100);
        assertEquals(2, factory.getPduModules(module.getNativePduApi()).length);
        // With the switch on, the same request adds two DoIP modules, raising getPduModules from
        // two to four.
        DoipUtils.setEthSwitchState(module, 1);
        module.executeIoControlWithInputData("PDU_IOCTL_VEHICLE_ID_REQUEST", new PDU_DATA_ITEM(T_PDU_IT.PDU_IT_IO_VEHICLE_ID_REQUEST, request.getPointer()));
        assertEquals(4, factory.getPduModules(module.getNativePduApi()).length);
    }

    @Test
    void doipChannelReachesTheEcuOfTheEntity() throws Exception {
        // Finds the single entity whose EID matches and takes its interface name, which then
        // serves as the VCI name of a second module on the same factory.
        String found = detect("CombinationMode", "DoIP-Entity", "VehicleDiscoveryTime", "50", "PreselectionMode", "EID",
                "PreselectionValue", "ABCDEF").get(0);
        PduApiCommsModule doip = factory.createPduApiCommsModule(PduApiJobsTest.API, found, null, (a, b, c) -> { }, null);
        doip.connect();
        // The GW channel starts with no extra com params. ReadDataByIdentifier request 22F190 gets
        // the positive reply 0x62, which is the request service byte 0x22 plus 0x40, followed by
        // the echoed identifier F1 90.
        ChannelJobsTest.start(doip, "GW", "IEEE_802_3", "ISO_14229_5_on_ISO_13400_2", ChannelJobsTest.DOIP_PINS, List.of(), List.of());
        assertArrayEquals(new byte[] {0x62, (byte) 0xF1, (byte) 0x90}, ChannelJobsTest.send(doip, "GW", "22F190").results.get(0));
        // A second channel with logical ECU address 0x2001 finds no ECU behind this entity, so its
        // send returns an empty result list rather than failing.
        ChannelJobsTest.start(doip, "OTHER", "IEEE_802_3", "ISO_14229_5_on_ISO_13400_2", ChannelJobsTest.DOIP_PINS,
                List.of(new HostComParam("CP_DoIPLogicalEcuAddress", "0x2001")), List.of());
        assertTrue(ChannelJobsTest.send(doip, "OTHER", "22F190").results.isEmpty(), "no such entity behind this module");
        // The GW stop is reported through the listener; the test requires await to return true
        // before it disconnects the module.
        HostListener stop = new HostListener("stop");
        doip.stopComms("GW", StandInHost.empty(), stop);
        assertTrue(stop.await());
        doip.disconnect();
    }
}
