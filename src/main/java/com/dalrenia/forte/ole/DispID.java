/*
 * Carries the member identifier passed to IDispatch.invoke as a public int; construction only
 * reports Init.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.FObject;

public class DispID extends FObject {
    // Definiciones Públicas
    public int value;
    
    // Constructores
    public DispID() {
        logUnsupportedOperation(DispID.class,"Init");
    }
    
}
