/*
 * Stand-in for a vendor's D-PDU API (ISO 22900-2) and the VCIs behind it: a device that cannot be
 * had here (the real one is a Windows DLL). It implements DPDUAPILibrary in plain Java, takes its
 * object ids from the module description file and its VCIs, version data, hosted vendors, vehicle,
 * ECU and DoIP entities from its data file, and computes every answer from its input and state.
 * Items handed out through a PointerByReference are laid out in JNA Memory as the project's
 * Structure classes read them, and kept until PDUDestroyItem. Events are queued and announced by
 * calling the registered PDUCallback from the stand-in's own thread.
 */
package standin.pduapi;

import com.bosch.pdu.xml.COMPARAM;
import com.bosch.pdu.xml.RESOURCE;
import com.bosch.pduapi.jna.DPDUAPILibrary;
import com.bosch.pduapi.jna.PDU_COP_CTRL_DATA;
import com.bosch.pduapi.jna.PDU_DATA_ITEM;
import com.bosch.pduapi.jna.PDU_ERROR_DATA;
import com.bosch.pduapi.jna.PDU_EVENT_ITEM;
import com.bosch.pduapi.jna.PDU_FLAG_DATA;
import com.bosch.pduapi.jna.PDU_INFO_DATA;
import com.bosch.pduapi.jna.PDU_PARAM_ITEM;
import com.bosch.pduapi.jna.PDU_RESULT_DATA;
import com.bosch.pduapi.jna.PDU_RSC_DATA;
import com.bosch.pduapi.jna.PDU_RSC_STATUS_ITEM;
import com.bosch.pduapi.jna.PDU_UNIQUE_RESP_ID_TABLE_ITEM_SET;
import com.bosch.pduapi.jna.PDU_VERSION_DATA;
import com.sun.jna.Memory;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StandInPduApi implements DPDUAPILibrary {

    // result codes (T_PDU_ERROR)
    static final int NOERROR = 0x00, FCT_FAILED = 0x01, NOT_CONSTRUCTED = 0x20, SHARING_VIOLATION = 0x21,
            CLL_NOT_CONNECTED = 0x40, CLL_NOT_STARTED = 0x41, INVALID_PARAMETERS = 0x50, INVALID_HANDLE = 0x60,
            ID_NOT_SUPPORTED = 0x62, COMPARAM_NOT_SUPPORTED = 0x63, EVENT_QUEUE_EMPTY = 0x71, CLL_CONNECTED = 0x84,
            MODULE_NOT_CONNECTED = 0xA3;
    // item types, status and event codes
    private static final int IT_UNUM32 = 0x1000, IT_PROG_VOLTAGE = 0x1001, IT_BYTEARRAY = 0x1002, IT_FILTER = 0x1003,
            IT_RESULT = 0x1300, IT_STATUS = 0x1301, IT_ERROR = 0x1302, IT_INFO = 0x1303, IT_RSC_ID = 0x1400,
            IT_MODULE_ID = 0x1600, IT_UNIQUE_RESP_ID_TABLE = 0x1700, IT_VEHICLE_ID = 0x1800,
            IT_ETH_SWITCH_STATE = 0x1801;
    private static final int COPT_STARTCOMM = 0x8001, COPT_STOPCOMM = 0x8002, COPT_UPDATEPARAM = 0x8003,
            COPT_SENDRECV = 0x8004;
    private static final int COPST_FINISHED = 0x8012, CLLST_OFFLINE = 0x8050, CLLST_ONLINE = 0x8051,
            CLLST_COMM_STARTED = 0x8052, MODST_READY = 0x8060, MODST_NOT_AVAIL = 0x8062, MODST_AVAIL = 0x8063;
    private static final int ERR_EVT_RX_TIMEOUT = 0x0103, ERR_EVT_RX_ERROR = 0x0104, ERR_EVT_LOST_COMM = 0x0106,
            INFO_MODULE_LIST_CHG = 0x8070, EVT_DATA_AVAILABLE = 0x0801;
    private static final int UNIQUE_ID_CLASS = 6;
    private static final int P = Native.POINTER_SIZE;
    private static final String[] DOIP_TYPES = {"MVCI_ISO_13400_DoIP_Entity", "MVCI_ISO_13400_DoIP_Vehicle",
            "MVCI_ISO_13400_DoIP_Group", "MVCI_ISO_13400_DoIP_Collection"};

    private final ModuleDescription description;
    private final Properties data = new Properties();
    private final ScheduledExecutorService dispatcher = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in-pdu-api");
        t.setDaemon(true);
        return t;
    });
    private final long start = System.nanoTime();
    private final List<Vci> vcis = new ArrayList<>();
    private final Map<Integer, Link> links = new HashMap<>();
    private final Map<Long, Object> items = new HashMap<>();
    private final Map<Long, PDUCallback> callbacks = new HashMap<>();
    private final Map<Long, Deque<Pointer>> queues = new HashMap<>();
    private boolean constructed;
    private int nextHandle = 1;
    private int nextCop = 1;
    private int seedCount;
    private int batteryMillivolts;
    private boolean ignition;

    /**
     * @param dataFile the stand-in's data file (what the root description file names as its library)
     * @param moduleDescriptionFile the module description file of this D-PDU API
     */
    public StandInPduApi(Path dataFile, Path moduleDescriptionFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data.load(reader);
        }
        try {
            description = ModuleDescription.read(moduleDescriptionFile);
        } catch (jakarta.xml.bind.JAXBException e) {
            throw new IOException("Unable to read " + moduleDescriptionFile, e);
        }
    }

    // ---------------------------------------------------------------- state of the simulated world

    /** A VCI, or a DoIP module found by a vehicle identification request. */
    private static final class Vci {
        final int handle;
        final String name;
        final String info;
        final List<Properties> entities = new ArrayList<>();
        boolean connected;
        boolean lost;
        int progVoltage;
        int ethSwitchState;
        byte[] userData = new byte[0];

        Vci(int handle, String name, String info) {
            this.handle = handle;
            this.name = name;
            this.info = info;
        }
    }

    /** A ComLogicalLink with its ComParams (working and active buffers), URID table and filters. */
    private static final class Link {
        final int handle;
        final Vci vci;
        final RESOURCE resource;
        final boolean raw;
        final Map<Integer, Param> pending = new LinkedHashMap<>();
        Map<Integer, Param> active = new LinkedHashMap<>();
        List<List<Param>> uridTable = new ArrayList<>();
        List<Integer> uridIds = new ArrayList<>();
        final List<int[]> filterTypes = new ArrayList<>();
        final List<byte[][]> filters = new ArrayList<>();
        final List<Cop> receivers = new ArrayList<>();
        boolean connected;
        boolean commStarted;

        Link(int handle, Vci vci, RESOURCE resource) {
            this.handle = handle;
            this.vci = vci;
            this.resource = resource;
            this.raw = ModuleDescription.protocol(resource).getSHORTNAME().endsWith("_RAW");
        }
    }

    /** A ComPrimitive as read from its control data. */
    private static final class Cop {
        final int handle;
        final int type;
        final byte[] request;
        int sendCycles;
        int receiveCycles;
        boolean tempParams;
        final List<Object[]> expected = new ArrayList<>();

        Cop(int handle, int type, byte[] request) {
            this.handle = handle;
            this.type = type;
            this.request = request;
        }
    }

    /** Sets the vehicle's battery voltage, as a test or a try would on the bench. */
    public synchronized void setBatteryVoltage(int millivolts) {
        batteryMillivolts = millivolts;
    }

    /** Switches the vehicle's ignition, as a test or a try would on the bench. */
    public synchronized void setIgnition(boolean on) {
        ignition = on;
    }

    /**
     * Lets the VCI drop off, as when its cable is pulled: a connected VCI raises the lost-comms
     * error event on its module.
     */
    public synchronized void dropVci(String moduleName) {
        for (Vci vci : vcis) {
            if (vci.name.equals(moduleName) && !vci.lost) {
                vci.lost = true;
                if (vci.connected) {
                    raise(vci.handle, -1, event(IT_ERROR, -1, errorData(ERR_EVT_LOST_COMM)));
                }
            }
        }
    }

    /** How many items are handed out and not yet destroyed, as a test checks for leaks. */
    public synchronized int liveItems() {
        return items.size();
    }

    // ---------------------------------------------------------------- helpers

    private static long key(int h1, int h2) {
        return ((long) h1 << 32) | (h2 & 0xFFFFFFFFL);
    }

    private int timestamp() {
        return (int) ((System.nanoTime() - start) / 1000);
    }

    private String get(String name, String defaultValue) {
        return data.getProperty(name, defaultValue).trim();
    }

    /** Keeps an item and what it refers to until PDUDestroyItem. */
    private Pointer keep(Pointer item, Object refs) {
        items.put(Pointer.nativeValue(item), refs);
        return item;
    }

    private static Memory string(String value, List<Object> keep) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        Memory m = new Memory(bytes.length + 1L);
        m.write(0, bytes, 0, bytes.length);
        m.setByte(bytes.length, (byte) 0);
        keep.add(m);
        return m;
    }

    private static Memory int32(int value) {
        Memory m = new Memory(4);
        m.setInt(0, value);
        return m;
    }

    private Pointer event(int itemType, int hCop, Object data) {
        Pointer pData = data instanceof com.sun.jna.Structure ? ((com.sun.jna.Structure) data).getPointer() : (Pointer) data;
        PDU_EVENT_ITEM item = new PDU_EVENT_ITEM(itemType, hCop, null, timestamp(), pData);
        item.write();
        return keep(item.getPointer(), new Object[] {item, data});
    }

    private static PDU_ERROR_DATA errorData(int code) {
        PDU_ERROR_DATA error = new PDU_ERROR_DATA(code, 0);
        error.write();
        return error;
    }

    /** Queues an event for the callback registered with these handles, and announces it. */
    private void raise(int h1, int h2, Pointer event) {
        queues.computeIfAbsent(key(h1, h2), k -> new ArrayDeque<>()).add(event);
        dispatcher.execute(() -> deliver(h1, h2));
    }

    private void deliver(int h1, int h2) {
        PDUCallback callback;
        synchronized (this) {
            callback = callbacks.get(key(h1, h2));
            Deque<Pointer> queue = queues.get(key(h1, h2));
            if (callback == null || queue == null || queue.isEmpty()) {
                return;
            }
        }
        callback.invoke(EVT_DATA_AVAILABLE, h1, h2, null, null);
    }

    private Vci vci(int handle) {
        return vcis.stream().filter(v -> v.handle == handle).findFirst().orElse(null);
    }

    private Link link(int hMod, int hCll) {
        Link link = links.get(hCll);
        return link != null && link.vci.handle == hMod ? link : null;
    }

    private Param param(Map<Integer, Param> params, String name) {
        Integer id = description.objectId(ModuleDescription.COMPARAM_TYPE, name);
        return id == null ? null : params.get(id);
    }

    private long paramValue(Map<Integer, Param> params, String name, long defaultValue) {
        Param p = param(params, name);
        return p == null ? defaultValue : p.value();
    }

    private static Map<Integer, Param> copy(Map<Integer, Param> params) {
        Map<Integer, Param> result = new LinkedHashMap<>();
        params.forEach((id, p) -> result.put(id, p.copy()));
        return result;
    }

    private void loadVcis() {
        int count = Integer.parseInt(get("vci.count", "0"));
        for (int i = 1; i <= count; i++) {
            vcis.add(new Vci(nextHandle++, get("vci." + i + ".name", "VCI-" + i), data.getProperty("vci." + i + ".info")));
        }
        batteryMillivolts = Integer.parseInt(get("vehicle.batteryMillivolts", "0"));
        ignition = "1".equals(get("vehicle.ignition", "0"));
    }

    // ---------------------------------------------------------------- construction

    @Override
    public synchronized int PDUConstruct(String pBaseDir, Pointer pDPDUAPIInfo) {
        if (constructed) {
            return SHARING_VIOLATION;
        }
        constructed = true;
        vcis.clear();
        links.clear();
        items.clear();
        callbacks.clear();
        queues.clear();
        loadVcis();
        return NOERROR;
    }

    @Override
    public synchronized int PDUDestruct() {
        if (!constructed) {
            return NOT_CONSTRUCTED;
        }
        constructed = false;
        links.clear();
        callbacks.clear();
        queues.clear();
        return NOERROR;
    }

    @Override
    public synchronized int PDUGetVendorList(PointerByReference ppVendorList) {
        if (!constructed) {
            return NOT_CONSTRUCTED;
        }
        String vendors = get("vendors", "");
        List<String> names = vendors.isEmpty() ? List.of() : Arrays.asList(vendors.split("\\s+"));
        List<Object> keep = new ArrayList<>();
        Memory array = new Memory(Math.max(1, names.size()) * (long) P);
        for (int i = 0; i < names.size(); i++) {
            array.setPointer((long) i * P, string(names.get(i), keep));
        }
        Memory item = Param.header(0, names.size(), array);
        keep.add(array);
        keep.add(item);
        ppVendorList.setValue(keep(item, keep));
        return NOERROR;
    }

    @Override
    public synchronized int PDUSelectVendor(String pShortName) {
        if (!constructed) {
            return NOT_CONSTRUCTED;
        }
        if (pShortName == null || !Arrays.asList(get("vendors", "").split("\\s+")).contains(pShortName)) {
            return INVALID_PARAMETERS;
        }
        return NOERROR;
    }

    @Override
    public synchronized int PDUDestroyItem(Pointer pItem) {
        if (pItem == null || items.remove(Pointer.nativeValue(pItem)) == null) {
            return INVALID_PARAMETERS;
        }
        return NOERROR;
    }

    // ---------------------------------------------------------------- modules

    @Override
    public synchronized int PDUGetModuleIds(PointerByReference ppModuleIds) {
        if (!constructed) {
            return NOT_CONSTRUCTED;
        }
        List<Object> keep = new ArrayList<>();
        int size = 16 + 2 * P;
        Memory array = new Memory(Math.max(1, vcis.size()) * (long) size);
        array.clear();
        int typeId = (int) description.moduleType().getID();
        for (int i = 0; i < vcis.size(); i++) {
            Vci vci = vcis.get(i);
            long offset = (long) i * size;
            array.setInt(offset, typeId);
            array.setInt(offset + 4, vci.handle);
            array.setPointer(offset + 8, string(vci.name, keep));
            array.setPointer(offset + 8 + P, vci.info == null ? null : string(vci.info, keep));
            array.setInt(offset + 8 + 2 * P, vci.lost ? MODST_NOT_AVAIL : vci.connected ? MODST_READY : MODST_AVAIL);
        }
        Memory item = Param.header(IT_MODULE_ID, vcis.size(), array);
        keep.add(array);
        keep.add(item);
        ppModuleIds.setValue(keep(item, keep));
        return NOERROR;
    }

    @Override
    public synchronized int PDUModuleConnect(int dModuleID) {
        if (!constructed) {
            return NOT_CONSTRUCTED;
        }
        Vci vci = vci(dModuleID);
        if (vci == null || vci.lost) {
            return INVALID_HANDLE;
        }
        vci.connected = true;
        return NOERROR;
    }

    @Override
    public synchronized int PDUModuleDisconnect(int dModuleID) {
        // No constructed check is made here. PDUDestruct keeps the VCI list, so after a destruct
        // this still finds the module and returns NOERROR, where ISO 22900-2 answers
        // PDU_ERR_PDUAPI_NOT_CONSTRUCTED.
        Vci vci = vci(dModuleID);
        if (vci == null) {
            return INVALID_HANDLE;
        }
        vci.connected = false;
        links.values().removeIf(l -> l.vci == vci);
        callbacks.keySet().removeIf(k -> (int) (k >> 32) == dModuleID && (int) (long) k != -1);
        return NOERROR;
    }

    @Override
    public synchronized int PDUGetVersion(int dHandle, PDU_VERSION_DATA pPDUVersionData) {
        if (!constructed) {
            return NOT_CONSTRUCTED;
        }
        Vci vci = vci(dHandle);
        if (vci == null) {
            return INVALID_HANDLE;
        }
        if (!data.containsKey("version.hwName")) {
            return FCT_FAILED;
        }
        PDU_VERSION_DATA v = pPDUVersionData;
        v.MVCI_Part1StandardVersion = version("2.2.0");
        v.MVCI_Part2StandardVersion = version("2.2.0");
        // the VCI's own serial number, from its vendor info
        java.util.regex.Matcher serial = java.util.regex.Pattern.compile("SerialNo=(\\d+)").matcher(vci.info == null ? "" : vci.info);
        v.HwSerialNumber = serial.find() ? Integer.parseInt(serial.group(1)) : 0;
        name(v.HwName, get("version.hwName", ""));
        v.HwVersion = version(get("version.hwVersion", "0.0.0"));
        v.HwDate = date(get("version.hwDate", "1970-01-01"));
        v.HwInterface = 0;
        name(v.FwName, get("version.fwName", ""));
        v.FwVersion = version(get("version.fwVersion", "0.0.0"));
        v.FwDate = date(get("version.fwDate", "1970-01-01"));
        name(v.VendorName, get("version.vendorName", ""));
        name(v.PDUApiSwName, get("version.apiSwName", ""));
        v.PDUApiSwVersion = version(get("version.apiSwVersion", "0.0.0"));
        v.PDUApiSwDate = date(get("version.apiSwDate", "1970-01-01"));
        v.write();
        return NOERROR;
    }

    private static void name(byte[] target, String value) {
        Arrays.fill(target, (byte) 0);
        byte[] bytes = value.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, target, 0, Math.min(bytes.length, target.length - 1));
    }

    /** "major.minor.revision" as the D-PDU API codes it: one byte each, from the top. */
    private static int version(String value) {
        String[] parts = value.split("\\.");
        return (Integer.parseInt(parts[0]) << 24) | (Integer.parseInt(parts[1]) << 16) | (Integer.parseInt(parts[2]) << 8);
    }

    /** "yyyy-mm-dd": years since 1970, month and day, one byte each, from the top. */
    private static int date(String value) {
        String[] parts = value.split("-");
        return ((Integer.parseInt(parts[0]) - 1970) << 24) | (Integer.parseInt(parts[1]) << 16) | (Integer.parseInt(parts[2]) << 8);
    }

    @Override
    public synchronized int PDUGetObjectId(int dObjectType, String pObjectName, IntByReference pdObjectId) {
        if (!constructed) {
            return NOT_CONSTRUCTED;
        }
        Integer id = description.objectId(dObjectType, pObjectName);
        if (id == null) {
            return INVALID_PARAMETERS;
        }
        pdObjectId.setValue(id);
        return NOERROR;
    }

    @Override
    public synchronized int PDURegisterEventCallback(int dModuleID, int dClLHandle, PDUCallback pfEventFunction) {
        if (!constructed) {
            return NOT_CONSTRUCTED;
        }
        if ((dModuleID != -1 && vci(dModuleID) == null) || (dClLHandle != -1 && link(dModuleID, dClLHandle) == null)) {
            return INVALID_HANDLE;
        }
        long key = key(dModuleID, dClLHandle);
        if (pfEventFunction == null) {
            callbacks.remove(key);
        } else {
            callbacks.put(key, pfEventFunction);
            dispatcher.execute(() -> deliver(dModuleID, dClLHandle));
        }
        return NOERROR;
    }

    @Override
    public synchronized int PDUGetEventItem(int dModuleID, int dClLHandle, PointerByReference ppEventItem) {
        if (!constructed) {
            return NOT_CONSTRUCTED;
        }
        Deque<Pointer> queue = queues.get(key(dModuleID, dClLHandle));
        if (queue == null || queue.isEmpty()) {
            return EVENT_QUEUE_EMPTY;
        }
        ppEventItem.setValue(queue.poll());
        return NOERROR;
    }

    // ---------------------------------------------------------------- resources and links

    /** Reads PDU_RSC_DATA as JNA hands it over: bus type, protocol, then the pins. */
    private List<RESOURCE> matchingResources(PDU_RSC_DATA rscData) {
        rscData.write();
        Pointer p = rscData.getPointer();
        int bus = p.getInt(0);
        int protocol = p.getInt(4);
        int numPins = p.getInt(8);
        Pointer pins = p.getPointer(16);
        List<int[]> pinList = new ArrayList<>();
        for (int i = 0; i < numPins; i++) {
            pinList.add(new int[] {pins.getInt(8L * i), pins.getInt(8L * i + 4)});
        }
        List<RESOURCE> result = new ArrayList<>();
        for (RESOURCE resource : description.resources()) {
            if (ModuleDescription.busId(resource) == bus && ModuleDescription.protocol(resource).getID() == protocol
                    && ModuleDescription.hasPins(resource, pinList)) {
                result.add(resource);
            }
        }
        return result;
    }

    @Override
    public synchronized int PDUGetResourceIds(int dModuleID, PDU_RSC_DATA pRscData, PointerByReference ppRscIDItem) {
        if (!constructed) {
            return NOT_CONSTRUCTED;
        }
        if (vci(dModuleID) == null) {
            return INVALID_HANDLE;
        }
        List<RESOURCE> resources = matchingResources(pRscData);
        Memory ids = new Memory(Math.max(1, resources.size()) * 4L);
        for (int i = 0; i < resources.size(); i++) {
            ids.setInt(4L * i, (int) resources.get(i).getID());
        }
        Memory module = Param.header(dModuleID, resources.size(), ids);
        Memory item = Param.header(IT_RSC_ID, 1, module);
        ppRscIDItem.setValue(keep(item, new Object[] {item, module, ids}));
        return NOERROR;
    }

    @Override
    public synchronized int PDUCreateComLogicalLink(int dModuleID, PDU_RSC_DATA pRscData, int dResourceID, Pointer pPhysParams,
            IntByReference pdCLLHandle, PDU_FLAG_DATA pFlagData) {
        if (!constructed) {
            return NOT_CONSTRUCTED;
        }
        Vci vci = vci(dModuleID);
        if (vci == null) {
            return INVALID_HANDLE;
        }
        if (!vci.connected) {
            return MODULE_NOT_CONNECTED;
        }
        List<RESOURCE> resources = pRscData != null ? matchingResources(pRscData)
                : description.resources().stream().filter(r -> r.getID() == dResourceID).toList();
        if (resources.isEmpty()) {
            return INVALID_PARAMETERS;
        }
        Link link = new Link(nextHandle++, vci, resources.get(0));
        for (Map.Entry<COMPARAM, String> entry : ModuleDescription.comParams(link.resource).entrySet()) {
            Param param = Param.fromDescription(entry.getKey(), entry.getValue());
            link.pending.put(param.id, param);
        }
        link.active = copy(link.pending);
        List<Param> uniqueIds = new ArrayList<>();
        link.pending.values().stream().filter(p -> p.comParamClass == UNIQUE_ID_CLASS).forEach(p -> uniqueIds.add(p.copy()));
        link.uridTable.add(uniqueIds);
        link.uridIds.add(-2);
        links.put(link.handle, link);
        pdCLLHandle.setValue(link.handle);
        return NOERROR;
    }

    @Override
    public synchronized int PDUDestroyComLogicalLink(int dModuleID, int dClLHandle) {
        // None of the link functions from here to PDUGetUniqueRespIdTable check for construction.
        // After PDUDestruct clears the links, they answer INVALID_HANDLE rather than the
        // PDU_ERR_PDUAPI_NOT_CONSTRUCTED of ISO 22900-2.
        if (link(dModuleID, dClLHandle) == null) {
            return INVALID_HANDLE;
        }
        links.remove(dClLHandle);
        callbacks.remove(key(dModuleID, dClLHandle));
        queues.remove(key(dModuleID, dClLHandle));
        return NOERROR;
    }

    @Override
    public synchronized int PDUConnect(int dModuleID, int dComLogicalLinkHandle) {
        Link link = link(dModuleID, dComLogicalLinkHandle);
        if (link == null) {
            return INVALID_HANDLE;
        }
        if (link.connected) {
            return CLL_CONNECTED;
        }
        link.connected = true;
        raise(dModuleID, link.handle, event(IT_STATUS, -1, int32(CLLST_ONLINE)));
        return NOERROR;
    }

    @Override
    public synchronized int PDUDisconnect(int dModuleID, int dClLHandle) {
        Link link = link(dModuleID, dClLHandle);
        if (link == null) {
            return INVALID_HANDLE;
        }
        if (!link.connected) {
            return CLL_NOT_CONNECTED;
        }
        link.connected = false;
        link.commStarted = false;
        link.receivers.clear();
        raise(dModuleID, link.handle, event(IT_STATUS, -1, int32(CLLST_OFFLINE)));
        return NOERROR;
    }

    // ---------------------------------------------------------------- ComParams and URID table

    @Override
    public synchronized int PDUGetComParam(int dModuleID, int dClLHandle, int dCPId, PointerByReference ppComParamItem) {
        Link link = link(dModuleID, dClLHandle);
        if (link == null) {
            return INVALID_HANDLE;
        }
        Param param = link.pending.get(dCPId);
        if (param == null) {
            return COMPARAM_NOT_SUPPORTED;
        }
        List<Object> keep = new ArrayList<>();
        ppComParamItem.setValue(keep(param.toItem(keep), keep));
        return NOERROR;
    }

    @Override
    public synchronized int PDUSetComParam(int dModuleID, int dClLHandle, PDU_PARAM_ITEM pComParamItem) {
        Link link = link(dModuleID, dClLHandle);
        if (link == null) {
            return INVALID_HANDLE;
        }
        pComParamItem.write();
        Pointer item = pComParamItem.getPointer();
        Param param = link.pending.get(item.getInt(4));
        if (param == null) {
            return COMPARAM_NOT_SUPPORTED;
        }
        if (item.getInt(8) != param.dataType) {
            return INVALID_PARAMETERS;
        }
        param.readItem(item);
        return NOERROR;
    }

    @Override
    public synchronized int PDUGetUniqueRespIdTable(int dModuleID, int dClLId, PointerByReference ppUniqueRespIdTable) {
        Link link = link(dModuleID, dClLId);
        if (link == null) {
            return INVALID_HANDLE;
        }
        List<Object> keep = new ArrayList<>();
        int entries = link.uridTable.size();
        Memory table = new Memory(Math.max(1, entries) * (8L + P));
        for (int i = 0; i < entries; i++) {
            List<Param> params = link.uridTable.get(i);
            int itemSize = 16 + P;
            Memory array = new Memory(Math.max(1, params.size()) * (long) itemSize);
            for (int j = 0; j < params.size(); j++) {
                Pointer item = params.get(j).toItem(keep);
                array.write((long) j * itemSize, item.getByteArray(0, itemSize), 0, itemSize);
            }
            keep.add(array);
            table.setInt(i * (8L + P), link.uridIds.get(i));
            table.setInt(i * (8L + P) + 4, params.size());
            table.setPointer(i * (8L + P) + 8, array);
        }
        Memory item = Param.header(IT_UNIQUE_RESP_ID_TABLE, entries, table);
        keep.add(table);
        keep.add(item);
        ppUniqueRespIdTable.setValue(keep(item, keep));
        return NOERROR;
    }

    @Override
    public synchronized int PDUSetUniqueRespIdTable(int dModuleID, int dClLId, PDU_UNIQUE_RESP_ID_TABLE_ITEM_SET pUniqueRespIdTable) {
        Link link = link(dModuleID, dClLId);
        if (link == null) {
            return INVALID_HANDLE;
        }
        pUniqueRespIdTable.write();
        Pointer p = pUniqueRespIdTable.getPointer();
        int entries = p.getInt(4);
        Pointer table = p.getPointer(8);
        List<List<Param>> rows = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < entries; i++) {
            long offset = i * (8L + P);
            ids.add(table.getInt(offset));
            int numParams = table.getInt(offset + 4);
            Pointer array = table.getPointer(offset + 8);
            List<Param> row = new ArrayList<>();
            for (int j = 0; j < numParams; j++) {
                Pointer item = array.share((long) j * (16 + P));
                Param param = link.pending.get(item.getInt(4));
                if (param == null || item.getInt(8) != param.dataType) {
                    return INVALID_PARAMETERS;
                }
                Param value = param.copy();
                value.readItem(item);
                row.add(value);
            }
            rows.add(row);
        }
        link.uridTable = rows;
        link.uridIds = ids;
        return NOERROR;
    }

    // ---------------------------------------------------------------- IO controls

    @Override
    public synchronized int PDUIoCtl(int dModuleID, int dClLHandle, int dIoCtlCommandID, PDU_DATA_ITEM pInputData, PointerByReference ppOutputData) {
        if (!constructed) {
            return NOT_CONSTRUCTED;
        }
        String name = description.name(ModuleDescription.IO_CTRL_TYPE, dIoCtlCommandID);
        if (name == null) {
            return ID_NOT_SUPPORTED;
        }
        int inputType = -1;
        Pointer input = null;
        if (pInputData != null) {
            pInputData.write();
            inputType = pInputData.getPointer().getInt(0);
            input = pInputData.getPointer().getPointer(8);
        }
        if (name.equals("PDU_IOCTL_MS_GET_SEED")) {
            return seed(inputType, input, ppOutputData);
        }
        if (name.equals("PDU_IOCTL_MS_SUPPLY_KEY")) {
            // No key is held here, so no key is accepted.
            return FCT_FAILED;
        }
        Vci vci = vci(dModuleID);
        if (vci == null) {
            return INVALID_HANDLE;
        }
        if (!vci.connected) {
            return MODULE_NOT_CONNECTED;
        }
        if (dClLHandle != -1) {
            Link link = link(dModuleID, dClLHandle);
            return link == null ? INVALID_HANDLE : linkIoCtl(link, name, inputType, input);
        }
        switch (name) {
            case "PDU_IOCTL_READ_VBATT":
                return output(ppOutputData, IT_UNUM32, int32(batteryMillivolts));
            case "PDU_IOCTL_READ_IGNITION_SENSE_STATE":
                return output(ppOutputData, IT_UNUM32, int32(ignition ? 1 : 0));
            case "PDU_IOCTL_READ_PROG_VOLTAGE":
                return output(ppOutputData, IT_UNUM32, int32(vci.progVoltage));
            case "PDU_IOCTL_GET_ETH_SWITCH_STATE":
                return output(ppOutputData, IT_UNUM32, int32(vci.ethSwitchState));
            case "PDU_IOCTL_MS_GET_USER_DATA":
                return output(ppOutputData, IT_BYTEARRAY, byteArray(vci.userData));
            case "PDU_IOCTL_SET_PROG_VOLTAGE":
                if (inputType != IT_PROG_VOLTAGE) {
                    return INVALID_PARAMETERS;
                }
                vci.progVoltage = input.getInt(0);
                return NOERROR;
            case "PDU_IOCTL_SET_ETH_SWITCH_STATE":
            case "PDU_IOCTL_MS_SET_BRIDGE_SWITCH_STATE":
                // the firmware takes one of the two, as its data file says
                if (!name.equals(get("vci.ethSwitchIoControl", "PDU_IOCTL_SET_ETH_SWITCH_STATE"))) {
                    return ID_NOT_SUPPORTED;
                }
                if (inputType != IT_ETH_SWITCH_STATE) {
                    return INVALID_PARAMETERS;
                }
                vci.ethSwitchState = input.getInt(0);
                return NOERROR;
            case "PDU_IOCTL_MS_SET_USER_DATA":
                if (inputType != IT_BYTEARRAY) {
                    return INVALID_PARAMETERS;
                }
                vci.userData = readByteArray(input);
                return NOERROR;
            case "PDU_IOCTL_VEHICLE_ID_REQUEST":
                return inputType == IT_VEHICLE_ID ? vehicleIdRequest(vci, input) : INVALID_PARAMETERS;
            default:
                return ID_NOT_SUPPORTED;
        }
    }

    private static byte[] readByteArray(Pointer byteArray) {
        int size = byteArray.getInt(0);
        return size == 0 ? new byte[0] : byteArray.getPointer(8).getByteArray(0, size);
    }

    /** A PDU_IO_BYTEARRAY_DATA: the size, then a pointer to the bytes. */
    private static Memory[] byteArray(byte[] bytes) {
        Memory values = new Memory(Math.max(1, bytes.length));
        values.write(0, bytes, 0, bytes.length);
        return new Memory[] {Param.header(bytes.length, 0, bytes.length == 0 ? null : values), values};
    }

    private int output(PointerByReference out, int itemType, Memory value) {
        return output(out, itemType, new Memory[] {value});
    }

    /** Hands out a PDU_DATA_ITEM: the item type, then a pointer to the data (the first block). */
    private int output(PointerByReference out, int itemType, Memory[] value) {
        if (out == null) {
            return INVALID_PARAMETERS;
        }
        Memory item = Param.header(itemType, 0, value[0]);
        out.setValue(keep(item, new Object[] {item, value}));
        return NOERROR;
    }

    /** The seed is derived from the customer magic and a count of the seeds handed out. */
    private int seed(int inputType, Pointer input, PointerByReference out) {
        if (inputType != IT_BYTEARRAY) {
            return INVALID_PARAMETERS;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(readByteArray(input));
            digest.update((byte) ++seedCount);
            return output(out, IT_BYTEARRAY, byteArray(Arrays.copyOf(digest.digest(), 8)));
        } catch (NoSuchAlgorithmException e) {
            return FCT_FAILED;
        }
    }

    /** Message filters: pass and block filters on what the link receives; a stop by filter number. */
    private int linkIoCtl(Link link, String name, int inputType, Pointer input) {
        switch (name) {
            case "PDU_IOCTL_START_MSG_FILTER":
                if (inputType != IT_FILTER) {
                    return INVALID_PARAMETERS;
                }
                int count = input.getInt(0);
                Pointer records = input.getPointer(8);
                for (int i = 0; i < count; i++) {
                    long offset = 36L * i;
                    link.filterTypes.add(new int[] {records.getInt(offset), records.getInt(offset + 4), records.getInt(offset + 8)});
                    link.filters.add(new byte[][] {records.getByteArray(offset + 12, 12), records.getByteArray(offset + 24, 12)});
                }
                return NOERROR;
            case "PDU_IOCTL_STOP_MSG_FILTER":
                if (inputType != IT_UNUM32) {
                    return INVALID_PARAMETERS;
                }
                int number = input.getInt(0);
                for (int i = link.filterTypes.size() - 1; i >= 0; i--) {
                    if (link.filterTypes.get(i)[1] == number) {
                        link.filterTypes.remove(i);
                        link.filters.remove(i);
                    }
                }
                return NOERROR;
            case "PDU_IOCTL_CLEAR_MSG_FILTER":
                link.filterTypes.clear();
                link.filters.clear();
                return NOERROR;
            default:
                return ID_NOT_SUPPORTED;
        }
    }

    /** Whether the link's message filters let a received message through. */
    private static boolean passes(Link link, byte[] message) {
        boolean anyPass = false;
        boolean passed = false;
        for (int i = 0; i < link.filterTypes.size(); i++) {
            int type = link.filterTypes.get(i)[0] & 0x0F;
            boolean match = matches(message, link.filters.get(i)[0], link.filters.get(i)[1], link.filterTypes.get(i)[2]);
            if (type == 2 && match) {
                return false;
            }
            anyPass |= type == 1;
            passed |= type == 1 && match;
        }
        return !anyPass || passed;
    }

    private static boolean matches(byte[] message, byte[] mask, byte[] pattern, int size) {
        for (int i = 0; i < size; i++) {
            byte value = i < message.length ? message[i] : 0;
            if ((value & mask[i]) != (pattern[i] & mask[i])) {
                return false;
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- DoIP vehicle identification

    /**
     * Answers only while the Ethernet activation is on: the simulated entities that match the
     * preselection and the destination addresses join the module list, grouped by the combination
     * mode, and the module list change is announced after the discovery time.
     */
    private int vehicleIdRequest(Vci vci, Pointer request) {
        int preselectionMode = request.getInt(0);
        Pointer preselection = request.getPointer(8);
        int combinationMode = request.getInt(16);
        int discoveryTime = request.getInt(20);
        int numAddresses = request.getInt(24);
        Pointer addressInfo = request.getPointer(32);
        if (vci.ethSwitchState != 1 || combinationMode < 0 || combinationMode > 3) {
            return vci.ethSwitchState != 1 ? NOERROR : INVALID_PARAMETERS;
        }
        int ipVersion = numAddresses > 0 ? addressInfo.getInt(0) : 0;
        List<byte[]> addresses = new ArrayList<>();
        for (int i = 0; i < numAddresses; i++) {
            int size = ipVersion == 4 ? 4 : 16;
            addresses.add(addressInfo.getPointer(8).getByteArray((long) i * size, size));
        }
        Map<String, List<Properties>> groups = new LinkedHashMap<>();
        int count = Integer.parseInt(get("doip.count", "0"));
        for (int i = 1; i <= count; i++) {
            Properties entity = new Properties();
            for (String key : new String[] {"vin", "eid", "address", "ip", "kind"}) {
                entity.setProperty(key, get("doip." + i + "." + key, ""));
            }
            if (!selected(entity, preselectionMode, preselection) || !addressed(entity, addresses)) {
                continue;
            }
            String group = combinationMode == 0 ? entity.getProperty("eid") : combinationMode == 1 ? entity.getProperty("vin")
                    : combinationMode == 2 ? entity.getProperty("kind") : "all";
            groups.computeIfAbsent(group, g -> new ArrayList<>()).add(entity);
        }
        for (Map.Entry<String, List<Properties>> group : groups.entrySet()) {
            String name = DOIP_TYPES[combinationMode] + "_" + group.getKey();
            if (vcis.stream().noneMatch(v -> v.name.equals(name))) {
                Vci module = new Vci(nextHandle++, name, "IFType=DoIP");
                module.entities.addAll(group.getValue());
                vcis.add(module);
            }
        }
        dispatcher.schedule(() -> {
            synchronized (this) {
                raise(-1, -1, event(IT_INFO, -1, infoData()));
            }
        }, discoveryTime, TimeUnit.MILLISECONDS);
        return NOERROR;
    }

    private static PDU_INFO_DATA infoData() {
        PDU_INFO_DATA info = new PDU_INFO_DATA(INFO_MODULE_LIST_CHG, 0);
        info.write();
        return info;
    }

    private static boolean selected(Properties entity, int mode, Pointer value) {
        if (mode == 1) {
            return entity.getProperty("vin").equals(new String(value.getByteArray(0, 17), StandardCharsets.US_ASCII));
        }
        if (mode == 2) {
            return Arrays.equals(Param.hex(entity.getProperty("eid")), value.getByteArray(0, 6));
        }
        return true;
    }

    private static boolean addressed(Properties entity, List<byte[]> addresses) {
        if (addresses.isEmpty()) {
            return true;
        }
        try {
            byte[] own = java.net.InetAddress.getByName(entity.getProperty("ip")).getAddress();
            return addresses.stream().anyMatch(a -> Arrays.equals(a, own));
        } catch (java.net.UnknownHostException e) {
            return false;
        }
    }

    // ---------------------------------------------------------------- ComPrimitives

    @Override
    public synchronized int PDUStartComPrimitive(int dModuleID, int dClLHandle, int dCopType, int dCopDataSize, byte[] bpData,
            PDU_COP_CTRL_DATA pCopCtrl, Pointer pInternalBuffer, IntByReference pComPrimHandle) {
        if (!constructed) {
            return NOT_CONSTRUCTED;
        }
        Link link = link(dModuleID, dClLHandle);
        if (link == null) {
            return INVALID_HANDLE;
        }
        if (!link.connected) {
            return CLL_NOT_CONNECTED;
        }
        if (dCopType == COPT_SENDRECV && !link.commStarted) {
            return CLL_NOT_STARTED;
        }
        if (dCopType < COPT_STARTCOMM || dCopType > COPT_SENDRECV || dCopDataSize < 0) {
            return INVALID_PARAMETERS;
        }
        Cop cop = new Cop(nextCop++, dCopType, bpData == null ? new byte[0] : Arrays.copyOf(bpData, dCopDataSize));
        if (pCopCtrl != null) {
            pCopCtrl.write();
            Pointer c = pCopCtrl.getPointer();
            cop.sendCycles = c.getInt(4);
            cop.receiveCycles = c.getInt(8);
            cop.tempParams = c.getInt(12) == 1;
            int numExpected = c.getInt(32);
            Pointer array = c.getPointer(40);
            for (int i = 0; i < numExpected; i++) {
                Pointer e = array.share(48L * i);
                int n = e.getInt(8);
                int numUrids = e.getInt(32);
                cop.expected.add(new Object[] {e.getInt(4), e.getPointer(16).getByteArray(0, n),
                    e.getPointer(24).getByteArray(0, n), numUrids == 0 ? new int[0] : e.getPointer(40).getIntArray(0, numUrids)});
            }
        }
        pComPrimHandle.setValue(cop.handle);
        dispatcher.execute(() -> {
            synchronized (this) {
                if (links.get(link.handle) == link && link.connected) {
                    run(link, cop);
                }
            }
        });
        return NOERROR;
    }

    private void run(Link link, Cop cop) {
        int h = link.vci.handle;
        Map<Integer, Param> params = link.active;
        if (cop.type == COPT_STARTCOMM || cop.type == COPT_UPDATEPARAM) {
            link.active = copy(link.pending);
            params = link.active;
        } else if (cop.tempParams) {
            params = copy(link.pending);
            link.pending.clear();
            link.pending.putAll(copy(link.active));
        }
        if (cop.type == COPT_SENDRECV && cop.receiveCycles == -1 && cop.request.length == 0) {
            link.receivers.add(cop);
            return;
        }
        int sends = cop.request.length == 0 ? 0 : cop.type == COPT_SENDRECV ? Math.max(cop.sendCycles, 0) : 1;
        for (int i = 0; i < sends; i++) {
            exchange(link, cop, params);
        }
        raise(h, link.handle, event(IT_STATUS, cop.handle, int32(COPST_FINISHED)));
        if (cop.type == COPT_STARTCOMM) {
            link.commStarted = true;
            raise(h, link.handle, event(IT_STATUS, -1, int32(CLLST_COMM_STARTED)));
        } else if (cop.type == COPT_STOPCOMM) {
            link.commStarted = false;
            raise(h, link.handle, event(IT_STATUS, -1, int32(CLLST_ONLINE)));
        }
    }

    /** Sends the request once: loopback, the frame on the bus, and the ECU's answer. */
    private void exchange(Link link, Cop cop, Map<Integer, Param> params) {
        int h = link.vci.handle;
        int sent = timestamp();
        if (paramValue(params, "CP_Loopback", 0) == 1) {
            raise(h, link.handle, result(cop.handle, cop.request, 0, 0, sent, true, false));
        }
        boolean can = description.name(ModuleDescription.BUSTYPE_TYPE, ModuleDescription.busId(link.resource)).contains("CAN");
        if (can) {
            transmit(link, params, (int) paramValue(params, "CP_CanPhysReqId", 0), cop.request, sent);
        }
        byte[] answer = link.raw ? null : answer(cop.request);
        if (answer == null) {
            return;
        }
        long responseMicros = Long.parseLong(get("ecu.responseMillis", "0")) * 1000;
        // a DoIP module reaches only the ECU of the entity with the link's logical ECU address
        long ecuAddress = paramValue(params, "CP_DoIPLogicalEcuAddress", -1);
        boolean reached = link.vci.entities.isEmpty()
                || link.vci.entities.stream().anyMatch(e -> Long.decode(e.getProperty("address")) == ecuAddress);
        if (!reached || responseMicros > paramValue(params, "CP_P2Max", Long.MAX_VALUE)) {
            raise(h, link.handle, event(IT_ERROR, cop.handle, errorData(ERR_EVT_RX_TIMEOUT)));
            return;
        }
        int received = (int) (sent + responseMicros);
        if (can) {
            transmit(link, params, (int) paramValue(params, "CP_CanRespUSDTId", 0), answer, received);
        }
        if (cop.receiveCycles == 0) {
            return;
        }
        int urid = urid(link, params);
        for (Object[] expected : cop.expected) {
            int[] urids = (int[]) expected[3];
            boolean uridMatch = urids.length == 0 || Arrays.stream(urids).anyMatch(u -> u == -2 || u == urid);
            if (uridMatch && matches(answer, (byte[]) expected[1], (byte[]) expected[2], ((byte[]) expected[1]).length)) {
                raise(h, link.handle, result(cop.handle, answer, urid, (Integer) expected[0], received, false, false));
                return;
            }
        }
        raise(h, link.handle, event(IT_ERROR, cop.handle, errorData(ERR_EVT_RX_ERROR)));
    }

    /** The URID table row whose response id is the one this link's ECU answers with; else the first row. */
    private int urid(Link link, Map<Integer, Param> params) {
        for (String name : new String[] {"CP_CanRespUSDTId", "CP_DoIPLogicalEcuAddress"}) {
            Param own = param(params, name);
            for (int i = 0; own != null && i < link.uridTable.size(); i++) {
                for (Param p : link.uridTable.get(i)) {
                    if (p.id == own.id && p.value() == own.value()) {
                        return link.uridIds.get(i);
                    }
                }
            }
        }
        return link.uridIds.isEmpty() ? -2 : link.uridIds.get(0);
    }

    /**
     * The simulated ECU: a positive response (service id + 0x40, then the rest of the request)
     * for the services it serves, else the negative response 7F sid 11.
     */
    private byte[] answer(byte[] request) {
        if (request.length == 0) {
            return null;
        }
        int sid = request[0] & 0xFF;
        Set<Integer> served = new TreeSet<>();
        for (String service : get("ecu.services", "").split("\\s+")) {
            if (!service.isEmpty()) {
                served.add(Integer.parseInt(service, 16));
            }
        }
        if (!served.contains(sid)) {
            return new byte[] {0x7F, (byte) sid, 0x11};
        }
        byte[] answer = request.clone();
        answer[0] = (byte) (sid + 0x40);
        return answer;
    }

    /**
     * Puts a frame on the CAN bus of the sending link's pins: every raw CAN link of the VCI on a
     * resource with the same pins, at the sender's CP_Baudrate and with a receiving ComPrimitive,
     * gets it as the 4-byte CAN id followed by the payload, if its filters let it pass.
     */
    private void transmit(Link from, Map<Integer, Param> params, int canId, byte[] payload, int time) {
        byte[] frame = new byte[4 + payload.length];
        frame[0] = (byte) (canId >> 24);
        frame[1] = (byte) (canId >> 16);
        frame[2] = (byte) (canId >> 8);
        frame[3] = (byte) canId;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        boolean extended = (canId & 0xFFFFFFFFL) > 0x7FF;
        long baudrate = paramValue(params, "CP_Baudrate", -1);
        for (Link link : new ArrayList<>(links.values())) {
            if (link == from || link.vci != from.vci || !link.raw || !link.connected || !passes(link, frame)
                    || !ModuleDescription.samePins(link.resource, from.resource)
                    || paramValue(link.active, "CP_Baudrate", -1) != baudrate) {
                continue;
            }
            for (Cop cop : link.receivers) {
                for (Object[] expected : cop.expected) {
                    if (matches(frame, (byte[]) expected[1], (byte[]) expected[2], ((byte[]) expected[1]).length)) {
                        raise(link.vci.handle, link.handle, result(cop.handle, frame, -2, (Integer) expected[0], time, false, extended));
                        break;
                    }
                }
            }
        }
    }

    /**
     * A result event: RxFlag byte 2 bit 0 marks a 29-bit CAN id and byte 3 bit 0 a loopback; the
     * TxMsgDone and StartMsg timestamps are filled.
     */
    private Pointer result(int hCop, byte[] bytes, int urid, int acceptanceId, int time, boolean loopback, boolean extended) {
        Memory data = new Memory(Math.max(1, bytes.length));
        data.write(0, bytes, 0, bytes.length);
        PDU_FLAG_DATA rxFlag = new PDU_FLAG_DATA(new byte[] {0, 0, (byte) (extended ? 1 : 0), (byte) (loopback ? 1 : 0)});
        PDU_FLAG_DATA timestampFlags = new PDU_FLAG_DATA(new byte[] {0x60, 0, 0, 0});
        PDU_RESULT_DATA result = new PDU_RESULT_DATA(rxFlag, urid, acceptanceId, timestampFlags, time, time, null, bytes.length, data);
        result.write();
        return event(IT_RESULT, hCop, result);
    }

    // ---------------------------------------------------------------- not used by the plug-in

    @Override
    public int PDUGetStatus(int dHandle, int dStatusType, int dID, IntByReference pListSize, IntByReference pList, IntByReference pNumListItems) {
        return FCT_FAILED;
    }

    @Override
    public int PDUGetLastError(int dID, int dErrorType, IntByReference pErrorCode, IntByReference pVendorErrorCode, IntByReference pTextSize,
            IntByReference pErrorText) {
        // PDUGetLastError always returns FCT_FAILED here and fills none of the code, vendor code
        // or text outputs. ISO 22900-2 has it report the last error recorded for the given handle.
        return FCT_FAILED;
    }

    @Override
    public int PDUGetResourceStatus(PDU_RSC_STATUS_ITEM pRscStatusItem) {
        // PDUGetResourceStatus always returns FCT_FAILED here and leaves the status item unfilled.
        // A D-PDU API per ISO 22900-2 writes the status of each resource listed in the item.
        return FCT_FAILED;
    }

    @Override
    public int PDULockResource(int dModuleID, int dRscId, int dClLId) {
        // PDULockResource always returns FCT_FAILED here and locks nothing. Links on the same
        // resource are therefore never kept apart by a lock, unlike a D-PDU API, where a lock
        // reserves the resource for one ComLogicalLink.
        return FCT_FAILED;
    }

    @Override
    public int PDUUnlockResource(int dModuleID, int dRscId, int dClLId) {
        return FCT_FAILED;
    }

    @Override
    public int PDUCancelComPrimitive(int dClLId, int dCopId, int dComPrimHandle) {
        // PDUCancelComPrimitive always returns FCT_FAILED here and cancels nothing. A ComPrimitive
        // queued by PDUStartComPrimitive runs on the dispatcher regardless. A waiting receiver
        // stays in the link's receivers until PDUDisconnect clears them, unlike ISO 22900-2, where
        // a cancel stops it.
        return FCT_FAILED;
    }

    @Override
    public int PDUGetTimestamp(int dHandle, IntByReference pdTimestamp) {
        // PDUGetTimestamp always returns FCT_FAILED here and leaves pdTimestamp unset, unlike ISO
        // 22900-2, which hands out the current timestamp in microseconds. The event timestamps
        // from timestamp() are not available through this call.
        return FCT_FAILED;
    }
}
