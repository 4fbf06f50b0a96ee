/*
 * Creates the logical link from a single resource id rather than from resource data. The resolver
 * from ResourceResolverFactory turns the channel's ConnectionDefinition into one id. The module
 * creates the link from that id and the channel's creation flags, and the returned handle is
 * stored before the channel starts.
 */
package com.bosch.pduapi.commsdevice.channelopener;

import com.bosch.pduapi.ConnectionDefinition;
import com.bosch.pduapi.IResourceResolver;
import com.bosch.pduapi.ResourceResolverFactory;
import com.bosch.pduapi.commsdevice.PduApiChannel;
import com.bosch.pduapi.exception.PduApiException;
import com.spx.commsserver.api.IComParam;
import com.spx.commsserver.api.ICommsDeviceListener;
import com.spx.commsserver.api.IUrid;

import java.util.List;

public class PduSimulatorChannelOpener extends AbstractChannelOpener
{
    public PduSimulatorChannelOpener(final PduApiChannel channel,
                                     final List<IComParam> comParams,
                                     final List<IUrid> urids,
                                     final ICommsDeviceListener listener)
    {
        super(channel, comParams, urids, listener);
    }

    @Override
    protected void createChannelWithPduApi() throws PduApiException
    {
        final int resourceId = getResourceId();
        final byte[] flags = channel.getChannelCreationFlags();
        final int linkHandle = channel.getCommsModule().createComLogicalLinkByResourceId(resourceId, flags);
        channel.setHandle(linkHandle);
        channel.start();
    }

    private int getResourceId() throws PduApiException
    {
        final IResourceResolver resourceResolver
            = ResourceResolverFactory.getResourceResolver(channel.getCommsModule());
        final ConnectionDefinition connectionDefinition = channel.getResourceDefinition();

        // With DefaultResourceResolver this is the first id the module reports as matching. If
        // nothing matches, PduApiException is thrown, and openChannel turns it into a listener
        // error.
        return resourceResolver.getResourceId(connectionDefinition);
    }
}
