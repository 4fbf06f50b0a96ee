/*
 * Reads a vendor item from native memory and exposes its vendor records as an array sized by
 * NumEntries.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_VENDOR_ITEM extends Structure {
	
	public int itemType ;
	public int NumEntries ;
	public PDU_VENDOR_DATA.ByReference pVendorData = new PDU_VENDOR_DATA.ByReference();
	
	PDU_VENDOR_ITEM() {

	}
	
	protected List getFieldOrder() {
		return Arrays.asList("itemType","NumEntries","pVendorData");
	}
	
	public static class ByReference extends PDU_VENDOR_ITEM implements Structure.ByReference{
		
		private PDU_VENDOR_DATA[] vendorList;
		public ByReference(Pointer p)
		{
			super();
			useMemory(p);
			read();
			// After read(), pVendorData refers to the first native record and toArray views the
			// records that follow it; a count of zero or less yields null.
			if(this.NumEntries > 0)
				vendorList = (PDU_VENDOR_DATA[] ) this.pVendorData.toArray(NumEntries);
			else
				vendorList = null;
		}
		
		public PDU_VENDOR_DATA[] getVendors()
		{
			return vendorList;
		}
	}
	
}
