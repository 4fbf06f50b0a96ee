/*
 * Registers the package's bound classes with JAXB. A JAXBContext built for this package or for
 * ObjectFactory discovers the types through the no-argument create methods, and the three global
 * root elements through the @XmlElementDecl methods. Unmarshalling a MVCI_PDU_API_ROOT,
 * MVCI_MODULE_DESCRIPTION or MVCI_CABLE_DESCRIPTION document returns a JAXBElement whose
 * getValue() is the bound object. None of those three classes has @XmlRootElement, so a bare
 * instance must be wrapped by the matching method before it can be marshalled.
 */
package com.bosch.pdu.xml;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	/**
	 * These element names use an empty namespace URI, matching namespace = "" in the declarations
	 * below. Each wrapper these methods create shares the same name object.
	 */
	private static final QName _MVCICABLEDESCRIPTION_QNAME = new QName("", "MVCI_CABLE_DESCRIPTION");
	private static final QName _MVCIPDUAPIROOT_QNAME = new QName("", "MVCI_PDU_API_ROOT");
	private static final QName _MVCIMODULEDESCRIPTION_QNAME = new QName("", "MVCI_MODULE_DESCRIPTION");

	/**
	 * Returns an empty object; any lists inside it are created later by their getters.
	 */
	public MVCICABLEDESCRIPTION createMVCICABLEDESCRIPTION() {
		return new MVCICABLEDESCRIPTION();
	}

	public PINONMODULE createPINONMODULE() {
		return new PINONMODULE();
	}

	public RESOURCECONFLICTGROUP createRESOURCECONFLICTGROUP() {
		return new RESOURCECONFLICTGROUP();
	}

	public CABLEIDENTIFICATION createCABLEIDENTIFICATION() {
		return new CABLEIDENTIFICATION();
	}

	public COMPARAM createCOMPARAM() {
		return new COMPARAM();
	}

	public LIBRARYFILE createLIBRARYFILE() {
		return new LIBRARYFILE();
	}

	/**
	 * Nested classes get their own factory methods, named by joining the outer and inner class
	 * names. Several of them share a simple name with a top-level class, such as PROTOCOL or
	 * DLCTYPE.
	 */
	public COMPARAMREF.COMPARAM createCOMPARAMREFCOMPARAM() {
		return new COMPARAMREF.COMPARAM();
	}

	public IOCTRL createIOCTRL() {
		return new IOCTRL();
	}

	public RESOURCE.PROTOCOL createRESOURCEPROTOCOL() {
		return new RESOURCE.PROTOCOL();
	}

	public PINTYPE createPINTYPE() {
		return new PINTYPE();
	}

	public PDUOBJECT createPDUOBJECT() {
		return new PDUOBJECT();
	}

	public MVCIPDUAPIROOT createMVCIPDUAPIROOT() {
		return new MVCIPDUAPIROOT();
	}

	public DLCTYPE createDLCTYPE() {
		return new DLCTYPE();
	}

	public CABLEDESCRIPTIONFILE createCABLEDESCRIPTIONFILE() {
		return new CABLEDESCRIPTIONFILE();
	}

	public RESOURCECONFLICTGROUP.RESOURCE createRESOURCECONFLICTGROUPRESOURCE() {
		return new RESOURCECONFLICTGROUP.RESOURCE();
	}

	public MODULETYPE.IOCTRL createMODULETYPEIOCTRL() {
		return new MODULETYPE.IOCTRL();
	}

	public RESOURCE createRESOURCE() {
		return new RESOURCE();
	}

	public PINONMODULE.PINTYPE createPINONMODULEPINTYPE() {
		return new PINONMODULE.PINTYPE();
	}

	public MVCIPDUAPI createMVCIPDUAPI() {
		return new MVCIPDUAPI();
	}

	public MODULETYPE.RESOURCE createMODULETYPERESOURCE() {
		return new MODULETYPE.RESOURCE();
	}

	public RESOURCE.BUSTYPE createRESOURCEBUSTYPE() {
		return new RESOURCE.BUSTYPE();
	}

	public BUSTYPE createBUSTYPE() {
		return new BUSTYPE();
	}

	public CABLEIDPIN createCABLEIDPIN() {
		return new CABLEIDPIN();
	}

	public CABLE createCABLE() {
		return new CABLE();
	}

	public MAPPING createMAPPING() {
		return new MAPPING();
	}

	public COMPARAMREF createCOMPARAMREF() {
		return new COMPARAMREF();
	}

	public MODULETYPE createMODULETYPE() {
		return new MODULETYPE();
	}

	public MODULEDESCRIPTIONFILE createMODULEDESCRIPTIONFILE() {
		return new MODULEDESCRIPTIONFILE();
	}

	public MVCIMODULEDESCRIPTION createMVCIMODULEDESCRIPTION() {
		return new MVCIMODULEDESCRIPTION();
	}

	public ERRORCODE createERRORCODE() {
		return new ERRORCODE();
	}

	public PROTOCOL createPROTOCOL() {
		return new PROTOCOL();
	}

	public CABLE.DLCTYPE createCABLEDLCTYPE() {
		return new CABLE.DLCTYPE();
	}

	/**
	 * A null scope makes the element global, so it may appear as the document root.
	 */
	@XmlElementDecl(namespace = "", name = "MVCI_CABLE_DESCRIPTION")
	public JAXBElement<MVCICABLEDESCRIPTION> createMVCICABLEDESCRIPTION(MVCICABLEDESCRIPTION value) {
		return new JAXBElement<>(_MVCICABLEDESCRIPTION_QNAME, MVCICABLEDESCRIPTION.class, null, value);
	}

	@XmlElementDecl(namespace = "", name = "MVCI_PDU_API_ROOT")
	public JAXBElement<MVCIPDUAPIROOT> createMVCIPDUAPIROOT(MVCIPDUAPIROOT value) {
		return new JAXBElement<>(_MVCIPDUAPIROOT_QNAME, MVCIPDUAPIROOT.class, null, value);
	}

	@XmlElementDecl(namespace = "", name = "MVCI_MODULE_DESCRIPTION")
	public JAXBElement<MVCIMODULEDESCRIPTION> createMVCIMODULEDESCRIPTION(MVCIMODULEDESCRIPTION value) {
		return new JAXBElement<>(_MVCIMODULEDESCRIPTION_QNAME, MVCIMODULEDESCRIPTION.class, null, value);
	}

}
