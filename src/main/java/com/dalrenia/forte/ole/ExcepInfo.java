package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.FObject;

public class ExcepInfo extends FObject { 
    // Definiciones Publicas
    public short code; // Excepcion de código de error
    public String description;
    public String helpFile;
    public String source;
    public int helpContext;
    /**
     * code is a 16-bit short while scode is an int. Only scode can hold a full 32-bit error value
     * such as OLETestConstants.DISP_E_EXCEPTION.
     */
    public int scode; // Excepción de código de error
}
