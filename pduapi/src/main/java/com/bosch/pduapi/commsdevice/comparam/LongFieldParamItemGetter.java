/*
 * Reads a longfield ComParam back as an int array from the block that pComParamData points at.
 */
package com.bosch.pduapi.commsdevice.comparam;

import com.bosch.pduapi.jna.PDU_PARAM_ITEM;
import com.sun.jna.Pointer;

public class LongFieldParamItemGetter implements IParamItemGetter {

    @Override
    public Object getComParamValue(PDU_PARAM_ITEM comParam) {
        Pointer longFieldDataPointer = comParam.pComParamData;
        // The element count sits at byte 4 and the array pointer at byte 8.
        int longFieldLength = longFieldDataPointer.getInt(4);
        Pointer dataArrayPointer = longFieldDataPointer.getPointer(8);
        return dataArrayPointer.getIntArray(0, longFieldLength);
    }
}
