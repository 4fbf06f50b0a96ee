package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ERROR_CODE complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="ERROR_CODE">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ID" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="SHORT_NAME" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="DESCRIPTION" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ERROR_CODE", propOrder = { "id", "shortname", "description" })
public class ERRORCODE {

	// xsd:unsignedInt held in a long, since values up to 4294967295 do not fit an int. The setter
	// does not check the range. Being primitive, a missing ID reads as 0 and is always written.
	@XmlElement(name = "ID")
	@XmlSchemaType(name = "unsignedInt")
	protected long id;
	// Required by the schema, but unmarshalling without a schema does not enforce it, so
	// SHORT_NAME and DESCRIPTION can be null. Null fields are omitted when marshalling.
	@XmlElement(name = "SHORT_NAME", required = true)
	protected String shortname;
	@XmlElement(name = "DESCRIPTION", required = true)
	protected String description;

	/**
	 * Gets the value of the id property.
	 *
	 *
	 */
	public long getID() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 *
	 *
	 */
	public void setID(long value) {
		id = value;
	}

	/**
	 * Gets the value of the shortname property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getSHORTNAME() {
		return shortname;
	}

	/**
	 * Sets the value of the shortname property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setSHORTNAME(String value) {
		shortname = value;
	}

	/**
	 * Gets the value of the description property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getDESCRIPTION() {
		return description;
	}

	/**
	 * Sets the value of the description property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setDESCRIPTION(String value) {
		description = value;
	}

}
