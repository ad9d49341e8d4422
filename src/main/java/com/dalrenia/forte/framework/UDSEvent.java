package com.dalrenia.forte.framework;

/**
 * <p>Abstract base class from which all UDS events extend.
 *
 */
public abstract class UDSEvent extends FObject {

    /**
     * public so that it can be assigned by inner classes
     */
    public Object qqSource;
    
    protected UDSEvent() {
        super();
    }
    
    /**
     * With the no-arg constructor, qqSource stays null unless it is assigned later.
     */
    protected UDSEvent(Object source) {
        super();
        this.qqSource = source;
    }
    
}
