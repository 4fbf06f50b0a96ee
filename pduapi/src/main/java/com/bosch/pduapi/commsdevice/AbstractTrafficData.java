/*
 * Holds one message seen on a channel: its time, its direction and its bytes, with value equality
 * over all three. Subclasses add their own fields. equals asks for the same runtime class, so
 * instances of two different subclasses never compare equal, even with the same time, direction
 * and bytes.
 */
package com.bosch.pduapi.commsdevice;

import java.util.Arrays;

/**
 * One message seen on a channel: when, in which direction, and its bytes.
 */
public abstract class AbstractTrafficData {

    /** TX for data sent, RX for data received. */
    public enum Direction {
        TX, RX
    }

    private final double timestamp;
    private final Direction direction;
    /**
     * The array is kept and handed out as the same reference, so equals and hashCode follow
     * whatever it holds at the time of the call.
     */
    private final byte[] data;

    protected AbstractTrafficData(double timestamp, Direction direction, byte[] data) {
        this.timestamp = timestamp;
        this.direction = direction;
        this.data = data;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public Direction getDirection() {
        return direction;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Double.hashCode(timestamp);
        result = prime * result + (direction == null ? 0 : direction.hashCode());
        result = prime * result + Arrays.hashCode(data);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares getClass, not instanceof, so only records of exactly the same class can be
        // equal, and the check stays symmetric between subclasses.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        AbstractTrafficData other = (AbstractTrafficData) obj;
        // Double.compare counts NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps equals
        // consistent with Double.hashCode above.
        return Double.compare(timestamp, other.timestamp) == 0 && direction == other.direction
                && Arrays.equals(data, other.data);
    }
}
