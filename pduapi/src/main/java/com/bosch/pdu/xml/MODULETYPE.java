/*
 * Binds a MODULETYPE element, which inherits ID, SHORT_NAME and DESCRIPTION from PDUOBJECT and
 * adds three repeating children. Inside this class the simple names IO_CTRL and RESOURCE resolve
 * to the nested classes below, not to the top-level classes of the same names. So each of those
 * entries holds only an IDREF attribute that points at an object defined elsewhere in the
 * document.
 */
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MODULETYPE", propOrder = {
		"resourceconflictgroup",
		"ioctrl",
		"resource"
})
public class MODULETYPE
		extends PDUOBJECT {

	@XmlElement(name = "RESOURCE_CONFLICT_GROUP")
	protected List<RESOURCECONFLICTGROUP> resourceconflictgroup;
	@XmlElement(name = "IO_CTRL")
	protected List<IOCTRL> ioctrl;
	@XmlElement(name = "RESOURCE", required = true)
	protected List<RESOURCE> resource;

	// Creates the list on first call and returns the live instance, so callers add entries through
	// it. None of the three lists has a setter.
	public List<RESOURCECONFLICTGROUP> getRESOURCECONFLICTGROUP() {
		if (resourceconflictgroup == null) {
			resourceconflictgroup = new ArrayList<>();
		}
		return this.resourceconflictgroup;
	}

	public List<IOCTRL> getIOCTRL() {
		if (ioctrl == null) {
			ioctrl = new ArrayList<>();
		}
		return this.ioctrl;
	}

	public List<RESOURCE> getRESOURCE() {
		if (resource == null) {
			resource = new ArrayList<>();
		}
		return this.resource;
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class IOCTRL {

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

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class RESOURCE {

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
