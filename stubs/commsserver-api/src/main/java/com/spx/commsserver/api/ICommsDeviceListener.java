/*
 * Stand-in for the comms server's API (the host program that loads this plug-in): only the
 * members that the plug-in and its start call.
 */
package com.spx.commsserver.api;

import com.spx.commsserver.api.exception.CommsDeviceException;

/** Receives the outcome of one request made to a comms device. */
public interface ICommsDeviceListener {

    void reportResult(ExpectedResponse expectedResponse, byte[] bytes);

    void finished();

    void cancelled();

    void reportError(CommsDeviceException error);
}
