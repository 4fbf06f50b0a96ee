package com.bosch.pduapi;

/**
 * Defines the pin definition.
 * 
 */
public class PduApiPinDefinition {

    /** The pin ID. */
    private final int pinId;
    /** The pin Number. */
    private final int pinNumber;


    /**
     * Create a pin definition.
     * 
     * @param pinId the pin id
     * @param pinNumber the pin number
     * @return a new pin definition 
     **/
    public static PduApiPinDefinition createPinDefinitionFromPinIdAndPinNumber(final int pinId, final int pinNumber) {
        // This is the only way to create an instance. Neither value is checked, and both stay
        // fixed for the object's life.
        return new PduApiPinDefinition(pinId, pinNumber);
    }

    /**
     * Create Pin definition
     * @param pinId ID of Pin
     * @param pinNumber Number of Pin
     * 
     **/
    private PduApiPinDefinition(final int pinId, final int pinNumber) {
        this.pinId = pinId;
        this.pinNumber = pinNumber;
    }

    /**
     * Returns the Pin ID
     * @return the pinId
     **/
    public int getPinId() {
        return pinId;
    }

    /**
     * @return the pinNumber
     **/
    public int getPinNumber() {
        return pinNumber;
    }
}
