/*
 * Variant holding a CDispatch in the public _Value field and overriding the base release, export,
 * import and property calls under its own class name. Its invokeMethod and invokeMethodWithResult
 * take this class's own nested wrapper types, which shadow Variant's same-named ones, so they
 * overload rather than override the base methods. All calls log VariantDispatch.class and return
 * null or nothing.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.Array;
import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.TextData;
import com.dalrenia.forte.framework.UDSPointer;

public class VariantDispatch extends Variant {
    public CDispatch _Value;
    private boolean initialized;

    public VariantDispatch() {
        logUnsupportedOperation(VariantDispatch.class, "Init");
    }

    @Override
    public void __Release_Object() {
        logUnsupportedOperation(VariantDispatch.class, "__Release_Object");
    }

    @Override
    public void export(UDSPointer array, short location_cd) {
        logUnsupportedOperation(VariantDispatch.class, "Export");
    }

    /**
     * Returns null for any input, so the kind of the input Variant is not checked.
     */
    public CDispatch extractValue(Variant input) {
        logUnsupportedOperation(VariantDispatch.class, "ExtractValue");
        return null;
    }

    public CDispatch get() {
        logUnsupportedOperation(VariantDispatch.class, "Get");
        return null;
    }

    /**
     * Private and returns null, so no pointer to the dispatch object is produced here.
     */
    private UDSPointer getObject() {
        logUnsupportedOperation(VariantDispatch.class, "GetObject");
        return null;
    }

    @Override
    public Variant getProperty(TextData property) {
        logUnsupportedOperation(VariantDispatch.class, "GetProperty");
        return null;
    }

    @Override
    public void qqImport(UDSPointer array, short location_cd) {
        logUnsupportedOperation(VariantDispatch.class, "Import");
    }

    /**
     * The parameter type is VariantDispatch.InvokeMethodArrayParam1, so a call on a
     * VariantDispatch that passes Variant.InvokeMethodArrayParam1 resolves to the base method and
     * logs under Variant.class instead. A null wrapper throws NullPointerException at the params
     * read, before any logging.
     */
    public void invokeMethod(TextData method, InvokeMethodArrayParam1 pInvokeMethodArrayParam1) {
        Array params = pInvokeMethodArrayParam1.params;
        logUnsupportedOperation(VariantDispatch.class, "InvokeMethod");
    }

    public void invokeMethod(TextData method, InvokeMethodArrayParam2 pInvokeMethodArrayParam2) {
        Array params = pInvokeMethodArrayParam2.params;
        logUnsupportedOperation(VariantDispatch.class, "InvokeMethod");
    }

    public Variant invokeMethodWithResult(TextData method, InvokeMethodWithResultArrayParam1 pInvokeMethodWithResultArrayParam1) {
        Array params = pInvokeMethodWithResultArrayParam1.params;
        logUnsupportedOperation(VariantDispatch.class, "InvokeMethodWithResult");
        return null;
    }

    public Variant invokeMethodWithResult(TextData method, InvokeMethodWithResultArrayParam2 pInvokeMethodWithResultArrayParam2) {
        Array params = pInvokeMethodWithResultArrayParam2.params;
        logUnsupportedOperation(VariantDispatch.class, "InvokeMethodWithResult");
        return null;
    }

    @Override
    public void putProperty(TextData property, Variant data) {
        logUnsupportedOperation(VariantDispatch.class, "PutProperty");
    }

    public void set(CDispatch data) {
        logUnsupportedOperation(VariantDispatch.class, "Set");
    }

    /**
     * These have the same shape as Variant's wrappers but are distinct types, so code building
     * arguments must instantiate these to reach this class's invoke methods.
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
