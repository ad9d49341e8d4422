package com.dalrenia.forte.framework;

/**
 * <p>
 * <code>UDSEnum</code> is the base class from which generated enum classes
 * should extend.
 * 
 *
 */

public class UDSEnum extends FObject {
    
    
}
