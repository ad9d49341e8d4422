/*
 * Groups the argument arrays namedArgs and varg that IDispatch.invoke receives; construction only
 * reports Init through logUnsupportedOperation.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.Array;
import com.dalrenia.forte.framework.FObject;

public class DispParams extends FObject {
    // Definiciones Públicas
    public Array namedArgs;
    public Array varg;
    
    // Constructores
    public DispParams() {
        logUnsupportedOperation(DispParams.class,"Init");    
    }

}
