/*
 * Wraps one vendor name; the String field maps to a native char pointer that JNA converts on read
 * and write.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_VENDOR_DATA extends Structure {
	public String pVendorName;
	
	public static class ByReference extends PDU_VENDOR_DATA implements Structure.ByReference{}
	
	protected List getFieldOrder(){
		return Arrays.asList("pVendorName");
	}
}
