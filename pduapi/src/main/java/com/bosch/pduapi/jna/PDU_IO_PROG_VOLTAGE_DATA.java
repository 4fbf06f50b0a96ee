/*
 * Holds the programming voltage in millivolts and the DLC pin it applies to, as two native ints.
 * The byte[] constructor reads them big-endian from the first eight bytes of the array.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Structure;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

public class PDU_IO_PROG_VOLTAGE_DATA extends Structure 
{
    public int ProgVoltage_mv;
    public int PinOnDLC;

    public PDU_IO_PROG_VOLTAGE_DATA() 
    {
    }
    
    public PDU_IO_PROG_VOLTAGE_DATA(byte[] initializer) 
    {
    	// assume big endian
    	ByteBuffer arrayWrapper = ByteBuffer.wrap(initializer);
    	this.ProgVoltage_mv = arrayWrapper.getInt();
    	this.PinOnDLC = arrayWrapper.getInt();
    }
    
    protected List getFieldOrder() 
    {
        return Arrays.asList("ProgVoltage_mv", "PinOnDLC");
    }
}
