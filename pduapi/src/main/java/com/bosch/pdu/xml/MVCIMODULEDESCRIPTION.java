/*
 * Binds the MVCI_MODULE_DESCRIPTION root element, whose eight lists hold full object definitions.
 * Here RESOURCE and IO_CTRL are the top-level classes, unlike the reference-only nested classes in
 * MODULETYPE. IDREF attributes resolve only against objects that carry an @XmlID in the same
 * unmarshalled document, such as the PINTYPE entries in this object, which match by their EID.
 */
package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * The propOrder sets the order of marshalled children, from DESCRIPTION first to ERROR_CODE last.
 * The two attributes are written on the element tag itself.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MVCI_MODULE_DESCRIPTION", propOrder = {
		"description",
		"suppliername",
		"pintype",
		"moduletype",
		"resource",
		"protocol",
		"bustype",
		"ioctrl",
		"comparam",
		"errorcode"
})
public class MVCIMODULEDESCRIPTION {

	@XmlElement(name = "DESCRIPTION")
	protected String description;
	@XmlElement(name = "SUPPLIER_NAME")
	protected String suppliername;
	// Every list field starts null and is created only by its getter. An object that was never
	// unmarshalled and whose lists were never read therefore marshals with none of these children.
	@XmlElement(name = "PINTYPE")
	protected List<PINTYPE> pintype;
	@XmlElement(name = "MODULETYPE")
	protected List<MODULETYPE> moduletype;
	@XmlElement(name = "RESOURCE")
	protected List<RESOURCE> resource;
	@XmlElement(name = "PROTOCOL")
	protected List<PROTOCOL> protocol;
	@XmlElement(name = "BUSTYPE")
	protected List<BUSTYPE> bustype;
	@XmlElement(name = "IO_CTRL")
	protected List<IOCTRL> ioctrl;
	@XmlElement(name = "COMPARAM")
	protected List<COMPARAM> comparam;
	@XmlElement(name = "ERROR_CODE")
	protected List<ERRORCODE> errorcode;
	@XmlAttribute(name = "MVCI_PART2_STANDARD_VERSION", required = true)
	protected String mvcipart2STANDARDVERSION;
	@XmlAttribute(name = "FILE_VERSION", required = true)
	protected String fileversion;

	public String getDESCRIPTION() {
		return description;
	}

	public void setDESCRIPTION(String value) {
		this.description = value;
	}

	public String getSUPPLIERNAME() {
		return suppliername;
	}

	public void setSUPPLIERNAME(String value) {
		this.suppliername = value;
	}

	// Returns the live list, so adding to it changes what is marshalled. There is no setter to
	// replace the list.
	public List<PINTYPE> getPINTYPE() {
		if (pintype == null) {
			pintype = new ArrayList<>();
		}
		return this.pintype;
	}

	public List<MODULETYPE> getMODULETYPE() {
		if (moduletype == null) {
			moduletype = new ArrayList<>();
		}
		return this.moduletype;
	}

	public List<RESOURCE> getRESOURCE() {
		if (resource == null) {
			resource = new ArrayList<>();
		}
		return this.resource;
	}

	public List<PROTOCOL> getPROTOCOL() {
		if (protocol == null) {
			protocol = new ArrayList<>();
		}
		return this.protocol;
	}

	public List<BUSTYPE> getBUSTYPE() {
		if (bustype == null) {
			bustype = new ArrayList<>();
		}
		return this.bustype;
	}

	public List<IOCTRL> getIOCTRL() {
		if (ioctrl == null) {
			ioctrl = new ArrayList<>();
		}
		return this.ioctrl;
	}

	public List<COMPARAM> getCOMPARAM() {
		if (comparam == null) {
			comparam = new ArrayList<>();
		}
		return this.comparam;
	}

	public List<ERRORCODE> getERRORCODE() {
		if (errorcode == null) {
			errorcode = new ArrayList<>();
		}
		return this.errorcode;
	}

	// A missing or null attribute reads as "2.2.0" here while the field stays null. Setting a
	// non-null value overrides the default.
	public String getMVCIPART2STANDARDVERSION() {
		if (mvcipart2STANDARDVERSION == null) {
			return "2.2.0";
		} else {
			return mvcipart2STANDARDVERSION;
		}
	}

	public void setMVCIPART2STANDARDVERSION(String value) {
		this.mvcipart2STANDARDVERSION = value;
	}

	// FILE_VERSION has no default and is null when the attribute was absent.
	public String getFILEVERSION() {
		return fileversion;
	}

	public void setFILEVERSION(String value) {
		this.fileversion = value;
	}

}
