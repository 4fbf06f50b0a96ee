/*
 * Declares the native D-PDU API entry points as a JNA interface using the stdcall convention, and
 * JNA binds each method to the exported function of the same name. Every function returns an int
 * result code, which PduApiException.checkPduApiResultCode can turn into an exception. Outputs
 * come back through the IntByReference and PointerByReference arguments that the native side
 * fills.
 */
package com.bosch.pduapi.jna;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;
import com.sun.jna.win32.StdCallLibrary;

/**
 * This is basically a JNA description for the D-PDU MVCI interface. ("MVCI_PDU_API.h")
 */
public interface DPDUAPILibrary extends StdCallLibrary {

    /**
     * This must succeed before other calls. The error table lists PDU_ERR_PDUAPI_NOT_CONSTRUCTED
     * for calls made without it, and PDU_ERR_SHARING_VIOLATION for a second construct made without
     * PDUDestruct.
     */
    int PDUConstruct(String pBaseDir, Pointer pDPDUAPIInfo);

    int PDUDestruct();

    int PDUGetModuleIds(PointerByReference ppModuleIds);

    int PDUDestroyItem(Pointer pItem);

    int PDUModuleConnect(int dModuleID);

    int PDUModuleDisconnect(int dModuleID);

    /**
     * On success, pdCLLHandle receives the new link handle, which the later per-link calls take as
     * their handle argument.
     */
    int PDUCreateComLogicalLink(int dModuleID, PDU_RSC_DATA pRscData, int dResourceID, Pointer pPhysParams, IntByReference pdCLLHandle, PDU_FLAG_DATA pFlagData);

    int PDUDestroyComLogicalLink(int dModuleID, int dClLHandle);

    int PDUConnect(int dModuleID, int dComLogicalLinkHandle);

    int PDUDisconnect(int dModuleID, int dClLHandle);

    /**
     * JNA keeps no strong reference to pfEventFunction, so the caller must keep it reachable while
     * it is registered, or it can be collected.
     */
    int PDURegisterEventCallback(int dModuleID, int dClLHandle, PDUCallback pfEventFunction);

    /**
     * The output, if any, arrives as a pointer, which IOCtlData(PointerByReference) decodes.
     */
    int PDUIoCtl(int dModuleID, int dClLHandle, int dIoCtlCommandID, PDU_DATA_ITEM pInputData, PointerByReference ppOutputData);

    int PDUGetVersion(int dHandle, PDU_VERSION_DATA pPDUVersionData);

    int PDUGetStatus(int dHandle, int dStatusType, int dID, IntByReference pListSize, IntByReference pList, IntByReference pNumListItems);

    int PDUGetLastError(int dID, int dErrorType, IntByReference pErrorCode, IntByReference pVendorErrorCode, IntByReference pTextSize, IntByReference pErrorText);

    int PDUGetResourceStatus(PDU_RSC_STATUS_ITEM pRscStatusItem);

    int PDUGetObjectId(int dObjectType, String pObjectName, IntByReference pdObjectId);

    int PDULockResource(int dModuleID, int dRscId, int dClLId);

    int PDUUnlockResource(int dModuleID, int dRscId, int dClLId);

    int PDUGetComParam(int dModuleID, int dClLHandle, int dCPId, PointerByReference ppComParamItem);

    int PDUSetComParam(int dModuleID, int dClLHandle, PDU_PARAM_ITEM pComParamItem);

    /**
     * bpData carries dCopDataSize bytes to send. pComPrimHandle receives the handle that
     * PDUCancelComPrimitive takes.
     */
    int PDUStartComPrimitive(int dModuleID, int dClLHandle, int dCopType, int dCopDataSize, byte[] bpData, PDU_COP_CTRL_DATA pCopCtrl, Pointer pInternalBuffer, IntByReference pComPrimHandle);

    int PDUCancelComPrimitive(int dClLId, int dCopId, int dComPrimHandle);

    int PDUGetEventItem(int dModuleID, int dClLHandle, PointerByReference ppEventItem);

    int PDUGetResourceIds(int dModuleID, PDU_RSC_DATA pRscData, PointerByReference ppRscIDItem);

    int PDUGetUniqueRespIdTable(int dModuleID, int dClLId, PointerByReference ppUniqueRespIdTable);

    int PDUSetUniqueRespIdTable(int dModuleID, int dClLId, PDU_UNIQUE_RESP_ID_TABLE_ITEM_SET pUniqueRespIdTable);

    int PDUGetTimestamp(int dHandle, IntByReference pdTimestamp);

    int PDUGetVendorList(PointerByReference ppVendorList);

    int PDUSelectVendor(String pShortName);

    interface PDUCallback extends StdCallLibrary.StdCallCallback {
        /**
         * Native code calls this method; an exception thrown here goes to JNA's uncaught exception
         * handler, not to any Java caller.
         */
        void invoke(int eventType, int hMod, int hCll, Pointer pCllTag, Pointer pAPITag);
    }

}
