package com.bosch.pduapi;

import com.bosch.pduapi.exception.PduApiException;
import com.spx.commsserver.api.IComParam;
import com.spx.commsserver.api.IUrid;

import java.util.List;

/**
 * Interface for COM parameter and U_RID table setter for PDU API communication.
 * 
 */
public interface IComParamSetter {

    /**
     * Sets a list of COM parameters for a channel.
     * 
     * @param comParams the COM parameter list to set
     * 
     * @throws PduApiException on error
     */
    void setComParams(final List<IComParam> comParams) throws PduApiException;

    /**
     * Sets a list of U_RID entries for a channel.
     * 
     * @param uridTable the U_RID list to set
     * 
     * @throws PduApiException on error
     */
    void setUridTable(final List<IUrid> uridTable) throws PduApiException;

    /**
     * Sets a COM Parameter on a channel by its name and value.
     * 
     * @param name the name of the parameter to set
     * @param value the new value of the parameter to set
     * 
     * @throws PduApiException on error
     */
    void setComParamByName(final String name, final String value) throws PduApiException;
}
