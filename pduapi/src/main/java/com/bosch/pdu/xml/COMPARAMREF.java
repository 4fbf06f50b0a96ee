package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlIDREF;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for COMPARAM_REF complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="COMPARAM_REF">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="DEFAULT_VALUE" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="MIN_VALUE" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="MAX_VALUE" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="COMPARAM">
 *           &lt;complexType>
 *             &lt;complexContent>
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *                 &lt;attribute name="IDREF" type="{http://www.w3.org/2001/XMLSchema}IDREF" />
 *               &lt;/restriction>
 *             &lt;/complexContent>
 *           &lt;/complexType>
 *         &lt;/element>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "COMPARAM_REF", propOrder = { "defaultvalue", "minvalue", "maxvalue", "comparam" })
public class COMPARAMREF {

	// DEFAULT_VALUE, MIN_VALUE and MAX_VALUE are optional text, null when absent. They are kept
	// unparsed, like the COMPARAM fields of the same names.
	@XmlElement(name = "DEFAULT_VALUE")
	protected String defaultvalue;
	@XmlElement(name = "MIN_VALUE")
	protected String minvalue;
	@XmlElement(name = "MAX_VALUE")
	protected String maxvalue;
	// The type is the nested COMPARAMREF.COMPARAM, not the top-level COMPARAM class. Only its
	// IDREF attribute is stored in the XML.
	@XmlElement(name = "COMPARAM", required = true)
	protected COMPARAM comparam;

	/**
	 * Gets the value of the defaultvalue property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getDEFAULTVALUE() {
		return defaultvalue;
	}

	/**
	 * Sets the value of the defaultvalue property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setDEFAULTVALUE(String value) {
		defaultvalue = value;
	}

	/**
	 * Gets the value of the minvalue property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getMINVALUE() {
		return minvalue;
	}

	/**
	 * Sets the value of the minvalue property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setMINVALUE(String value) {
		minvalue = value;
	}

	/**
	 * Gets the value of the maxvalue property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getMAXVALUE() {
		return maxvalue;
	}

	/**
	 * Sets the value of the maxvalue property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setMAXVALUE(String value) {
		maxvalue = value;
	}

	/**
	 * Gets the value of the comparam property.
	 *
	 * @return possible object is {@link COMPARAMREF.COMPARAM }
	 *
	 */
	public COMPARAMREF.COMPARAM getCOMPARAM() {
		// Returns the holder, not the parameter. Use getCOMPARAM().getIDREF() to reach the
		// resolved object, and check for null before doing so.
		return comparam;
	}

	/**
	 * Sets the value of the comparam property.
	 *
	 * @param value allowed object is {@link COMPARAMREF.COMPARAM }
	 *
	 */
	public void setCOMPARAM(COMPARAMREF.COMPARAM value) {
		comparam = value;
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
	public static class COMPARAM {

		/**
		 * Resolved on unmarshalling to the object with the matching XmlID. The field is typed
		 * Object, so check the type before casting to COMPARAM: a BUSTYPE, DLCTYPE or IOCTRL EID
		 * would match as well. When setting, assign the target object, not its EID string.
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
