/*
 * Pairs a TextData name with a Variant value and has no behavior of its own.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.TextData;

public class NamedParameter extends FObject {
    
    // Definiciones Publicas
    public TextData name;
    public Variant value;
}
