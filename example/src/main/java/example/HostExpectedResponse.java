/*
 * Carries one expected response as a fixed pattern, mask and URID, which the module reads through
 * the ExpectedResponse getters. forRequest builds the usual positive and negative pair for a
 * request.
 */
package example;

import com.bosch.pduapi.Utilities;
import com.spx.commsserver.api.ExpectedResponse;

import java.util.List;

/** An expected response a host passes in: pattern and mask of the first bytes. */
public class HostExpectedResponse implements ExpectedResponse {

    private final boolean positive;
    private final byte[] pattern;
    private final byte[] mask;
    private final int urid;

    public HostExpectedResponse(boolean positive, byte[] pattern, byte[] mask, int urid) {
        this.positive = positive;
        this.pattern = pattern;
        this.mask = mask;
        this.urid = urid;
    }

    /** The responses of a UDS request: sid + 0x40 (positive) or 7F sid (negative), for any URID. */
    public static List<ExpectedResponse> forRequest(byte[] request) {
        // Only request[0] is read, so an empty request throws. For 22 F1 90 the positive pattern
        // is 0x62 and the negative one is 7F 22, each byte fully masked with 0xFF.
        return List.of(new HostExpectedResponse(true, new byte[] {(byte) (request[0] + 0x40)}, new byte[] {(byte) 0xFF}, -2),
                new HostExpectedResponse(false, new byte[] {0x7F, request[0]}, new byte[] {(byte) 0xFF, (byte) 0xFF}, -2));
    }

    @Override
    public boolean isPositive() {
        return positive;
    }

    @Override
    public byte[] getMatchingPattern() {
        return pattern;
    }

    @Override
    public byte[] getPatternMask() {
        return mask;
    }

    @Override
    public int getUrid() {
        return urid;
    }

    @Override
    public String toString() {
        return (positive ? "positive" : "negative") + " response " + Utilities.toString(pattern);
    }
}
