/*
 * Reads current ComParam values from a PDU-API channel back into IComParam definitions.
 * updateComParamValues walks the definition tree. The URID table entry is filled from the
 * channel's unique response id table, and complex params are walked recursively. Each simple param
 * is looked up by name, fetched as a PDU_PARAM_ITEM and converted by a getter chosen from its data
 * type. Each item fetched by id, and the URID table, is released through destroyItem in a finally
 * block. Values are stored with setInternalValue, and a value the definition rejects becomes a
 * PduApiException.
 */
package com.bosch.pduapi.commsdevice.comparam;

import com.bosch.pduapi.commsdevice.PduApiChannel;
import com.bosch.pduapi.commsdevice.PduApiCommsModule;
import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.PDU_DEFINITIONS;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_OBJT;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_PT;
import com.bosch.pduapi.jna.PDU_ECU_UNIQUE_RESP_DATA;
import com.bosch.pduapi.jna.PDU_PARAM_ITEM;
import com.bosch.pduapi.jna.PDU_UNIQUE_RESP_ID_TABLE_ITEM;
import com.spx.commsserver.api.IComParam;
import com.spx.commsserver.api.exception.CommsServerException;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ComParamGetter
{
    /**
     * Short name that marks the URID table ComParam. updateComParamValues tests it before the
     * complex check, so that entry is not walked as an ordinary complex param.
     */
    static final String URID_TABLE_COM_PARAM_NAME = "CP_UniqueRespIdTable";

    private static final Logger LOGGER = LoggerFactory.getLogger(ComParamGetter.class);

    private final PduApiChannel channel;
    private final PduApiCommsModule module;

    public ComParamGetter(final PduApiChannel channel)
    {
        this.channel = channel;
        module = channel.getCommsModule();
    }

    /**
     * getObjectId reports an unknown name as PDU_ID_UNDEF, and it is turned into an exception
     * here. A PDU-API error while fetching the value is only logged and gives null.
     */
    public Object getComParamByName(final String comParamName) throws PduApiException
    {
        final int comParamId = module.getObjectId(T_PDU_OBJT.PDU_OBJT_COMPARAM, comParamName);
        if (comParamId == PDU_DEFINITIONS.PDU_ID_UNDEF)
        {
            throw new PduApiException("ComParam {0} cannot be found for channel {1}", comParamName, channel.getName());
        }

        return getComParamById(comParamId);
    }

    public void updateComParamValues(final List<IComParam> comParams) throws PduApiException
    {
        for (final IComParam comParam : comParams)
        {
            if (URID_TABLE_COM_PARAM_NAME.equals(comParam.getShortname()))
            {
                updateUridValues(comParam);
            }
            else if (comParam.isComplex())
            {
                updateComParamValues(comParam.getParameters());
            }
            else
            {
                // When the fetch fails inside getComParamById the value is null, and that null is
                // still passed to setInternalValue.
                final Object value = getComParamByName(comParam.getShortname());
                setComParamValue(comParam, value);
            }
        }
    }

    /**
     * Returns null instead of throwing when the channel cannot supply the item or when its type
     * has no getter; the failure is logged at info.
     */
    private Object getComParamById(final int comParamId)
    {
        Object ret = null;
        try
        {
            final PDU_PARAM_ITEM comParam = channel.getComParam(comParamId);
            try
            {
                ret = getComParamValue(comParam);
            }
            finally
            {
                // The value is read before destroyItem releases the item, which is released even
                // when reading fails.
                module.destroyItem(comParam.getPointer());
            }
        }
        catch (final PduApiException e)
        {
            LOGGER.info("Ignoring ComParam because of PDU-API error", e);
        }

        return ret;
    }

    private Object getComParamValue(final PDU_PARAM_ITEM comParam) throws PduApiException
    {
        final IParamItemGetter getter = getComParamGetter(comParam);
        return getter.getComParamValue(comParam);
    }

    private IParamItemGetter getComParamGetter(final PDU_PARAM_ITEM comParam) throws PduApiException
    {
        // Selects the getter by the PDU-API data type of the ComParam
        switch (comParam.ComParamDataType)
        {

        case T_PDU_PT.PDU_PT_UNUM8:
        case T_PDU_PT.PDU_PT_SNUM8:
            return new Num8ParamItemGetter();
        case T_PDU_PT.PDU_PT_UNUM16:
        case T_PDU_PT.PDU_PT_SNUM16:
            return new Num16ParamItemGetter();
        case T_PDU_PT.PDU_PT_UNUM32:
        case T_PDU_PT.PDU_PT_SNUM32:
            return new Num32ParamItemGetter();
        case T_PDU_PT.PDU_PT_BYTEFIELD:
            return new ByteFieldParamItemGetter();
        case T_PDU_PT.PDU_PT_LONGFIELD:
            return new LongFieldParamItemGetter();

        default:
            // Any other PDU_PT value throws. In getComParamById this yields null, while in the
            // URID path it ends the whole update.
            throw new PduApiException("Unknown ComParam type " + comParam.ComParamDataType);
        }
    }

    private void updateUridValues(final IComParam uridComParam) throws PduApiException
    {
        final PDU_UNIQUE_RESP_ID_TABLE_ITEM uridTable = channel.getUridTable();
        try
        {
            // Entries are matched to children of the URID ComParam by decimal id text: an entry
            // with UniqueRespIdentifier 5 fills the child whose short name is "5". Entries without
            // such a child are skipped.
            for (int i = 0; i < uridTable.NumEntries; i++)
            {
                final PDU_ECU_UNIQUE_RESP_DATA data = uridTable.getResponseList()[i];
                final Optional<IComParam> optComParam = getUridEntryComParamById(uridComParam, data.UniqueRespIdentifier);
                if (! optComParam.isPresent())
                {
                    LOGGER.info("Cannot find URID entry with ID {}, entry will be ignored", data.UniqueRespIdentifier);
                    continue;
                }

                updateUridValues(optComParam.get(), data.getParamList());
            }
        }
        finally
        {
            // The values are copied out above, so the fetched table is released here.
            module.destroyItem(uridTable.getPointer());
        }
    }

    private Optional<IComParam> getUridEntryComParamById(final IComParam uridComParam, final int id)
    {
        return uridComParam.getParameters()
            .stream()
            .filter(cp -> Integer.toString(id).equals(cp.getShortname()))
            .findFirst();
    }

    private void updateUridValues(final IComParam uridEntry, final PDU_PARAM_ITEM[] items) throws PduApiException
    {
        final Map<Integer, IComParam> paramMap = createIdComParamMap(uridEntry);
        // Each item is matched by PDU-API object id, not by name, through the map built from the
        // entry's children. Items with no matching child are skipped.
        for (int i = 0; i < items.length; i++)
        {
            final PDU_PARAM_ITEM item = items[i];
            final IComParam param = paramMap.get(item.ComParamId);
            if (param == null)
            {
                LOGGER.debug("Skipping param with id {} as a matching param cannot be found in the ODX definition", item.ComParamId);
                continue;
            }

            setComParamValue(param, getComParamValue(item));
        }
    }

    private Map<Integer, IComParam> createIdComParamMap(final IComParam container) throws PduApiException
    {
        // Keyed by object id. If two short names resolve to the same id, the later one is kept.
        // This includes PDU_ID_UNDEF, which is returned for names unknown to the PDU-API.
        final Map<Integer, IComParam> result = new TreeMap<>();
        for (final IComParam param : container.getParameters())
        {
            final int comParamId = module.getObjectId(T_PDU_OBJT.PDU_OBJT_COMPARAM, param.getShortname());
            result.put(comParamId, param);
        }

        return result;
    }

    private void setComParamValue(final IComParam comParam, final Object value) throws PduApiException
    {
        try
        {
            // A CommsServerException here means the read value does not fit the ODX-defined type.
            // It is rethrown as PduApiException with the short name, which stops the remaining
            // updates.
            comParam.setInternalValue(value);

        }
        catch (final CommsServerException e)
        {
            throw new PduApiException("The value for com param '%s' is not compatible with its definition in ODX", e, comParam.getShortname());
        }
    }
}
