/*
 * Variant for CYClass values; get and extractValue return null, and set, export and qqImport only
 * log, so set(x) followed by get() gives null, and a caller must null-check any CYClass it
 * receives here.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.UDSPointer;

public class VariantCY extends Variant {
    private CYClass _Value;
    private boolean initialized;

    public VariantCY() {
        logUnsupportedOperation(VariantCY.class, "Init");
    }

    @Override
    public void export(UDSPointer array, short location_cd) {
        logUnsupportedOperation(VariantCY.class, "Export");
    }

    public CYClass extractValue(Variant input) {
        logUnsupportedOperation(VariantCY.class, "ExtractValue");
        return null;
    }

    public CYClass get() {
        logUnsupportedOperation(VariantCY.class, "Get");
        return null;
    }

    @Override
    public void qqImport(UDSPointer array, short location_cd) {
        logUnsupportedOperation(VariantCY.class, "Import");
    }

    public void set(CYClass data) {
        logUnsupportedOperation(VariantCY.class, "Set");
    }
}
