package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlIDREF;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Java class for CABLE complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="CABLE">
 *   &lt;complexContent>
 *     &lt;extension base="{}PDU-OBJECT">
 *       &lt;sequence>
 *         &lt;element name="CABLE_IDENTIFICATION" type="{}CABLE_IDENTIFICATION"/>
 *         &lt;element name="MAPPING" type="{}MAPPING" maxOccurs="unbounded"/>
 *         &lt;element name="DLCTYPE">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;attribute name="IDREF" type="{http://www.w3.org/2001/XMLSchema}IDREF" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CABLE", propOrder = { "cableidentification", "mapping", "dlctype" })
public class CABLE extends PDUOBJECT {

	// Required by the schema, but unmarshalling without a schema does not enforce it. A missing
	// CABLE_IDENTIFICATION leaves this null.
	@XmlElement(name = "CABLE_IDENTIFICATION", required = true)
	protected CABLEIDENTIFICATION cableidentification;
	// The schema needs at least one MAPPING, yet the getter still returns an empty list when none
	// were read. Do not rely on the first element existing.
	@XmlElement(name = "MAPPING", required = true)
	protected List<MAPPING> mapping;
	// The type is the nested CABLE.DLCTYPE, which holds only an IDREF. It is not the top-level
	// DLCTYPE class; the top-level DLCTYPE object is what the IDREF resolves to.
	@XmlElement(name = "DLCTYPE", required = true)
	protected DLCTYPE dlctype;

	/**
	 * Gets the value of the cableidentification property.
	 *
	 * @return possible object is {@link CABLEIDENTIFICATION }
	 *
	 */
	public CABLEIDENTIFICATION getCABLEIDENTIFICATION() {
		return cableidentification;
	}

	/**
	 * Sets the value of the cableidentification property.
	 *
	 * @param value allowed object is {@link CABLEIDENTIFICATION }
	 *
	 */
	public void setCABLEIDENTIFICATION(CABLEIDENTIFICATION value) {
		cableidentification = value;
	}

	/**
	 * Gets the value of the mapping property
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a {@code set} method for the
	 * mapping property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getMAPPING().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link MAPPING }
	 *
	 *
	 */
	public List<MAPPING> getMAPPING() {
		// Created on first access, so callers get an empty list, never null. Additions to the
		// returned list become part of this cable.
		if (mapping == null) {
			mapping = new ArrayList<MAPPING>();
		}
		return this.mapping;
	}

	/**
	 * Gets the value of the dlctype property.
	 *
	 * @return possible object is {@link CABLE.DLCTYPE }
	 *
	 */
	public CABLE.DLCTYPE getDLCTYPE() {
		return dlctype;
	}

	/**
	 * Sets the value of the dlctype property.
	 *
	 * @param value allowed object is {@link CABLE.DLCTYPE }
	 *
	 */
	public void setDLCTYPE(CABLE.DLCTYPE value) {
		dlctype = value;
	}

	/**
	 * <p>
	 * Java class for anonymous complex type.
	 * <p>
	 * The following schema fragment specifies the expected content contained within
	 * this class.
	 *
	 * <pre>
	 * &lt;complexType>
	 *   &lt;complexContent>
	 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
	 *       &lt;attribute name="IDREF" type="{http://www.w3.org/2001/XMLSchema}IDREF" />
	 *     &lt;/restriction>
	 *   &lt;/complexContent>
	 * &lt;/complexType>
	 * </pre>
	 *
	 *
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class DLCTYPE {

		/**
		 * On unmarshalling, the IDREF text is replaced by the object whose XmlID matches, hence
		 * the Object type. The field is not typed as DLCTYPE, so any ID-bearing object (BUSTYPE,
		 * COMPARAM, IOCTRL) can match. When setting, assign the referenced object rather than its
		 * EID text; its ID is what gets written.
		 */
		@XmlAttribute(name = "IDREF")
		@XmlIDREF
		@XmlSchemaType(name = "IDREF")
		protected Object idref;

		/**
		 * Gets the value of the idref property.
		 *
		 * @return possible object is {@link Object }
		 *
		 */
		public Object getIDREF() {
			return idref;
		}

		/**
		 * Sets the value of the idref property.
		 *
		 * @param value allowed object is {@link Object }
		 *
		 */
		public void setIDREF(Object value) {
			idref = value;
		}

	}

}
