/*
 * Holds the ID, SHORT_NAME and DESCRIPTION fields shared by the types that extend it. JAXB writes
 * these three children before any subclass fields.
 */
package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlSeeAlso;
import jakarta.xml.bind.annotation.XmlType;

/**
 * XmlSeeAlso lets a JAXBContext built from PDUOBJECT alone also bind the listed subclasses.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PDU_OBJECT", propOrder = {
		"id",
		"shortname",
		"description"
})
@XmlSeeAlso({
		COMPARAM.class,
		CABLE.class,
		PINTYPE.class,
		DLCTYPE.class,
		RESOURCE.class,
		PROTOCOL.class,
		IOCTRL.class,
		BUSTYPE.class,
		MODULETYPE.class
})
public class PDUOBJECT {

	// unsignedInt values up to 4294967295 fit in a long but not in an int. An absent ID reads as
	// 0.
	@XmlElement(name = "ID")
	@XmlSchemaType(name = "unsignedInt")
	protected long id;
	@XmlElement(name = "SHORT_NAME", required = true)
	protected String shortname;
	@XmlElement(name = "DESCRIPTION")
	protected String description;

	public long getID() {
		return id;
	}

	public void setID(long value) {
		this.id = value;
	}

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

}
