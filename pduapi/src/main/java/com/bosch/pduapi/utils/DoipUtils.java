/*
 * Discovers DoIP vehicles through an active VCI and turns the options of a string map into native
 * PDU API structures. detectInterfaces resolves a comms module and switches its Ethernet path on
 * through setEthSwitchState. It then sends a vehicle ID request, built from the option map or from
 * fixed defaults when the map is empty, and spins until the module's moduleListChangeEventWaiting
 * flag is false or a timeout passes. Finally it filters the module list by the vendor type string
 * of the chosen combination mode. Each option parser reads one key with its own default, and the
 * address helpers pack dotted or colon addresses into one contiguous byte block, 4 or 16 bytes per
 * address.
 */
package com.bosch.pduapi.utils;

import com.bosch.pduapi.commsdevice.PduApiCommsModule;
import com.bosch.pduapi.commsdevice.PduApiCommsModuleFactory;
import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.PDU_DATA_ITEM;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_IT;
import com.bosch.pduapi.jna.PDU_IO_ETH_SWITCH_STATE;
import com.bosch.pduapi.jna.PDU_IO_VEHICLE_ID_REQUEST;
import com.bosch.pduapi.jna.PDU_IP_ADDR_INFO;
import com.bosch.pduapi.jna.PDU_MODULE_DATA;
import com.bosch.pduapi.jna.PDU_VERSION_DATA;
import com.google.common.base.CharMatcher;
import com.google.common.net.InetAddresses;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;

import java.net.InetAddress;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Convenience utility class containing static methods to support DoIP functions.
 *
 */
public class DoipUtils {
    private static final Logger LOGGER = LoggerFactory.getLogger(DoipUtils.class);

    /**
     * Accepted values of the CombinationMode option; each one selects both a numeric mode in
     * getCombinationMode and a vendor type string in COMBINATION_MODE_TYPE_MAP.
     */
    private static final String COMBINATION_MODE_ENTITY = "DoIP-Entity";
    private static final String COMBINATION_MODE_VEHICLE = "DoIP-Vehicle";
    private static final String COMBINATION_MODE_GROUP = "DoIP-Group";
    private static final String COMBINATION_MODE_COLLECTION = "DoIP-Collection";
    /**
     * PDU API name, compared exactly with contentEquals, for which triggerCorrectEthIoCtl may
     * choose the vendor bridge switch IOCTL.
     */
    private static final String PDU_API_NAME_FOR_CUSTOM_IOCTL = "D_PDU_API_Bosch_6531_Bosch";
    /**
     * Lowest firmware version, as returned by getFwVersion, at which that vendor IOCTL is used;
     * lower versions fall back to the standard IOCTL.
     */
    private static final int REQUIRED_FIRMWARE_VERSION = 33846361;
    /**
     * Maps a CombinationMode option value to the substring searched for in each module's
     * pVendorModuleName; detectInterfaces falls back to the vehicle entry for absent or unknown
     * modes, which matches getCombinationMode's default of 1.
     */
    private static final Map<String, String> COMBINATION_MODE_TYPE_MAP = Stream.of(
            new AbstractMap.SimpleEntry<>(COMBINATION_MODE_ENTITY, "MVCI_ISO_13400_DoIP_Entity"),
            new AbstractMap.SimpleEntry<>(COMBINATION_MODE_VEHICLE, "MVCI_ISO_13400_DoIP_Vehicle"),
            new AbstractMap.SimpleEntry<>(COMBINATION_MODE_GROUP, "MVCI_ISO_13400_DoIP_Group"),
            new AbstractMap.SimpleEntry<>(COMBINATION_MODE_COLLECTION, "MVCI_ISO_13400_DoIP_Collection"))
            .collect(Collectors.toMap(AbstractMap.SimpleEntry::getKey,
                    AbstractMap.SimpleEntry::getValue));

    /**
     * Throws even when reached through reflection, so no instance ever exists and every member is
     * used statically.
     */
    private DoipUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Performs vehicle ID-request and returns detected VCIs.
     * <p>
     * Note that the vehicle(s) detected need to match the defined combination mode and other mandatory parameters in
     * the parameter map.
     *
     * @param vciName      The VCI device name.
     * @param pduApiName   The PDU API name.
     * @param optionMap    Map of mandatory and optional parameters for DoIP vehicle ID request.
     * @return             List of VCI device names of vehicles detected, this will be empty if no VCIs could be
     *                     detected with the connection data requested.
     */
    public static List<String> detectInterfaces(String vciName, String pduApiName, Map<String, String> optionMap) {
        // Stays empty on any failure, because every PduApiException arises before the filtering
        // loop and is caught below, so no partial list is returned.
        List<String> result = new ArrayList<>();
        PduApiCommsModuleFactory factory = PduApiCommsModuleFactory.getInstance();
        try {
            PduApiCommsModule vci = factory.getAvailableCommsModule(pduApiName, vciName);
            // allow for a grace period of 100ms on top of specified vehicle discovery time (or default of 1000ms) to
            // ensure module list change event will be received
            int waitTimeout = optionMap.isEmpty() ? 1100 : getVehicleDiscoveryTime(optionMap) + 100;
            // The Ethernet switch is turned on (state 1) before the ID request is sent and is not
            // switched off again here. doVehicleIdRequest calls moduleListChangeEventWaiting on
            // this module before its IOCTL, and the wait that follows polls this module's flag.
            setEthSwitchState(vci, 1);
            doVehicleIdRequest(vci, optionMap);
            // Returns once the flag is false, whether it was cleared elsewhere or forced false by
            // the timeout; either way the module list is read next. Example: VehicleDiscoveryTime
            // "2000" gives a 2100 ms limit, and an empty map gives 1100 ms. A non-numeric
            // VehicleDiscoveryTime raises NumberFormatException, which this method does not catch.
            awaitModuleListChangeEvent(waitTimeout, vci);
            PDU_MODULE_DATA[] modules = factory.getPduModules(vci.getNativePduApi());
            LOGGER.debug("Total modules found:  {}", modules.length);
            String selectedCombinationMode = optionMap.get("CombinationMode");
            // Absent or unrecognised CombinationMode values select the vehicle type string, so the
            // filter below always has a matcher.
            String comboModeMatcher = COMBINATION_MODE_TYPE_MAP.getOrDefault(selectedCombinationMode,
                    "MVCI_ISO_13400_DoIP_Vehicle");
            LOGGER.debug("Populating modules of type {} to name list", comboModeMatcher);
            for (PDU_MODULE_DATA module : modules) {
                String qualifiedVciNameForModule = VciUtils.getQualifiedVciName(module);
                // This is a substring match: a module is kept when its vendor name contains the
                // type string, and its qualified name (vendor name plus interface details from
                // VciUtils) is returned.
                if (module.pVendorModuleName.contains(comboModeMatcher)) {
                    LOGGER.debug("Adding module {} to name list", qualifiedVciNameForModule);
                    result.add(qualifiedVciNameForModule);
                }
            }
        } catch (PduApiException pduEx) {
            // Failures are logged at debug level only, so callers see them only as an empty list.
            LOGGER.debug("Unable to connect to DoIP: {}", pduEx.getMessage());
        }
        return result;
    }

    /**
     * Busy-waits on the module's flag without sleeping. Because the method is static synchronized,
     * concurrent callers take the DoipUtils class lock and wait one after another. On timeout it
     * sets the flag false itself, so the module does not stay marked as waiting.
     */
    private static synchronized void awaitModuleListChangeEvent(int waitTimeout, PduApiCommsModule module) {
        long waitStartTime = System.currentTimeMillis();
        while (module.moduleListChangeEventWaiting) {
            // Example: with waitTimeout 1100 the loop ends at the first check where more than 1100
            // ms have elapsed since the start.
            if (System.currentTimeMillis() - waitStartTime > waitTimeout) {
                LOGGER.debug("TIMEOUT: waiting for module list change event has taken longer than {}", waitTimeout);
                module.moduleListChangeEventWaiting = false;
                break;
            }
        }
    }

    /**
     * Enables/disables DoIP connectivity for the active VCI device managed by the provided Comms module instance.
     *
     * @param vci             The comms module hosting the (active) VCI device.
     * @param ethSwitchState  State to set ETH switch to: 0 = OFF, 1 = ON.
     * @throws PduApiException on communication error with PDU API and/or VCI device
     */
    public static void setEthSwitchState(PduApiCommsModule vci, int ethSwitchState) throws PduApiException {
        // set up ID and data
        PDU_DATA_ITEM dataItem = createEthSwitchStateData(ethSwitchState);
        // execute IOCTL depending on firmware version
        triggerCorrectEthIoCtl(dataItem, vci);
    }

    /**
     * Builds the native switch structure; write() copies the Java fields into the structure's
     * native memory, which has to happen before its pointer is wrapped, because the IOCTL reads
     * only that memory.
     */
    private static PDU_DATA_ITEM createEthSwitchStateData(int ethSwitchState) {
        PDU_IO_ETH_SWITCH_STATE ethSwitch = new PDU_IO_ETH_SWITCH_STATE();
        ethSwitch.EthernetSenseState = ethSwitchState;
        // Fixed pin number sent with every switch request; only the sense state varies between
        // calls.
        ethSwitch.EthernetActPinNumber = 8;
        ethSwitch.write();
        return new PDU_DATA_ITEM(T_PDU_IT.PDU_IT_IO_ETH_SWITCH_STATE, ethSwitch.getPointer());
    }

    /**
     * Proxy method which determines which IOCtl to use to supply the input data and executes the necessary code to
     * do so. This is necessary because the correct way to enable/disable DoIP connectivity differs depending on the
     * firmware of the active VCI device:
     * <p>
     * For some specific firmware versions an IOCtl needs to be invoked which only works for PDU API versions made by
     * Bosch. These can be identified by the PDU API name present in their vendor name, e.g.
     * "D_PDU_API_Bosch_6531_Bosch".
     *
     * @param dataItem The PDU IOCtl data item to use as input.
     * @param vci      The comms module hosting the (active) VCI device.
     * @throws PduApiException on communication error with PDU API and/or VCI device.
     */
    public static void triggerCorrectEthIoCtl(PDU_DATA_ITEM dataItem, PduApiCommsModule vci) throws PduApiException {
        // The version is fetched before the name check, so a failure here throws even for PDU APIs
        // that would use the standard IOCTL.
        PDU_VERSION_DATA versionData = vci.getPduVersion();
        // Both conditions must hold: an exact name match and firmware at or above
        // REQUIRED_FIRMWARE_VERSION select the vendor IOCTL. Any other API, or older firmware,
        // uses PDU_IOCTL_SET_ETH_SWITCH_STATE. The same data item serves both IOCTLs.
        if (vci.getPduApiName().contentEquals(PDU_API_NAME_FOR_CUSTOM_IOCTL)
                && versionData.getFwVersion() >= REQUIRED_FIRMWARE_VERSION) {
            vci.executeIoControlWithInputData("PDU_IOCTL_MS_SET_BRIDGE_SWITCH_STATE", dataItem);
        } else {
            vci.executeIoControlWithInputData("PDU_IOCTL_SET_ETH_SWITCH_STATE", dataItem);
        }
    }

    /**
     * Perform a vehicle identification request on the provided VCI as specified by the requested parameters.
     *
     * @param vci         The comms module hosting the (active) VCI device to perform vehicle ID request with.
     * @param optionMap   Map of DoIP vehicle ID request parameters.
     * @throws PduApiException when a communication error with the VCI or the PDU API occurs.
     */
    private static void doVehicleIdRequest(PduApiCommsModule vci, Map<String, String> optionMap)
            throws PduApiException {
        PDU_DATA_ITEM dataItem;
        // An empty map uses fixed defaults; any non-empty map goes through the parsers, where each
        // missing key still gets its own default.
        if (optionMap.isEmpty()) {
            dataItem = createDefaultVehicleIdRequestData();
        } else {
            dataItem = createVehicleIdRequestData(optionMap);
        }
        // Called before the IOCTL is executed; awaitModuleListChangeEvent afterwards polls this
        // module's moduleListChangeEventWaiting flag.
        vci.moduleListChangeEventWaiting();
        vci.executeIoControlWithInputData("PDU_IOCTL_VEHICLE_ID_REQUEST", dataItem);
    }

    /**
     * Gives the same values the parsers produce for a map without known keys: no preselection with
     * a zeroed 4-byte value, vehicle combination mode, 1000 ms discovery and no destination
     * addresses, with pAddress pointing at a zeroed 4-byte block.
     */
    private static PDU_DATA_ITEM createDefaultVehicleIdRequestData() {
        // set default values
        int preselectionMode = 0;
        Pointer preselectionValue = new Memory(4L);
        preselectionValue.setInt(0, 0);
        int combinationMode = 1;
        int vehicleDiscoveryTime = 1000;
        int destinationAddressCount = 0;
        int ipVersion = 0;
        Pointer pAddress = new Memory(4L);
        pAddress.setInt(0, 0);
        PDU_IP_ADDR_INFO.ByReference pDestinationAddresses = new PDU_IP_ADDR_INFO.ByReference();
        pDestinationAddresses.IpVersion = ipVersion;
        pDestinationAddresses.pAddress = pAddress;
        pDestinationAddresses.write();
        // set up ID and data
        PDU_IO_VEHICLE_ID_REQUEST idRequest = new PDU_IO_VEHICLE_ID_REQUEST(preselectionMode, preselectionValue,
                combinationMode, vehicleDiscoveryTime, destinationAddressCount, pDestinationAddresses);
        idRequest.write();
        return new PDU_DATA_ITEM(T_PDU_IT.PDU_IT_IO_VEHICLE_ID_REQUEST, idRequest.getPointer());
    }

    /**
     * Each option is parsed independently. Invalid values surface as PduApiException from the
     * preselection or address helpers, or as NumberFormatException from the integer parsers.
     */
    private static PDU_DATA_ITEM createVehicleIdRequestData(Map<String, String> optionMap)
            throws PduApiException {
        int preselectionMode = getPreselectionMode(optionMap);
        Pointer preselectionValue = getPreselectionValue(optionMap);
        int combinationMode = getCombinationMode(optionMap);
        int vehicleDiscoveryTime = getVehicleDiscoveryTime(optionMap);
        int destinationAddressCount = getDestinationAddressCount(optionMap);
        PDU_IP_ADDR_INFO.ByReference pDestinationAddresses =
                getDestinationAddresses(destinationAddressCount, optionMap);
        // set up ID and data
        PDU_IO_VEHICLE_ID_REQUEST idRequest = new PDU_IO_VEHICLE_ID_REQUEST(preselectionMode, preselectionValue,
                combinationMode, vehicleDiscoveryTime, destinationAddressCount, pDestinationAddresses);
        idRequest.write();
        return new PDU_DATA_ITEM(T_PDU_IT.PDU_IT_IO_VEHICLE_ID_REQUEST, idRequest.getPointer());
    }

    private static int getPreselectionMode(Map<String, String> optionMap) {
        int preselectionMode;
        // Only the exact values VIN and EID are recognised; anything else, including a missing
        // key, means no preselection (0).
        switch (optionMap.getOrDefault("PreselectionMode", "None")) {
            case "VIN":
                preselectionMode = 1;
                break;
            case "EID":
                preselectionMode = 2;
                break;
            default:
                preselectionMode = 0;
        }
        return preselectionMode;
    }

    /**
     * Returns a native buffer holding the preselection value in the form that PreselectionMode
     * asks for. When the value is absent or the mode is neither VIN nor EID, a zeroed 4-byte block
     * is returned instead.
     */
    private static Pointer getPreselectionValue(Map<String, String> optionMap) throws PduApiException {
        int count = 0;
        Pointer pPreselectionValue;
        if (optionMap.containsKey("PreselectionValue")) {
            if ("VIN".equals(optionMap.get("PreselectionMode"))) {
                // Each char is narrowed to its low byte and written from offset 0 with no ASCII
                // check. The 18-byte block takes at most 18 characters, since JNA's Memory
                // bounds-checks every write.
                pPreselectionValue = new Memory(18L);
                for (char character : optionMap.get("PreselectionValue").toCharArray()) {
                    pPreselectionValue.setByte(count, (byte) character);
                    count++;
                }
                return pPreselectionValue;
            } else if ("EID".equals(optionMap.get("PreselectionMode"))) {
                // Uses the same copy for EID into 6 bytes, but any non-ASCII char aborts with
                // PduApiException before the request is built; for example "AB12CD" fills all six
                // bytes.
                pPreselectionValue = new Memory(6L);
                for (char character : optionMap.get("PreselectionValue").toCharArray()) {
                    if (CharMatcher.ASCII.matches(character)) {
                        pPreselectionValue.setByte(count, (byte) character);
                        count++;
                    } else {
                        throw new PduApiException("NON-ASCII character detected in preselection value "
                                + "when using preselection mode EID");
                    }
                }
                return pPreselectionValue;
            }
        }
        pPreselectionValue = new Memory(4L);
        pPreselectionValue.setInt(0, 0);
        return pPreselectionValue;
    }

    private static int getCombinationMode(Map<String, String> optionMap) {
        int combinationMode;
        // Codes 0 to 3 follow the four option strings in declaration order; unknown values fall
        // back to 1, the same code as the vehicle mode.
        switch (optionMap.getOrDefault("CombinationMode", COMBINATION_MODE_VEHICLE)) {
            case COMBINATION_MODE_ENTITY:
                combinationMode = 0;
                break;
            case COMBINATION_MODE_VEHICLE:
                combinationMode = 1;
                break;
            case COMBINATION_MODE_GROUP:
                combinationMode = 2;
                break;
            case COMBINATION_MODE_COLLECTION:
                combinationMode = 3;
                break;
            default:
                combinationMode = 1;
                break;
        }
        return combinationMode;
    }

    private static int getVehicleDiscoveryTime(Map<String, String> optionMap) {
        // Integer.parseInt throws NumberFormatException on non-numeric text. The value is used
        // both in the request and, plus 100 ms, as the wait limit in detectInterfaces.
        return optionMap.containsKey("VehicleDiscoveryTime") ? Integer.parseInt(
                optionMap.get("VehicleDiscoveryTime")) : 1000;
    }

    private static int getDestinationAddressCount(Map<String, String> optionMap) {
        // A count of zero or less means no addresses are read from the map.
        return optionMap.containsKey("DestinationAddressCount") ? Integer.parseInt(
                optionMap.get("DestinationAddressCount")) : 0;
    }

    /**
     * Converts the provided integer value to a destination address count, and adds the destination address(es) to
     * construct a PDU_IP_ADDR_INFO instance.
     *
     * @param destinationAddressCount The number of destination addresses to set in the address info.
     * @param optionMap               Map of DoIP vehicle ID request parameters.
     * @return                        Reference to a destination address info object.
     * @throws PduApiException When a destination address is invalid.
     */
    private static PDU_IP_ADDR_INFO.ByReference getDestinationAddresses(
            int destinationAddressCount, Map<String, String> optionMap) throws PduApiException {
        PDU_IP_ADDR_INFO.ByReference pDestinationAddresses = new PDU_IP_ADDR_INFO.ByReference();
        int ipVersion = 0;
        // Addresses are read from the keys DA1 up to DA<count>. All of them must share the IP
        // version inferred from DA1, because each is validated against it.
        if (destinationAddressCount > 0) {
            ipVersion = getCorrectIpVersion(optionMap);
            Pointer pAdresses = allocateAddressMemory(ipVersion, destinationAddressCount);
            // Slot index into the packed block; each helper multiplies it by 4 or 16 to find where
            // its bytes start.
            int addressCountOffset = 0;
            for (int count = 1; count <= destinationAddressCount; count++) {
                String addressInMap = optionMap.get("DA" + count);
                String validIpAddress = validateExpandIpAddress(ipVersion, addressInMap);
                // After validation the address is in getHostAddress form, so an IPv4 address
                // splits into four decimal parts and an IPv6 address into eight hex groups.
                String[] splitAddress = validIpAddress.split(ipVersion == 4 ? "\\." : ":");
                if (ipVersion == 4) {
                    createIpv4AddressData(splitAddress, addressCountOffset, pAdresses);
                } else {
                    createIpv6AddressData(splitAddress, addressCountOffset, pAdresses);
                }
                addressCountOffset++;
            }
            pDestinationAddresses.IpVersion = ipVersion;
            pDestinationAddresses.pAddress = pAdresses;
        } else {
            // Without addresses, the info still points at a zeroed 4-byte block with IP version 0,
            // as in the default request.
            Pointer pBasicAddresses = new Memory(4L);
            pBasicAddresses.setInt(0, 0);
            pDestinationAddresses.IpVersion = ipVersion;
            pDestinationAddresses.pAddress = pBasicAddresses;
            pDestinationAddresses.write();
        }
        return pDestinationAddresses;
    }

    private static int getCorrectIpVersion(Map<String, String> optionMap) {
        // DA1 must be present; any dot makes the request IPv4, otherwise it is treated as IPv6.
        if (optionMap.get("DA1").contains(".")) {
            return 4;
        }
        return 6;
    }

    private static Pointer allocateAddressMemory(int ipVersion, int destinationAddressCount) {
        // Example: three IPv6 addresses need 48 bytes, and two IPv4 addresses need 8.
        int memSize = ipVersion == 4 ? destinationAddressCount * 4 : destinationAddressCount * 16;
        return new Memory(memSize);
    }

    /**
     * Applies a quick separator test for the version, then lets Guava's InetAddresses parse the
     * literal without any DNS lookup. It returns the getHostAddress form, for example fe80::1
     * becomes fe80:0:0:0:0:0:0:1. Parse errors are rethrown as PduApiException.
     */
    private static String validateExpandIpAddress(int ipVersion, String ipAddress) throws PduApiException {
        String res = null;
        // Version 0 with no address is the only case that returns null; version 0 with an address,
        // or any version other than 4 or 6, is rejected.
        if (ipVersion == 0 && (ipAddress == null || ipAddress.isEmpty())) {
            return res;
        }

        if (ipVersion == 0) {
            throw new PduApiException("Invalid IP type: {0} for given IP address: {1}", ipVersion, ipAddress);
        }

        if (ipVersion != 4 && ipVersion != 6) {
            throw new PduApiException("Invalid IP type: {0}", ipVersion);
        }

        if ((ipAddress == null) || (ipAddress.isEmpty()) || ((ipVersion == 4) && (ipAddress.indexOf('.') < 0))
                || ((ipVersion == 6) && (ipAddress.indexOf(':') < 0))) {
            throw new PduApiException("Invalid IP address: {0} for IP type: {1}", ipAddress, ipVersion);
        }

        try {
            InetAddress addr = InetAddresses.forString(ipAddress);
            res = addr.getHostAddress();
        } catch (IllegalArgumentException ex) {
            throw new PduApiException("Invalid IP address: {0} for IP type: {1} with error {2}",
                    ipAddress, ipVersion, ex);
        }
        return res;
    }

    private static void createIpv4AddressData(String[] splitAddress, int addressCountOffset, Pointer pAddresses) {
        Integer part;
        byte addressPart;
        int additionalOffset = 0;
        if (addressCountOffset > 0)  {
            // increase offset by 4 for each already filled address slot present in the address struct
            additionalOffset = 4 * addressCountOffset;
        }
        for (int i = 0; i < splitAddress.length; i++) {
            part = Integer.parseInt(splitAddress[i], 10);
            addressPart = part.byteValue();
            pAddresses.setByte(additionalOffset + i, addressPart);
        }
    }

    /**
     * Each hex group is left-padded to four digits and split into two bytes, high byte first.
     * Example: group "1" becomes "0001", giving 00 01, and group "fe80" gives FE 80. Eight groups
     * fill 16 bytes starting at 16 times the slot index.
     */
    private static void createIpv6AddressData(String[] splitAddress, int addressCountOffset, Pointer pAddresses) {
        // read ipv6 address segments in 2 byte chunks (non-split input string contains segments in 4 unit chunks)
        byte addressPart;
        List<Integer> ipAddressAsInts = new ArrayList<>();
        int additionalOffset = 0;
        if (addressCountOffset > 0) {
            additionalOffset =  16 * addressCountOffset;
        }
        for (String paddedPart : splitAddress) {
            // pad leading zeros if any address segments are short of 4 unit chunks
            while (paddedPart.length() < 4) {
                paddedPart = "0" + paddedPart;
            }
            String firstInt = paddedPart.substring(0, 2);
            String secondInt = paddedPart.substring(2);
            Integer first = Integer.parseInt(firstInt, 16);
            Integer second = Integer.parseInt(secondInt, 16);
            ipAddressAsInts.add(first);
            ipAddressAsInts.add(second);
        }
        for (int i = 0; i < ipAddressAsInts.size(); i++) {
            addressPart = ipAddressAsInts.get(i).byteValue();
            pAddresses.setByte(additionalOffset + i, addressPart);
        }
    }
}
