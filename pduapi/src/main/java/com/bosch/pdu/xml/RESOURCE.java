package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlID;
import jakarta.xml.bind.annotation.XmlIDREF;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for RESOURCE complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="RESOURCE"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{}PDUOBJECT"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="PIN_ON_MODULE" type="{}PIN_ON_MODULE" maxOccurs="unbounded"/&gt;
 *         &lt;element name="BUSTYPE"&gt;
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
 *         &lt;element name="PROTOCOL"&gt;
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
 *       &lt;attribute name="EID" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RESOURCE", propOrder = {
    "pinonmodule",
    "bustype",
    "protocol"
})
public class RESOURCE
    extends PDUOBJECT
{

    // The schema wants at least one PIN_ON_MODULE, but required only marks the schema. An
    // unmarshalled document lacking it still leaves this field null, which the getter turns into
    // an empty list.
    @XmlElement(name = "PIN_ON_MODULE", required = true)
    protected List<PINONMODULE> pinonmodule;
    // BUSTYPE and PROTOCOL here are the nested classes below, not the top-level PROTOCOL type.
    // Each holds only an IDREF to an object defined elsewhere, and a missing element leaves the
    // field null.
    @XmlElement(name = "BUSTYPE", required = true)
    protected BUSTYPE bustype;
    @XmlElement(name = "PROTOCOL", required = true)
    protected PROTOCOL protocol;
    // Whitespace in EID is trimmed and collapsed before it becomes this resource's XML ID, the
    // value matched by IDREF attributes in the same document.
    @XmlAttribute(name = "EID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String eid;

    /**
     * Returns the 'PINONMODULE' property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the returned list will be present
     * inside the JAXB object.
     * For example, to add a new item, do as follows:
     * <pre>
     *    getPINONMODULE().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link PINONMODULE }
     * 
     * 
     * @return the 'PINONMODULE' property {@link List}
     */
    public List<PINONMODULE> getPINONMODULE() {
        // Lazy creation keeps the getter from returning null. The returned list is the live field,
        // so adding to it changes what is marshalled.
        if (pinonmodule == null) {
          pinonmodule = new ArrayList<>();
        }
        
        return this.pinonmodule;
    }

    /**Returns the 'bustype' property.
     * 
     * {@link BUSTYPE}
     */
    public BUSTYPE getBUSTYPE() {
        // Null when the document lacks BUSTYPE or the object was built in code without setBUSTYPE.
        return bustype;
    }

    /**
     * Sets the value of the bustype property.
     * @param value allowed object is {@link BUSTYPE }
     * 
     */
    
    public void setBUSTYPE(BUSTYPE value) {
        this.bustype = value;
    }

    /**Returns the 'protocol' property.
     * 
     * {@link PROTOCOL}
     * 
     * @return possible object
     */
    public PROTOCOL getPROTOCOL() {
        // Returns the nested RESOURCE.PROTOCOL reference holder. The referenced object itself is
        // reached through its getIDREF().
        return protocol;
    }

    /**
     * Sets the value of the protocol property.
     * {@link PROTOCOL}
     * @param value allowed object is {@link PROTOCOL }
     */
    public void setPROTOCOL(PROTOCOL value) {
        this.protocol = value;
    }

    /**
     * Returns 'eid'.
     */
    public String getEID() {
        return eid;
    }

    /**
     * Sets the value of the eid property.
     * 
     * @param value allowed object is {@link String}
     */
    public void setEID(String value) {
        this.eid = value;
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
    public static class BUSTYPE
    {

        /**
         * Declared as Object because the schema names no target type. After unmarshalling it holds
         * whichever object carries the matching XML ID, and marshalling writes that object's ID
         * back out.
         */
        @XmlAttribute(name = "IDREF")
        @XmlIDREF
        @XmlSchemaType(name = "IDREF")
        protected Object idref;

        /**
         * Returns the 'idref' property.  
         * 
         * @return possible object is {@link Object}
         */
        public Object getIDREF() {
            return idref;
        }

        /**
         * Sets the value of the idref property.
         * 
         * 
         * @param value allowed object is {@link Object }
         */
        public void setIDREF(Object value) {
            // The object set here must itself carry an XML ID, so that marshalling can write its
            // ID as the reference.
            this.idref = value;
        }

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
    public static class PROTOCOL
    {

        /**
         * Same reference shape as BUSTYPE. Despite the name it is a different class from
         * com.bosch.pdu.xml.PROTOCOL, although the referenced object may be an instance of that
         * class.
         */
        @XmlAttribute(name = "IDREF")
        @XmlIDREF
        @XmlSchemaType(name = "IDREF")
        protected Object idref;

        /**Returns the 'idref' property.  
         * 
         * @return possible object is {@link Object}
         */
        public Object getIDREF() {
            return idref;
        }

        /**
         * Sets the value of the idref property.
         * 
         */
        public void setIDREF(Object value) {
            this.idref = value;
        }

    }

}
