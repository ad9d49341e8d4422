package com.dalrenia.forte.framework;

/**
 * <p>
 * <code>UDSEventHandler</code> defines an interface that a class must implement
 * if it is to register for and handle events.
 */
public interface UDSEventHandler {
    
    /**
     * Returns the registration of the events this handler is interested in.
     */
    EventRegistration registerEvents();
    
    /**
     * Handles a received event.
     * @return <code>true</code> unless there is an error handling the event.
     */
    boolean handleEvent(UDSReceivedEvent event);
}
