package com.bosch.pdu.resourcemapping;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Java class for RESOURCE-MAPPING-ROOT complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="RESOURCE-MAPPING-ROOT">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="PDU-API-RESOURCE-MAPPING" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RESOURCE-MAPPING-ROOT", propOrder = { "pduapiresourcemapping" })
public class RESOURCEMAPPINGROOT {

	// Content of the RESOURCE-MAPPINGS document element. Marshal it through
	// ObjectFactory.createRESOURCEMAPPINGS, since this class carries no root element name.
	@XmlElement(name = "PDU-API-RESOURCE-MAPPING", required = true)
	protected List<PDUAPIRESOURCEMAPPING> pduapiresourcemapping;

	/**
	 * Gets the value of the pduapiresourcemapping property
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a {@code set} method for the
	 * pduapiresourcemapping property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getPDUAPIRESOURCEMAPPING().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list
	 * {@link PDUAPIRESOURCEMAPPING }
	 *
	 *
	 */
	public List<PDUAPIRESOURCEMAPPING> getPDUAPIRESOURCEMAPPING() {
		// Lazily created like the other list getters: an empty list is returned instead of null.
		// The field itself is returned, not a copy.
		if (pduapiresourcemapping == null) {
			pduapiresourcemapping = new ArrayList<PDUAPIRESOURCEMAPPING>();
		}
		return this.pduapiresourcemapping;
	}

}
