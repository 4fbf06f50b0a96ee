package com.bosch.pduapi.commsdevice.comparam;

import com.bosch.pduapi.jna.PDU_PARAM_BYTEFIELD_DATA;
import com.bosch.pduapi.jna.PDU_PARAM_ITEM;
import com.sun.jna.Pointer;

public class ByteFieldParamItemGetter implements IParamItemGetter
{
    @Override
    public Object getComParamValue(final PDU_PARAM_ITEM comParam)
    {
        final PDU_PARAM_BYTEFIELD_DATA byteField = new PDU_PARAM_BYTEFIELD_DATA(comParam.pComParamData);
        final Pointer comParamDataArrayPointer = byteField.getData().getPointer(8);

        // Due to the c type of this data item being unsigned char, we must make sure the received values remain positive.
        final byte[] comParamDataArray = comParamDataArrayPointer.getByteArray(0, byteField.ParamActLen);
        final int[] ret = new int[comParamDataArray.length];
        for (int i = 0; i < ret.length; ++i) {
            // Example: a raw byte of -16 becomes 240 (0xF0), while 0 to 127 stay unchanged.
            ret[i] = comParamDataArray[i] < 0 ? comParamDataArray[i] + 256 : comParamDataArray[i];
        }
        return ret;
    }
}
