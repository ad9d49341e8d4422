package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.SystemResourceException;

public class OLEException extends SystemResourceException {
    
	// Definiciones Públicas
    public HRESULT getResultCode() {
        logUnsupportedOperation(OLEException.class,"GetResultCode");
        return null;
    }
    
	// Retorna el texto asociado al código scode
    public String getScodeText() {
        logUnsupportedOperation(OLEException.class,"GetScodeText");
        return null;
    }   
    
	// Transforma el código de excepción de OLE a un String
    public String reasonCodeToString() {
        logUnsupportedOperation(OLEException.class,"ReasonCodeToString");
        return null;
    } 
    
	// Asigna el código de resultado
	// Argumentos: Código de Errores (HRESULT)
    public void setResultCode(HRESULT code) {
        logUnsupportedOperation(OLEException.class,"SetResultCode");
    }
}
