package com.bosch.pduapi.jna;

import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_IT;

/**
 * Class representing a D-PDU API specification command to stop Filter.
 * 
 */
public class IOCtlStopFilter extends IOCtlData {

    private int filterNumber;
    
    /**
     * @param filterNumber to stop
     */
    public IOCtlStopFilter(int filterNumber) {
        // A UNUM32 item, as IOCtlUNUM32. The payload is a single filter number, such as one from
        // getFilterNumber.
        super(T_PDU_IT.PDU_IT_IO_UNUM32);
        this.filterNumber = filterNumber;
    } 
    
    /**
     * @return a DPDUAPI wrapper for the filter number
     */
    @Override
    public PDU_DATA_ITEM getDPDUAPIDataItem() {
        return new PDU_DATA_ITEM(filterNumber);
    }    
}
