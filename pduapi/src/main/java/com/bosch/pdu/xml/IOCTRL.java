package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlID;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>
 * Java class for IO_CTRL complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="IO_CTRL">
 *   &lt;complexContent>
 *     &lt;extension base="{}PDU-OBJECT">
 *       &lt;attribute name="EID" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "IO_CTRL")
public class IOCTRL extends PDUOBJECT {

	/**
	 * ID key for IDREF attributes elsewhere, so each EID must be unique within one document.
	 * Whitespace is collapsed on read.
	 */
	@XmlAttribute(name = "EID", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String eid;

	/**
	 * Gets the value of the eid property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getEID() {
		return eid;
	}

	/**
	 * Sets the value of the eid property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setEID(String value) {
		eid = value;
	}

}
