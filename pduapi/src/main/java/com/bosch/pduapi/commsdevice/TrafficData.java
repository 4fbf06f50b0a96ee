/*
 * Adds the channel name to a traffic record; equals and hashCode come from the superclass, so the
 * channel name takes no part in them.
 */
package com.bosch.pduapi.commsdevice;

/**
 * Traffic of a channel as reported to {@link ITrafficListener}s, with the name of the channel.
 */
public class TrafficData extends AbstractTrafficData {

    private final String channelName;

    public TrafficData(double timestamp, String channelName, Direction direction, byte[] data) {
        super(timestamp, direction, data);
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }
}
