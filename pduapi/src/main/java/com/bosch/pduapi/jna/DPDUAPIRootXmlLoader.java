/*
 * Finds the D-PDU API root XML file through the Windows registry and unmarshals it with JAXB into
 * the list of installed API entries. Callers share one lazily created instance, which setInstance
 * can replace. Each call to getDPDUAPIList reads the registry and the file afresh. A lookup or
 * parse failure is logged and yields null instead of an exception.
 */
package com.bosch.pduapi.jna;

import com.bosch.pdu.xml.MVCIPDUAPI;
import com.bosch.pdu.xml.MVCIPDUAPIROOT;
import com.sun.jna.platform.win32.Advapi32Util;
import com.sun.jna.platform.win32.Win32Exception;
import com.sun.jna.platform.win32.WinReg;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Unmarshaller;

import java.io.File;
import java.util.List;

import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.transform.stream.StreamSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The JAXB Class for MVCI PDU API ROOT XML FILE and List of DPDU API.
 */
public class DPDUAPIRootXmlLoader {
    private static final Logger LOGGER = LoggerFactory.getLogger(DPDUAPIRootXmlLoader.class);
    /**
     * Both accessors are synchronized, so lazy creation and replacement cannot race.
     */
    private static DPDUAPIRootXmlLoader instance;

    /**
     * The default is created on the first call only. A loader set through setInstance is returned
     * as it is, and setting null makes the next call create a fresh default.
     */
    public static synchronized DPDUAPIRootXmlLoader getInstance() {
        if(instance == null) {
            instance = new DPDUAPIRootXmlLoader();
        }
        return instance;
    }

    public static synchronized void setInstance(DPDUAPIRootXmlLoader inst) {
        instance = inst;
    }

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private DPDUAPIRootXmlLoader() {}

    /**
     * @return DPDU API List from XML file
     */
    public List<MVCIPDUAPI> getDPDUAPIList() {
        List<MVCIPDUAPI> result = null;
        String xmlRootFileName = null;
        // try 64bit system first
        xmlRootFileName = getRegistryString(WinReg.HKEY_LOCAL_MACHINE, "Software\\D-PDU API", "Root File");
        // The fallback key is the Wow6432Node path, where values written by 32-bit software appear
        // on 64-bit Windows.
        if (xmlRootFileName == null) {
            // try 32bit system second
            xmlRootFileName = getRegistryString(WinReg.HKEY_LOCAL_MACHINE, "Software\\Wow6432Node\\D-PDU API", "Root File");
        }

        if (xmlRootFileName != null) {
            try {
                JAXBContext jaxbContext = JAXBContext.newInstance(MVCIPDUAPIROOT.class);
                Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
                // parse without DTD or external entity resolution
                XMLInputFactory inputFactory = XMLInputFactory.newFactory();
                // With external entities and DTD support turned off, no outside content is fetched
                // while the file is parsed.
                inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
                inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
                XMLStreamReader reader = inputFactory.createXMLStreamReader(new StreamSource(new File(xmlRootFileName)));
                try {
                    // Unmarshalling against a declared type works whether or not the root element
                    // is mapped as a root element, and getValue unwraps the JAXBElement.
                    MVCIPDUAPIROOT root = unmarshaller.unmarshal(reader, MVCIPDUAPIROOT.class).getValue();
                    result = root.getMVCIPDUAPI();
                } finally {
                    // The reader is closed in finally, so the file is released even when
                    // unmarshalling throws.
                    reader.close();
                }
            } catch (JAXBException | XMLStreamException e) {
                LOGGER.error("Unable to parse the PDU API XML root file");
            }
        } else {
            LOGGER.error("PDU API XML root file cannot be found");
        }
        // The result is null when no registry value was found or when parsing failed, so callers
        // must check it before iterating.
        return result;
    }

    private String getRegistryString(WinReg.HKEY hkey, String regKey, String regValue) {
        String result = null;
        try {
            // Advapi32Util throws Win32Exception when the key or value is missing or unreadable,
            // and the catch turns that into a null result.
            result = Advapi32Util.registryGetStringValue(WinReg.HKEY_LOCAL_MACHINE,
                    regKey, regValue);
        } catch(Win32Exception e) {
            LOGGER.warn("Unable to get registry value: {}", e.getMessage());
        }
        return result;
    }
}
