/*
 * Extends OLEException with public fields matching ExcepInfo, plus an int argErr; the constructor
 * does nothing.
 */
package com.dalrenia.forte.ole;

public class OLEInvokeException extends OLEException {
    
    // Definiciones Públicas
    public short code;
    public String description;
    public String helpFile;
    public String source;
    public int helpContext;
    public int scode;
    public int argErr;

	// Constructores 
    public OLEInvokeException() {}
}
