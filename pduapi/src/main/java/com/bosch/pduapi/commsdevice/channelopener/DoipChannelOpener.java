/*
 * Creates the logical link for a DoIP channel. The resolver that ResourceResolverFactory returns
 * for the comms module turns the channel's ConnectionDefinition into PDU-API resource data. The
 * module's DoIP-specific call then creates the link from that data and the channel's creation
 * flags.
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

public class DoipChannelOpener extends AbstractChannelOpener
{
    public DoipChannelOpener(final PduApiChannel channel,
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
        final int linkHandle = channel.getCommsModule().createComLogicalLinkByResourceDataOnDoip(resourceData, flags);
        // The handle is stored before start, so the started channel and the ComParam step that
        // follows in AbstractChannelOpener both refer to this link.
        channel.setHandle(linkHandle);
        channel.start();
    }

    private PDU_RSC_DATA getPduResourceData(final ConnectionDefinition connectionDefinition) throws PduApiException
    {
        final IResourceResolver resourceResolver
                = ResourceResolverFactory.getResourceResolver(channel.getCommsModule());

        return resourceResolver.getResourceData(connectionDefinition);
    }
}
