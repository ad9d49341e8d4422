/*
 * Routes events between callers and one or more EventAdapter transports, using settings read once
 * from the event-loop properties resource. initialize picks local, JMS or both adapters for a
 * context's class and keeps the listener. registerEvent, deregisterEvent, startListening and
 * postEvent then visit the adapters in the list, and close shuts them down and empties it. An
 * event type goes only to adapters whose isLocal matches the type's locality, as worked out in
 * useEventForAdapter, while onEvent and onException pass incoming traffic to the listener.
 */
package com.dalrenia.forte.framework.internal;

import com.dalrenia.forte.framework.DistributedAccessException;
import com.dalrenia.forte.framework.UDSEvent;
import com.dalrenia.forte.framework.UDSExceptionEvent;
import com.dalrenia.forte.framework.UDSLocalEvent;
import com.dalrenia.forte.framework.UDSReturnEvent;
import com.dalrenia.util.PropertyLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

public class EventConnector {

    private static final Logger log = Logger.getLogger(EventConnector.class);

    /**
     * When this is null, the static block and initialize fall back to their defaults.
     */
    private static final Properties eventLoopProperties =
    		PropertyLoader.loadProperties(EventAdapter.EVENT_LOOP_RESOURCE);
	private static final boolean isDefaultEventTypeLocal;
    /**
     * Filled from two semicolon-separated lists; useEventForAdapter uses each entry both as an
     * exact class name and as a regular expression.
     */
    private static final Set localEventSet = new HashSet();
    private static final Set remoteEventSet = new HashSet();
    /**
     * Stays null unless the configured adapter class loads, instantiates and implements
     * EventAdapter; getLocalEventAdapter then builds it instead of LocalEventAdapter.
     */
    private static Class localEventAdapterClass;
	private static final String DEFAULT_EVENT_LOOP_TYPE;

	static {
        log.info(EventAdapter.EVENT_LOOP_RESOURCE+" resource loaded.");
        log.info(eventLoopProperties);
		String defaultLoopType = null;
		String defaultEventType = null;
		String localEventList = null;
		String remoteEventList = null;
		String localAdapterName = null;
		// The library ships the resource with DefaultEventType=local. Without it every setting
		// stays null: the loop type becomes local, both lists stay empty and the default event
		// type is non-local.
		if (eventLoopProperties != null) {
			defaultLoopType =
				eventLoopProperties.getProperty(EventAdapter.EVENT_LOOP_DEFAULT_TYPE_PROPERTY);
			defaultEventType =
				eventLoopProperties.getProperty(EventAdapter.DEFAULT_EVENT_TYPE_PROPERTY);
			localEventList =
				eventLoopProperties.getProperty(EventAdapter.LOCAL_EVENT_LIST_PROPERTY);
			remoteEventList =
				eventLoopProperties.getProperty(EventAdapter.REMOTE_EVENT_LIST_PROPERTY);
			localAdapterName= 
				eventLoopProperties.getProperty(EventAdapter.LOCAL_EVENT_ADAPTER_NAME_PROPERTY);
		}
		DEFAULT_EVENT_LOOP_TYPE =
			(defaultLoopType==null)?
				EventAdapter.EVENT_ADAPTER_TYPE_LOCAL :	defaultLoopType;
        log.info("Setting default event loop type to "+DEFAULT_EVENT_LOOP_TYPE);
		if (localEventList!=null) {
			// Example: "a.b.E1;a.b.E2" yields two entries. Names are not trimmed, so " a.b.E2"
			// matches neither as a name nor as a pattern.
			String[] classNames = localEventList.split(";");
			for (int i=0; i<classNames.length; i++) {
				String className = classNames[i];
            	log.info("Adding event to local event list: "+className);
				localEventSet.add(className);
			}
		} else {
			log.info("Local event list not provided.");
		}
		if (remoteEventList!=null) {
			String[] classNames = remoteEventList.split(";");
			for (int i=0; i<classNames.length; i++) {
				String className = classNames[i];
            	log.info("Adding event to remote event list: "+className);
				remoteEventSet.add(className);
			}
		} else {
			log.info("Remote event list not provided.");
		}
		// equalsIgnoreCase returns false for null, so only an explicit "local" in any case makes
		// the default local.
		isDefaultEventTypeLocal = EventAdapter.EVENT_ADAPTER_TYPE_LOCAL.equalsIgnoreCase(defaultEventType);
        log.info("Setting default event type to "+defaultEventType);
		if ( null != localAdapterName )
		    try
		    {
		        localEventAdapterClass = Class.forName( localAdapterName );
		        // An instance is made here only to check its type; any failure, such as a missing
		        // class or a failing constructor, leaves the class null.
		        Object obj = localEventAdapterClass.newInstance();
		        if ( ! (obj instanceof EventAdapter) )
		            localEventAdapterClass = null;
		    }
		    catch ( Throwable t )
		    {
		        localEventAdapterClass = null;
		    }
	}

	/**
	 * The list is synchronized, yet each traversal below still locks it, because its iterator is
	 * not synchronized on its own.
	 */
	private List eventAdapterList = Collections.synchronizedList(new ArrayList());
	/**
	 * Set by initialize; null for a connector built only to post, so onEvent and onException then
	 * just log a warning.
	 */
	private EventListener eventListener;

	// Add event adapters based on the event loop type configured for the source.
	public void initialize(Object context, EventListener listener) {
		// Determine if a setting exists for this special class.
		String loopTypeName = null;
		if (eventLoopProperties!=null && context!=null) {
			String className = context.getClass().getName();
			loopTypeName = eventLoopProperties.getProperty(className+".EventLoopType");
		}
		// If no specific setting exists then use the default.
		if (loopTypeName==null) {
			loopTypeName = DEFAULT_EVENT_LOOP_TYPE;
		}
		if (loopTypeName==null) {
			loopTypeName = EventAdapter.EVENT_ADAPTER_TYPE_LOCAL;
		}
		// Apply the settings.
		boolean registerConnector = listener!=null;
		// With no listener, registerConnector is false and the adapters are added without
		// registerEventConnector being called on them.
		String adapters;
		if (EventAdapter.EVENT_ADAPTER_TYPE_LOCAL.equalsIgnoreCase(loopTypeName)) {
			adapters = EventAdapter.EVENT_ADAPTER_TYPE_LOCAL;
			addEventAdapter(getLocalEventAdapter(), registerConnector);
		} else if (EventAdapter.EVENT_ADAPTER_TYPE_JMS.equalsIgnoreCase(loopTypeName)) {
			adapters = EventAdapter.EVENT_ADAPTER_TYPE_JMS;
			addEventAdapter(new JMSEventAdapter(), registerConnector);
		} else {
			// Any loop type other than local or jms, such as "both" or a misspelling, installs
			// both adapters.
			adapters = EventAdapter.EVENT_ADAPTER_TYPE_BOTH;
			addEventAdapter(getLocalEventAdapter(), registerConnector);
			addEventAdapter(new JMSEventAdapter(), registerConnector);
		}
		eventListener = listener;
        log.info("Setting event loop type to "+adapters);
	}

	// Remove all event adapters.
	public void close() {
        log.debug("Enter: close");
        synchronized(eventAdapterList) {
        	Iterator i = eventAdapterList.iterator();
            while (i.hasNext()) {
            	EventAdapter adapter = (EventAdapter)i.next();
    			if (adapter!=null) {
    	            // Each adapter is closed and then deregistered; a failure is logged and the
    	            // loop goes on, so one failing adapter does not leave the rest open.
    	            try {
    					adapter.close();
    	            	adapter.deregisterEventConnector(this);
    				} catch (Exception pe) {
    		            log.warn("Unable to remove event adapter", pe);
    				}
    			} else {
    	            log.warn("Adapter to remove is null");
    			}
            }
            // Clear out the list.
            eventAdapterList.clear();
        }
        log.debug("Leave: close");
	}

	// Issue calls to register the event type against the appropriate event adapters.
	public void registerEvent(Class eventType, Object eventSource) {
        log.debug("Enter: registerEvent");
		synchronized(eventAdapterList) {
			Iterator i = eventAdapterList.iterator();
			while (i.hasNext()) {
				EventAdapter adapter = (EventAdapter)i.next();
				// The same locality rule as postEvent applies, so a registration reaches the
				// adapter that also carries posts of that type.
				if (useEventForAdapter(eventType, adapter.isLocal())) {
					adapter.registerEvent(eventType, eventSource);
				}
			}
		}
        log.debug("Leave: registerEvent");
	}

	// Issue calls to deregister the event type from the appropriate event adapters.
	public void deregisterEvent(Class eventType, Object eventSource) {
        log.debug("Enter: deregisterEvent");
		synchronized(eventAdapterList) {
			Iterator i = eventAdapterList.iterator();
			while (i.hasNext()) {
				EventAdapter adapter = (EventAdapter)i.next();
				if (useEventForAdapter(eventType, adapter.isLocal())) {
					adapter.deregisterEvent(eventType, eventSource);
				}
			}
		}
        log.debug("Leave: deregisterEvent");
	}

	// Start listening to events.
	public void startListening() {
        log.debug("Enter: startListening");
		synchronized(eventAdapterList) {
			Iterator i = eventAdapterList.iterator();
			while (i.hasNext()) {
				EventAdapter adapter = (EventAdapter)i.next();
				adapter.startListening();
			}
		}
        log.debug("Leave: startListening");
	}

	// Sends the events through the adapters based upon if it is a local event or not.
	public void postEvent(UDSEvent event) {
        log.debug("Enter: postEvent");
		// Posting builds adapters for the event's source with no listener and tears them down in
		// the finally block, so the connector holds no adapters afterwards, even when an adapter
		// throws.
		initialize(event.qqSource, null);
		try {
		synchronized(eventAdapterList) {
			Iterator i = eventAdapterList.iterator();
			while (i.hasNext()) {
				EventAdapter adapter = (EventAdapter)i.next();
				if (useEventForAdapter(event.getClass(), adapter.isLocal())) {
					adapter.postEvent(event);
				}
			}
		}
		} finally {
		close();
		}
        log.debug("Leave: postEvent");
	}

	// Pass events on to the registered listener.
	public void onEvent(UDSEvent event) {
		log.debug("Enter: onEvent");
		if (eventListener != null) {
			eventListener.onEvent(event);
		} else {
        	log.warn("Received an event, but no listeners are setup.");
		}
		log.debug("Leave: onEvent");
	}

	// Pass exceptions on to the registered listener.
	public void onException(Throwable t) {
		log.debug("Enter: onException");
		if (eventListener != null) {
			eventListener.onException(t);
		} else {
        	log.warn("Received an exception, but no listeners are setup.");
		}
		log.debug("Leave: onException");
	}

	private EventAdapter getLocalEventAdapter()
	{
	    EventAdapter adapter = null;
	    try
	    {
	        // A fresh adapter is built on every call; if the configured class fails to instantiate
	        // now, LocalEventAdapter is used instead of failing.
	        adapter = ( null != localEventAdapterClass )
	                ? (EventAdapter)localEventAdapterClass.newInstance()
	                : (EventAdapter)new LocalEventAdapter();
	    }
	    catch ( Throwable t )
	    {
	        adapter = (EventAdapter)new LocalEventAdapter();
	    }
	    return adapter;
	}

	// Private methods.

	private void addEventAdapter(EventAdapter eventAdapter, boolean doRegister) {
        log.debug("Enter: addEventConnector");
    	try {
        	// The connector is registered before initialize runs, and the adapter joins the list
        	// only once initialize has succeeded.
        	if (doRegister) {
        		eventAdapter.registerEventConnector(this);
        	}
        	eventAdapter.initialize();
			eventAdapterList.add(eventAdapter);
    	} catch (DistributedAccessException dae) {
            log.error("Could not initialize event connector:"+eventAdapter.getClass().getName(), dae);
			throw dae;
    	} catch (Exception e) {
            log.error("Could not initialize event connector:"+eventAdapter.getClass().getName(), e);
			throw new DistributedAccessException("Could not initialize event connector:"+eventAdapter.getClass().getName(), e);
    	}
        log.debug("Leave: addEventConnector");
	}

	private boolean useEventForAdapter(Class eventType, boolean local) {
		// Return, exception and local event types are local by their base class.
		String eventTypeName = eventType.getName();
		boolean localEvent = UDSReturnEvent.class.isAssignableFrom(eventType) ||
							 UDSExceptionEvent.class.isAssignableFrom(eventType) ||
							 UDSLocalEvent.class.isAssignableFrom(eventType);
		// If the default event type is set to local then find out
		// if this event type in the remote list.
		if (isDefaultEventTypeLocal) {
			// With a local default the base-class result is overwritten: a type is local unless
			// its name is in the remote list, exactly or as a pattern. Example: the entry
			// "a.b.remote.*" makes a.b.remote.Ping non-local.
			localEvent = !remoteEventSet.contains(eventTypeName);
			if (localEvent) {
				Iterator remoteEventIter = remoteEventSet.iterator();
				while (remoteEventIter.hasNext()) {
					String remoteEventSignature = (String)remoteEventIter.next();
					// matches needs the whole name to fit the pattern, and a dot in an entry
					// matches any character.
					if (eventTypeName.matches(remoteEventSignature)) {
						localEvent = false;
						break;
					}
				}
			}
		} else {
			// Otherwise a type is local by base class, by exact name in the local list or by
			// fitting a local-list pattern; any other type is non-local.
			localEvent = localEvent || localEventSet.contains(eventTypeName);
			if (!localEvent) {
				Iterator localEventIter = localEventSet.iterator();
				while (localEventIter.hasNext()) {
					String localEventSignature = (String)localEventIter.next();
					if (eventTypeName.matches(localEventSignature)) {
						localEvent = true;
						break;
					}
				}
			}
		}
		// True exactly when the event's locality equals the adapter's: a local event goes only to
		// adapters whose isLocal is true, and a non-local one only to the others.
		return (localEvent && local) || (!localEvent && !local);
	}

}
