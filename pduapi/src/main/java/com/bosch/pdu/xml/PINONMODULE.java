/*
 * Binds a PIN_ON_MODULE element: a pin number plus a reference to its pin type. The PINTYPE named
 * here is the nested class below, which shadows the top-level PINTYPE. So the field holds only an
 * IDREF, not a full pin type definition.
 */
package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlIDREF;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PIN_ON_MODULE", propOrder = {
		"pinonmodule",
		"pintype"
})
public class PINONMODULE {

	@XmlElement(name = "PIN_ON_MODULE")
	@XmlSchemaType(name = "unsignedInt")
	protected long pinonmodule;
	@XmlElement(name = "PINTYPE", required = true)
	protected PINTYPE pintype;

	public long getPINONMODULE() {
		return pinonmodule;
	}

	public void setPINONMODULE(long value) {
		this.pinonmodule = value;
	}

	public PINTYPE getPINTYPE() {
		return pintype;
	}

	public void setPINTYPE(PINTYPE value) {
		this.pintype = value;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class PINTYPE {

		@XmlAttribute(name = "IDREF")
		@XmlIDREF
		@XmlSchemaType(name = "IDREF")
		protected Object idref;

		public Object getIDREF() {
			return idref;
		}

		public void setIDREF(Object value) {
			this.idref = value;
		}

	}

}
