package com.bosch.pduapi.commsdevice;

import com.bosch.pdu.xml.MVCIPDUAPI;
import com.bosch.pduapi.exception.PduApiError;
import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.DPDUAPILibrary;
import com.bosch.pduapi.jna.DPDUAPIRootXmlLoader;
import com.bosch.pduapi.jna.PDU_DEFINITIONS;
import com.bosch.pduapi.jna.PDU_MODULE_DATA;
import com.bosch.pduapi.jna.PDU_MODULE_ITEM;
import com.bosch.pduapi.jna.PDU_VENDOR_DATA;
import com.bosch.pduapi.jna.PDU_VENDOR_ITEM;
import com.bosch.pduapi.utils.VciUtils;
import com.spx.commsserver.api.CommsLostListener;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;
import com.teradyne.ds.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.util.TriConsumer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A factory for creating {@link PduApiCommsModule} instances.
 * <p>
 * Manages all available PDU-API Implementations on the machine.
 */
public class PduApiCommsModuleFactory {
    /**
     * Logger is shared with subclasses so their messages appear under the factory's name.
     */
    protected static final Logger LOGGER = LoggerFactory.getLogger(PduApiCommsModuleFactory.class);

    /**
     * Created on the first getInstance call unless setInstance has already stored one; setInstance
     * can also replace it later.
     */
    protected static PduApiCommsModuleFactory INSTANCE = null;

    /**
     * Keyed by PDU API shortname. There is one native library per API, and every comms module of
     * that API shares it.
     */
    protected Map<String, DPDUAPILibrary> availablePduApis = new HashMap<>();
    /**
     * Keyed by the same shortname. An entry exists only while its list holds at least one module:
     * removeCommsModule drops the key and destructs the library once the list empties, and
     * isPduApiInUse relies on that.
     */
    protected Map<String, List<PduApiCommsModule>> availableCommsModules = new HashMap<>();

    public static final int CONNECTION_STATUS_ALL = -1;

    /**
     * Gets the instance.
     *
     * @return the instance
     */
    public static PduApiCommsModuleFactory getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PduApiCommsModuleFactory();
        }
        return INSTANCE;
    }

    /**
     * This method sets the instance of the PduApiCommsModuleFactory to the given newInstance.
     *
     * @param newInstance the instance to use
     */
    public static void setInstance(PduApiCommsModuleFactory newInstance) {
        INSTANCE = newInstance;
    }

    /**
     * Discover and create the PduApiCommsModule that uses PDU API pduApiName and has name vciName.
     * <p>
     * CommsLostListener will be called on communication failure.
     *
     * @param pduApiName                  The name property defined in the PDU API DPDU XML definition
     * @param vciName                     The name of the Vendor Communication module
     * @param communicationLostListener   Invoked by the JPduApi layer upon communication lost with Vendor Communications
     *                                    Module.
     * @param constructCopsFuncAfterSetup Post-setup tasks to be done in scope of the jpduapi class (since the abstract
     *                                    communications Constructs the copfactory which depends on this).
     * @param hostedPdu                   the hosted PDU name (set only if supported by DPDU API)
     * @return A PduApiCommsModule object representing that call.
     * @throws PduApiException If the PDU API is not correctly installed.
     */
    public PduApiCommsModule createPduApiCommsModule(String pduApiName, String vciName, CommsLostListener communicationLostListener,
            TriConsumer<String, DPDUAPILibrary, String> constructCopsFuncAfterSetup, String hostedPdu) throws PduApiException {
        LOGGER.debug("Creating PduApiCommsModule using PDU API " + pduApiName + " and VCI name " + vciName);

        DPDUAPILibrary nativeLibrary;
        // The library is loaded and constructed only for the first module of a given API name.
        // Later calls reuse it, so their constructCopsFuncAfterSetup and hostedPdu arguments are
        // ignored.
        if (!this.availablePduApis.containsKey(pduApiName)) {
            nativeLibrary = this.createPduApiLibrary(pduApiName, constructCopsFuncAfterSetup, hostedPdu);
            this.availablePduApis.put(pduApiName, nativeLibrary);
        } else {
            nativeLibrary = this.availablePduApis.get(pduApiName);
        }

        // The handle lookup runs before the module is registered. If no VCI matches, getVciHandle
        // throws and no module is added; a library that no module uses is removed and destructed.
        final int vciHandle;
        try {
            vciHandle = this.getVciHandle(vciName, nativeLibrary);
        } catch (PduApiException e) {
            if (!this.availableCommsModules.containsKey(pduApiName)) {
                this.removePduApi(pduApiName);
            }
            throw e;
        }
        final PduApiCommsModule result = new PduApiCommsModule(pduApiName, vciName, nativeLibrary,
                vciHandle, communicationLostListener);
        result.registerSystemLevelCallback();
        // The list for an API is created when its first module is registered.
        List<PduApiCommsModule> moduleList = this.availableCommsModules.computeIfAbsent(pduApiName, k -> new ArrayList<>());
        moduleList.add(result);
        return result;
    }

    /**
     * Discover and add all resources for the PDU API.
     * <p>
     *
     * @param pduApiName                  The SHORTNAME property defined in the PDU API DPDU XML definition
     * @param constructCopsFuncAfterSetup Post-setup tasks to be done in scope of the jpduapi class (since the abstract
     *                                    communications Constructs the copfactory which depends on this).
     * @param hostedPdu                   the hosted PDU name (set only if supported by DPDU API)
     * @return the native library of the PDU API.
     * @throws PduApiException If the PDU API is not correctly installed.
     */
    public DPDUAPILibrary createPduApiLibrary(String pduApiName, TriConsumer<String, DPDUAPILibrary, String> constructCopsFuncAfterSetup,
            String hostedPdu) throws PduApiException {
        LOGGER.debug("Creating PDU API Library for " + pduApiName);
        String dllPath = null;
        String libraryName = null;

        // reuse an already loaded library
        if (this.availablePduApis.containsKey(pduApiName)) {
            return this.availablePduApis.get(pduApiName);
        }

        // determine API implementation
        MVCIPDUAPI pduApiDef = getPduApiDefinitionByShortname(pduApiName);
        String libraryUri = pduApiDef.getLIBRARYFILE().getURI();
        int afterUriPos = libraryUri.indexOf('/');
        // ignore leading "/"s
        while (afterUriPos >= 0 && afterUriPos < libraryUri.length() && libraryUri.charAt(afterUriPos) == '/') {
            afterUriPos++;
        }

        if (afterUriPos >= 0) {
            libraryUri = libraryUri.substring(afterUriPos, libraryUri.length());
        }

        // For "C:/pdu/api.dll", filePos is 6, so dllPath is "C:/pdu" and libraryName is "api.dll".
        // If no '/' remains past index 0, both stay null and createLibraryInstance throws.
        int filePos = libraryUri.lastIndexOf('/');

        if (filePos > 0) {
            dllPath = libraryUri.substring(0, filePos);
            libraryName = libraryUri.substring(filePos + 1);
        }

        final DPDUAPILibrary lib = createLibraryInstance(pduApiName, dllPath, libraryName);

        // The first handshake is always against the outer API, with a null hosted name.
        handshakeToDPDU(lib, pduApiName, constructCopsFuncAfterSetup, null);

        // Gateway case: the vendor is selected first, then the callback runs a second time on the
        // same library with the hosted name.
        if (!Util.emptyString(hostedPdu)) { // inner PDU device in case of Gateway variant DPDU API
            selectPduVendor(lib, hostedPdu);
            handshakeToDPDU(lib, pduApiName, constructCopsFuncAfterSetup, hostedPdu);
        }

        return lib;
    }

    /**
     * On failure the library is destructed before rethrowing. Because createPduApiLibrary then
     * throws, the library is never stored in availablePduApis.
     */
    private void selectPduVendor(final DPDUAPILibrary library, final String hostedPdu) throws PduApiException {
        try {
            int result = library.PDUSelectVendor(hostedPdu);
            PduApiException.checkPduApiResultCode("Unable to set hosted PDU API ({0})", result, hostedPdu);
        } catch (PduApiException e) {
            library.PDUDestruct();
            throw e;
        }
    }

    /**
     * Any exception from the callback, runtime ones included, is wrapped so callers only deal with
     * PduApiException. As in selectPduVendor, the library is destructed before that is thrown.
     */
    private void handshakeToDPDU(DPDUAPILibrary library, String pduApiName, TriConsumer<String, DPDUAPILibrary, String> constructCopsFuncAfterSetup,
            String hostedPdu) throws PduApiException {
        try {
            constructCopsFuncAfterSetup.accept(pduApiName, library, hostedPdu);
        } catch (final Exception ex) {
            library.PDUDestruct();
            throw new PduApiException("Unable to create PDU API ", ex);
        }
    }

    /**
     * Get the {@link MVCIPDUAPI} having the given shortname.
     *
     * @param shortname the shortname to search for
     * @return the DPDU API definition
     * @throws PduApiException if there is no DPDU API having the given name
     */
    protected MVCIPDUAPI getPduApiDefinitionByShortname(String shortname) throws PduApiException {
        List<MVCIPDUAPI> pduApis = DPDUAPIRootXmlLoader.getInstance().getDPDUAPIList();

        // The first definition with an equal shortname wins; no match throws.
        for (MVCIPDUAPI pduApiDef : pduApis) {
            if (pduApiDef.getSHORTNAME().equals(shortname)) {
                return pduApiDef;
            }
        }
        throw new PduApiException("No PDU API could be found with shortname={0}", shortname);
    }

    /**
     * Create connection to library.
     *
     * @param pduApiName  the shortname
     * @param dllPath     the path where the .dll or .so is located
     * @param libraryName the filename of the implementation .dll or .so
     * @return the native library interface
     * @throws PduApiException if the library could not be loaded
     */
    protected DPDUAPILibrary createLibraryInstance(String pduApiName, String dllPath, String libraryName) throws PduApiException {
        // jna.library.path is a process-wide property and ends up holding the directory of the
        // most recently loaded API. The load itself uses the full path.
        if (dllPath != null && libraryName != null) {
            System.setProperty("jna.library.path", dllPath);
            final String dllName = dllPath + "/" + libraryName;

            final DPDUAPILibrary nativeLib = Native.loadLibrary(dllName, DPDUAPILibrary.class);

            // The library is constructed here with null arguments. A failing result code goes to
            // checkPduApiResultCode, which can throw.
            final int result = nativeLib.PDUConstruct(null, null);

            LOGGER.debug("Created library and called PDUConstruct with result -> " + result);

            PduApiException.checkPduApiResultCode("Unable to construct PDU API", result);
            return nativeLib;
        } else {
            throw new PduApiException(
                    "Unable to find the PDU API DLL for the given PDU API (pduApi={0}, dllPath={1}, dllName={2}", pduApiName, dllPath, libraryName);

        }

    }

    /**
     * Finds the handle of the requested VCI
     *
     * @param vciName          The name of the VCI
     * @param nativeLibrary    the JNA library
     * @return the handle of the requested VCI
     *
     * @throws PduApiException If the getModules method throws a PDUApiException or no VCI has the given name
     */
    protected int getVciHandle(String vciName, DPDUAPILibrary nativeLibrary) throws PduApiException {
        LOGGER.debug("getting VCI handle for " + vciName);
        // An undefined handle marks "not found"; the search stops at the first matching VCI.
        int handle = PDU_DEFINITIONS.PDU_HANDLE_UNDEF;

        final PDU_MODULE_DATA[] vcis = getPduModules(nativeLibrary);
        for (int i = 0; i < vcis.length && handle == PDU_DEFINITIONS.PDU_HANDLE_UNDEF; i++) {

            final PDU_MODULE_DATA vci = vcis[i];

            // Matches on the qualified name from VciUtils, the same value VciData.getName returns,
            // so names taken from getVciDataList can be passed in.
            if (VciUtils.getQualifiedVciName(vci).equals(vciName)) {
                handle = vci.hMod;
                break;
            }
        }

        if (handle == PDU_DEFINITIONS.PDU_HANDLE_UNDEF) {
            throw new PduApiException("Error during getting handle - Could not find a vci named {0}", vciName);
        }

        return handle;
    }

    /**
     * Gets a list of avaliable VCIs. If no VCIs are available, or the call to the native library
     * failes the returnes list will be emtpy.
     *
     * @param nativeLibrary         The native library to get the VCI list from.
     * @return the list of avaliable VCIs.
     */
    public List<VciData> getVciDataList(DPDUAPILibrary nativeLibrary) {
        List<VciData> result = new LinkedList<>();
        try {
            result.addAll(Stream.of(getPduModules(nativeLibrary)).map(VciData::fromPduVci).collect(Collectors.toList()));
        } catch (PduApiException e) {
            LOGGER.warn("Unable to get VCI data, PDU API Error: {}", e.getMessage());
        }
        return result;
    }

    /**
     * Gets the {@link VciData} having the given name.
     *
     * @param nativeLibrary the dpdu api library
     * @param vciName       the name of the requested VCI
     * @return the VCI data, or {@link Optional#empty()} if no such VCI exists
     */
    public Optional<VciData> getVciData(DPDUAPILibrary nativeLibrary, String vciName) {
        if (vciName == null) {
            return Optional.empty();
        }
        // Each call queries the native library again; the first VCI with an equal name is
        // returned.
        return this.getVciDataList(nativeLibrary).stream().filter(vci -> vciName.equals(vci.getName())).findFirst();
    }

    /**
     * Calls the NativeLibrary for a current list of VCIs available.
     *
     * @return An array of PDU Modules
     * @throws PduApiException           If moduleID pointer cannot be found.
     */
    public PDU_MODULE_DATA[] getPduModules(DPDUAPILibrary nativeLibrary) throws PduApiException {
        // Get a reference to the connected devices.
        PointerByReference pByRef = new PointerByReference();
        int resultCode = nativeLibrary.PDUGetModuleIds(pByRef);
        LOGGER.debug("PDUGetModuleIds returned " + resultCode);
        PduApiException.checkPduApiResultCode("Unable to get VCI list", resultCode);


        // getModules reads from the native item, so it must run before destroyItem frees it. The
        // item is destroyed even when the result is null and the method throws.
        PDU_MODULE_DATA[] result = new PDU_MODULE_ITEM.ByReference(pByRef.getValue()).getModules();
        destroyItem(nativeLibrary, pByRef.getValue());
        if (result == null) {
            throw new PduApiException("No VCIs are available");
        }
        return result;
    }

    /**
     * Destroy the given data item.
     *
     * @param nativeLibrary the native library where the item needs to be destroyed
     * @param toDestroy     the data item reference to destroy
     */
    public void destroyItem(final DPDUAPILibrary nativeLibrary, final Pointer toDestroy) {
        // A failed destroy is only logged and never thrown, so the callers' paths continue.
        final int resultCode = nativeLibrary.PDUDestroyItem(toDestroy);
        if (resultCode != PduApiError.PDU_STATUS_NOERROR.getCode()) {
            LOGGER.error("Unable to destory item: {}", PduApiError.getError(resultCode).getDescription());
        }
    }

    /**
     * Returns the PduApiCommsModule that has name moduleName (if such module exists).
     *
     * @param pduApiName The name of the PduApiCommsModule's pdu-api.
     * @param moduleName The name of the PduApiCommsModule.
     * @return The PduApiCommsModule that has name moduleName, or null if there is no such module.
     */
    public PduApiCommsModule getAvailableCommsModule(String pduApiName, String moduleName) {
        LOGGER.debug("searching for modules that use PDU API " + pduApiName);
        // An unknown API name yields an empty list, so the method returns null instead of
        // throwing.
        List<PduApiCommsModule> modules = this.availableCommsModules.getOrDefault(pduApiName, Collections.emptyList());
        for (PduApiCommsModule module : modules) {
            if (module.getName().contentEquals(moduleName)) {
                LOGGER.debug("found module called " + moduleName);
                return module;
            }
        }
        return null;
    }

    /**
     * Remove a communication module from the factory.
     *
     * @param moduleToRemove the comms module to remove
     */
    public void removeCommsModule(PduApiCommsModule moduleToRemove) {
        // An unknown API name is ignored. Removing the last module of an API destructs its
        // library, and a later create loads and constructs it again.
        final String pduApiName = moduleToRemove.getPduApiName();
        final List<PduApiCommsModule> moduleList = this.availableCommsModules.get(pduApiName);

        if (moduleList == null) {
            return;
        }

        moduleList.remove(moduleToRemove);

        if (moduleList.isEmpty()) {
            this.removePduApi(pduApiName);
            this.availableCommsModules.remove(pduApiName);
        }
    }

    /**
     * Remove PDU API with given name, called automatically once the last implementation is removed.
     *
     * @param pduApiToRemove the name of the PDU API to remove
     */
    protected void removePduApi(String pduApiToRemove) {
        // The entry is removed before PDUDestruct so no later lookup can return a destructed
        // library.
        final DPDUAPILibrary lib = this.availablePduApis.remove(pduApiToRemove);
        if (lib != null) {
            lib.PDUDestruct();
            LOGGER.debug("PDU API removed and destructed");
        }
    }

    /**
     * Returns list of names of all PDU API implementations installed.
     *
     * @return Returns list of names of all PDU API implementations installed.
     */
    public List<String> getPduApiImplementations() {
        // Lists every configured shortname in loader order, whether or not its library is loaded.
        final List<String> pduApis = new LinkedList<>();
        final DPDUAPIRootXmlLoader loader = DPDUAPIRootXmlLoader.getInstance();
        final List<MVCIPDUAPI> apis = loader.getDPDUAPIList();

        for (final MVCIPDUAPI api : apis) {
            pduApis.add(api.getSHORTNAME());
        }

        return pduApis;
    }

    /**
     * Checks if PDU API is in use or not.
     *
     * @param pduApiName the name of the PDU API
     * @return true if PDU API is in use, false otherwise
     */
    public boolean isPduApiInUse(String pduApiName) {
        // True only while at least one module is registered, because empty lists are removed.
        return this.availableCommsModules.containsKey(pduApiName);
    }

    /**
     * Returns the map of all available communication modules
     *
     * @return the communication modules by PDU API name
     */
    public Map<String, List<PduApiCommsModule>> getAvailableCommsModules() {
        // This is the live map, not a copy, so changes made by the caller affect the factory.
        return this.availableCommsModules;
    }

    /**
     * Retrieve info about all available PDU vendors
     *
     * @param nativeLibrary the PDU api library
     * @return the result of PDUGetVendorList
     */
    public PDU_VENDOR_DATA[] getPduVendors(DPDUAPILibrary nativeLibrary) throws PduApiException {
        final PointerByReference pByRef = new PointerByReference();
        final int resultCode = nativeLibrary.PDUGetVendorList(pByRef);
        LOGGER.debug("PDUGetModuleIds returned " + resultCode);
        PduApiException.checkPduApiResultCode("Unable to get Vendor list", resultCode);

        // Like getPduModules, the vendors are read before the native item is freed.
        final PDU_VENDOR_DATA[] result = new PDU_VENDOR_ITEM.ByReference(pByRef.getValue()).getVendors();
        destroyItem(nativeLibrary, pByRef.getValue());
        if (result == null) {
            throw new PduApiException("No Vendors are avaiable");
        }
        return result;
    }

    /**
     * Cleanup all registered communications modules.
     * <p>
     * Modules can be accessed via comm server for the lifetime of the service.
     * To shutdown correctly they should be removed.
     */
    public void cleanUp() {
        final Map<String, List<PduApiCommsModule>> commsModules = this.getAvailableCommsModules();
        Collection<List<PduApiCommsModule>> moduleCollection = commsModules.values();

        // iterate over copies, removing a module modifies the underlying collections
        for (List<PduApiCommsModule> moduleList : new ArrayList<>(moduleCollection)) {
            for (PduApiCommsModule module : new ArrayList<>(moduleList)) {
                // Each removal that empties a list also destructs that API's library. Only APIs
                // that currently have modules are destructed.
                this.removeCommsModule(module);
            }
        }
    }

}
