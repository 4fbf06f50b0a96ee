/*
 * Binds the MVCI_CABLE_DESCRIPTION root element: optional DESCRIPTION and SUPPLIER_NAME text,
 * repeating DLCTYPE and CABLE children, and two attributes. ObjectFactory wraps it in a
 * JAXBElement under that element name, and that wrapper is what unmarshalling returns.
 */
package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MVCI_CABLE_DESCRIPTION", propOrder = {
		"description",
		"suppliername",
		"dlctype",
		"cable"
})
public class MVCICABLEDESCRIPTION {

	@XmlElement(name = "DESCRIPTION")
	protected String description;
	@XmlElement(name = "SUPPLIER_NAME")
	protected String suppliername;
	@XmlElement(name = "DLCTYPE", required = true)
	protected List<DLCTYPE> dlctype;
	@XmlElement(name = "CABLE", required = true)
	protected List<CABLE> cable;
	// The required flag is not checked when unmarshalling without a schema, so a missing attribute
	// leaves this field null.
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

	// Returns the live list, creating it on first call as getCABLE does. Items are added through
	// it because there is no setter.
	public List<DLCTYPE> getDLCTYPE() {
		if (dlctype == null) {
			dlctype = new ArrayList<>();
		}
		return this.dlctype;
	}

	public List<CABLE> getCABLE() {
		if (cable == null) {
			cable = new ArrayList<>();
		}
		return this.cable;
	}

	// Returns the literal "2.2.0" when the attribute was absent or was set to null. The field
	// itself stays null, so marshalling still omits the attribute.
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

	public String getFILEVERSION() {
		return fileversion;
	}

	public void setFILEVERSION(String value) {
		this.fileversion = value;
	}

}
