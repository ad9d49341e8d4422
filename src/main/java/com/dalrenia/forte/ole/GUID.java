package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.TextData;

public class GUID extends FObject {
    
    // Definiciones Públicas
    public TextData name;
    
    // Definiciones Privadas
    private TextData _Value;
    
    // Constructores
    public GUID() {
        // Leaves name and _Value null.
        logUnsupportedOperation(GUID.class,"Init");
    }
    
    // Metodos Públicos
	// Obtiene el valor contenido por el GUID
    public TextData get() {
        logUnsupportedOperation(GUID.class,"Get");
       return null; 
    }
    
	// Asigna un valor al GUID como un string
	// Argumentos: source
    public void set(TextData source) {
        // source is ignored, so a later get still returns null.
        logUnsupportedOperation(GUID.class,"Set");
    }
    
}
