package com.bosch.pduapi;

import com.bosch.pduapi.commsdevice.PduApiChannel;
import com.bosch.pduapi.commsdevice.channelopener.AbstractChannelOpener;
import com.bosch.pduapi.commsdevice.channelopener.DoipChannelOpener;
import com.bosch.pduapi.commsdevice.channelopener.PduSimulatorChannelOpener;
import com.bosch.pduapi.commsdevice.channelopener.UnknownResourceSchemeChannelOpener;
import com.spx.commsserver.api.IComParam;
import com.spx.commsserver.api.ICommsDeviceListener;
import com.spx.commsserver.api.IUrid;

import java.util.List;

/**
 * Creates channel opener instances depending on the used pdu api driver and bus type.
 *
 */
public class ChannelOpenerFactory {

    /** SIMULATOR_PDU_API_NAME */
    private static final String SIMULATOR_PDU_API_NAME = "Teradyne_D_PDU_API_PSV_01";

    /** DOIP_BUS_NAME */
    private static final String DOIP_BUS_NAME = "IEEE_802_3";

    /** PSV_SIM_PDU_API_NAME **/
    private static final String PSV_SIM_PDU_API_NAME = "PSV Sim";

    /**
     * Not Used.
     */
    private ChannelOpenerFactory() {

        //not needed
    }

    /**
     * Retrieves channel opener instances depending on the used pdu api driver and bus type.
     *
     * @param channel pdu api channel
     * @param comParams com params
     * @param urids U_RID table
     * @param listener listener
     * @return channel opener
     */
    public static AbstractChannelOpener getChannelOpener(final PduApiChannel channel, final List<IComParam> comParams, final List<IUrid> urids, final ICommsDeviceListener listener) {
        // Only the module's PDU API name and the resource's bus name choose the opener. A null
        // name fails every equals check and falls through.
        final String pduApiName = channel.getCommsModule().getPduApiName();
        final AbstractChannelOpener retValue;
        // The simulator check comes first, so a simulator module gets the simulator opener even
        // when its bus name matches DOIP_BUS_NAME. Any other combination ends with the
        // unknown-scheme opener, never null.
        if ((SIMULATOR_PDU_API_NAME.equals(pduApiName)) || (PSV_SIM_PDU_API_NAME.equals(pduApiName))) {
            retValue = new PduSimulatorChannelOpener(channel, comParams, urids, listener);
        } else if (DOIP_BUS_NAME.equals(channel.getResourceDefinition().getBusName())) {
            retValue = new DoipChannelOpener(channel, comParams, urids, listener);
        } else {
            retValue = new UnknownResourceSchemeChannelOpener(channel, comParams, urids, listener);
        }
        return retValue;
    }
}
