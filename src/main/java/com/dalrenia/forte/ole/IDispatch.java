/*
 * Adds two dispatch calls to CUnknown: name-to-ID lookup and member invocation. getIDsOfNames
 * hands back its dispIDs argument, and invoke packs result, exceptionInfo and argErr into an
 * InvokeOutputParam, because Java passes them by value and cannot write them back through
 * parameters. CDispatch overrides both with the same results.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.Array;
import com.dalrenia.forte.framework.FObject;

public class IDispatch extends CUnknown {
    
    // Metodos Publicos
    public Array getIDsOfNames(Array names, Array dispIDs) {
        logUnsupportedOperation(IDispatch.class,"GetIDsOfNames");
        return dispIDs;
    }
    
    public InvokeOutputParam invoke(DispID dispidMember, short flags, 
            DispParams dispatchparams, Variant result, ExcepInfo exceptionInfo,
            short argErr) {
        logUnsupportedOperation(IDispatch.class,"Invoke");
        InvokeOutputParam invokeOutputParam =  new InvokeOutputParam();
        invokeOutputParam.result = result;
        invokeOutputParam.exceptionInfo = exceptionInfo;
        invokeOutputParam.argErr = argErr;
        return invokeOutputParam;
    }
    
    public static class InvokeOutputParam extends FObject {
        public Variant result;
        public ExcepInfo exceptionInfo;
        public short argErr;
    }
}
