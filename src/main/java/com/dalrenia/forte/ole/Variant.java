/*
 * Base for the typed variant classes: it carries mechanism, helperObject and isNull, and it
 * declares the export, import, property and method-invocation calls that subclasses override. Each
 * method logs Variant.class with its own name and returns null or nothing, so getProperty and
 * invokeMethodWithResult give null on every call.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.Array;
import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.TextData;
import com.dalrenia.forte.framework.UDSPointer;

public class Variant extends FObject {
    public short mechanism;
    public Object helperObject;
    public boolean isNull;

    public Variant() {
        logUnsupportedOperation(Variant.class, "Init");
    }

    public void __Release_Object() {
        logUnsupportedOperation(Variant.class, "__Release_Object");
    }

    public void checkReturnStatus(int status, String message) {
        logUnsupportedOperation(Variant.class, "CheckReturnStatus");
    }

    public void export(UDSPointer array, short location_cd) {
        logUnsupportedOperation(Variant.class, "Export");
    }

    public Variant getProperty(TextData property) {
        logUnsupportedOperation(Variant.class, "GetProperty");
        return null;
    }

    /**
     * Named qqImport because import is a reserved Java keyword; it still logs under the name
     * "Import", and subclasses override this method name.
     */
    public void qqImport(UDSPointer array, short location_cd) {
        logUnsupportedOperation(Variant.class, "Import");
    }

    public void invokeMethod(TextData method, InvokeMethodArrayParam1 pInvokeMethodArrayParam1) {
        // params is read from the wrapper before logging, so a null wrapper throws
        // NullPointerException and nothing is logged.
        Array params = pInvokeMethodArrayParam1.params;
        logUnsupportedOperation(Variant.class, "InvokeMethod");
    }

    public void invokeMethod(TextData method, InvokeMethodArrayParam2 pInvokeMethodArrayParam2) {
        Array params = pInvokeMethodArrayParam2.params;
        logUnsupportedOperation(Variant.class, "InvokeMethod");
    }

    public Variant invokeMethodWithResult(TextData method, InvokeMethodWithResultArrayParam1 pInvokeMethodWithResultArrayParam1) {
        Array params = pInvokeMethodWithResultArrayParam1.params;
        logUnsupportedOperation(Variant.class, "InvokeMethodWithResult");
        return null;
    }

    public Variant invokeMethodWithResult(TextData method, InvokeMethodWithResultArrayParam2 pInvokeMethodWithResultArrayParam2) {
        Array params = pInvokeMethodWithResultArrayParam2.params;
        logUnsupportedOperation(Variant.class, "InvokeMethodWithResult");
        return null;
    }

    public void putProperty(TextData property, Variant data) {
        logUnsupportedOperation(Variant.class, "PutProperty");
    }

    /**
     * Four wrappers of identical shape let invokeMethod and invokeMethodWithResult each be
     * overloaded twice; two methods that both took (TextData, Array) could not coexist.
     */
    public static class InvokeMethodArrayParam1 extends FObject {
        public Array params;
    }

    public static class InvokeMethodArrayParam2 extends FObject {
        public Array params;
    }

    public static class InvokeMethodWithResultArrayParam1 extends FObject {
        public Array params;
    }

    public static class InvokeMethodWithResultArrayParam2 extends FObject {
        public Array params;
    }
}
