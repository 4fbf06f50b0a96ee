/*
 * Opens a PDU-API channel in four fixed steps and reports any PduApiException to the listener
 * instead of throwing it. openChannel first checks that the comms module is connected. A subclass
 * then creates the logical link and gives the channel its handle. The URID table and ComParams are
 * applied next, and only then is the channel connected and handed a StartCommCop. Subclasses
 * differ only in how the link is created.
 */
package com.bosch.pduapi.commsdevice.channelopener;

import com.bosch.pduapi.ComParamSetterFactory;
import com.bosch.pduapi.IComParamSetter;
import com.bosch.pduapi.commsdevice.PduApiChannel;
import com.bosch.pduapi.commsdevice.StartCommCop;
import com.bosch.pduapi.exception.PduApiException;
import com.spx.commsserver.api.IComParam;
import com.spx.commsserver.api.ICommsDeviceListener;
import com.spx.commsserver.api.IUrid;
import com.spx.commsserver.api.ServiceExecutionData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractChannelOpener
{
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractChannelOpener.class);

    /**
     * Only the presence of this system property is tested; any value, even an empty one, turns
     * loopback on.
     */
    private static final String ENABLE_LOOPBACK_PROPERTY   = "cs.trafficmonitoring.enabled";
    private static final String COM_PARAM_LOOPBACK         = "CP_Loopback";
    private static final String COM_PARAM_VALUE_LOOPBACK   = "1";

    protected final PduApiChannel channel;
    private final ICommsDeviceListener listener;
    private final List<IComParam> comParams;
    private final List<IUrid> urids;

    protected AbstractChannelOpener(final PduApiChannel channel,
                                    final List<IComParam> comParams,
                                    final List<IUrid> urids,
                                    final ICommsDeviceListener listener)
    {
        this.channel = channel;
        this.comParams = comParams;
        this.urids = urids;
        this.listener = listener;
    }

    /**
     * The steps run in this order so that ComParams go onto a link that already exists and the
     * channel connects only once it is configured. If any step throws PduApiException, the channel
     * is stopped, the error is reported and finished is called, so a failed open still ends with a
     * result for the listener. Other exceptions are not caught here.
     */
    public void openChannel(final ServiceExecutionData controlData)
    {
        try
        {
            validateChannelReadyForOpening();
            createChannelWithPduApi();
            applyChannelComParams();
            startChannel(controlData);
        }
        catch (final PduApiException e)
        {
            LOGGER.info("Unable to open channel {}", channel.getName(), e);
            channel.stopChannel();
            listener.reportError(e);
            listener.finished();
        }
    }

    /**
     * Must create the PDU-API link and set the channel's handle; it runs after the connection
     * check and before ComParams are applied.
     */
    protected abstract void createChannelWithPduApi() throws PduApiException;

    private void validateChannelReadyForOpening() throws PduApiException
    {
        if (! channel.getCommsModule().isConnected())
        {
            throw new PduApiException("Cannot open channel, VCI is not connected");
        }
    }

    private void applyChannelComParams() throws PduApiException
    {
        final IComParamSetter comParamSetter = ComParamSetterFactory.getComParamSetter(channel);
        comParamSetter.setUridTable(urids);
        comParamSetter.setComParams(comParams);
        // Applied after the supplied ComParam list, so loopback is set last.
        if (System.getProperty(ENABLE_LOOPBACK_PROPERTY) != null)
        {
            comParamSetter.setComParamByName(COM_PARAM_LOOPBACK, COM_PARAM_VALUE_LOOPBACK);
        }
    }

    private void startChannel(final ServiceExecutionData controlData) throws PduApiException
    {
        channel.connect();
        channel.executeCop(new StartCommCop(controlData, listener, channel));
    }
}
