package com.dalrenia.forte.framework.internal;

import com.dalrenia.forte.framework.CancelException;
import com.dalrenia.forte.framework.DistributedAccessException;
import com.dalrenia.forte.framework.EventRegistration;
import com.dalrenia.forte.framework.TaskHandle;
import com.dalrenia.forte.framework.UDSEvent;
import com.dalrenia.forte.framework.UDSEventHandler;
import com.dalrenia.forte.framework.UDSReceivedEvent;
import com.dalrenia.forte.framework.UsageException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Adapts the <code>EventConnector</code> interface for use by Task and
 * connects it with the local event loop.
 * 
 */
public class EventContext {

    private static final Logger log = Logger.getLogger(EventContext.class);

    private EventRegistration eventRegistration;
    private Map registeredEventMap = Collections.synchronizedMap(new HashMap());
    private Map eventRegistrationInfoMap = Collections.synchronizedMap(new HashMap());
    private EventQueue eventQueue;
    private EventConnector eventConnector;

    /**
     * Creates the default event registration, the event queue and the event connector.
     */
    public EventContext() {
    	this.eventRegistration = createEventRegistration(null);
    	this.eventQueue = new EventQueue();
        this.eventConnector = new EventConnector();
    }

    /**
     * Initializes the event connector for the given source with a listener
     * that puts received events and exceptions on the event queue.
     * 
     */
    public void beginEventHandling(Object source) {
        log.debug("Enter: beginEventHandling");
        this.eventConnector.initialize(source, new EventListener() {
            public void onEvent(UDSEvent event) {
                EventContext.this.onEvent(event);
            }

            public void onException(Throwable ex) {
                EventContext.this.onException(ex);
            }
        });
        log.info("Initialized event framework");
        log.debug("Leave: beginEventHandling");
    }

    /**
     * Registers one type of event with the given event registration, or with
     * the default registration if none is given. A <code>TaskHandle</code>
     * source is replaced by the current thread.
     * 
     * @param eventRegistration
     *            the event registration to register the event for
     * @param eventType
     *            the event type to register
     * @param source
     *            the source of the events to register
     * @return the index of the event within the registration
     */
    public int registerEvent(EventRegistration eventRegistration, Class eventType, Object source) {
        log.debug("Enter: registerEvent");

        if (eventRegistration == null)
            eventRegistration = this.eventRegistration;

        if (source instanceof TaskHandle)
            source = Thread.currentThread();
        
        RegisteredEvent registeredEvent = new RegisteredEvent(eventType, source);
        eventRegistration.getRegisteredEvents().appendRow(registeredEvent);
        int eventIndex = eventRegistration.getRegisteredEvents().size();
        
        synchronized (this.registeredEventMap) {
            List registeredEventList = (List) this.registeredEventMap.get(eventType);
            if (null == registeredEventList) {
                registeredEventList = new ArrayList();
                this.registeredEventMap.put(eventType, registeredEventList);
            }
            registeredEventList.add(registeredEvent);
        }

        EventRegistrationInfo eventRegistrationInfo = (EventRegistrationInfo) this.eventRegistrationInfoMap.get(eventRegistration);
        if (null == eventRegistrationInfo) {
            eventRegistrationInfo = new EventRegistrationInfo();
            this.eventRegistrationInfoMap.put(eventRegistration, eventRegistrationInfo);
        }
        eventRegistrationInfo.getRegisteredEventList().add(registeredEvent);
        
        log.info("Registered event " + eventType.getName());
        log.debug("Leave: registerEvent");
        return eventIndex;
    }

    /**
     * Request to start listening for currently registered events. To be
     * invoked after registering events and before going to sleep.
     * 
     */
    public void startListening() {
        log.debug("Enter: startListening");

        synchronized (this.registeredEventMap) {
            Iterator outerEntries = this.registeredEventMap.values().iterator();
            while (outerEntries.hasNext()) {
                List registeredEventList = (List) outerEntries.next();
                Iterator innerEntries = registeredEventList.iterator();
                while (innerEntries.hasNext()) {
                    RegisteredEvent registeredEvent = (RegisteredEvent) innerEntries.next();
                    this.eventConnector.registerEvent(registeredEvent.getEventType(), registeredEvent.getSource());
                }
            }
        }

        this.eventConnector.startListening();
        log.info("Started listening for events");
        log.debug("Leave: startListening");
    }

    /**
     * Blocking request to obtain the next event from the underlying notification
     * mechanism.
     * 
     * @return the next event
     */
    public UDSReceivedEvent getNextEvent() {
        log.debug("Enter: getNextEvent");

        UDSReceivedEvent receivedEvent = null;
        boolean eventTerminated = false;

        while (!eventTerminated) {

            UDSEvent event = this.eventQueue.getEvent();

            synchronized (eventRegistrationInfoMap) {
                Iterator entries = this.eventRegistrationInfoMap.keySet().iterator();
                while (entries.hasNext()) {
                    EventRegistration eventRegistration = (EventRegistration) entries.next();
                    int eventHandledIndex = eventRegistration.getEventHandledIndex(event);
                    if (eventHandledIndex > 0) {
                        UDSEventHandler eventHandler = eventRegistration.getEventHandler();
                        if (eventHandler == null) {
                            eventTerminated = true;
                            receivedEvent = new UDSReceivedEvent(event, eventHandledIndex);
                            break;
                        }
                        
                        boolean handleTerminated = eventHandler.handleEvent(new UDSReceivedEvent(event, eventHandledIndex));
                        if (handleTerminated) {
                            eventTerminated = true;
                            receivedEvent = new UDSReceivedEvent(null, 0);
                        }
                        // only the first registration that handles the event receives it
                        break;
                    }
                }
            }
        }

        log.info("Returning next event " + receivedEvent.toString());
        log.debug("Leave: getNextEvent");

        return receivedEvent;
    }

    /**
     * Adds the event to the queue
     * 
     * @param event
     *            the event which has occurred
     */
    public void onEvent(UDSEvent event) {
        log.debug("Enter: onEvent");
        this.eventQueue.addEvent(event);
        log.debug("Leave: onEvent");
    }

    /**
     * Adds the exception to the queue to notify loop of exception
     * 
     * @param t
     *            the exception which has occurred
     */
    public void onException(Throwable t) {
        log.debug("Enter: onException");
        this.eventQueue.addEvent(t);
        log.debug("Leave: onException");
    }

    /**
     * Ends listening for events
     * 
     */
    public void endEventHandling() {
        log.debug("Enter: endEventHandling");

        synchronized (registeredEventMap) {
            Iterator outerEntries = this.registeredEventMap.values().iterator();
            while (outerEntries.hasNext()) {
                List registeredEventList = (List) outerEntries.next();
                Iterator innerEntries = registeredEventList.iterator();
                while (innerEntries.hasNext()) {
                    try {
                        RegisteredEvent registeredEvent = (RegisteredEvent) innerEntries.next();
                        this.eventConnector.deregisterEvent(registeredEvent.getEventType(), registeredEvent.getSource());
                    }
                    catch (Throwable t) {
                        log.warn("Unable to deregister all events from the event connector. Continuing cleanup.", t);
                    }
                }
                registeredEventList.clear();
            }
            this.registeredEventMap.clear();
            this.registeredEventMap = null;
        }
        
        try {
            this.eventConnector.close();
        }
        catch (Throwable t) {
            log.warn("Unable to close the router connections. Continuing cleanup.", t);
        }
        this.eventConnector = null;

        this.eventQueue.clear();
        this.eventQueue = null;

        synchronized (this.eventRegistrationInfoMap) {
            Iterator entries = this.eventRegistrationInfoMap.values().iterator();
            while (entries.hasNext()) {
                EventRegistrationInfo eventRegistrationInfo = (EventRegistrationInfo) entries.next();
                eventRegistrationInfo.getRegisteredEventList().clear();
            }
            this.eventRegistrationInfoMap.clear();
            this.eventRegistrationInfoMap = null;
        }
        
        if (this.eventRegistration != null) {
            this.eventRegistration.getRegisteredEvents().clear();
            this.eventRegistration = null;
        }
        
        log.info("Event handling ended");
        log.debug("Leave: endEventHandling");
    }
    
    /**
     * Creates a new event registration.
     * 
     * @param eventHandler the handler for the registration
     * @return the new event registration
     */
    public EventRegistration createEventRegistration(UDSEventHandler eventHandler) {
        return new EventRegistration(eventHandler);
    }

    /**
     * Deregisters the handler so that events will no longer be sent to it.
     * 
     * @param eventRegistration the event registration to deregister
     */
    public void deRegisterHandler(EventRegistration eventRegistration) {
        log.debug("Enter: deRegisterHandler");
        
        EventRegistrationInfo eventRegistrationInfo = (EventRegistrationInfo) this.eventRegistrationInfoMap.get(eventRegistration);
        if (eventRegistrationInfo == null) {
            throw UsageException.getInvalidStateException("Attempt to deregister a handler that is not " +
                "registered or already deregistered.");
        }

        // de-register each individually with the connector and then remove the event 
        // registration info from the list of event's by the type
        Iterator iterator = eventRegistrationInfo.getRegisteredEventList().iterator();
        while (iterator.hasNext()) {
            RegisteredEvent registeredEvent = (RegisteredEvent) iterator.next();
            this.eventConnector.deregisterEvent(registeredEvent.getEventType(), registeredEvent.getSource());
            List registeredEventList = (List) this.registeredEventMap.get(registeredEvent.getEventType());
            if (registeredEventList != null)
                registeredEventList.remove(registeredEvent);
        }

        // remove the registration from the internal map
        this.eventRegistrationInfoMap.remove(eventRegistration);
        
        log.info("Event registration deregistered");
        log.debug("Leave: deRegisterHandler");
    }

    /**
     * Maintains a queue of events that will be retrieved synchronously.
     * 
     */
    private static class EventQueue {
        private List eventList = new ArrayList();
        private boolean available = false;

        /**
         * Waits for and removes the first event on the queue. If the first
         * entry is an exception it is thrown instead and left on the queue.
         * 
         * @return the event that was removed from the queue
         */
        public synchronized UDSEvent getEvent() {
            while (available == false) {
                try {
                    wait();
                }
                catch (InterruptedException ex) {
                    throw new CancelException(ex);
                }
            }

            // get from the queue and throw exceptions caught thru the event
            // connectors
            Object object = this.eventList.get(0);
            if (object instanceof Throwable) {
                if (object instanceof DistributedAccessException)
                    throw (DistributedAccessException) object;

                Throwable throwable = (Throwable) object;
                throw new DistributedAccessException("Event handler received an exception: " + throwable.getMessage(), throwable);
            }
            UDSEvent result = (UDSEvent) object;

            // remove this event from the queue and reset for the next event
            this.eventList.remove(0);
            this.available = (this.eventList.size() > 0);
            notifyAll();

            return result;
        }

        /**
         * Puts an event on the queue.
         * 
         * @param object
         *            the object to put on the queue and be retrieved
         *            synchronously
         */
        public synchronized void addEvent(Object object) {
            this.eventList.add(object);
            this.available = true;
            notifyAll();
        }
        
        public synchronized void clear() {
            this.eventList.clear();
            this.available = false;
        }
    }

    public static class RegisteredEvent {
        private Class eventType;
        private Object source;
        
        public RegisteredEvent(Class eventType, Object source) {
            this.eventType = eventType;
            this.source = source;
        }

        public Class getEventType() {
            return eventType;
        }

        public Object getSource() {
            return source;
        }
        
        public boolean isEventFor(UDSEvent event) {
            // the event class must match the registered type exactly
            if (eventType != event.getClass()) 
                return false;
            
            if (event.qqSource != null && event.qqSource != source)
                return false;

            return true;
        }
    }
    
    private static class EventRegistrationInfo {
        private List registeredEventList = new ArrayList();

        public List getRegisteredEventList() {
            return registeredEventList;
        }
    }
}
