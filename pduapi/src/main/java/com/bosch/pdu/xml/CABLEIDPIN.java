package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for CABLE_ID_PIN complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="CABLE_ID_PIN">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="PIN_ON_MODULE" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *         &lt;element name="RESISTANCE_TO_GROUND" type="{http://www.w3.org/2001/XMLSchema}unsignedInt"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CABLE_ID_PIN", propOrder = { "pinonmodule", "resistancetoground" })
public class CABLEIDPIN {

	// xsd:unsignedInt held in a long, because values up to 4294967295 do not fit an int. The
	// setters do not check the range. As primitives, missing elements read as 0 and are always
	// written.
	@XmlElement(name = "PIN_ON_MODULE")
	@XmlSchemaType(name = "unsignedInt")
	protected long pinonmodule;
	// Same mapping and defaults as PIN_ON_MODULE.
	@XmlElement(name = "RESISTANCE_TO_GROUND")
	@XmlSchemaType(name = "unsignedInt")
	protected long resistancetoground;

	/**
	 * Gets the value of the pinonmodule property.
	 *
	 *
	 */
	public long getPINONMODULE() {
		return pinonmodule;
	}

	/**
	 * Sets the value of the pinonmodule property.
	 *
	 *
	 */
	public void setPINONMODULE(long value) {
		pinonmodule = value;
	}

	/**
	 * Gets the value of the resistancetoground property.
	 *
	 *
	 */
	public long getRESISTANCETOGROUND() {
		return resistancetoground;
	}

	/**
	 * Sets the value of the resistancetoground property.
	 *
	 *
	 */
	public void setRESISTANCETOGROUND(long value) {
		resistancetoground = value;
	}

}
