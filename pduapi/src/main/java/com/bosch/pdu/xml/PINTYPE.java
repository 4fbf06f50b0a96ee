/*
 * Binds a PINTYPE entry, adding a required EID attribute to the inherited PDUOBJECT fields. That
 * attribute serves as the entry's XML ID.
 */
package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlID;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PINTYPE")
public class PINTYPE
		extends PDUOBJECT {

	/**
	 * The adapter collapses whitespace before the value is stored, so an attribute written as "
	 * P1 " is kept as "P1".
	 */
	@XmlAttribute(name = "EID", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String eid;

	public String getEID() {
		return eid;
	}

	public void setEID(String value) {
		this.eid = value;
	}

}
