/*
 * Turns a ConnectionDefinition into PDU-API resource data or a resource id for one comms module.
 * The bus, the protocol and each pin name are looked up as PDU-API object ids. The pin ids are
 * paired with their pin numbers, and the module builds the resource data from all of them.
 * getResourceId goes one step further: it asks the module for the ids matching that data and picks
 * one through selectedResourceId.
 */
package com.bosch.pduapi.commsdevice.channelopener;

import com.bosch.pduapi.ConnectionDefinition;
import com.bosch.pduapi.IResourceResolver;
import com.bosch.pduapi.PduApiPinDefinition;
import com.bosch.pduapi.commsdevice.PduApiCommsModule;
import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.PDU_DEFINITIONS;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_OBJT;
import com.bosch.pduapi.jna.PDU_RSC_DATA;
import com.spx.commsserver.api.PinConfig;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultResourceResolver implements IResourceResolver
{
    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultResourceResolver.class);

    private final PduApiCommsModule module;

    public DefaultResourceResolver(final PduApiCommsModule module)
    {
        this.module = module;
    }

    @Override
    public int getResourceId(final ConnectionDefinition connectionDefinition) throws PduApiException
    {
        // Resolving an id reuses the full resource-data lookup, so an unknown bus, protocol or pin
        // fails here too.
        final PDU_RSC_DATA resourceData = getResourceData(connectionDefinition);
        final List<Integer> resourceIds = module.getResourceIds(resourceData);

        return selectedResourceId(resourceIds);
    }

    @Override
    public PDU_RSC_DATA getResourceData(final ConnectionDefinition connectionDefinition) throws PduApiException
    {
        final int busId = getBusId(connectionDefinition.getBusName());
        final int protocolId = getProtocolId(connectionDefinition.getProtocolName());
        final List<PduApiPinDefinition> pinDefinitions = createPinDefinitions(connectionDefinition.getPinConfig());

        return module.getResourceData(busId, protocolId, pinDefinitions);
    }

    private int getBusId(final String busName) throws PduApiException
    {
        final int busId
            = module.getObjectId(T_PDU_OBJT.PDU_OBJT_BUSTYPE, busName);
        // An unknown name comes back as PDU_ID_UNDEF rather than as an exception, so it is turned
        // into one here.
        if (busId == PDU_DEFINITIONS.PDU_ID_UNDEF)
        {
            throw new PduApiException("Bus {0} does not exist", busName);
        }

        return busId;
    }

    private int getProtocolId(final String protocolName) throws PduApiException
    {
        final int protocolId
            = module.getObjectId(T_PDU_OBJT.PDU_OBJT_PROTOCOL, protocolName);
        if (protocolId == PDU_DEFINITIONS.PDU_ID_UNDEF)
        {
            throw new PduApiException("Procotol {0} does not exist", protocolName);
        }

        return protocolId;
    }

    private List<PduApiPinDefinition> createPinDefinitions(final PinConfig pinConfig) throws PduApiException
    {
        final List<PduApiPinDefinition> pinDefinitions = new LinkedList<>();
        // Pins keep the order of pinConfig.getPins(). An empty pin list gives an empty definition
        // list, and the first pin that cannot be resolved aborts the whole lookup.
        for (final PinConfig.PinDesc pinDescription : pinConfig.getPins())
        {
            final int pinId = getPinIdFromDescription(pinDescription);
            final PduApiPinDefinition pinDefinition = PduApiPinDefinition.createPinDefinitionFromPinIdAndPinNumber(pinId, pinDescription.getPinNumber());
            pinDefinitions.add(pinDefinition);
        }

        return pinDefinitions;
    }

    public final int getPinIdFromDescription(final PinConfig.PinDesc pinDescription) throws PduApiException
    {
        // Tries each pin name in turn until the PDU-API knows one
        int result = PDU_DEFINITIONS.PDU_ID_UNDEF;
        final List<String> pinNames = pinDescription.getPinNames();
        // The loop stops at the first name that yields a defined id. A name that throws is logged
        // at debug and skipped, as is one that returns PDU_ID_UNDEF. For example, with names A and
        // B, where A throws and B resolves, B's id is returned and nothing is thrown. An empty
        // name list leaves the result undefined, so the method throws below.
        for (int i = 0; i < pinNames.size() && result == PDU_DEFINITIONS.PDU_ID_UNDEF; i++)
        {
            try
            {
                result = module.getObjectId(T_PDU_OBJT.PDU_OBJT_PINTYPE, pinNames.get(i));
            }
            catch (final PduApiException e)
            {
                LOGGER.debug("Pin {} does not exist for PDU-API {}", pinNames.get(i), module.getName());
            }
        }
        if (result == PDU_DEFINITIONS.PDU_ID_UNDEF)
        {
            throw new PduApiException("Unable to get pin from PDU API");
        }

        return result;
    }

    /**
     * Returns the first matching resource, and subclasses may override this choice. An empty list
     * throws PduApiException.
     */
    protected int selectedResourceId(final List<Integer> resourceIds) throws PduApiException
    {
        if (resourceIds.isEmpty())
        {
            throw new PduApiException("No resource matches the connection definition");
        }
        return resourceIds.get(0);
    }
}
