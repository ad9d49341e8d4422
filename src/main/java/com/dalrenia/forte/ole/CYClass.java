/*
 * Holds a pair of public ints, hi and lo; construction reports Init through
 * logUnsupportedOperation.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.FObject;

public class CYClass extends FObject {
    
    // Variables Públicas
    public int hi;
    public int lo;
    
    // Constructores
    public CYClass() {
        logUnsupportedOperation(CYClass.class,"Init");
    }
}
