package com.bosch.pduapi.commsdevice;

import com.bosch.pduapi.jna.PDU_EVENT_ITEM;

/**
 * The Interface PduApiEventHandler.
 * <p>
 * This event handler deals with responding to PDU API Events via Callback
 */
public interface PduApiEventHandler {

    /**
     * Handle event.
     *
     * @param pduEvent            the PDU event
     * @param timestampSeconds    the timestamp of the PDU event in seconds
     * @param timestampNanoseconds the timestamp of the PDU event in nano seconds
     */
    void handleEvent(final PDU_EVENT_ITEM pduEvent, final int timestampSeconds, final int timestampNanoseconds);

}
