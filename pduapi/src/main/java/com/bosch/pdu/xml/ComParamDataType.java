package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ComParamDataType.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 *
 * <pre>
 * &lt;simpleType name="ComParamDataType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="undefined"/>
 *     &lt;enumeration value="PDU_PT_UNUM8"/>
 *     &lt;enumeration value="PDU_PT_SNUM8"/>
 *     &lt;enumeration value="PDU_PT_UNUM16"/>
 *     &lt;enumeration value="PDU_PT_SNUM16"/>
 *     &lt;enumeration value="PDU_PT_UNUM32"/>
 *     &lt;enumeration value="PDU_PT_SNUM32"/>
 *     &lt;enumeration value="PDU_PT_BYTEFIELD"/>
 *     &lt;enumeration value="PDU_PT_STRUCTFIELD"/>
 *     &lt;enumeration value="PDU_PT_LONGFIELD"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "ComParamDataType")
@XmlEnum
public enum ComParamDataType {

	/**
	 * These constant names add an underscore before the bit width (PDU_PT_UNUM_8), while the XML
	 * text does not (PDU_PT_UNUM8), so each needs XmlEnumValue. The last three names equal their
	 * text and rely on the default mapping.
	 */
	@XmlEnumValue("undefined")
	UNDEFINED("undefined"), @XmlEnumValue("PDU_PT_UNUM8")
	PDU_PT_UNUM_8("PDU_PT_UNUM8"), @XmlEnumValue("PDU_PT_SNUM8")
	PDU_PT_SNUM_8("PDU_PT_SNUM8"), @XmlEnumValue("PDU_PT_UNUM16")
	PDU_PT_UNUM_16("PDU_PT_UNUM16"), @XmlEnumValue("PDU_PT_SNUM16")
	PDU_PT_SNUM_16("PDU_PT_SNUM16"), @XmlEnumValue("PDU_PT_UNUM32")
	PDU_PT_UNUM_32("PDU_PT_UNUM32"), @XmlEnumValue("PDU_PT_SNUM32")
	PDU_PT_SNUM_32("PDU_PT_SNUM32"), PDU_PT_BYTEFIELD("PDU_PT_BYTEFIELD"), PDU_PT_STRUCTFIELD(
			"PDU_PT_STRUCTFIELD"), PDU_PT_LONGFIELD("PDU_PT_LONGFIELD");

	private final String value;

	ComParamDataType(final String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Compares against the XML text, not the constant name. "PDU_PT_UNUM8" returns PDU_PT_UNUM_8,
	 * while "PDU_PT_UNUM_8" throws IllegalArgumentException, as does null.
	 */
	public static ComParamDataType fromValue(final String v) {
		for (final ComParamDataType c : ComParamDataType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
