/*
 * Presents the OLE library calls as instance methods that keep no state and do no work beyond
 * reporting: each one passes OLE_API.class and a call name to the inherited
 * logUnsupportedOperation. Methods with out-parameters then build a fresh nested OutputParam
 * holder, put the caller's out-parameter argument into it unchanged and set returnValue to null.
 * Status-only methods return null, and the two uninitialize calls return nothing. No field is
 * shared between calls, so no call order is required: coCreateInstance behaves the same whether or
 * not coInitialize ran first.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.TextData;
import com.dalrenia.forte.framework.UDSPointer;

public class OLE_API extends FObject {

    /**
     * Null TextData constant; coGetClassObject never reads its servername argument, so passing
     * this constant or any other value gives the same holder.
     */
    public static final TextData D_PARAM_COGETCLASSOBJECT_SERVERNAME = null;

    /**
     * Construction records the name "Init" through logUnsupportedOperation and sets no fields.
     */
    public OLE_API() {
        logUnsupportedOperation(OLE_API.class, "Init");
    }

    /**
     * Only the result argument reaches the holder; moniker, bindOptions and iidResult are not
     * read, so a null result argument comes back as a null result field.
     */
    public BindMonikerOutputParam bindMoniker(UDSPointer moniker, int bindOptions, IID iidResult, UDSPointer result) {
        logUnsupportedOperation(OLE_API.class, "BindMoniker");
        BindMonikerOutputParam qqBindMonikerOutputParam = new BindMonikerOutputParam();
        qqBindMonikerOutputParam.result = result;
        qqBindMonikerOutputParam.returnValue = null;
        return qqBindMonikerOutputParam;
    }

    /**
     * The holder carries the caller's own classID reference, not a copy, so later changes the
     * caller makes to that TextData show through the holder; progID is not read.
     */
    public CLSIDFromProgIDOutputParam clsidFromProgID(TextData progID, TextData classID) {
        logUnsupportedOperation(OLE_API.class, "CLSIDFromProgID");
        CLSIDFromProgIDOutputParam qqCLSIDFromProgIDOutputParam = new CLSIDFromProgIDOutputParam();
        qqCLSIDFromProgIDOutputParam.classID = classID;
        qqCLSIDFromProgIDOutputParam.returnValue = null;
        return qqCLSIDFromProgIDOutputParam;
    }

    /**
     * classID, controller, runtimeContext and interfaceID do not affect the outcome; newHandle is
     * returned as passed, so a null handle in gives holder.newHandle == null with returnValue ==
     * null.
     */
    public CoCreateInstanceOutputParam coCreateInstance(TextData classID, UDSPointer controller, int runtimeContext, IID interfaceID, UDSPointer newHandle) {
        logUnsupportedOperation(OLE_API.class, "CoCreateInstance");
        CoCreateInstanceOutputParam qqCoCreateInstanceOutputParam = new CoCreateInstanceOutputParam();
        qqCoCreateInstanceOutputParam.newHandle = newHandle;
        qqCoCreateInstanceOutputParam.returnValue = null;
        return qqCoCreateInstanceOutputParam;
    }

    /**
     * As with coCreateInstance, only cfHandle is echoed; servername is accepted but not used.
     */
    public CoGetClassObjectOutputParam coGetClassObject(TextData classID, int runtimeContext, TextData servername, IID interfaceID, UDSPointer cfHandle) {
        logUnsupportedOperation(OLE_API.class, "CoGetClassObject");
        CoGetClassObjectOutputParam qqCoGetClassObjectOutputParam = new CoGetClassObjectOutputParam();
        qqCoGetClassObjectOutputParam.cfHandle = cfHandle;
        qqCoGetClassObjectOutputParam.returnValue = null;
        return qqCoGetClassObjectOutputParam;
    }

    /**
     * The status object is null, so a caller must test for null before reading anything from it.
     */
    public HRESULT coInitialize() {
        logUnsupportedOperation(OLE_API.class, "CoInitialize");
        return null;
    }

    /**
     * Nothing is released because this class holds nothing, so calling it without a prior
     * coInitialize, or twice, has the same effect as calling it once.
     */
    public void coUninitialize() {
        logUnsupportedOperation(OLE_API.class, "CoUninitialize");
    }

    /**
     * The moniker creators below share one shape: their inputs are ignored and the caller's
     * moniker argument is echoed back as the holder's moniker.
     */
    public CreateAntiMonikerOutputParam createAntiMoniker(UDSPointer moniker) {
        logUnsupportedOperation(OLE_API.class, "CreateAntiMoniker");
        CreateAntiMonikerOutputParam qqCreateAntiMonikerOutputParam = new CreateAntiMonikerOutputParam();
        qqCreateAntiMonikerOutputParam.moniker = moniker;
        qqCreateAntiMonikerOutputParam.returnValue = null;
        return qqCreateAntiMonikerOutputParam;
    }

    public CreateBindCtxOutputParam createBindCtx(int reserved, UDSPointer bindContext) {
        logUnsupportedOperation(OLE_API.class, "CreateBindCtx");
        CreateBindCtxOutputParam qqCreateBindCtxOutputParam = new CreateBindCtxOutputParam();
        qqCreateBindCtxOutputParam.bindContext = bindContext;
        qqCreateBindCtxOutputParam.returnValue = null;
        return qqCreateBindCtxOutputParam;
    }

    public CreateFileMonikerOutputParam createFileMoniker(TextData pathname, UDSPointer moniker) {
        logUnsupportedOperation(OLE_API.class, "CreateFileMoniker");
        CreateFileMonikerOutputParam qqCreateFileMonikerOutputParam = new CreateFileMonikerOutputParam();
        qqCreateFileMonikerOutputParam.moniker = moniker;
        qqCreateFileMonikerOutputParam.returnValue = null;
        return qqCreateFileMonikerOutputParam;
    }

    /**
     * left and right are not combined; the holder receives only the third argument, so
     * createGenericComposite(a, b, m) yields moniker m.
     */
    public CreateGenericCompositeOutputParam createGenericComposite(UDSPointer left, UDSPointer right, UDSPointer moniker) {
        logUnsupportedOperation(OLE_API.class, "CreateGenericComposite");
        CreateGenericCompositeOutputParam qqCreateGenericCompositeOutputParam = new CreateGenericCompositeOutputParam();
        qqCreateGenericCompositeOutputParam.moniker = moniker;
        qqCreateGenericCompositeOutputParam.returnValue = null;
        return qqCreateGenericCompositeOutputParam;
    }

    public CreateItemMonikerOutputParam createItemMoniker(TextData delim, TextData itemname, UDSPointer moniker) {
        logUnsupportedOperation(OLE_API.class, "CreateItemMoniker");
        CreateItemMonikerOutputParam qqCreateItemMonikerOutputParam = new CreateItemMonikerOutputParam();
        qqCreateItemMonikerOutputParam.moniker = moniker;
        qqCreateItemMonikerOutputParam.returnValue = null;
        return qqCreateItemMonikerOutputParam;
    }

    public CreatePointerMonikerOutputParam createPointerMoniker(UDSPointer ptr, UDSPointer moniker) {
        logUnsupportedOperation(OLE_API.class, "CreatePointerMoniker");
        CreatePointerMonikerOutputParam qqCreatePointerMonikerOutputParam = new CreatePointerMonikerOutputParam();
        qqCreatePointerMonikerOutputParam.moniker = moniker;
        qqCreatePointerMonikerOutputParam.returnValue = null;
        return qqCreatePointerMonikerOutputParam;
    }

    /**
     * obj is echoed; classID and reserved are not read, so no running object is looked up.
     */
    public GetActiveObjectOutputParam getActiveObject(TextData classID, UDSPointer reserved, UDSPointer obj) {
        logUnsupportedOperation(OLE_API.class, "GetActiveObject");
        GetActiveObjectOutputParam qqGetActiveObjectOutputParam = new GetActiveObjectOutputParam();
        qqGetActiveObjectOutputParam.obj = obj;
        qqGetActiveObjectOutputParam.returnValue = null;
        return qqGetActiveObjectOutputParam;
    }

    /**
     * chEaten is an int copied by value, so passing 0 gives holder.chEaten == 0; displayName is
     * not parsed, so the count does not reflect consumed characters, and moniker is echoed as
     * passed.
     */
    public MkParseDisplayNameOutputParam mkParseDisplayName(UDSPointer bindContext, String displayName, int chEaten, UDSPointer moniker) {
        logUnsupportedOperation(OLE_API.class, "MkParseDisplayName");
        MkParseDisplayNameOutputParam qqMkParseDisplayNameOutputParam = new MkParseDisplayNameOutputParam();
        qqMkParseDisplayNameOutputParam.chEaten = chEaten;
        qqMkParseDisplayNameOutputParam.moniker = moniker;
        qqMkParseDisplayNameOutputParam.returnValue = null;
        return qqMkParseDisplayNameOutputParam;
    }

    /**
     * Same contract as coInitialize: the name "OleInitialize" is logged and the status is null.
     */
    public HRESULT oleInitialize() {
        logUnsupportedOperation(OLE_API.class, "OleInitialize");
        return null;
    }

    public void oleUninitialize() {
        logUnsupportedOperation(OLE_API.class, "OleUninitialize");
    }

    /**
     * Mirror of clsidFromProgID: the progID reference is echoed and classID is ignored.
     */
    public ProgIDFromCLSIDOutputParam progIDFromCLSID(TextData classID, TextData progID) {
        logUnsupportedOperation(OLE_API.class, "ProgIDFromCLSID");
        ProgIDFromCLSIDOutputParam qqProgIDFromCLSIDOutputParam = new ProgIDFromCLSIDOutputParam();
        qqProgIDFromCLSIDOutputParam.progID = progID;
        qqProgIDFromCLSIDOutputParam.returnValue = null;
        return qqProgIDFromCLSIDOutputParam;
    }

    /**
     * handle is copied into the holder by value, so registerActiveObject(o, id, r, 7) yields
     * holder.handle == 7 and returnValue == null.
     */
    public RegisterActiveObjectOutputParam registerActiveObject(UDSPointer obj, TextData classID, UDSPointer reserved, int handle) {
        logUnsupportedOperation(OLE_API.class, "RegisterActiveObject");
        RegisterActiveObjectOutputParam qqRegisterActiveObjectOutputParam = new RegisterActiveObjectOutputParam();
        qqRegisterActiveObjectOutputParam.handle = handle;
        qqRegisterActiveObjectOutputParam.returnValue = null;
        return qqRegisterActiveObjectOutputParam;
    }

    /**
     * No registration is consulted, so revoking a handle that was never registered returns the
     * same null status as any other handle.
     */
    public HRESULT revokeActiveObject(int handle, UDSPointer reserved) {
        logUnsupportedOperation(OLE_API.class, "RevokeActiveObject");
        return null;
    }

    /**
     * Each holder pairs the echoed out-parameter with returnValue; the methods above leave
     * returnValue null in every case, so callers must null-check it before use.
     */
    public static class BindMonikerOutputParam extends FObject {
        public UDSPointer result;
        public HRESULT returnValue;
    }

    public static class CLSIDFromProgIDOutputParam extends FObject {
        public TextData classID;
        public HRESULT returnValue;
    }

    public static class CoCreateInstanceOutputParam extends FObject {
        public UDSPointer newHandle;
        public HRESULT returnValue;
    }

    public static class CoGetClassObjectOutputParam extends FObject {
        public UDSPointer cfHandle;
        public HRESULT returnValue;
    }

    public static class CreateAntiMonikerOutputParam extends FObject {
        public UDSPointer moniker;
        public HRESULT returnValue;
    }

    public static class CreateBindCtxOutputParam extends FObject {
        public UDSPointer bindContext;
        public HRESULT returnValue;
    }

    public static class CreateFileMonikerOutputParam extends FObject {
        public UDSPointer moniker;
        public HRESULT returnValue;
    }

    public static class CreateGenericCompositeOutputParam extends FObject {
        public UDSPointer moniker;
        public HRESULT returnValue;
    }

    public static class CreateItemMonikerOutputParam extends FObject {
        public UDSPointer moniker;
        public HRESULT returnValue;
    }

    public static class CreatePointerMonikerOutputParam extends FObject {
        public UDSPointer moniker;
        public HRESULT returnValue;
    }

    public static class GetActiveObjectOutputParam extends FObject {
        public UDSPointer obj;
        public HRESULT returnValue;
    }

    /**
     * The only holder with two out fields, because mkParseDisplayName echoes both the character
     * count and the moniker.
     */
    public static class MkParseDisplayNameOutputParam extends FObject {
        public int chEaten;
        public UDSPointer moniker;
        public HRESULT returnValue;
    }

    public static class ProgIDFromCLSIDOutputParam extends FObject {
        public TextData progID;
        public HRESULT returnValue;
    }

    /**
     * handle is a primitive, so a holder built outside registerActiveObject starts at 0 rather
     * than null.
     */
    public static class RegisterActiveObjectOutputParam extends FObject {
        public int handle;
        public HRESULT returnValue;
    }
}
