package com.dalrenia.forte.ole;

/**
 * Returns null instead of an HRESULT, so callers must check for null. This two-argument create
 * does not override CMoniker.create(TextData).
 */
public class CCompositeMoniker extends CMoniker {
    
    // Metodos Publicos
    
    // Crea una composición entre dos monikers
    public HRESULT create(IMoniker left, IMoniker right) {
        logUnsupportedOperation(CCompositeMoniker.class, "Create");
        return null;
    }
}
