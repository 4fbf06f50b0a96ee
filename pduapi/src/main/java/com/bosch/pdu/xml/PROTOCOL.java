package com.bosch.pdu.xml;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlID;
import jakarta.xml.bind.annotation.XmlSchemaType;
import jakarta.xml.bind.annotation.XmlType;
import jakarta.xml.bind.annotation.adapters.CollapsedStringAdapter;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Java class for PROTOCOL complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="PROTOCOL"&gt;
 *   &lt;complexContent&gt;
 *     &lt;extension base="{}PDUOBJECT"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="COMPARAM_REF" type="{}COMPARAM_REF" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="EID" use="required" type="{http://www.w3.org/2001/XMLSchema}ID" /&gt;
 *     &lt;/extension&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PROTOCOL", propOrder = {
    "comparamref"
})
public class PROTOCOL
    extends PDUOBJECT
{

    // Field names must match the propOrder entries, which fix the marshalled element order. With
    // field access JAXB writes this list directly, and an absent COMPARAM_REF leaves it null.
    @XmlElement(name = "COMPARAM_REF")
    protected List<COMPARAMREF> comparamref;
    // Whitespace is trimmed and collapsed before the value becomes this object's XML ID, the key
    // that IDREF attributes in the same document point at.
    @XmlAttribute(name = "EID", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    @XmlID
    @XmlSchemaType(name = "ID")
    protected String eid;

    /**
     * Returns the 'COMPARAMREF' property.
     * 
     * <p>This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the returned list will be present
     * inside the JAXB object.
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCOMPARAMREF().add(newItem);
     * </pre>
     * 
     * 
     * <p>Objects of the following type(s) are allowed in the list
     * {@link COMPARAMREF }
     * 
     * 
     * @return the 'COMPARAMREF' property {@link List}
     */
    public List<COMPARAMREF> getCOMPARAMREF() {
        // Creating the list on first access means callers never see null. There is no setter, so
        // items are added through the returned live list.
        if (comparamref == null) {
           comparamref = new ArrayList<>();
        }
        
        return this.comparamref;
    }
   
    /**
     * Returns the 'eid' property.
     * 
     * @return possible object is {@link String}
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

}
