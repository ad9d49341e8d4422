/*
 * Holds, in private fields, a CDispatch coclass, an IID text and two connection flags, behind
 * get/set accessors, mapping-info calls and start/stop connection calls. No method reads or writes
 * those fields: each passes OCXEventSet.class and its operation name to logUnsupportedOperation,
 * and both getters return null. Every ConflictResolver argument is ignored, so the null D_PARAM
 * constants work as well as any instance.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.TextData;

public class OCXEventSet extends FObject {
    
    // Variables de Auxiliar
    public Object helper;

    // Definiciones Privadas
    private CDispatch _coclass;
    private TextData _IID;
    private boolean connectionActive;
    private boolean useAsDefault;
    
    // Constructores
    public OCXEventSet() {
        logUnsupportedOperation(OCXEventSet.class,"Init");
    }
    
	// Publicas
	
    // Parametros predefinidos
    public static final ConflictResolver D_PARAM_EVENTMAPPINGINFO_P1 = null;
     
    public void eventMappingInfo(ConflictResolver p1) {
        logUnsupportedOperation(OCXEventSet.class,"EventMappingInfo");
    }

    /**
     * Returns null even after set_coclass, because set_coclass does not store its argument.
     */
    public CDispatch get_coclass() {
       logUnsupportedOperation(OCXEventSet.class,"Get_coclass");
       return null;
    }
    
    public TextData get_IID() {
        logUnsupportedOperation(OCXEventSet.class,"Get_IID");
        return null;
    }

    // Parametros predefinidos
    public static final ConflictResolver D_PARAM_METHODMAPPINGINFO_P1 = null;
    
    public void methodMappingInfo(ConflictResolver p1) {
        logUnsupportedOperation(OCXEventSet.class,"MethodMappingInfo");
    }
    
    public void set_coclass(CDispatch coclass) {
        logUnsupportedOperation(OCXEventSet.class,"Set_coclass");        
    }
    
    public void set_IID(TextData iid) {
        logUnsupportedOperation(OCXEventSet.class,"Set_IID");
    }
     
    public void startConnection(ConflictResolver p1) {
        logUnsupportedOperation(OCXEventSet.class,"StartConnection");
    }

    public void stopConnection(ConflictResolver p1) {
        logUnsupportedOperation(OCXEventSet.class,"StopConnection");
    }
}
