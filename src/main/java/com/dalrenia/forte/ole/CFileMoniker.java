package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.TextData;

public class CFileMoniker extends CMoniker {

    // Metodos Publicos
    
    // Crea un FileMoniker para un nombre de archivo
    // Argumentos: fileName (Ruta del archivo)
    @Override
    public HRESULT create(TextData fileName) {
        // Returns null, so a caller cannot tell success from failure through the HRESULT.
        logUnsupportedOperation(CFileMoniker.class,"Create");
        return null;
    }
}
