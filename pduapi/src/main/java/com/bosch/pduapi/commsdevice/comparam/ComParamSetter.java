package com.bosch.pduapi.commsdevice.comparam;

import com.bosch.pduapi.IComParamSetter;
import com.bosch.pduapi.commsdevice.PduApiChannel;
import com.bosch.pduapi.commsdevice.PduApiCommsModule;
import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.PDU_DEFINITIONS;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_OBJT;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_PT;
import com.bosch.pduapi.jna.PDU_ECU_UNIQUE_RESP_DATA;
import com.bosch.pduapi.jna.PDU_ECU_UNIQUE_RESP_DATA_SET;
import com.bosch.pduapi.jna.PDU_PARAM_ITEM;
import com.bosch.pduapi.jna.PDU_UNIQUE_RESP_ID_TABLE_ITEM;
import com.bosch.pduapi.jna.PDU_UNIQUE_RESP_ID_TABLE_ITEM_SET;
import com.spx.commsserver.api.IComParam;
import com.spx.commsserver.api.IUrid;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sets ComParams for a given PDU channel.
 * <p>
 * The type of each ComParam is taken from its PDU_COMPARAM_TYPE
 * (ComParamDataType) to choose the matching setter.
 */
public class ComParamSetter implements IComParamSetter {

    private static final Logger LOGGER = LoggerFactory.getLogger(ComParamSetter.class);

    private final PduApiChannel channel;
    private final PduApiCommsModule module;

    public ComParamSetter(PduApiChannel channel) {
        this.channel = channel;
        module = channel.getCommsModule();
    }

    @Override
    public void setComParams(List<IComParam> comParams) throws PduApiException {
        // Complex params are flattened recursively. The URID table is checked first because it is
        // also complex, and it must be set as one table rather than child by child.
        for (IComParam param : comParams) {
            if ("CP_UniqueRespIdTable".equals(param.getShortname())) {
                setUridTable(param);
            } else if (param.isComplex()) {
                setComParams(param.getParameters());
            } else {
                setComParamByName(param.getShortname(), param.getInternalValueAsString());
            }
        }
    }

    private void setUridTable(IComParam uridParam) throws PduApiException {
        Map<Integer, Map<String, String>> uridEntries = new HashMap<>();
        // Each child's shortname must be the row's identifier in decimal. A non-numeric name
        // throws NumberFormatException, and a repeated number keeps the last row.
        uridParam.getParameters().forEach(p -> uridEntries.put(Integer.parseInt(p.getShortname()), getTableValues(p)));
        setUridTable(uridEntries);
    }

    /**
     * Extracts the parts of a table item parameter we will need and returns
     * them in a map keyed by the parameter shortname.
     */
    private Map<String, String> getTableValues(IComParam parameter) {
        Map<String, String> values = new HashMap<>();
        parameter.getParameters().forEach(p -> {
            values.put(p.getShortname(), p.getInternalValueAsString());
        });
        return values;
    }

    @Override
    public void setComParamByName(String comParamName, String comParamValue) throws PduApiException {
        try {
            int comParamId = module.getObjectId(T_PDU_OBJT.PDU_OBJT_COMPARAM, comParamName);
            // An unknown name is skipped without a log. Lookup errors are logged and swallowed so
            // the remaining params are still set.
            if (comParamId != PDU_DEFINITIONS.PDU_ID_UNDEF) {
                setComParamById(comParamId, comParamValue);
            }
        } catch (PduApiException e) {
            LOGGER.warn("Unable to get ComParam by name: {}", e.getMessage());
        }
    }

    private void setComParamById(int comParamId, String comParamValue) {
        try {
            // The item is read from the channel so its data type and buffer come from the device.
            // It is filled in place, written back, then released through the module.
            PDU_PARAM_ITEM comParam = channel.getComParam(comParamId);
            try {
                setComParamValue(comParam, comParamValue);
                channel.setComParam(module.getHandle(), comParam);
            } finally {
                module.destroyItem(comParam.getPointer());
            }
        } catch (PduApiException e) {
            LOGGER.warn("Ignoring ComParam because of PDU-API error: {}", e.getMessage());
        }
    }

    /**
     * Sets the values for the URId table entries given. If the given list is
     * empty the default value PDU_ID_UNDEF is entered into the URId table.
     */
    @Override
    public void setUridTable(List<IUrid> urids) throws PduApiException {
        // Duplicate ids make toMap throw IllegalStateException.
        Map<Integer, Map<String, String>> uridEntries = urids.stream()
                .collect(Collectors.toMap(IUrid::getId, IUrid::getComParamValues));
        setUridTable(uridEntries);
    }

    private void setUridTable(Map<Integer, Map<String, String>> uridEntries) throws PduApiException {
        // An empty map still writes a table, holding one don't-care entry.
        if (uridEntries.isEmpty()) {
            setEmptyUridTable();
        } else {
            setUridTableWithData(uridEntries);
        }
    }

    /**
     * Sets a URId table with 1 item that has an identifier of PDU_ID_UNDEF (i.e.
     * don't care).
     */
    private void setEmptyUridTable() throws PduApiException {
        PDU_ECU_UNIQUE_RESP_DATA_SET rootData = new PDU_ECU_UNIQUE_RESP_DATA_SET();
        PDU_ECU_UNIQUE_RESP_DATA_SET[] listOfResps = (PDU_ECU_UNIQUE_RESP_DATA_SET[]) rootData.toArray(1);
        listOfResps[0].UniqueRespIdentifier = PDU_DEFINITIONS.PDU_ID_UNDEF;
        PDU_UNIQUE_RESP_ID_TABLE_ITEM_SET tableData = new PDU_UNIQUE_RESP_ID_TABLE_ITEM_SET(listOfResps);
        channel.setUridTable(tableData);
    }

    private void setUridTableWithData(Map<Integer, Map<String, String>> uridEntries) throws PduApiException {
        PDU_UNIQUE_RESP_ID_TABLE_ITEM uridTable = channel.getUridTable();
        try {
            // The first response of the current table is the template for every new row, so the
            // device table must hold at least one entry.
            PDU_ECU_UNIQUE_RESP_DATA initialData = uridTable.getResponseList()[0];
            int numberOfUridEntries = uridEntries.size();
            // lets get the params used based on the number of ids we have to set
            // this will give us the params to set
            PDU_ECU_UNIQUE_RESP_DATA_SET rootData = new PDU_ECU_UNIQUE_RESP_DATA_SET();
            PDU_ECU_UNIQUE_RESP_DATA_SET[] listOfResps = (PDU_ECU_UNIQUE_RESP_DATA_SET[]) rootData
                    .toArray(numberOfUridEntries);
            Iterator<Map.Entry<Integer, Map<String, String>>> entries = uridEntries.entrySet().iterator();
            for (int i = 0; i < numberOfUridEntries; i++) {
                PDU_PARAM_ITEM[] uridEntryParams = listOfResps[i].initialise(initialData);
                // Row i takes the next map entry, and its key is written as the row's identifier.
                Map.Entry<Integer, Map<String, String>> uridDataToSet = entries.next();
                listOfResps[i].UniqueRespIdentifier = uridDataToSet.getKey();
                updateUridParameters(uridEntryParams, uridDataToSet.getValue());
            }

            PDU_UNIQUE_RESP_ID_TABLE_ITEM_SET updatedPDURespTableItem = new PDU_UNIQUE_RESP_ID_TABLE_ITEM_SET(
                    listOfResps);
            channel.setUridTable(updatedPDURespTableItem);
        } finally {
            // Releases the fetched table even when building or setting the new one fails.
            module.destroyItem(uridTable.getPointer());
        }
    }

    private void updateUridParameters(PDU_PARAM_ITEM[] tableParameters, Map<String, String> uridTableData)
            throws PduApiException {
        Map<Integer, PDU_PARAM_ITEM> uridParamMap = new HashMap<>();
        for (PDU_PARAM_ITEM tableItem : tableParameters) {
            // Indexed by ComParam id, so each name from the map needs only one id lookup to find
            // its item.
            uridParamMap.put(tableItem.ComParamId, tableItem);
        }

        for (Map.Entry<String, String> uridParam : uridTableData.entrySet()) {
            updateUridParameter(uridParam.getKey(), uridParam.getValue(), uridParamMap);
        }
    }

    private void updateUridParameter(String uridParamName, String uridParamValue,
            Map<Integer, PDU_PARAM_ITEM> uridParamMap) {
        try {
            // Names that resolve to no item in this row are ignored. A failed lookup or value is
            // logged, and the other items are still set.
            int comParamId = module.getObjectId(T_PDU_OBJT.PDU_OBJT_COMPARAM, uridParamName);
            PDU_PARAM_ITEM paramItem = uridParamMap.get(comParamId);
            if (paramItem != null) {
                setComParamValue(paramItem, uridParamValue);
            }
        } catch (PduApiException e) {
            LOGGER.warn("Unable to set URID item {}", uridParamName, e);
        }
    }

    private void setComParamValue(PDU_PARAM_ITEM comParam, String comParamValue) throws PduApiException {
        IParamItemSetter setter = getComParamSetter(comParam);
        setter.setComParamValue(comParam, comParamValue);
    }

    /**
     * Returns an appropriate setter object depending on the
     * PDU_COMPARAM_TYPE value of the ComParam.
     */
    public IParamItemSetter getComParamSetter(PDU_PARAM_ITEM comParam) throws PduApiException {
        // Types share a setter in pairs because each setter stores the low bits regardless of
        // sign. Types not listed here, such as the struct field, throw.
        switch (comParam.ComParamDataType) {
        case T_PDU_PT.PDU_PT_UNUM8:
        case T_PDU_PT.PDU_PT_SNUM8:
            return new Num8ParamItemSetter();
        case T_PDU_PT.PDU_PT_UNUM16:
        case T_PDU_PT.PDU_PT_SNUM16:
            return new Num16ParamItemSetter();
        case T_PDU_PT.PDU_PT_UNUM32:
        case T_PDU_PT.PDU_PT_SNUM32:
            return new Num32ParamItemSetter();
        case T_PDU_PT.PDU_PT_BYTEFIELD:
            return new ByteFieldParamItemSetter();
        case T_PDU_PT.PDU_PT_LONGFIELD:
            return new LongFielParamItemSetter();
        default:
            throw new PduApiException("Unknown ComParam type " + comParam.ComParamDataType);
        }
    }

}
