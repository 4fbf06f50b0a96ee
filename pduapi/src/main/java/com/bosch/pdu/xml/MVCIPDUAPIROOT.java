/*
 * Binds the MVCI_PDU_API_ROOT root element, which holds a repeating list of MVCIPDUAPI entries and
 * a version attribute. ObjectFactory supplies its JAXBElement wrapper.
 */
package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlType;

import java.util.ArrayList;
import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MVCI_PDU_API_ROOT", propOrder = {
		"mvcipduapi"
})
public class MVCIPDUAPIROOT {

	@XmlElement(name = "MVCI_PDU_API")
	protected List<MVCIPDUAPI> mvcipduapi;
	@XmlAttribute(name = "MVCI_PART2_STANDARD_VERSION", required = true)
	protected String mvcipart2STANDARDVERSION;

	// Creates the list on first call and returns it live. An empty list marshals as a root element
	// with no children.
	public List<MVCIPDUAPI> getMVCIPDUAPI() {
		if (mvcipduapi == null) {
			mvcipduapi = new ArrayList<>();
		}
		return this.mvcipduapi;
	}

	// Falls back to "2.2.0" only when the field is null.
	public String getMVCIPART2STANDARDVERSION() {
		if (mvcipart2STANDARDVERSION == null) {
			return "2.2.0";
		} else {
			return mvcipart2STANDARDVERSION;
		}
	}

	public void setMVCIPART2STANDARDVERSION(String value) {
		this.mvcipart2STANDARDVERSION = value;
	}

}
