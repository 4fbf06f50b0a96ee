package com.bosch.pdu.resourcemapping;

import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.annotation.XmlElementDecl;
import jakarta.xml.bind.annotation.XmlRegistry;

import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.bosch.pdu.resourcemapping package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Qualified name of the RESOURCE-MAPPINGS document element. It must match the namespace in the
	 * XmlElementDecl below and in package-info, or a root element read from XML will not map to
	 * this type.
	 */
	private final static QName _RESOURCEMAPPINGS_QNAME = new QName("http://www.bosch.com/commsserver/resourcemapping", "RESOURCE-MAPPINGS");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of schema
	 * derived classes for package: com.bosch.pdu.resourcemapping
	 *
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link RESOURCEMAPPINGROOT }
	 *
	 */
	public RESOURCEMAPPINGROOT createRESOURCEMAPPINGROOT() {
		return new RESOURCEMAPPINGROOT();
	}

	/**
	 * Create an instance of {@link PDUAPIRESOURCEMAPPING }
	 *
	 */
	public PDUAPIRESOURCEMAPPING createPDUAPIRESOURCEMAPPING() {
		return new PDUAPIRESOURCEMAPPING();
	}

	/**
	 * Create an instance of {@link RESOURCEMAPPING }
	 *
	 */
	public RESOURCEMAPPING createRESOURCEMAPPING() {
		return new RESOURCEMAPPING();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link RESOURCEMAPPINGROOT
	 * }{@code >}}
	 *
	 */
	@XmlElementDecl(namespace = "http://www.bosch.com/commsserver/resourcemapping", name = "RESOURCE-MAPPINGS")
	public JAXBElement<RESOURCEMAPPINGROOT> createRESOURCEMAPPINGS(RESOURCEMAPPINGROOT value) {
		// The null scope marks a global element declaration. RESOURCEMAPPINGROOT has no
		// XmlRootElement of its own, so it must be wrapped through this method before it can be
		// marshalled as a document root.
		return new JAXBElement<RESOURCEMAPPINGROOT>(_RESOURCEMAPPINGS_QNAME, RESOURCEMAPPINGROOT.class, null, value);
	}

}
