/*
 * Boolean-valued Variant whose get and extractValue both answer false, while set, export and
 * qqImport only log, so written values are not observed: set(true) followed by get() returns
 * false, and extractValue returns false for any input, null included.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.UDSPointer;

public class VariantBoolean extends Variant {
    private boolean _Value;
    private boolean initialized;

    public VariantBoolean() {
        logUnsupportedOperation(VariantBoolean.class, "Init");
    }

    @Override
    public void export(UDSPointer array, short location_cd) {
        logUnsupportedOperation(VariantBoolean.class, "Export");
    }

    public boolean extractValue(Variant input) {
        logUnsupportedOperation(VariantBoolean.class, "ExtractValue");
        return false;
    }

    public boolean get() {
        logUnsupportedOperation(VariantBoolean.class, "Get");
        return false;
    }

    @Override
    public void qqImport(UDSPointer array, short location_cd) {
        logUnsupportedOperation(VariantBoolean.class, "Import");
    }

    public void set(boolean data) {
        logUnsupportedOperation(VariantBoolean.class, "Set");
    }
}
