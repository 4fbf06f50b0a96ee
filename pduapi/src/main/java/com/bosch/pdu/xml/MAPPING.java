/*
 * Binds one MAPPING element, which pairs a PIN_ON_DLC number with a PIN_ON_MODULE number. Both
 * unsignedInt values are kept in plain long fields that JAXB reads and writes directly.
 */
package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MAPPING", propOrder = {
		"pinondlc",
		"pinonmodule"
})
public class MAPPING {

	// A primitive long cannot be null, so an absent element reads back as 0.
	@XmlElement(name = "PIN_ON_DLC")
	@XmlSchemaType(name = "unsignedInt")
	protected long pinondlc;
	@XmlElement(name = "PIN_ON_MODULE")
	@XmlSchemaType(name = "unsignedInt")
	protected long pinonmodule;

	public long getPINONDLC() {
		return pinondlc;
	}

	public void setPINONDLC(long value) {
		this.pinondlc = value;
	}

	public long getPINONMODULE() {
		return pinonmodule;
	}

	public void setPINONMODULE(long value) {
		this.pinonmodule = value;
	}

}
