/*
 * Gives IDispatch name- and ID-based property access, method invocation and dispatch-object
 * binding. Every member passes CDispatch.class and an operation name to logUnsupportedOperation,
 * then returns null, nothing, or one of its own arguments. No field is read or written, so calls
 * share no state and need no order. The nested wrapper classes carry the Array for the
 * invokeMethod and invokeMethodWithResult overloads that take a TextData method name.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.Array;
import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.TextData;
import com.dalrenia.forte.framework.UDSPointer;

public class CDispatch extends IDispatch {

	////////////////////////////////////////////////////////////////////////////
	//////                 Definiciones Privadas                          //////
	////////////////////////////////////////////////////////////////////////////
    private Object helperObject;   

	////////////////////////////////////////////////////////////////////////////
	//////                    Constructores                               //////
	////////////////////////////////////////////////////////////////////////////
    public CDispatch () {
       	// Logs Init on every construction and sets nothing, so helperObject stays null.
       	logUnsupportedOperation(CDispatch.class,"Init");
    }
	////////////////////////////////////////////////////////////////////////////
	//////                   Parametros de Metodos                        //////
	////////////////////////////////////////////////////////////////////////////
    public static final ConflictResolver D_PARAM_CLASSID_PARAM1 = null;

    /**
     * Null ConflictResolver of the type dispatchID takes; dispatchID never reads its argument, so
     * null is accepted.
     */
    public static final ConflictResolver D_PARAM_DISPATCHID_PARAM1 = null;

    /**
     * Likewise null; eventMappingInfo and methodMappingInfo never read their ConflictResolver
     * either.
     */
    public static final ConflictResolver D_PARAM_EVENTMAPPINGINFO_P1 = null;

    public static final ConflictResolver D_PARAM_METHODMAPPINGINFO_P1 = null;

	////////////////////////////////////////////////////////////////////////////
	//////                   Clases parametros                            //////
	////////////////////////////////////////////////////////////////////////////
    public static class InvokeMethodArrayParam1 extends FObject {

        /**
         * invokeMethod reads this before logging, so passing a null wrapper throws
         * NullPointerException and nothing is logged.
         */
        public Array params;

    }

    public static class InvokeMethodArrayParam2 extends FObject {

        public Array params;

    }

    public static class InvokeMethodWithResultArrayParam1 extends FObject {

        /**
         * invokeMethodWithResult reads this first in the same way, so a null wrapper throws before
         * logging; otherwise the result is null.
         */
        public Array params;

    }

    public static class InvokeMethodWithResultArrayParam2 extends FObject {

        public Array params;

    }

	////////////////////////////////////////////////////////////////////////////
	//////                 Metodos Predefinidos                           //////
	////////////////////////////////////////////////////////////////////////////

    @Override
    public void __Release_Object() {
        logUnsupportedOperation(CDispatch.class, "__Release_Object");
    }

	////////////////////////////////////////////////////////////////////////////
	//////                     Metodos Públicos                           //////
	////////////////////////////////////////////////////////////////////////////

    public CLSID classID(ConflictResolver fromMoniker) {
        logUnsupportedOperation(CDispatch.class, "ClassID");
        return null;
    }

    public IID dispatchID(ConflictResolver fromOCXEventSet) {
        logUnsupportedOperation(CDispatch.class, "DispatchID");
        return null;
    }

    public void eventMappingInfo(ConflictResolver eventSet) {
        logUnsupportedOperation(CDispatch.class, "EventMappingInfo");
    }

    public CDispatch getApplication() {
        logUnsupportedOperation(CDispatch.class, "GetApplication");
        return null;
    }

    @Override
    public Array getIDsOfNames(Array names, Array dispIDs) {
        logUnsupportedOperation(CDispatch.class, "GetIDsOfNames");
        // Returns dispIDs without reading names, so the caller gets back exactly the array it
        // supplied, null included.
        return dispIDs;
    }

    /**
     * All three getProperty forms, by name, by ID, or by ID with params, return null and read none
     * of their arguments.
     */
    public Variant getProperty(TextData propertyName) {
        logUnsupportedOperation(CDispatch.class, "GetProperty");
        return null;
    }

    public Variant getProperty(int propertyID) {
        logUnsupportedOperation(CDispatch.class, "GetProperty");
        return null;
    }

    public Variant getProperty(int propertyID, Array params) {
        logUnsupportedOperation(CDispatch.class, "GetProperty");
        return null;
    }

    @Override
    public IID interfaceID() {
        logUnsupportedOperation(CDispatch.class, "InterfaceID");
        return null;
    }

    @Override
    public IDispatch.InvokeOutputParam invoke(DispID dispidMember, short flags, DispParams dispatchParams, 
            Variant result, ExcepInfo exceptionInfo, short argErr) {
        logUnsupportedOperation(CDispatch.class, "Invoke");
        // The fresh InvokeOutputParam holds result, exceptionInfo and argErr exactly as passed,
        // and dispidMember, flags and dispatchParams are not read; for example argErr 2 comes back
        // as 2.
        IDispatch.InvokeOutputParam invokeOutputParam = new IDispatch.InvokeOutputParam();
        invokeOutputParam.result = result;
        invokeOutputParam.exceptionInfo = exceptionInfo;
        invokeOutputParam.argErr = argErr;
        return invokeOutputParam;
    }

    public void invokeMethod(TextData methodName, InvokeMethodArrayParam1 arrayParam1) {
        Array params = arrayParam1.params;
        logUnsupportedOperation(CDispatch.class, "InvokeMethod");
    }

    public void invokeMethod(TextData methodName, InvokeMethodArrayParam2 arrayParam2) {
        Array params = arrayParam2.params;
        logUnsupportedOperation(CDispatch.class, "InvokeMethod");
    }

    /**
     * This ID-based overload takes params directly and reads nothing, so unlike the wrapper forms
     * it accepts null without error.
     */
    public void invokeMethod(int methodId, Array params) {
        logUnsupportedOperation(CDispatch.class, "InvokeMethod");
    }

    public Variant invokeMethodWithResult(TextData methodName, 
            InvokeMethodWithResultArrayParam1 arrayParam1) {
        Array params = arrayParam1.params;
        logUnsupportedOperation(CDispatch.class, "InvokeMethodWithResult");
        return null;
    }

    public Variant invokeMethodWithResult(TextData methodName, 
            InvokeMethodWithResultArrayParam2 arrayParam2) {
        Array params = arrayParam2.params;
        logUnsupportedOperation(CDispatch.class, "InvokeMethodWithResult");
        return null;
    }

    public Variant invokeMethodWithResult(int methodID, Array params) {
        logUnsupportedOperation(CDispatch.class, "InvokeMethodWithResult");
        return null;
    }

    public void methodMappingInfo(ConflictResolver eventSet) {
        logUnsupportedOperation(CDispatch.class, "MethodMappingInfo");
    }

    public void putProperty(TextData propertyName, Variant propertyValue) {
        logUnsupportedOperation(CDispatch.class, "PutProperty");
    }

    public void putProperty(int propertyID, Variant propertyValue) {
        logUnsupportedOperation(CDispatch.class, "PutProperty");
    }

    /**
     * Unlike the two void putProperty forms, this ID-with-params form returns a Variant, and it is
     * always null.
     */
    public Variant putProperty(int propertyID, Array params) {
        logUnsupportedOperation(CDispatch.class, "PutProperty");
        return null;
    }

    public void setDispatchObject(CDispatch dispatchRef) {
        logUnsupportedOperation(CDispatch.class, "SetDispatchObject");
    }

    /**
     * Neither setDispatchObject overload stores its reference, so getApplication still returns
     * null afterwards.
     */
    public void setDispatchObject(Variant variantRef) {
        logUnsupportedOperation(CDispatch.class, "SetDispatchObject");
    }

    /**
     * Has the same logging-only effect as CUnknown.setObject, so getObject still returns null
     * after a call.
     */
    @Override
    public void setObject(UDSPointer objRef) {
        logUnsupportedOperation(CDispatch.class, "SetObject");
    }

}
