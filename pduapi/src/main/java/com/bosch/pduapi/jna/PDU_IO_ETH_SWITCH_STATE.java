/*
 * Holds the Ethernet switch sense state and active pin number as two native ints. The byte[]
 * constructor reads them from the first eight bytes of the array, and getInt throws
 * BufferUnderflowException if fewer bytes are present.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Structure;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public class PDU_IO_ETH_SWITCH_STATE extends Structure 
{
    public int EthernetSenseState;
    public int EthernetActPinNumber;

    public PDU_IO_ETH_SWITCH_STATE() 
    {
    }
    
    public PDU_IO_ETH_SWITCH_STATE(byte[] initializer) 
    {
    	// assume big endian
    	ByteBuffer arrayWrapper = ByteBuffer.wrap(initializer);
    	this.EthernetSenseState = arrayWrapper.getInt();
    	this.EthernetActPinNumber = arrayWrapper.getInt();
    }
    
    protected List getFieldOrder() 
    {
        return Arrays.asList("EthernetSenseState", "EthernetActPinNumber");
    }
}
