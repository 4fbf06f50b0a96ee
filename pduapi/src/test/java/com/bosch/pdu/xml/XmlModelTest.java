/*
 * Checks that the JAXB classes for the root, module description, cable description and resource
 * mapping files read the sample XML resources. Each test unmarshals one file through read and
 * walks the object tree it gets back. The assertSame checks show that ID references resolve to the
 * very objects declared elsewhere in the same file, not to equal copies. Numbers are compared as
 * numbers, and enumerated attributes as Java enum constants.
 */
package com.bosch.pdu.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.bosch.pdu.resourcemapping.PDUAPIRESOURCEMAPPING;
import com.bosch.pdu.resourcemapping.RESOURCEMAPPINGROOT;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import javax.xml.transform.stream.StreamSource;

import org.junit.jupiter.api.Test;

class XmlModelTest {

    /**
     * Builds a new JAXBContext for each call and unmarshals against the declared type, so the root
     * element need not carry its own root element mapping. The file name is taken relative to /xml
     * on the test classpath.
     */
    private static <T> T read(Class<T> type, String file) throws Exception {
        StreamSource source = new StreamSource(XmlModelTest.class.getResourceAsStream("/xml/" + file));
        JAXBElement<T> element = JAXBContext.newInstance(type).createUnmarshaller().unmarshal(source, type);
        return element.getValue();
    }

    @Test
    void rootFileNamesItsThreeFiles() throws Exception {
        // The root file holds a list of API entries and only the first is checked; its three URIs
        // are compared as written, without being resolved.
        MVCIPDUAPI api = read(MVCIPDUAPIROOT.class, "root.xml").getMVCIPDUAPI().get(0);
        assertEquals("Test_API", api.getSHORTNAME());
        assertEquals("file:///C:/pdu/api.dll", api.getLIBRARYFILE().getURI());
        assertEquals("file:///C:/pdu/mdf.xml", api.getMODULEDESCRIPTIONFILE().getURI());
        assertEquals("file:///C:/pdu/cdf.xml", api.getCABLEDESCRIPTIONFILE().getURI());
    }

    @Test
    void moduleDescriptionResolvesReferences() throws Exception {
        MVCIMODULEDESCRIPTION mdf = read(MVCIMODULEDESCRIPTION.class, "module.xml");
        RESOURCE resource = mdf.getRESOURCE().get(0);
        // JAXB resolves an IDREF to the object whose ID it names within the same document, so the
        // bus type reference of the resource must be the BUSTYPE object listed in the file.
        assertSame(mdf.getBUSTYPE().get(0), resource.getBUSTYPE().getIDREF());
        assertSame(mdf.getPROTOCOL().get(0), resource.getPROTOCOL().getIDREF());
        assertSame(mdf.getPINTYPE().get(0), resource.getPINONMODULE().get(0).getPINTYPE().getIDREF());
        // The PIN-ON-MODULE value of the pin entry is the pin number, 6 in the sample file.
        assertEquals(6, resource.getPINONMODULE().get(0).getPINONMODULE());
        // References also run from the module type back to the resource, and they resolve to the
        // same object.
        assertSame(resource, mdf.getMODULETYPE().get(0).getRESOURCE().get(0).getIDREF());
        COMPARAM comParam = mdf.getCOMPARAM().get(0);
        assertEquals(ComParamDataType.PDU_PT_UNUM_32, comParam.getDATATYPE());
        assertEquals(ComParamClassType.UNIQUE_ID, comParam.getCLASS());
        // The protocol's ComParam reference and the file's ComParam list share one object.
        assertSame(comParam, mdf.getPROTOCOL().get(0).getCOMPARAMREF().get(0).getCOMPARAM().getIDREF());
        assertEquals(40, mdf.getIOCTRL().get(0).getID());
    }

    @Test
    void cableDescriptionReadsMappingAndIdentification() throws Exception {
        CABLE cable = read(MVCICABLEDESCRIPTION.class, "cable.xml").getCABLE().get(0);
        assertEquals(7, cable.getCABLEIDENTIFICATION().getCABLEID());
        assertEquals(1000, cable.getCABLEIDENTIFICATION().getCABLEIDPIN().get(0).getRESISTANCETOGROUND());
        assertEquals(12, cable.getMAPPING().get(0).getPINONMODULE());
        // The IDREF getter is not typed as DLCTYPE, so the test casts before it reads the short
        // name.
        assertEquals("SAE_J1962", ((DLCTYPE) cable.getDLCTYPE().getIDREF()).getSHORTNAME());
    }

    @Test
    void resourceMappingReadsIds() throws Exception {
        // The resource mapping classes sit in their own package and have their own root class.
        PDUAPIRESOURCEMAPPING mapping = read(RESOURCEMAPPINGROOT.class, "resourcemapping.xml").getPDUAPIRESOURCEMAPPING().get(0);
        assertEquals("Test_API", mapping.getPDUNAME());
        assertEquals(10, mapping.getRESOURCEMAPPING().get(0).getRESOURCEID());
        assertEquals("ISO_11898_2_DWCAN", mapping.getRESOURCEMAPPING().get(0).getBUSTYPE());
    }
}
