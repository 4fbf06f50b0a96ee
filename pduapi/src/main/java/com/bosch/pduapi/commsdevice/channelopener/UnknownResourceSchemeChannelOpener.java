/*
 * Creates the logical link from resolved PDU-API resource data through the module's general
 * createComLogicalLinkByResourceData call, using the channel's creation flags. It then stores the
 * handle and starts the channel. The resolver comes from ResourceResolverFactory for the channel's
 * comms module.
 */
package com.bosch.pduapi.commsdevice.channelopener;

import com.bosch.pduapi.ConnectionDefinition;
import com.bosch.pduapi.IResourceResolver;
import com.bosch.pduapi.ResourceResolverFactory;
import com.bosch.pduapi.commsdevice.PduApiChannel;
import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.PDU_RSC_DATA;
import com.spx.commsserver.api.IComParam;
import com.spx.commsserver.api.ICommsDeviceListener;
import com.spx.commsserver.api.IUrid;

import java.util.List;

/**
 * Channel opener used when the VCI does not specify how the comms server connects.
 * The pins are used to calculate the resource data which is passed to the PDU-API
 * along with the bus and protocol.
 */
public class UnknownResourceSchemeChannelOpener extends AbstractChannelOpener
{

    public UnknownResourceSchemeChannelOpener(final PduApiChannel channel,
                                              final List<IComParam> comParams,
                                              final List<IUrid> urids,
                                              final ICommsDeviceListener listener)
    {
        super(channel, comParams, urids, listener);
    }

    @Override
    protected void createChannelWithPduApi() throws PduApiException
    {
        final ConnectionDefinition connectionDefinition = channel.getResourceDefinition();
        final PDU_RSC_DATA resourceData = getPduResourceData(connectionDefinition);
        final byte[] flags = channel.getChannelCreationFlags();
        // Unlike the DoIP opener, this uses the general resource-data call. Any lookup or creation
        // failure surfaces as PduApiException and is handled by openChannel.
        final int linkHandle = channel.getCommsModule().createComLogicalLinkByResourceData(resourceData, flags);
        channel.setHandle(linkHandle);
        channel.start();
    }

    private PDU_RSC_DATA getPduResourceData(final ConnectionDefinition connectionDefinition) throws PduApiException
    {
        final IResourceResolver resourceResolver
                = ResourceResolverFactory.getResourceResolver(channel.getCommsModule());

        // A fresh resolver is fetched on every call; nothing is cached on this opener.
        return resourceResolver.getResourceData(connectionDefinition);
    }

}
