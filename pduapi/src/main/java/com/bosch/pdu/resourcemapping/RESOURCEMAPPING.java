package com.bosch.pdu.resourcemapping;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RESOURCE-MAPPING complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="RESOURCE-MAPPING">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="BUSTYPE"/>
 *         &lt;element ref="PROTOCOL"/>
 *         &lt;element ref="RESOURCE-ID"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RESOURCE-MAPPING", propOrder = { "bustype", "protocol", "resourceid" })
public class RESOURCEMAPPING {

	// BUSTYPE and PROTOCOL are plain text here, not references to com.bosch.pdu.xml.BUSTYPE. A
	// null value leaves the element out when marshalling.
	@XmlElement(name = "BUSTYPE", required = true)
	protected String bustype;
	@XmlElement(name = "PROTOCOL", required = true)
	protected String protocol;
	// Primitive int, so a missing RESOURCE-ID reads as 0 and cannot be told apart from an explicit
	// 0. It is also always written when marshalling.
	@XmlElement(name = "RESOURCE-ID")
	protected int resourceid;

	/**
	 * Gets the value of the bustype property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getBUSTYPE() {
		return bustype;
	}

	/**
	 * Sets the value of the bustype property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setBUSTYPE(String value) {
		bustype = value;
	}

	/**
	 * Gets the value of the protocol property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getPROTOCOL() {
		return protocol;
	}

	/**
	 * Sets the value of the protocol property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setPROTOCOL(String value) {
		protocol = value;
	}

	/**
	 * Gets the value of the resourceid property.
	 *
	 *
	 */
	public int getRESOURCEID() {
		return resourceid;
	}

	/**
	 * Sets the value of the resourceid property.
	 *
	 *
	 */
	public void setRESOURCEID(int value) {
		resourceid = value;
	}

}
