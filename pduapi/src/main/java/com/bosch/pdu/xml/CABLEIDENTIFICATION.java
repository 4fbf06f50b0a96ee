package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Java class for CABLE_IDENTIFICATION complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="CABLE_IDENTIFICATION">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="CABLE_ID" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="CABLE_ID_PIN" type="{}CABLE_ID_PIN" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CABLE_IDENTIFICATION", propOrder = { "cableid", "cableidpin" })
public class CABLEIDENTIFICATION {

	// xsd:unsignedInt spans 0 to 4294967295, which overflows a Java int, hence long. The setter
	// does not check that range. Being primitive, a missing CABLE_ID reads as 0.
	@XmlElement(name = "CABLE_ID")
	@XmlSchemaType(name = "unsignedInt")
	protected long cableid;
	// Optional list of pins. When none are present, the getter returns an empty list rather than
	// null.
	@XmlElement(name = "CABLE_ID_PIN")
	protected List<CABLEIDPIN> cableidpin;

	/**
	 * Gets the value of the cableid property.
	 *
	 *
	 */
	public long getCABLEID() {
		return cableid;
	}

	/**
	 * Sets the value of the cableid property.
	 *
	 *
	 */
	public void setCABLEID(long value) {
		cableid = value;
	}

	/**
	 * Gets the value of the cableidpin property
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a {@code set} method for the
	 * cableidpin property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getCABLEIDPIN().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link CABLEIDPIN }
	 *
	 *
	 */
	public List<CABLEIDPIN> getCABLEIDPIN() {
		// Created on first access, so callers get an empty list, never null. The field itself is
		// returned, not a snapshot.
		if (cableidpin == null) {
			cableidpin = new ArrayList<CABLEIDPIN>();
		}
		return this.cableidpin;
	}

}
