/*
 * JAXB binding for a LIBRARY_FILE element, whose only content is the URI attribute naming a
 * library file.
 */
package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for LIBRARY_FILE complex type: a file reference of the root description file.
 *
 * <pre>
 * &lt;complexType name="LIBRARY_FILE">
 *   &lt;attribute name="URI" use="required" type="{http://www.w3.org/2001/XMLSchema}anyURI" />
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LIBRARY_FILE")
public class LIBRARYFILE {

	/**
	 * Set by JAXB through FIELD access with no setter; an unmarshaller without a schema does not
	 * enforce required=true, so a missing attribute leaves null.
	 */
	@XmlAttribute(name = "URI", required = true)
	@XmlSchemaType(name = "anyURI")
	protected String uri;

	public String getURI() {
		return uri;
	}

}
