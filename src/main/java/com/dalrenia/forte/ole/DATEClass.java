/*
 * Wraps a public double value; the constructor and the private getValue and setValue accessors
 * only report their operation through logUnsupportedOperation.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.FObject;

public class DATEClass extends FObject {

    // Definiciones Públicas
    public double value;

    // Constructores
    public DATEClass() {
        logUnsupportedOperation(DATEClass.class,"Init");
    }
    
    // Metodos Privados
    private double getValue() {
        logUnsupportedOperation(DATEClass.class,"GetValue");
        // Returns 0.0 whatever value holds, and setValue never writes the field.
        return 0.0;
    }
 
    private void setValue(double value) {
        logUnsupportedOperation(DATEClass.class,"SetValue");
    }

}
