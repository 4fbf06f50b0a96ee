/*
 * Maps one native result record to a JNA structure: two flag sub-structures, two identifiers, two
 * timestamps, an extra-info pointer, and a data pointer with its byte count. An instance either
 * gets its own memory or overlays native memory at a given pointer. In both cases read() copies
 * that memory into the Java fields.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

public  class PDU_RESULT_DATA extends Structure {
	public PDU_FLAG_DATA RxFlag;               
	public int UniqueRespIdentifier;  
	public int AcceptanceId ; 
	public PDU_FLAG_DATA TimestampFlags ;   /* Timestamp flags */
	public int TxMsgDoneTimestamp ;     /* Timestamp of placing tx message on the bus */
	public int StartMsgTimestamp ;      /* Timestamp at start of msg reception */
	public PDU_EXTRA_INFO.ByReference pExtraInfo ;
	public int NumDataBytes ;               
	public Pointer pDataBytes ;      

	public PDU_RESULT_DATA() {
		read();
	}
	/**
	 * Names must follow the native member order, because JNA computes every field offset from this
	 * sequence.
	 */
	protected List getFieldOrder(){
		return Arrays.asList("RxFlag","UniqueRespIdentifier","AcceptanceId",
				"TimestampFlags","TxMsgDoneTimestamp","StartMsgTimestamp",
				"pExtraInfo","NumDataBytes","pDataBytes");    
	}

	/**
	 * These marker subclasses let the record be passed either inline or as a pointer.
	 */
	public static class ByValue extends PDU_RESULT_DATA implements Structure.ByValue {} ;
	public static class ByReference extends PDU_RESULT_DATA implements Structure.ByReference{} ;


	public PDU_RESULT_DATA(PDU_FLAG_DATA RxFlag, int UniqueRespIdentifier,
			int AcceptanceId, PDU_FLAG_DATA TimestampFlags,
			int TxMsgDoneTimestamp, int StartMsgTimestamp,
			PDU_EXTRA_INFO.ByReference pExtraInfo, int NumDataBytes,
			Pointer pDataBytes) {
		super();
		this.RxFlag = RxFlag;
		this.UniqueRespIdentifier = UniqueRespIdentifier;
		this.AcceptanceId = AcceptanceId;
		this.TimestampFlags = TimestampFlags;
		this.TxMsgDoneTimestamp = TxMsgDoneTimestamp;
		this.StartMsgTimestamp = StartMsgTimestamp;
		this.pExtraInfo = pExtraInfo;
		this.NumDataBytes = NumDataBytes;
		this.pDataBytes = pDataBytes;
	}
	/**
	 * Reads the record at p at once; pDataBytes stays a raw pointer, so its bytes are not copied.
	 */
	public PDU_RESULT_DATA(Pointer p) {
		super(p);
		read();
	}
}
