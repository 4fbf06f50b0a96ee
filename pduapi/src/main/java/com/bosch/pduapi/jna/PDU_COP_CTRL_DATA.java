package com.bosch.pduapi.jna;

import com.sun.jna.Structure;

import java.util.Arrays;
import java.util.List;

/**
 * Specifies information about Com Primitive.
 */
public class PDU_COP_CTRL_DATA extends Structure {

    public PDU_COP_CTRL_DATA() {
        super();
    }
    /** Defines the time interval from the beginning of one message transmission to the beginning of the succeeding message transmission for sending up to PduCopCtrlData->NumSendCycles. */
    public int Time;
    /*Defines the number of messages that are sent out with a specific time interval. */
    public int NumSendCycles;
    public int NumReceiveCycles;
    /** Defines if the Protocol Module shall use the temporary ComParam values for the next message transmission. */
    public int TempParamUpdate;
    public PDU_FLAG_DATA TxFlag;
    /*Number of possible expected Responses. */
    public int NumPossibleExpectedResponses;
    /*Response array of size num */
    public PDU_EXP_RESP_DATA.ByReference pExpectedResponseArray;

    /**
     * @param Time                  Defines the time interval from the beginning of one message transmission to the beginning of the succeeding message transmission for sending up to PduCopCtrlData->NumSendCycles.
     * @param NumSendCycles         Defines the number of messages that are sent out with a specific time interval.
     * @param NumReceiveCycles      number of receive cycles
     * @param TempParamUpdate       Defines if the Protocol Module shall use the temporary ComParam values for the next message transmission.
     * @param pbyTxFlagData         transmit flag bytes
     * @param NumPossibleExpectedResponses Number of possible expected Responses
     * @param listOfStruct          the expected responses
     */
    public PDU_COP_CTRL_DATA(int Time, int NumSendCycles, int NumReceiveCycles, int TempParamUpdate, byte[] pbyTxFlagData, int NumPossibleExpectedResponses, PDU_EXP_RESP_DATA[] listOfStruct) {
        super();
        this.Time = Time;
        this.NumSendCycles = NumSendCycles;
        this.NumReceiveCycles = NumReceiveCycles;
        this.TempParamUpdate = TempParamUpdate;
        this.TxFlag.Set(pbyTxFlagData);
        // Native code reads this many entries from pExpectedResponseArray, so pass
        // listOfStruct.length.
        this.NumPossibleExpectedResponses = NumPossibleExpectedResponses;
        this.pExpectedResponseArray = new PDU_EXP_RESP_DATA.ByReference(listOfStruct);
    }

    @Override
    protected List getFieldOrder() {
        // JNA lays out fields in exactly this order. It must match the native struct declaration,
        // or every later field is read at the wrong offset.
        return Arrays.asList("Time", "NumSendCycles", "NumReceiveCycles", "TempParamUpdate", "TxFlag", "NumPossibleExpectedResponses", "pExpectedResponseArray");
    }

    /**
     * ByReference marks the structure for passing as a pointer, ByValue for inlining. A plain
     * Structure parameter, as in PDUStartComPrimitive, is passed by pointer.
     */
    public static class ByReference extends PDU_COP_CTRL_DATA implements Structure.ByReference {

    }

    public static class ByValue extends PDU_COP_CTRL_DATA implements Structure.ByValue {

    }
}
