package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlID;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Java class for BUSTYPE complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="BUSTYPE">
 *   &lt;complexContent>
 *     &lt;extension base="{}PDU-OBJECT">
 *       &lt;sequence>
 *         &lt;element name="COMPARAM_REF" type="{}COMPARAM_REF" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *       &lt;attribute name="EID" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BUSTYPE", propOrder = { "comparamref" })
public class BUSTYPE extends PDUOBJECT {

	// Optional in the schema. When absent, the field stays null until getCOMPARAMREF replaces it
	// with an empty list.
	@XmlElement(name = "COMPARAM_REF")
	protected List<COMPARAMREF> comparamref;
	// XmlID makes this the key that IDREF attributes resolve against, so each EID must be unique
	// across all ID-bearing objects in one document. The collapsing adapter trims and joins
	// whitespace on read, so " A  B " becomes "A B".
	@XmlAttribute(name = "EID", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String eid;

	/**
	 * Gets the value of the comparamref property
	 *
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot.
	 * Therefore any modification you make to the returned list will be present
	 * inside the JAXB object. This is why there is not a {@code set} method for the
	 * comparamref property.
	 *
	 * <p>
	 * For example, to add a new item, do as follows:
	 *
	 * <pre>
	 * getCOMPARAMREF().add(newItem);
	 * </pre>
	 *
	 *
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link COMPARAMREF }
	 *
	 *
	 */
	public List<COMPARAMREF> getCOMPARAMREF() {
		// Created on first access, so callers get an empty list, never null. The field itself is
		// returned, so changes made through it are marshalled.
		if (comparamref == null) {
			comparamref = new ArrayList<COMPARAMREF>();
		}
		return this.comparamref;
	}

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
