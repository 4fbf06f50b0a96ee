package com.bosch.pdu.resourcemapping;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Java class for PDU-API-RESOURCE-MAPPING complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="PDU-API-RESOURCE-MAPPING">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="PDU-NAME"/>
 *         &lt;element ref="RESOURCE-MAPPING" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PDU-API-RESOURCE-MAPPING", propOrder = { "pduname", "resourcemapping" })
public class PDUAPIRESOURCEMAPPING {

	// Elements are written in propOrder sequence, so PDU-NAME always comes before the
	// RESOURCE-MAPPING entries. Unmarshalling without a schema does not enforce required, so this
	// can still be null.
	@XmlElement(name = "PDU-NAME", required = true)
	protected String pduname;
	@XmlElement(name = "RESOURCE-MAPPING", required = true)
	protected List<RESOURCEMAPPING> resourcemapping;

	/**
	 * Gets the value of the pduname property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getPDUNAME() {
		return pduname;
	}

	/**
	 * Sets the value of the pduname property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setPDUNAME(String value) {
		pduname = value;
	}

	/**
	 * Gets the value of the resourcemapping property
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a {@code set} method for the
	 * resourcemapping property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getRESOURCEMAPPING().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link RESOURCEMAPPING }
	 *
	 *
	 */
	public List<RESOURCEMAPPING> getRESOURCEMAPPING() {
		// Created on first access, so a document without entries or a hand-built object yields an
		// empty list, never null. The field itself is returned, so callers' additions land in this
		// object.
		if (resourcemapping == null) {
			resourcemapping = new ArrayList<RESOURCEMAPPING>();
		}
		return this.resourcemapping;
	}

}
