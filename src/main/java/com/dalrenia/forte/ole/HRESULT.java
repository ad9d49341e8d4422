package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.FObject;

/**
 * statusCode is never consulted. code, facility and severity return 0, and failed and succeeded
 * both return false.
 */
public class HRESULT extends FObject {
    
    // Definiciones Públicas
    public int statusCode;
    
    // Constructores
    public HRESULT() {
        logUnsupportedOperation(HRESULT.class,"Init");
    }

    // Metodos Públicos 
    
	// Obtiene el código de error.
    public int code() {
        logUnsupportedOperation(HRESULT.class,"Code");
        return 0;
    }
    
    // Obtiene el código de facility del error.
    public int facility() {
        logUnsupportedOperation(HRESULT.class,"Facility");
        return 0;
    }
    
    // Regresa verdadero si la función falló.
    public boolean failed() {
        logUnsupportedOperation(HRESULT.class,"Failed");
        // Because failed and succeeded both return false, branching on either one gives the same
        // result.
        return false;
    }
    
    // Obtiene la severidad, si 1 = error, si 0 = exitoso.
    public int severity() {
        logUnsupportedOperation(HRESULT.class,"Severity");
        return 0;
    }
    
    // Regresa éxito si la función fué realizada exitosamente
    public boolean succeeded() {
        logUnsupportedOperation(HRESULT.class,"Succeeded");
        return false;
    }

}
