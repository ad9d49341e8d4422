package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.TextData;
import com.dalrenia.forte.framework.UDSPointer;

/**
 * Base of IDispatch, CDispatch and IMoniker. Constructing any of them runs this constructor first.
 */
public class CUnknown extends IUnknown {
    // Variables de Servicio
    public OLE_API OLE_API_SERVICE;
     
    // Definiciones Privadas
    public Object _ResourceItem;
    public boolean objectReferenceSet; 
    private Object helperObject;   
    /**
     * referenceCount is never changed here. addRef and release both return 0 whatever the call
     * count.
     */
    private int referenceCount;    
    
    // Constructores
    public CUnknown() {
        // Runs for every subclass too. Creating a CDispatch logs Init here and then again in
        // CDispatch's own constructor.
        logUnsupportedOperation(CUnknown.class,"Init");
    }

    // Destructores
    public void __Release_Object() {
        logUnsupportedOperation(CUnknown.class,"__Release_Object");
    }
    
    // Metodos Privados Predefinidos
    // Incrementa el contador de referencia interno
    private int addRef() {
        // Private, so this is not an override of IUnknown.addRef. Each class keeps its own copy,
        // reachable only from inside that class.
        logUnsupportedOperation(CUnknown.class,"AddRef");
        return 0;
    }
    
    // Metodos Públicos
	// Verifica que la referencia al objeto COM sea válida
    public void assertObjectReference() {
        logUnsupportedOperation(CUnknown.class,"AssertObjectReference");
    }
    
    // Liga un moniker con el Objeto
    // Argumentos: CMoniker
    public void bindUsingMoniker(IMoniker cMoniker) {
        logUnsupportedOperation(CUnknown.class,"BindUsingMoniker");
    }

    // Liga un String con el Objeto, considerando al String como un moniker.
    // Argumentos: Moniker
    public void bindUsingMoniker(TextData moniker) {
        logUnsupportedOperation(CUnknown.class,"BindUsingMoniker");
    }

    // Crea un objeto usando el CLSID pasado como argumento.
    // Argumentos: CLSID, Objeto COM que controla la creación, Contexto de ejecución.
    public void createUsingCLSID(TextData clsid, IUnknown iunk, int context) {
        logUnsupportedOperation(CUnknown.class,"CreateUsingCLSID");
    }
    
    // Crea un objeto usando el ProgId pasado como argumento.
    // Argumentos: ProgId, Objeto COM que controla la creación, Contexto de ejecución.
    public void createUsingProgID(TextData progId, IUnknown iunk, int context) {
        logUnsupportedOperation(CUnknown.class,"CreateUsingProgID");
    }

    // Retorna el apuntador del objeto COM asociado.
    private UDSPointer get_ObjectReference() {
        // Private, while set_ObjectReference is public, so outside code can set the reference but
        // never read it through this pair.
        logUnsupportedOperation(CUnknown.class,"Get_ObjectReference");
        return null;
    }

    // Retorna el apuntador del objeto COM asociado al interfaz actual.
    public UDSPointer getObject() {
        logUnsupportedOperation(CUnknown.class,"GetObject");
        return null;
    }
    
    // Retorna el identificador del interfaz del objeto COM actual.
    public IID interfaceID() {
        // CDispatch and CMoniker override this, and every version returns null.
        logUnsupportedOperation(CUnknown.class,"InterfaceID");
        return null;
    }

    // Notifica que la referencia al objeto COM fue actualizada.
    public void objectReferenceUpdated(ConflictResolver p1) {
        logUnsupportedOperation(CUnknown.class,"ObjectReferenceUpdated");
    }
    
    // Retorna una referencia a una interfase.
    // Argumentos: Objeto sobre el cual se quiere acceder la interfase
    @Override
    public void queryInterface(IUnknown iidReference) {
        // Overrides IUnknown.queryInterface. The private three-argument overload below is a
        // separate method.
        logUnsupportedOperation(CUnknown.class,"QueryInterface");
    }
    
    // Retorna una referencia a una interfase.
    // Argumentos:
    //      iid (Identificador del interfase a acceder)
    //      newhandle (Apuntador a la referencia)
    //      handle (Apuntador al objeto del cual se quiere la referencia)
    public static class QueryInterfaceOutputParam2 extends FObject {
        public HRESULT returnValue;
        public UDSPointer newHandle;          
    }
    /**
     * Default for the handle argument of the three-argument queryInterface.
     */
    public static final UDSPointer D_PARAM_QUERYINTERFACE2_INITIALHANDLE = null;
    /**
     * Private overload. It returns the caller's newHandle untouched, with a null returnValue.
     */
    private QueryInterfaceOutputParam2 queryInterface(IID iid,
                                                      UDSPointer newHandle,
                                                      UDSPointer handle) {
        logUnsupportedOperation(CUnknown.class,"QueryInterface");
        QueryInterfaceOutputParam2 qio = new QueryInterfaceOutputParam2();
        qio.newHandle = newHandle;
        qio.returnValue = null;
        return qio;
    }

    // Disminuye el contador de referencia.
    private int release() {
        // Private, like addRef, so it does not override IUnknown.release.
        logUnsupportedOperation(CUnknown.class,"Release");
        return 0;
    }
    
    // Asigna el apuntador con el objeto COM
    public void set_ObjectReference(UDSPointer objRef) {
        logUnsupportedOperation(CUnknown.class,"Set_ObjectReference");
    }
    
    // Asigna un objeto COM al interfaz actual
    public void setObject(UDSPointer objRef) {
        logUnsupportedOperation(CUnknown.class,"SetObject");
    }
    
    // Parametros predefinidos
    public static final IUnknown D_PARAM_CREATEUSINGCLSID_CONTROLLINGIUNKNOWN = null;

    /**
     * The default context 0 matches none of the CLSCTX values in OLETestConstants (1, 2, 4).
     */
    public static final int D_PARAM_CREATEUSINGCLSID_CONTEXT = 0;
 
    public static final IUnknown D_PARAM_CREATEUSINGPROGID_CONTROLLINGIUNKNOWN = null;

    public static final int D_PARAM_CREATEUSINGPROGID_CONTEXT = 0;

    public static final ConflictResolver D_PARAM_OBJECTREFERENCEUPDATED_P1 = null;
}
