package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for LayerType.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 *
 * <pre>
 * &lt;simpleType name="LayerType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="undefined"/>
 *     &lt;enumeration value="PHYSICAL"/>
 *     &lt;enumeration value="TRANSPORT"/>
 *     &lt;enumeration value="APPLICATION"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "LayerType")
@XmlEnum
public enum LayerType {

	/**
	 * Constant names equal their XML text except UNDEFINED, whose text is lowercase and needs the
	 * explicit XmlEnumValue.
	 */
	@XmlEnumValue("undefined")
	UNDEFINED("undefined"), PHYSICAL("PHYSICAL"), TRANSPORT("TRANSPORT"), APPLICATION("APPLICATION");

	private final String value;

	LayerType(final String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Exact, case-sensitive match; "physical", null or any unknown text throws
	 * IllegalArgumentException.
	 */
	public static LayerType fromValue(final String v) {
		for (final LayerType c : LayerType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
