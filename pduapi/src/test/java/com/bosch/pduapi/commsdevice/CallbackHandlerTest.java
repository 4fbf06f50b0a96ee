/*
 * Checks that the callback handler returns when the library cannot hand out an event item. The
 * library here is a proxy whose every call returns 0x01.
 */
package com.bosch.pduapi.commsdevice;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.bosch.pduapi.jna.DPDUAPILibrary;
import com.bosch.pduapi.jna.PDU_EVENT_ITEM;

import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.jupiter.api.Test;

class CallbackHandlerTest {

    @Test
    void aFailingEventFetchEndsTheCallback() {
        // every call fails with PDU_ERR_FCT_FAILED, so no event item is ever handed out
        DPDUAPILibrary failing = (DPDUAPILibrary) Proxy.newProxyInstance(DPDUAPILibrary.class.getClassLoader(),
                new Class<?>[] {DPDUAPILibrary.class}, (proxy, method, args) -> 0x01);
        AbstractPduApiCallbackHandler handler = new AbstractPduApiCallbackHandler("failing", failing) {
            @Override
            protected void handleEvent(PDU_EVENT_ITEM eventItem) {
            }
        };
        // assertTimeoutPreemptively runs invoke on another thread and fails after five seconds, so
        // a handler that kept trying to fetch would fail the test instead of hanging it.
        assertTimeoutPreemptively(Duration.ofSeconds(5), () -> handler.invoke(0x0801, 1, -1, null, null));
    }
}
