package com.bosch.pduapi.jna;

/**
 * Event data getter to support D-PDU API event handling.
 */
public abstract class EventDataGetter {

    private static EventDataGetter instance;

    /**
     * Replaces the getter for every caller. Setting null makes the next getInstance create a
     * DefaultEventDataGetter.
     */
    public static void setInstance(EventDataGetter getter) {
        instance = getter;
    }

    public static EventDataGetter getInstance() {
        if(instance == null) {
            instance = new DefaultEventDataGetter();
        }
        return instance;
    }

    /**
     * @param  event PDU Event
     * @param  dataType that should be returned from given event
     * @return new object based on the event denoted by event type
     */
    public abstract <T> T getEventData(PDU_EVENT_ITEM event, Class<T> dataType);

    public abstract byte[] getDataFromResult(PDU_RESULT_DATA resultData);
}
