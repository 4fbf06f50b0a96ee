package com.bosch.pduapi;

import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.PDU_RSC_DATA;

/**
 * Interface to resolve the required resource id from a connection definition.
 * 
 */
public interface IResourceResolver {

    /**
     * Resolves the resource Id from the given {@link ConnectionDefinition}.
     * 
     * @param connectionDefinition the {@link ConnectionDefinition}
     * @return the resolved Resource ID
     * @throws PduApiException on error
     */
    int getResourceId(ConnectionDefinition connectionDefinition) throws PduApiException;

    /**
     * Resolves the {@link PDU_RSC_DATA} from the given {@link ConnectionDefinition}.
     * 
     * @param connectionDefinition the {@link ConnectionDefinition}
     * @return the resolved Resource data
     * @throws PduApiException on error
     */
    PDU_RSC_DATA getResourceData(ConnectionDefinition connectionDefinition) throws PduApiException;

}
