/*
 * Provides an ICommsDeviceListener whose finished, error, result and cancelled callbacks all
 * return at once, for code that must pass a listener but wants no notifications.
 */
package com.bosch.pduapi.commsdevice;

import com.spx.commsserver.api.ExpectedResponse;
import com.spx.commsserver.api.ICommsDeviceListener;
import com.spx.commsserver.api.exception.CommsDeviceException;

/**
 * Implementation of the callback interface that ignores every event.
 * 
 */
public final class EmptyCommsDeviceListener implements ICommsDeviceListener {

    @Override
    public void finished() {
    }

    /**
     * The exception is dropped without logging, so any error reported here is lost.
     */
    @Override
    public void reportError(final CommsDeviceException exception) {
    }

    @Override
    public void reportResult(final ExpectedResponse expectedResponse, final byte[] result) {
    }

    @Override
    public void cancelled() {
    }

}
