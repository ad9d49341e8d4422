/*
 * Contract for one transport that EventConnector registers events with and posts events through;
 * isLocal decides which event types EventConnector routes to it. EventConnector calls
 * registerEventConnector, only when it has a listener, before initialize, and on close calls close
 * before deregisterEventConnector.
 */
package com.dalrenia.forte.framework.internal;

import com.dalrenia.forte.framework.UDSEvent;

public interface EventAdapter {

    /**
     * EventConnector reads the property names below from this resource. The three type values are
     * compared case-insensitively, and any loop type other than local or jms gets the same
     * adapters as "both".
     */
    public static final String EVENT_LOOP_RESOURCE = "com.dalrenia.forte.framework.eventloop.properties";
    public static final String DEFAULT_EVENT_TYPE_PROPERTY = "com.dalrenia.forte.framework.DefaultEventType";
    public static final String LOCAL_EVENT_LIST_PROPERTY
        = "com.dalrenia.forte.framework.eventloop.LocalEventList";
    public static final String REMOTE_EVENT_LIST_PROPERTY
    	= "com.dalrenia.forte.framework.eventloop.RemoteEventList";
    public static final String EVENT_LOOP_DEFAULT_TYPE_PROPERTY
        = "com.dalrenia.forte.framework.DefaultEventLoopType";
    public static final String LOCAL_EVENT_ADAPTER_NAME_PROPERTY
        = "com.dalrenia.forte.framework.eventloop.LocalEventAdapterName";
	public static final String EVENT_ADAPTER_TYPE_LOCAL = "local";
	public static final String EVENT_ADAPTER_TYPE_JMS = "jms";
	public static final String EVENT_ADAPTER_TYPE_BOTH = "both";

	public boolean isLocal();

	public void initialize();

	public void registerEventConnector(EventConnector connector);
	public void deregisterEventConnector(EventConnector connector);

    public void registerEvent(Class eventType, Object eventSource);
    public void deregisterEvent(Class eventType, Object eventSource);
	public void startListening();

	public void close();

	public void postEvent(UDSEvent event);

}
