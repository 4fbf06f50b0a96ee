package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlEnum;
import jakarta.xml.bind.annotation.XmlEnumValue;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for ComParamClassType.
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * <p>
 *
 * <pre>
 * &lt;simpleType name="ComParamClassType">
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string">
 *     &lt;enumeration value="undefined"/>
 *     &lt;enumeration value="TIMING"/>
 *     &lt;enumeration value="INIT"/>
 *     &lt;enumeration value="COM"/>
 *     &lt;enumeration value="ERRHDL"/>
 *     &lt;enumeration value="BUSTYPE"/>
 *     &lt;enumeration value="UNIQUE_ID"/>
 *     &lt;enumeration value="TESTER_PRESENT"/>
 *   &lt;/restriction>
 * &lt;/simpleType>
 * </pre>
 *
 */
@XmlType(name = "ComParamClassType")
@XmlEnum
public enum ComParamClassType {

	/**
	 * Only UNDEFINED needs an explicit XmlEnumValue, because its XML text is lowercase. The other
	 * constants are written under their own names, so renaming one changes the XML text.
	 */
	@XmlEnumValue("undefined")
	UNDEFINED("undefined"), TIMING("TIMING"), INIT("INIT"), COM("COM"), ERRHDL("ERRHDL"), BUSTYPE("BUSTYPE"), UNIQUE_ID(
			"UNIQUE_ID"), TESTER_PRESENT("TESTER_PRESENT");

	private final String value;

	ComParamClassType(final String v) {
		value = v;
	}

	public String value() {
		return value;
	}

	/**
	 * Exact, case-sensitive match on the XML text, so "TIMING" matches but "timing" does not. Null
	 * or unknown input throws IllegalArgumentException carrying that input.
	 */
	public static ComParamClassType fromValue(final String v) {
		for (final ComParamClassType c : ComParamClassType.values()) {
			if (c.value.equals(v)) {
				return c;
			}
		}
		throw new IllegalArgumentException(v);
	}

}
