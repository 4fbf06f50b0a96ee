/*
 * Binds one MVCI_PDU_API entry of the root list. It carries a SHORT_NAME, optional DESCRIPTION and
 * SUPPLIER_NAME text, and single LIBRARY_FILE, MODULE_DESCRIPTION_FILE and CABLE_DESCRIPTION_FILE
 * children, each a separately bound object. Every property has a plain getter and setter, and no
 * getter creates a value, so absent children read as null.
 */
package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MVCI_PDU_API", propOrder = {
		"shortname",
		"description",
		"suppliername",
		"libraryfile",
		"moduledescriptionfile",
		"cabledescriptionfile"
})
public class MVCIPDUAPI {

	// The required flag does not make JAXB reject a missing SHORT_NAME when no schema is set, so
	// this field can still be null after unmarshalling.
	@XmlElement(name = "SHORT_NAME", required = true)
	protected String shortname;
	@XmlElement(name = "DESCRIPTION")
	protected String description;
	@XmlElement(name = "SUPPLIER_NAME")
	protected String suppliername;
	@XmlElement(name = "LIBRARY_FILE", required = true)
	protected LIBRARYFILE libraryfile;
	@XmlElement(name = "MODULE_DESCRIPTION_FILE", required = true)
	protected MODULEDESCRIPTIONFILE moduledescriptionfile;
	@XmlElement(name = "CABLE_DESCRIPTION_FILE", required = true)
	protected CABLEDESCRIPTIONFILE cabledescriptionfile;

	public String getSHORTNAME() {
		return shortname;
	}

	public void setSHORTNAME(String value) {
		this.shortname = value;
	}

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

	// These three getters return the child object as unmarshalled, or null when the element was
	// absent. Check for null before reading any of them.
	public LIBRARYFILE getLIBRARYFILE() {
		return libraryfile;
	}

	public void setLIBRARYFILE(LIBRARYFILE value) {
		this.libraryfile = value;
	}

	public MODULEDESCRIPTIONFILE getMODULEDESCRIPTIONFILE() {
		return moduledescriptionfile;
	}

	public void setMODULEDESCRIPTIONFILE(MODULEDESCRIPTIONFILE value) {
		this.moduledescriptionfile = value;
	}

	public CABLEDESCRIPTIONFILE getCABLEDESCRIPTIONFILE() {
		return cabledescriptionfile;
	}

	public void setCABLEDESCRIPTIONFILE(CABLEDESCRIPTIONFILE value) {
		this.cabledescriptionfile = value;
	}

}
