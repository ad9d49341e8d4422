package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.TextData;

public class CMoniker extends IMoniker {
    // Metodos Publicos
    
    // Crea un Moniker a partir de un nombre
    // Argumentos: str (Identificador del Moniker)
	public HRESULT create(TextData str) {
        // CFileMoniker and CItemMoniker override this signature. CCompositeMoniker's two-argument
        // create is an overload, so calling create(TextData) on it runs this version.
        logUnsupportedOperation(CMoniker.class, "Create");
        return null;
    }
    
	// Retorna la Interface ID Asociada
    @Override
    public IID interfaceID() {
        logUnsupportedOperation(CMoniker.class,"InterfaceID");
        return null;
    }
}
