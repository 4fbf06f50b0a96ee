package com.bosch.pduapi.commsdevice;

import com.bosch.pduapi.exception.PduApiError;
import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.DPDUAPILibrary;
import com.bosch.pduapi.jna.PDU_EVENT_ITEM;
import com.sun.jna.CallbackThreadInitializer;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Native callbacks arrive on a JNA callback thread. Each event is queued to a single worker
 * thread, so handleEvent and other tasks run one at a time, in queue order, off the native thread.
 */
public abstract class AbstractPduApiCallbackHandler implements DPDUAPILibrary.PDUCallback, Runnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractPduApiCallbackHandler.class);
    private static final AtomicInteger UNIQUE_ID = new AtomicInteger(0);

    /**
     * Work queue to allow events received on receiver thread to be processed on worker thread.
     */
    protected final LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();

    private final DPDUAPILibrary pduApi;
    private final String name;
    private final Thread thread;
    private boolean running;

    /**
     * Protected constructor as this is an abstract class and cannot be directly constructed
     *
     * @param name   Name used for thread naming
     * @param pduApi Pdu API that callbacks are being registered with
     */
    protected AbstractPduApiCallbackHandler(String name, DPDUAPILibrary pduApi) {
        this.pduApi = pduApi;
        this.name = name;

        // The shared counter keeps thread names distinct when several handlers use the same name,
        // e.g. "name-0" then "name-1".
        this.thread = new Thread(this, name + '-' + UNIQUE_ID.getAndIncrement());
    }

    /**
     * @return Instance of native Pdu API, used to register callback.
     */
    public DPDUAPILibrary getNativePduApi() {
        return pduApi;
    }

    public String getName() {
        return name;
    }

    /**
     * Start implementation, subclasses can override and call super.start() to initialise the handler
     */
    public synchronized void start() {
        LOGGER.debug("Starting {}", getName());
        running = true;
        thread.start();
    }

    /**
     * Run a task on this thread. Used by sublcasses for performing controlled AAPI calls on JNA thread
     *
     * @param task Task to run
     */
    public void runTask(Runnable task) {
        // The task is still queued. It runs only if the worker thread is later started.
        if (!running) {
            LOGGER.error("Attempted to run a task on a {} which isn't running", getName());
        }
        workQueue.add(task);
    }

    /**
     * Process work queue
     */
    public void run() {
        while (running) {
            try {
                // Blocks until a task arrives. The loop ends only after a task on this thread
                // clears running, as CloseTask does.
                Runnable runnable = workQueue.take();
                runnable.run();
            } catch (Throwable t) {
                LOGGER.error("Uncaught exception in work queue for {}", getName(), t);
            }
        }
        LOGGER.info("{} has stopped", getName());
    }

    /**
     * Drains every pending event for this module and channel handle before returning.
     * allEventsRead is queued last, so it runs after every handleEvent from this callback.
     */
    public void invoke(int eventType, int hMod, int hCll, Pointer pCllTag, Pointer pAPITag) {
        PointerByReference pByRef = new PointerByReference();
        while (isMoreEvents(pduApi.PDUGetEventItem(hMod, hCll, pByRef))) {
            // The item wraps native memory that is destroyed right after handleEvent returns, so
            // it must not be kept beyond that call.
            final PDU_EVENT_ITEM eventItem = new PDU_EVENT_ITEM(pByRef.getValue());
            runTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        handleEvent(eventItem);
                    } finally {
                        pduApi.PDUDestroyItem(eventItem.getPointer());
                    }
                }
            });
        }
        runTask(new Runnable() {
            public void run() {
                allEventsRead();
            }
        });
    }

    protected abstract void handleEvent(PDU_EVENT_ITEM eventItem);

    protected void allEventsRead() {
    }

    /**
     * Check if they's more items in the event queue
     *
     * @param pduReply PDU-API error code
     * @return true if there are more events, false otherwise.
     */
    private boolean isMoreEvents(int pduReply) {
        // Any error ends the loop: an empty queue, a lost connection, an invalid handle, an
        // unconstructed PDU-API or any other failure, since no event item was handed out.
        return PduApiError.isNotError(pduReply);
    }

    public final boolean isRunning() {
        return running;
    }

    protected final void stopThread() {
        // On the worker thread, the flag takes effect once the current task returns. From any
        // other thread, a CloseTask is queued, so tasks already ahead of it still run.
        if (Thread.currentThread() == thread) {
            LOGGER.debug("Set running to false to kill {}", getName());
            running = false;
        } else {
            LOGGER.debug("Pushing task to kill thread for {}", getName());
            runTask(new CloseTask());
        }
    }

    private class CloseTask implements Runnable {
        public void run() {
            running = false;
            // Tasks queued behind the close are dropped without running.
            workQueue.clear();
        }
    }

    protected final void registerCallbackHandler(int hMod, int hCll, AbstractPduApiCallbackHandler callbackHandler) throws PduApiException {
        // The JNA callback thread is made a daemon, stays attached between callbacks and carries
        // this handler's name.
        Native.setCallbackThreadInitializer(callbackHandler, new CallbackThreadInitializer(true, false, getName() + "-callback-thread"));
        int resultCode = pduApi.PDURegisterEventCallback(hMod, hCll, callbackHandler);
        PduApiException.checkPduApiResultCode("Unable to register {0} as an event callback handler", resultCode, callbackHandler.getName());
        // The worker starts only after registration succeeds, because checkPduApiResultCode throws
        // on a failing code. A second start throws from Thread.start.
        start();
    }

    public void waitForEnd() throws InterruptedException {
        // Returns only after stopThread has ended the worker loop.
        thread.join();
    }

}
