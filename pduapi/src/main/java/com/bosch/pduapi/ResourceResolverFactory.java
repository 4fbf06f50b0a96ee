package com.bosch.pduapi;

import com.bosch.pduapi.commsdevice.PduApiCommsModule;
import com.bosch.pduapi.commsdevice.channelopener.DefaultResourceResolver;

/**
 * A {@link IResourceResolver} implementation factory.
 * 
 */
public abstract class ResourceResolverFactory {

    /** Singleton instance. */
    private static ResourceResolverFactory instance = null;

    /**
     * Sets the {@link ResourceResolverFactory} instance.
     *
     * @param newInstance to set.
     */
    public static synchronized void setInstance(final ResourceResolverFactory newInstance) {
        // Affects only later getResourceResolver calls; resolvers created earlier are unaffected.
        // Passing null restores the default on next use.
        instance = newInstance;
    }

    /**
     * Creates and returns a new {@link IResourceResolver}.
     *
     * @param module the {@link PduApiCommsModule} to use.
     * @return the {@link IResourceResolver} instance.
     */
    public static IResourceResolver getResourceResolver(PduApiCommsModule module) {
        // Only getInstance is synchronized. Each call builds a new resolver outside the lock.
        return getInstance().createResourceResolver(module);
    }

    /**
     * Gets the {@link ResourceResolverFactory} singleton instance.
     *
     * @return the {@link ResourceResolverFactory} instance.
     */
    private static synchronized ResourceResolverFactory getInstance() {
        // The lazy default means this never returns null, even after setInstance(null).
        if (null == instance) {
            instance = new DefaultResourceResolveFactory();
        }
        return instance;
    }

    /**
     * Creates the related {@link IResourceResolver} instance.
     *
     * @param module the {@link PduApiCommsModule} to use.
     * @return the new {@link IResourceResolver}.
     */
    public abstract IResourceResolver createResourceResolver(final PduApiCommsModule module);

    /**
     * Default Factory
     */
    private static class DefaultResourceResolveFactory extends ResourceResolverFactory {

        /**{@inheritDoc}*/
        @Override
        public IResourceResolver createResourceResolver(final PduApiCommsModule module) {
            return new DefaultResourceResolver(module);
        }
    }
}
