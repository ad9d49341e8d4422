/*
 * Variant for DATEClass values, with private double accessors beside the public ones. get and
 * extractValue return null and getDouble returns 0.0, while set, setDouble, export and qqImport
 * only log VariantDate.class with their names, so set(d) followed by get() yields null.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.UDSPointer;

public class VariantDate extends Variant {
    private DATEClass _Value;
    private boolean initialized;

    public VariantDate() {
        logUnsupportedOperation(VariantDate.class, "Init");
    }

    @Override
    public void export(UDSPointer array, short location_cd) {
        logUnsupportedOperation(VariantDate.class, "Export");
    }

    public DATEClass extractValue(Variant input) {
        logUnsupportedOperation(VariantDate.class, "ExtractValue");
        return null;
    }

    public DATEClass get() {
        logUnsupportedOperation(VariantDate.class, "Get");
        return null;
    }

    /**
     * Private and returns 0.0 whatever setDouble received.
     */
    private double getDouble() {
        logUnsupportedOperation(VariantDate.class, "GetDouble");
        return 0.0;
    }

    @Override
    public void qqImport(UDSPointer array, short location_cd) {
        logUnsupportedOperation(VariantDate.class, "Import");
    }

    public void set(DATEClass newVal) {
        logUnsupportedOperation(VariantDate.class, "Set");
    }

    private void setDouble(double newValue) {
        logUnsupportedOperation(VariantDate.class, "SetDouble");
    }
}
