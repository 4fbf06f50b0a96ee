package com.bosch.pduapi.commsdevice;

import com.bosch.pduapi.jna.PDU_COP_CTRL_DATA;
import com.bosch.pduapi.jna.PDU_EXP_RESP_DATA;
import com.bosch.pduapi.jna.PDU_FLAG_DATA;
import com.spx.commsserver.api.ExecutionControlData;
import com.spx.commsserver.api.ExpectedResponse;
import com.spx.commsserver.api.ServiceExecutionData;

/**
 * Factory for creating PDU_COP_CTRL_DATA based on a {@link ServiceExecutionData}
 */
public class CopControlDataFactory {

    /** Positive result flag for matching response data. */
    private static final int RESPONSE_TYPE_POS = 0;

    /** Negative result flag for matching response data. */
    private static final int RESPONSE_TYPE_NEG = 1;

    /** Data about the event being executed */
    private final ServiceExecutionData executionData;

    /**
     * Constructs new PDU_COP_CTRL_DATA structure based on supplied data
     * @param executionData Data about the event being executed
     * @return PDU Control Data structure for use in executing a COP
     */
    public static PDU_COP_CTRL_DATA newCopControlData(ServiceExecutionData executionData){
        return new CopControlDataFactory(executionData).newCopControlData();
    }

    /**
     * @param executionData {@link ServiceExecutionData}
     */
    private CopControlDataFactory(ServiceExecutionData executionData) {
        this.executionData = executionData;
    }

    /**
     * The list of expected responses is fetched from the control data again on each loop pass, so
     * it must not change size during the build.
     */
    private PDU_COP_CTRL_DATA newCopControlData() {
        PDU_COP_CTRL_DATA copControlData = new PDU_COP_CTRL_DATA();
        ExecutionControlData controlData = executionData.getExecutionControlData();

        copControlData.NumReceiveCycles = controlData.getReceiveCycles();
        copControlData.NumSendCycles = controlData.getSendCycles();
        copControlData.NumPossibleExpectedResponses = controlData.getExpectedResponses().size();
        copControlData.Time = controlData.getCycleTime();
        // TxFlag is four zero bytes.
        copControlData.TxFlag = new PDU_FLAG_DATA(new byte[4]);

        PDU_EXP_RESP_DATA rootResp = new PDU_EXP_RESP_DATA();
        //Set Expected responses
        if (copControlData.NumPossibleExpectedResponses > 0) {
            // JNA toArray lays the structures out in one contiguous native block with rootResp as
            // element 0, which the native side needs in order to read them as an array.
            PDU_EXP_RESP_DATA[] listOfResps = (PDU_EXP_RESP_DATA[]) rootResp.toArray(copControlData.NumPossibleExpectedResponses);
            for (int i = 0; i < copControlData.NumPossibleExpectedResponses; i++) {
                ExpectedResponse response = controlData.getExpectedResponses().get(i);
                setupPduResponse(i, listOfResps[i], response);
            }
            copControlData.pExpectedResponseArray = new PDU_EXP_RESP_DATA.ByReference(listOfResps);
        } else {
            // With no expected responses, a null pointer is paired with a count of 0.
            copControlData.pExpectedResponseArray = null;
        }

        //Send Comm Params as temp unless none
        copControlData.TempParamUpdate = executionData.getSpecificRequestComParams().isEmpty() ? 0 : 1;

        return copControlData;
    }

    /**
     * Set up an expected response; the acceptance id is the response index and the unique response identifier is
     * the URID of the expected response
     * @param acceptanceId Unique identifier for linking expected and returned data
     * @param pduResponseData Pdu Response Data
     * @param expectedResponse Expected Response verbose
     */
    private void setupPduResponse(int acceptanceId, PDU_EXP_RESP_DATA pduResponseData, ExpectedResponse expectedResponse) {
	    // The acceptance id is the list index, so the third expected response gets 2.
	    int responseType = expectedResponse.isPositive() ? RESPONSE_TYPE_POS : RESPONSE_TYPE_NEG;
	    byte[] mask = expectedResponse.getPatternMask();
	    // Only the mask length is passed, so it also serves as the pattern length. The URID goes
	    // in as a one-element array.
	    pduResponseData.Set(responseType, acceptanceId, mask.length, mask, expectedResponse.getMatchingPattern()
										  , new int[]{expectedResponse.getUrid()});
    }

}
