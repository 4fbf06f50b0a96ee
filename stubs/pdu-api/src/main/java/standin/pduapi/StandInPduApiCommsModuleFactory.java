/*
 * Part of the stand-in for a vendor's D-PDU API, which cannot be had here: the factory seam. The
 * root description file comes from a system property instead of the Windows registry, and the
 * library is the Java stand-in instead of a vendor DLL. Everything else is the project's factory.
 */
package standin.pduapi;

import com.bosch.pdu.xml.MVCIPDUAPI;
import com.bosch.pdu.xml.MVCIPDUAPIROOT;
import com.bosch.pduapi.commsdevice.PduApiCommsModuleFactory;
import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.DPDUAPILibrary;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.transform.stream.StreamSource;

public class StandInPduApiCommsModuleFactory extends PduApiCommsModuleFactory {

    /** The system property that stands in for the registry value "Root File". */
    public static final String ROOT_FILE_PROPERTY = "pduapi.rootFile";

    private static Path rootFile() throws PduApiException {
        String rootFile = System.getProperty(ROOT_FILE_PROPERTY);
        if (rootFile == null) {
            throw new PduApiException("PDU API XML root file cannot be found, set {0}", ROOT_FILE_PROPERTY);
        }
        return Paths.get(rootFile).toAbsolutePath();
    }

    @Override
    protected MVCIPDUAPI getPduApiDefinitionByShortname(String shortname) throws PduApiException {
        try {
            MVCIPDUAPIROOT root = JAXBContext.newInstance(MVCIPDUAPIROOT.class).createUnmarshaller()
                    .unmarshal(new StreamSource(rootFile().toFile()), MVCIPDUAPIROOT.class).getValue();
            for (MVCIPDUAPI pduApiDef : root.getMVCIPDUAPI()) {
                if (pduApiDef.getSHORTNAME().equals(shortname)) {
                    return pduApiDef;
                }
            }
        } catch (JAXBException e) {
            throw new PduApiException("Unable to parse the PDU API XML root file: {0}", e.getMessage());
        }
        throw new PduApiException("No PDU API could be found with shortname={0}", shortname);
    }

    /**
     * The library path names the stand-in's data file, below the folder of the root file; the
     * module description file is the one the root file names for this API.
     */
    @Override
    protected DPDUAPILibrary createLibraryInstance(String pduApiName, String dllPath, String libraryName) throws PduApiException {
        if (dllPath == null || libraryName == null) {
            throw new PduApiException("Unable to find the PDU API DLL for the given PDU API (pduApi={0}, dllPath={1}, dllName={2}",
                    pduApiName, dllPath, libraryName);
        }
        Path root = rootFile();
        Path moduleDescription = Paths.get(root.toUri().resolve(getPduApiDefinitionByShortname(pduApiName).getMODULEDESCRIPTIONFILE().getURI()));
        final DPDUAPILibrary lib;
        try {
            lib = new StandInPduApi(root.getParent().resolve(dllPath).resolve(libraryName), moduleDescription);
        } catch (IOException e) {
            throw new PduApiException("Unable to load the PDU API {0}: {1}", pduApiName, e.getMessage());
        }
        final int result = lib.PDUConstruct(null, null);
        LOGGER.debug("Created library and called PDUConstruct with result -> " + result);
        PduApiException.checkPduApiResultCode("Unable to construct PDU API", result);
        return lib;
    }
}
