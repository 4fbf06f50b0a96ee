/*
 * Holds one status record of three 32-bit ints (module handle, resource id and status), 12 bytes
 * natively; ByReference lets it act as a pointer field.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_RSC_STATUS_DATA extends Structure {
	public PDU_RSC_STATUS_DATA() {
		super();
	}
	
	public int hMod ;
	public int ResourceId ;
	public int ResourceStatus ;

	public static class ByReference extends PDU_RSC_STATUS_DATA implements Structure.ByReference{}

	@Override
	protected List getFieldOrder() {
		return Arrays.asList("hMod","ResourceId","ResourceStatus");
	}
}
