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

/**Java class for RESOURCE_CONFLICT_GROUP complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RESOURCE_CONFLICT_GROUP"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="DESCRIPTION" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/&gt;
 *         &lt;element name="RESOURCE" maxOccurs="unbounded"&gt;
 *           &lt;complexType&gt;
 *             &lt;complexContent&gt;
 *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *                 &lt;attribute name="IDREF"&gt;
 *                   &lt;simpleType&gt;
 *                     &lt;union memberTypes=" {http://www.w3.org/2001/XMLSchema}IDREF {http://www.w3.org/2001/XMLSchema}IDREF"&gt;
 *                       &lt;simpleType&gt;
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}IDREF"&gt;
 *                         &lt;/restriction&gt;
 *                       &lt;/simpleType&gt;
 *                       &lt;simpleType&gt;
 *                         &lt;restriction base="{http://www.w3.org/2001/XMLSchema}IDREF"&gt;
 *                         &lt;/restriction&gt;
 *                       &lt;/simpleType&gt;
 *                     &lt;/union&gt;
 *                   &lt;/simpleType&gt;
 *                 &lt;/attribute&gt;
 *               &lt;/restriction&gt;
 *             &lt;/complexContent&gt;
 *           &lt;/complexType&gt;
 *         &lt;/element&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RESOURCE_CONFLICT_GROUP", propOrder = {
    "description",
    "resource"
})
public class RESOURCECONFLICTGROUP {

	// Optional. It stays null when DESCRIPTION is absent, and a null value is left out when
	// marshalling.
	@XmlElement(name = "DESCRIPTION")
    protected String description;
    // RESOURCE here is the nested reference class below, not the top-level RESOURCE type, so each
    // entry holds only an IDREF. The schema asks for at least one entry, but this class does not
    // reject an empty list.
    @XmlElement(name = "RESOURCE", required = true)
    protected List<RESOURCE> resource;

    /**
     * Returns the 'description' property.  
     * 
     * 
     */
    public String getDESCRIPTION() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value allowed object is {@link String}
     * 
     */
    public void setDESCRIPTION(String value) {
        this.description = value;
    }

    /**
     * Returns the 'RESOURCE' property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the returned list will be present
     * inside the JAXB object.
     * For example, to add a new item, do as follows:
     * <pre>
     *    getRESOURCE().add(newItem);
     * </pre>
     * 
     *
     * <p>Objects of the following type(s) are allowed in the list
     * {@link RESOURCE }
     *
     *@return the 'RESOURCE' property {@link List}
     */
    public List<RESOURCE> getRESOURCE() {
        // Lazy creation means the getter never returns null. There is no setter, so entries are
        // added or removed through the returned live list.
        if (resource == null) {
            resource = new ArrayList<>();
        }
        return this.resource;
    }

    /**
     * <p>Java class for anonymous complex type.
     * 
     * <p>The following schema fragment specifies the expected content contained within this class.
     * 
     * <pre>
     * &lt;complexType&gt;
     *   &lt;complexContent&gt;
     *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
     *       &lt;attribute name="IDREF"&gt;
     *         &lt;simpleType&gt;
     *           &lt;union memberTypes=" {http://www.w3.org/2001/XMLSchema}IDREF {http://www.w3.org/2001/XMLSchema}IDREF"&gt;
     *             &lt;simpleType&gt;
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}IDREF"&gt;
     *               &lt;/restriction&gt;
     *             &lt;/simpleType&gt;
     *             &lt;simpleType&gt;
     *               &lt;restriction base="{http://www.w3.org/2001/XMLSchema}IDREF"&gt;
     *               &lt;/restriction&gt;
     *             &lt;/simpleType&gt;
     *           &lt;/union&gt;
     *         &lt;/simpleType&gt;
     *       &lt;/attribute&gt;
     *     &lt;/restriction&gt;
     *   &lt;/complexContent&gt;
     * &lt;/complexType&gt;
     * </pre>
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "")
    public static class RESOURCE {

        /**
         * After unmarshalling this holds the object whose XML ID matches the attribute. It is
         * typed as Object because the schema names no target type, and it stays null when IDREF is
         * absent.
         */
        @XmlAttribute(name = "IDREF")
        @XmlIDREF
        @XmlSchemaType(name = "IDREF")
        protected Object idref;

        /**
         * Returns the 'idref' property.  
         * 
         * @return possible object is {@link Object}
         * 
         */
        public Object getIDREF() {
            return idref;
        }

        /**
         * Sets the value of the idref property.
         * 
         * @param value allowed object is {@link Object}
         * 
         */
        public void setIDREF(Object value) {
            this.idref = value;
        }

    }

}
