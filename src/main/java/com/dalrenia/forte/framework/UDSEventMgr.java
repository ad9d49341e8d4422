package com.dalrenia.forte.framework;

import com.dalrenia.forte.framework.internal.EventConnector;
import com.dalrenia.forte.framework.internal.EventContext;

import java.util.Hashtable;
import java.util.Map;
import java.util.Stack;

import javax.swing.SwingUtilities;

/**
 * Static facade. The protocol calls act on the innermost event context of the calling thread,
 * while listener maps and posts are shared by all threads.
 */
public final class UDSEventMgr extends FObject
{

    // UDS Event "protocol" methods.
    // All of the following methods will be called as a fixed sequence within
    // a thread. Part of the protocol is that any of the named methods can be
    // called any number of times within the sequence, but they must be called
    // in the order for which they are declared.

    private static ThreadLocal eventContextForThread = new ThreadLocal();

    /* Begin event handling for the context associated with the caller thread. */
    public static void beginEventHandling( Object source )
    {
        // Always pushes a fresh context, nested above any the thread already holds.
        EventContext eventContext = getNewEventContext();
        eventContext.beginEventHandling(source);
    }

    /* Register the specified event to the specified source with the handler. */
    public static int registerEvent( EventRegistration eventRegistration,
            Class handledEvent,
            Object source )
    {
        return getCurrentEventContext().registerEvent( eventRegistration, handledEvent, source );
    }

    /* Start listening for registered events in the current context. */
    public static void startListening()
    {
        getCurrentEventContext().startListening();
    }

    /* Retrieve the next received event for any registered source. */
    public static UDSReceivedEvent getNextEvent()
    {
        return getCurrentEventContext().getNextEvent();
    }

    /* End the current event context. */
    public static void endEventHandling()
    {
        // The context is popped before it ends, so it is gone even if endEventHandling throws.
        // With no context, an invalid-state UsageException is thrown.
        EventContext eventContext = removeCurrentEventContext();
        eventContext.endEventHandling();
    }

    /* Post the event through a freshly initialized event connector. */
    public static void postEvent( UDSEvent eventToPost )
    {
    	// A new connector per post; its postEvent sets adapters up and closes them again.
    	EventConnector eventConnector = new EventConnector();
    	eventConnector.postEvent( eventToPost );
    }

    /* Create an empty event registration. */
    public static EventRegistration createEventRegistration( UDSEventHandler eventHandler )
    {
        return getCurrentEventContext().createEventRegistration( eventHandler );
    }

    /* Deregister the event handler by using the registration. */
    public static void deRegisterHandler( EventRegistration eventRegistration )
    {
        getCurrentEventContext().deRegisterHandler( eventRegistration );
    }


    // Manage event context
    // ---------------------------------------

    private static EventContext getNewEventContext()
    {
        return getEventContext( true, false );
    }

    private static EventContext getCurrentEventContext()
    {
        return getEventContext( false, false );
    }

    private static EventContext removeCurrentEventContext()
    {
        return getEventContext( false, true );
    }

    /**
     * Each thread keeps a stack of contexts that is never left empty. The stack is dropped from
     * the ThreadLocal when its last context pops, so a missing stack means no context, and any
     * call that does not create one throws invalid state.
     */
    private static EventContext getEventContext( boolean createIfNotFound, boolean remove )
    {
        EventContext eventContext;
        Stack eventContextStack = (Stack)eventContextForThread.get();
        if ( eventContextStack == null )
        {
            // Initialize event context stack if we have nothing.
            if ( ! createIfNotFound )
                throw UsageException.getInvalidStateException( "Event context not initialized" );
            eventContextStack = new Stack();
            eventContextForThread.set( eventContextStack );
            eventContext = new EventContext();
            eventContextStack.push( eventContext );
        }
        else if ( createIfNotFound )
        {
            // Push a new nested event context.
            eventContext = new EventContext();
            eventContextStack.push( eventContext );
        }
        else if ( remove )
        {
            // Remove the current event context; drop the stack once it is empty.
            eventContext = (EventContext)eventContextStack.pop();
            if ( eventContextStack.empty() )
                eventContextForThread.set( null );
        }
        else
        {
            // Get the current event context.
            eventContext = (EventContext)eventContextStack.peek();
        }
        return eventContext;
    }


    // UDSEventListener handling.
    //--------------------------------------------------------

    private static Map listenerMap = new Hashtable();

    /**
     * Holds one listener per source and event class, so a second add replaces the first. Hashtable
     * rejects null keys and values, so null arguments throw NullPointerException.
     */
    public static void addEventListener(Object eventSource, Class eventClass, UDSEventListener eventListener) {
    	synchronized (listenerMap) {
    		Map eventMap = (Map) listenerMap.get(eventSource);
    		if (eventMap == null) {
    			eventMap = new Hashtable();
    			listenerMap.put(eventSource, eventMap);
    		}
    		eventMap.put(eventClass, eventListener);
    	}
	}

    public static void removeEventListener(Object eventSource, Class eventClass) {
    	synchronized (listenerMap) {
    		Map eventMap = (Map) listenerMap.get(eventSource);
    		// An emptied per-source map is left in place.
    		if (eventMap != null) {
    			eventMap.remove(eventClass);
    		}
    	}
	}

	public static void postEvent( EventHandle eventHandle ) {
		synchronized(listenerMap) {
			final UDSEvent event = eventHandle.getUDSEvent();
			if (event == null) {
				return;
			}
			Object source = event.qqSource;
			if (source == null) {
				return;
			}
			Map eventMap = (Map) listenerMap.get(source);
			if (eventMap == null) {
    			return;
    		}
			// Lookup uses the event's exact class, so a listener added for a superclass is not
			// found.
			final UDSEventListener listener = (UDSEventListener) eventMap.get(event.getClass());
			if (listener != null) {
				// The listener runs later on the Swing event thread, after this lock is released.
				SwingUtilities.invokeLater(new Runnable() { public void run() { listener.eventReceived( event ); } });
			}
		}
	}

}
