/*
 * Receives version information as ten 32-bit ints and four inline 64-byte name buffers, which come
 * to 40 plus 256, or 296 bytes, with no padding.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public class PDU_VERSION_DATA extends Structure {
	
	/**
	 * The buffers must stay exactly this long, because JNA takes the size of an inline array from
	 * the length of the Java array.
	 */
	static final int MAX_NAME_BYTES = 64;
	
	public int MVCI_Part1StandardVersion ;
	public int MVCI_Part2StandardVersion ;
	public int HwSerialNumber ;                 
	public byte[] HwName = new byte[MAX_NAME_BYTES] ;                           
	public int HwVersion ;   
	public int HwDate ;        
	public int HwInterface ;                             
	public byte[] FwName = new byte[MAX_NAME_BYTES];                      
	public int FwVersion ;
	public int FwDate ;
	public byte[]  VendorName = new byte[MAX_NAME_BYTES];                                         
	public byte[]  PDUApiSwName = new byte[MAX_NAME_BYTES];
	public int  PDUApiSwVersion;                                        
	public int PDUApiSwDate;                                           

	protected List getFieldOrder() {
		return Arrays.asList("MVCI_Part1StandardVersion","MVCI_Part2StandardVersion",
				"HwSerialNumber","HwName","HwVersion","HwDate","HwInterface",
				"FwName","FwVersion","FwDate","VendorName","PDUApiSwName",
				"PDUApiSwVersion","PDUApiSwDate");
	}

	/**
	 * Returns the value as of the last read, not a fresh read of native memory.
	 */
	public int getFwVersion() {
		return FwVersion;
	}   
}
