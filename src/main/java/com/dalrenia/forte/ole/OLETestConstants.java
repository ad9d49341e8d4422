/*
 * Collects static int constants for OLE status, severity, variant types, parameter direction,
 * dispatch flags and class contexts; the class has no behavior.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.FObject;

public class OLETestConstants extends FObject {
    
    // Constantes Publicas
    public static final int S_OK = 0; 
    public static final int SUCCESSSEVERITY = 0;
    public static final int ERRORSEVERITY = 1; 
    public static final int VT_EMPTY = 0; 
    public static final int VT_NULL = 1; 
    public static final int VT_I2 = 2; 
    public static final int VT_I4 = 3; 
    public static final int VT_R4 = 4; 
    public static final int VT_R8 = 5; 
    public static final int VT_CY = 6; 
    public static final int VT_DATE = 7; 
    public static final int VT_BSTR = 8; 
    public static final int VT_DISPATCH = 9;
    public static final int VT_ERROR = 10; 
    public static final int VT_BOOL = 11; 
    public static final int VT_VARIANT = 12; 
    public static final int VT_UNKNOWN = 13; 
    /**
     * VT_ARRAY, VT_BYREF and VT_RESERVED are single bits (2^13, 2^14, 2^15) above every base type
     * value, so one can be OR-ed onto a base type: VT_ARRAY | VT_I4 gives 8195.
     */
    public static final int VT_ARRAY = 8192; 
    public static final int VT_BYREF = 16384; 
    public static final int VT_RESERVED = 32768; 
    /**
     * Negative because the top bit of the int is set, which is the HRESULT error-severity bit;
     * DISP_E_PARAMNOTFOUND is negative for the same reason.
     */
    public static final int DISP_E_EXCEPTION = -2147352567; // Excepciones durante el Dispatch 0x80020009
    public static final int DISP_E_PARAMNOTFOUND = -2147352572;
    public static final int VARIANT_IN = 0; // Indica que el parámetro es de entrada
    public static final int VARIANT_INOUT = 1; // Indica que el parámetro es de entrada/salida
    public static final int VARIANT_OUT = 2; // Indica que el parámetro es de salida
    public static final int VARIANT_RESULT = 3; // Valor del resultado de retorno
    public static final int LOCALE_SYSTEM_DEFAULT = 2048; 
    /**
     * Powers of two, so flags combine by OR: DISPATCH_METHOD | DISPATCH_PROPERTYGET is 3.
     */
    public static final int DISPATCH_METHOD = 1;
    public static final int DISPATCH_PROPERTYGET = 2;
    public static final int DISPATCH_PROPERTYPUT = 4;
    public static final int DISPID_PROPERTYPUT = -3;
    public static final int OLE_ER_EXCEPTION = 9925;
    public static final int OLE_ER_RESOURCE = 9924;
    
    // CLSCTXs
    public static final int CLSCTX_INPROC_SERVER = 1; 
    public static final int CLSCTX_INPROC_HANDLER = 2; 
    public static final int CLSCTX_LOCAL_SERVER = 4; 
}
