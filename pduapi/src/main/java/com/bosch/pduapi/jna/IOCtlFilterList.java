package com.bosch.pduapi.jna;

import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_IT;
import com.sun.jna.Pointer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class representing Filter list data in the D-PDU API specification. For use when starting a PDU_FILTER message
 */
public class IOCtlFilterList extends IOCtlData {

    static final int FILTER_RECORD_SIZE = 36;
    
    List<PDU_IO_FILTER_DATA> listOfFilters = new ArrayList<>();
    
    /**
     * Parallel to listOfFilters: entry i holds the number returned for filter i, -1 until
     * extractFilterNumbers sets it. Only addFilter keeps the two lists in step.
     */
    List<AtomicInteger> extractedFilterNumbers = new ArrayList<>();

    /**
     * Constructs representation of D-PDU API filter data
     */
    public IOCtlFilterList() {
        super(T_PDU_IT.PDU_IT_IO_FILTER);
    }

    /**
     * Gets a list of filters
     * 
     * @return filter list
     */
    public List<PDU_IO_FILTER_DATA> getListOfFilters() {
        // Returns the live list. Filters added through it get no entry in extractedFilterNumbers,
        // so getFilterNumber returns -1 for them.
        return listOfFilters;
    }
    
    /**
     * Gets the number of filters in the list
     * 
     * @return filter count
     */
    public int getNoOfFilters() {
        return listOfFilters.size();
    }
    
    /**
     * Adds a filter to the list
     * 
     * @param filterType is an enum value for the style of filter
     * @param filterNumber the number of the filter
     * @param filterLen the number of bytes that will be filtered
     * @param filterRxBytes are the bytes that the filter will be checked against
     * @param filterMaskBytes are the bytes that will be bitwise ANDed with the received bytes before being compared with the filterRxBytes
     */
    public void addFilter(int filterType, int filterNumber, int filterLen, byte[] filterRxBytes, byte[] filterMaskBytes) {
        PDU_IO_FILTER_DATA newFilter = new PDU_IO_FILTER_DATA(filterType, filterNumber, filterLen, filterRxBytes, filterMaskBytes);
        listOfFilters.add(newFilter);
        AtomicInteger returnedFilterNumber = new AtomicInteger(-1);
        extractedFilterNumbers.add(returnedFilterNumber);        
    }
    
    /**
     * @return a DPDUAPI wrapper for the filter list
     */
    @Override
    public PDU_DATA_ITEM getDPDUAPIDataItem() {
        // Builds a new data item and native memory from the current filters on every call.
        return new PDU_DATA_ITEM(listOfFilters);
    }

    /**
     * Extracts the returned filter numbers from the pFilterData returned by PDUIoCtl
     * 
     * @param pFilterData is the D-PDU API filter list returned from DPDUIoCtl
     */
    public void extractFilterNumbers(Pointer pFilterData) {
        // Each filter record size is 36 bytes size. Only the filter number member variable is to be read.
        try {
            // If a read fails partway, entries already read keep their new values. The rest keep
            // what they held before, -1 if never set.
            for(int filterIndex = 0 ; filterIndex < extractedFilterNumbers.size() ; filterIndex ++ ) {
                AtomicInteger setFilterNumber = extractedFilterNumbers.get(filterIndex);
                // Filter number is at a 4 byte address offset, the first 4 bytes in a filter record are the filter type
                int dataExtractIndex = (filterIndex * FILTER_RECORD_SIZE) + 4;
                int extractFilterNumber = pFilterData.getInt(dataExtractIndex);
                setFilterNumber.set(extractFilterNumber);
            }
        } catch(Exception e) {
        }
    }
    
    /**
     * Gets the filter number extracted for the filter at the given index
     * 
     * @param filterIndex of the required filter in the list
     * @return the extracted filter number, or -1 if none is available
     */
    public int getFilterNumber(int filterIndex) {
        int filterNumber = -1; // error value
        // filterIndex must be zero or more; an index past the end returns -1.
        if(filterIndex < extractedFilterNumbers.size()) {
            filterNumber = extractedFilterNumbers.get(filterIndex).get();
        }
        return filterNumber;
    }
}
