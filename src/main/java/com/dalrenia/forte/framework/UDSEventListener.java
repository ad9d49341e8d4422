/*
 * Declares one callback through which a listener receives a UDSEvent.
 */
package com.dalrenia.forte.framework;

public interface UDSEventListener {
    
    public void eventReceived(UDSEvent event);

}
