/*
 * Runs the seed and key IOCTLs of a D-PDU API library without a module or link. Each method looks
 * the IOCTL up by name with PDUGetObjectId, wraps the caller's bytes in a written
 * PDU_IO_BYTEARRAY_DATA inside a PDU_DATA_ITEM, and calls PDUIoCtl with PDU_HANDLE_UNDEF for both
 * handles. Every result code is checked at once, so a failing step throws before the next native
 * call. Neither method keeps state between calls.
 */
package com.bosch.pduapi.utils;

import com.bosch.pduapi.exception.PduApiException;
import com.bosch.pduapi.jna.DPDUAPILibrary;
import com.bosch.pduapi.jna.PDU_DATA_ITEM;
import com.bosch.pduapi.jna.PDU_DEFINITIONS;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_IT;
import com.bosch.pduapi.jna.PDU_DEFINITIONS.T_PDU_OBJT;
import com.bosch.pduapi.jna.PDU_IO_BYTEARRAY_DATA;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

/**
 * Provides utility methods for PDU API Security IOCtl operations.
 *
 */
public final class SecurityUtils {

    /**
     * Throws even when called through reflection, so the class is never instantiated.
     */
    private SecurityUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

    /**
     * Gets a seed from the PDU API.
     *
     * @param customerMagic The input data.
     * @param pduApiLib The D-PDU API library.
     * @return seed bytes from PDU API
     * @throws PduApiException When a PDU API exception gets thrown.
     */
    public static byte[] getSeed(byte[] customerMagic, DPDUAPILibrary pduApiLib) throws PduApiException {
        // get ID for seed retrieval
        IntByReference seedIdRef = new IntByReference();
        // The object id is looked up by name on every call and is not cached.
        int resultCode = pduApiLib.PDUGetObjectId(T_PDU_OBJT.PDU_OBJT_IO_CTRL, "PDU_IOCTL_MS_GET_SEED",
                seedIdRef);
        PduApiException.checkPduApiResultCode("Error getting seed ID from D-PDU API", resultCode);
        // Create input data
        PDU_IO_BYTEARRAY_DATA pduBytes = new PDU_IO_BYTEARRAY_DATA(customerMagic);
        // write input data to location
        pduBytes.write();
        // create data item
        PDU_DATA_ITEM dataItem = new PDU_DATA_ITEM(T_PDU_IT.PDU_IT_IO_BYTEARRAY, pduBytes.getPointer());

        // get seed
        PointerByReference result = new PointerByReference();
        // The library returns the result item through the PointerByReference; on a failing result
        // code the method throws before reading or destroying it.
        resultCode = pduApiLib.PDUIoCtl(PDU_DEFINITIONS.PDU_HANDLE_UNDEF, PDU_DEFINITIONS.PDU_HANDLE_UNDEF,
                seedIdRef.getValue(), dataItem, result);
        PduApiException.checkPduApiResultCode("Error when getting seed from PDU API", resultCode);
        // The seed bytes are copied into a Java array before PDUDestroyItem, because the data they
        // point to belongs to the result item being destroyed. If destroying fails, the exception
        // propagates and the copied seed is not returned.
        PDU_DATA_ITEM resultDataItem = new PDU_DATA_ITEM.ByReference(result.getValue());
        PDU_IO_BYTEARRAY_DATA resultPduBytes = new PDU_IO_BYTEARRAY_DATA.ByReference(resultDataItem.pData);
        byte[] seedBytes = resultPduBytes.pData.getByteArray(0, resultPduBytes.DataSize);
        resultCode = pduApiLib.PDUDestroyItem(result.getValue());
        PduApiException.checkPduApiResultCode("Error destroying result value item", resultCode);

        return seedBytes;
    }

    /**
     * Supplies a key to the PDU API.
     *
     * @param key The input data as a key.
     * @param pduApiLib The D-PDU API library.
     * @throws PduApiException When a PDU API exception gets thrown.
     */
    public static void supplyKey(byte[] key, DPDUAPILibrary pduApiLib) throws PduApiException {
        // get ID for key supply
        IntByReference keyIdRef = new IntByReference();
        int resultCode = pduApiLib.PDUGetObjectId(T_PDU_OBJT.PDU_OBJT_IO_CTRL, "PDU_IOCTL_MS_SUPPLY_KEY",
                keyIdRef);
        PduApiException.checkPduApiResultCode("Error getting key ID from D-PDU API", resultCode);
        // Create input data
        PDU_IO_BYTEARRAY_DATA keyBytes = new PDU_IO_BYTEARRAY_DATA(key);
        // write input data to location
        keyBytes.write();
        // create data item
        PDU_DATA_ITEM dataItem = new PDU_DATA_ITEM(T_PDU_IT.PDU_IT_IO_BYTEARRAY, keyBytes.getPointer());

        // invoke IOCtl
        resultCode = pduApiLib.PDUIoCtl(PDU_DEFINITIONS.PDU_HANDLE_UNDEF, PDU_DEFINITIONS.PDU_HANDLE_UNDEF,
                keyIdRef.getValue(), dataItem, null);
        // Because null was passed for the result, there is no output item to read or destroy here,
        // unlike in getSeed; only the result code is checked.
        PduApiException.checkPduApiResultCode("Error when supplying key to PDU API", resultCode);
    }
}
