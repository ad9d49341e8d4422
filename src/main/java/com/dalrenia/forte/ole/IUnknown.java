/*
 * Top of the interface hierarchy, under FObject: queryInterface only logs and reads nothing. The
 * private addRef and release return 0 without counting, and only IUnknown itself can call them.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.FObject;

public class IUnknown extends FObject {
    // Metodos Privados Predefinidos
    private int addRef() {
        logUnsupportedOperation(IUnknown.class,"AddRef");
        return 0;
    }
    
    // Metodos Publicos
    public void queryInterface(IUnknown iidNames) {
        logUnsupportedOperation(IUnknown.class,"QueryInterface");
    }
    
    private int release() {
        logUnsupportedOperation(IUnknown.class,"Release");
        return 0;
    }
}
