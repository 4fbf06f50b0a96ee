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

/**
 * <p>
 * Java class for COMPARAM complex type.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 *
 * <pre>
 * &lt;complexType name="COMPARAM">
 *   &lt;complexContent>
 *     &lt;extension base="{}PDU-OBJECT">
 *       &lt;sequence>
 *         &lt;element name="DATA_TYPE" type="{}ComParamDataType"/>
 *         &lt;element name="DEFAULT_VALUE" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="CLASS" type="{}ComParamClassType"/>
 *         &lt;element name="LAYER" type="{}LayerType"/>
 *         &lt;element name="RESOLUTION" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="MIN_VALUE" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="MAX_VALUE" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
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
@XmlType(name = "COMPARAM", propOrder = { "datatype", "defaultvalue", "_class", "layer", "resolution", "minvalue",
		"maxvalue" })
public class COMPARAM extends PDUOBJECT {

	// An XML text not among the ComParamDataType values does not throw here; JAXB leaves the field
	// null and reports an event instead.
	@XmlElement(name = "DATA_TYPE", required = true)
	protected ComParamDataType datatype;
	// DEFAULT_VALUE, MIN_VALUE, MAX_VALUE and RESOLUTION are kept as raw text whatever DATA_TYPE
	// says. Callers must parse them according to that data type.
	@XmlElement(name = "DEFAULT_VALUE", required = true)
	protected String defaultvalue;
	// Named _class because class is a reserved word. propOrder refers to field names, so it must
	// keep the underscore form too.
	@XmlElement(name = "CLASS", required = true)
	protected ComParamClassType _class;
	// Unknown LAYER text unmarshals to null, as for DATA_TYPE.
	@XmlElement(name = "LAYER", required = true)
	protected LayerType layer;
	// RESOLUTION, MIN_VALUE and MAX_VALUE are optional: null when absent, and left out when
	// marshalling.
	@XmlElement(name = "RESOLUTION")
	protected String resolution;
	@XmlElement(name = "MIN_VALUE")
	protected String minvalue;
	@XmlElement(name = "MAX_VALUE")
	protected String maxvalue;
	// Key that COMPARAMREF.COMPARAM IDREF attributes resolve to, so EIDs must be unique within one
	// document. Whitespace is collapsed on read, e.g. " X  Y " becomes "X Y".
	@XmlAttribute(name = "EID", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlID
	@XmlSchemaType(name = "ID")
	protected String eid;

	/**
	 * Gets the value of the datatype property.
	 *
	 * @return possible object is {@link ComParamDataType }
	 *
	 */
	public ComParamDataType getDATATYPE() {
		return datatype;
	}

	/**
	 * Sets the value of the datatype property.
	 *
	 * @param value allowed object is {@link ComParamDataType }
	 *
	 */
	public void setDATATYPE(ComParamDataType value) {
		datatype = value;
	}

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
	 * Gets the value of the class property.
	 *
	 * @return possible object is {@link ComParamClassType }
	 *
	 */
	public ComParamClassType getCLASS() {
		return _class;
	}

	/**
	 * Sets the value of the class property.
	 *
	 * @param value allowed object is {@link ComParamClassType }
	 *
	 */
	public void setCLASS(ComParamClassType value) {
		_class = value;
	}

	/**
	 * Gets the value of the layer property.
	 *
	 * @return possible object is {@link LayerType }
	 *
	 */
	public LayerType getLAYER() {
		return layer;
	}

	/**
	 * Sets the value of the layer property.
	 *
	 * @param value allowed object is {@link LayerType }
	 *
	 */
	public void setLAYER(LayerType value) {
		layer = value;
	}

	/**
	 * Gets the value of the resolution property.
	 *
	 * @return possible object is {@link String }
	 *
	 */
	public String getRESOLUTION() {
		return resolution;
	}

	/**
	 * Sets the value of the resolution property.
	 *
	 * @param value allowed object is {@link String }
	 *
	 */
	public void setRESOLUTION(String value) {
		resolution = value;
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
