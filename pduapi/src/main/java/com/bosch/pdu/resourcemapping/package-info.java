/**
 * Puts all XML elements mapped by this package's classes, local ones included, into one namespace.
 */
@XmlSchema(namespace = "http://www.bosch.com/commsserver/resourcemapping", elementFormDefault = XmlNsForm.QUALIFIED)
package com.bosch.pdu.resourcemapping;

import jakarta.xml.bind.annotation.XmlNsForm;
import jakarta.xml.bind.annotation.XmlSchema;
