package com.bosch.pduapi;

import com.bosch.pduapi.commsdevice.PduApiChannel;
import com.bosch.pduapi.commsdevice.comparam.ComParamSetter;

/**
 * A {@link ComParamSetter} implementation factory.
 * 
 */
public abstract class ComParamSetterFactory {

    /** Singleton instance. */
    private static ComParamSetterFactory instance = null;

    /**
     * Sets the {@link ComParamSetterFactory} instance.
     *
     * @param newInstance to set.
     */
    public static synchronized void setInstance(final ComParamSetterFactory newInstance) {
        // Replaces the factory for later calls only; setters created earlier are unaffected.
        // Passing null makes the next call reinstall the default factory.
        instance = newInstance;
    }

    /**
     * Creates and returns a new {@link IComParamSetter}.
     *
     * @param channel the {@link PduApiChannel} to set the ComParams on.
     * @return the {@link IComParamSetter} instance.
     */
    public static IComParamSetter getComParamSetter(PduApiChannel channel) {
        // The lock covers only fetching the instance. createComParamSetter runs outside it, and
        // every call returns a new setter.
        return getInstance().createComParamSetter(channel);
    }

    /**
     * Gets the {@link ComParamSetterFactory} singleton instance.
     *
     * @return the {@link ComParamSetterFactory} instance.
     */
    private static synchronized ComParamSetterFactory getInstance() {
        if (null == instance) {
            instance = new DefaultComParamSetterFactory();
        }
        return instance;
    }

    /**
     * Creates the related {@link IComParamSetter} instance.
     *
     * @param channel the {@link PduApiChannel} to set the ComParams on.
     * @return the new {@link IComParamSetter}.
     */
    public abstract IComParamSetter createComParamSetter(final PduApiChannel channel);

    /**
     * Default Factory
     */
    private static class DefaultComParamSetterFactory extends ComParamSetterFactory {

        /**{@inheritDoc}*/
        @Override
        public IComParamSetter createComParamSetter(final PduApiChannel channel) {
            return new ComParamSetter(channel);
        }
    }
}
