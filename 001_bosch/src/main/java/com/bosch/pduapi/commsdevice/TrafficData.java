package com.bosch.pduapi.commsdevice;

import java.util.Arrays;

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

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (channelName == null ? 0 : channelName.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && java.util.Objects.equals(channelName, ((TrafficData) obj).channelName);
    }

    @Override
    public String toString() {
        return "TrafficData{timestamp=" + getTimestamp() + ", channelName=" + channelName + ", direction="
                + getDirection() + ", data=" + Arrays.toString(getData()) + '}';
    }
}
