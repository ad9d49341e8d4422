package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.TextData;

public class CItemMoniker extends CMoniker {
    // Definiciones Públicas
    public TextData delimiter;
    
    // Constructores
    public CItemMoniker() {
        // The constructor leaves delimiter null.
        logUnsupportedOperation(CItemMoniker.class,"Init");
    }

    // Metodos Públicos
	// Crea un Item Moniker
	// Argumentos: itemString
    @Override
    public HRESULT create(TextData itemString) {
        logUnsupportedOperation(CItemMoniker.class,"Create");
        return null;
    }

}
