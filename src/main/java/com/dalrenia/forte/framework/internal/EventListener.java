package com.dalrenia.forte.framework.internal;

import com.dalrenia.forte.framework.UDSEvent;

/**
 * Allows an event to be received asynchronously.  This interface is implemented by
 * the Event context in the event framework to receive events asychronously from the 
 * event source(s). 
 * 
 */
public interface EventListener {
    
    /**
     * A callback when an event occurs.
     * 
     * @param event an UDS event
     */
    public void onEvent(UDSEvent event);

    /**
     * A callback when an event has an exception.
     * 
     * @param t any throwable
     */
    public void onException(Throwable t);
}
