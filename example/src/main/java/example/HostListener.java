/*
 * Collects the callbacks of one asynchronous module call and prints each with the request label.
 * Answers and the expected responses they matched go into two parallel lists, and errors go into a
 * third. finished() or cancelled() releases a single-use latch that await() blocks on, so a caller
 * reads the lists only after the call has ended.
 */
package example;

import com.bosch.pduapi.Utilities;
import com.spx.commsserver.api.ExpectedResponse;
import com.spx.commsserver.api.ICommsDeviceListener;
import com.spx.commsserver.api.exception.CommsDeviceException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Hears the outcome of one request, prints it, and lets the host wait for its end. */
public class HostListener implements ICommsDeviceListener {

    private final String request;
    /**
     * Count one: the first of finished() or cancelled() releases every await(), and reportError
     * alone never does.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    final List<byte[]> results = new CopyOnWriteArrayList<>();
    final List<ExpectedResponse> matched = new CopyOnWriteArrayList<>();
    final List<CommsDeviceException> errors = new CopyOnWriteArrayList<>();

    public HostListener(String request) {
        this.request = request;
    }

    @Override
    public void reportResult(ExpectedResponse expectedResponse, byte[] bytes) {
        // results and matched grow together, so index i of one belongs to index i of the other.
        results.add(bytes);
        matched.add(expectedResponse);
        System.out.println(request + ": answer " + Utilities.toString(bytes) + " (" + expectedResponse + ")");
    }

    @Override
    public void finished() {
        System.out.println(request + ": finished");
        done.countDown();
    }

    @Override
    public void cancelled() {
        System.out.println(request + ": cancelled");
        done.countDown();
    }

    @Override
    public void reportError(CommsDeviceException error) {
        errors.add(error);
        System.out.println(request + ": error " + error.getMessage());
    }

    /** Waits for finished() or cancelled(); false when neither came in time. */
    public boolean await() throws InterruptedException {
        return done.await(10, TimeUnit.SECONDS);
    }
}
