/*
 * Connects the event framework to a JMS topic whose connection factory and topic names are read
 * from a properties resource when the class loads. initialize opens one long-lived connection and
 * session. registerEvent then adds one selector-filtered subscriber per event class name, shared
 * by reference count. startListening starts delivery, and each received ObjectMessage is unwrapped
 * into a UDSEvent and passed to the registered EventConnector. postEvent publishes on a separate
 * short-lived connection, tagging each message with the class-name property that the subscribers'
 * selectors test. initialize must run before registerEvent or startListening, because both use the
 * session and connection it creates.
 */
package com.dalrenia.forte.framework.internal;

import com.dalrenia.forte.framework.DistributedAccessException;
import com.dalrenia.forte.framework.UDSEvent;
import com.dalrenia.util.PropertyLoader;
import com.dalrenia.util.ServiceLocator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;

import org.apache.log4j.Logger;

/**
 * Event adapter that passes events through a JMS topic obtained from the
 * service locator.
 * 
 */
public class JMSEventAdapter implements EventAdapter {

    private static final Logger log = Logger.getLogger(JMSEventAdapter.class);
    
    /**
     * Loaded once during class initialization; the static block below copies the two names out of
     * it, or sets both to null when the resource is missing.
     */
    private static final Properties EVENT_LOOP_PROPERTIES = PropertyLoader.loadProperties(
        "com.dalrenia.forte.framework.eventloop.properties");
    private static final String TOPIC_CONNECTION_FACTORY_PROPERTY =
        "com.dalrenia.forte.framework.EventLoopTopicConnectionFactory";
    private static final String EVENT_LOOP_TOPIC_PROPERTY =
        "com.dalrenia.forte.framework.EventLoopTopic";

    /**
     * Assigned only in the static block and read by the service locator lookups in initialize and
     * postEvent.
     */
    private static String TOPIC_CONNECTION_FACTORY_NAME;
    private static String EVENT_LOOP_TOPIC_NAME;
    
    private TopicConnection topicConnection;
    private Topic topic;
    private TopicSession topicSession;
    private EventConnector eventConnector;
    /**
     * Keyed by event class name from getName, so each event type has at most one subscriber no
     * matter how many sources registered it. The get-then-put sequences lock the map explicitly,
     * because the synchronized wrapper only guards single calls.
     */
    private Map eventListenerInfoMap = Collections.synchronizedMap(new HashMap());
    
    static {
        log.info("com.dalrenia.forte.framework.eventloop.properties resource loaded.");
        log.info(EVENT_LOOP_PROPERTIES);
        if (EVENT_LOOP_PROPERTIES != null) {
            TOPIC_CONNECTION_FACTORY_NAME = EVENT_LOOP_PROPERTIES.getProperty(TOPIC_CONNECTION_FACTORY_PROPERTY); 
            EVENT_LOOP_TOPIC_NAME = EVENT_LOOP_PROPERTIES.getProperty(EVENT_LOOP_TOPIC_PROPERTY);
        }
        else {
            TOPIC_CONNECTION_FACTORY_NAME = null; 
            EVENT_LOOP_TOPIC_NAME = null;            
        }
    }
    
    /**
     * The events sent through this adapter are not local. 
     * 
     * @see com.dalrenia.forte.framework.internal.EventAdapter#isLocal()
     */
    public boolean isLocal() {
        return false;
    }

    /**
     * @see com.dalrenia.forte.framework.internal.EventAdapter#initialize()
     */
    public void initialize() {
        log.debug("Initializing JMS");
        try {
            ServiceLocator jndi = ServiceLocator.getInstance();
            TopicConnectionFactory topicConnectionFactory = jndi.getTopicConnectionFactory(TOPIC_CONNECTION_FACTORY_NAME);
            this.topic = jndi.getTopic(EVENT_LOOP_TOPIC_NAME);
            log.debug("Got factory and topic");
            this.topicConnection = topicConnectionFactory.createTopicConnection();
            // The listener reads the eventConnector field when it fires rather than capturing it
            // now, so a connector registered after initialize is still told about connection
            // failures.
            this.topicConnection.setExceptionListener(
                new ExceptionListener() {
                    public void onException(JMSException ex) {
                        log.error(
                            "JMS connection exception listener invoked: " + ex.getMessage(), ex);
                        if (eventConnector != null) {
                            DistributedAccessException dae = new DistributedAccessException(
                                "Connection exception listener invoked: " + ex.getMessage(), ex);
                            eventConnector.onException(dae);
                        }
                        else {
                            log.warn(
                                "Connection exception listener invoked but no event " +
                                "connectors setup:" + ex.getMessage(), ex);
                        }
                    }
                });
            // The session is non-transacted with AUTO_ACKNOWLEDGE, so each message is acknowledged
            // once the message listener returns; nothing is redelivered after onMessage finishes.
            this.topicSession = this.topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
            log.debug("Created connection and session");
        }
        catch (Exception ex) {
            throw new DistributedAccessException("Error creating TopicConnection: " + ex.getMessage(), ex);
        }
        log.info("JMS initialization completed");
        log.debug("Completed JMS initialization");
    }

    /**
     * @see com.dalrenia.forte.framework.internal.EventAdapter#registerEventConnector(com.dalrenia.forte.framework.internal.EventConnector)
     */
    public void registerEventConnector(EventConnector eventConnector) {
        log.info("Registered event connector for JMS");
        // Only one connector is held at a time; registering another replaces the previous one.
        this.eventConnector = eventConnector;
    }

    /**
     * @see com.dalrenia.forte.framework.internal.EventAdapter#deregisterEventConnector(com.dalrenia.forte.framework.internal.EventConnector)
     */
    public void deregisterEventConnector(EventConnector eventConnector) {
        log.info("De-registered event connector from JMS");
        // The argument is not compared, so any call clears whichever connector is currently held.
        this.eventConnector = null;
    }

    /**
     * @see com.dalrenia.forte.framework.internal.EventAdapter#registerEvent(java.lang.Class, java.lang.Object)
     */
    public void registerEvent(final Class eventType, Object source) {
        // Any failure here, including use before initialize has created topicSession, is caught
        // below and rethrown as DistributedAccessException.
        try {
            if (eventType == null) {
                log.warn("Event type is null - event not registered");
                return;
            }

            String eventClassName = eventType.getName();
            synchronized (this.eventListenerInfoMap) {
                EventListenerInfo eventListenerInfo = (EventListenerInfo) this.eventListenerInfoMap.get(eventClassName);
                if (eventListenerInfo == null) {
                    eventListenerInfo = new EventListenerInfo();
                    
                    eventListenerInfo.eventType = eventType;
    
                    // built selector and then create subscriber with the message listener interface to receive asynchronously
                    StringBuffer selector = new StringBuffer();
                    // For an event type named a.b.FooEvent the selector is class = 'a.b.FooEvent',
                    // which matches the string property postEvent sets. A subclass has a different
                    // name, so it is not selected.
                    selector.append("class = '").append(eventClassName).append("'");
                    // The last argument is noLocal; false means messages published over this same
                    // connection are also delivered to this subscriber.
                    eventListenerInfo.topicSubscriber = this.topicSession.createSubscriber(this.topic, selector.toString(), false);
                    eventListenerInfo.topicSubscriber.setMessageListener(
                        new MessageListener() {
                            public void onMessage(Message message) {
                                // The field is copied once so that a concurrent
                                // deregisterEventConnector cannot null it between the check below
                                // and the calls that use it.
                                EventConnector connector = eventConnector;
                                try {
                                    if (log.isInfoEnabled()) {
                                        log.info("Received request");
                                        log.info("\tTime:       " + System.currentTimeMillis() + " ms");
                                        log.info("\tMessage ID: " + message.getJMSMessageID());
                                        log.info("\tCorrel. ID: " + message.getJMSCorrelationID());
                                        log.info("\tReply to:   " + message.getJMSReplyTo());
                                        log.info("\tType:       " + message.getClass());
                                    }
    
                                    // With no connector registered, the message is still
                                    // acknowledged by the session and the event is dropped.
                                    if (connector != null) {
                                        UDSEvent event = (UDSEvent) ((ObjectMessage) message).getObject();
                                        event.qqSource = null;  // clear the source so that registrations are not filtered by it
                                        connector.onEvent(event);
                                    }
                                }
                                catch (javax.jms.JMSException ex) {
                                    // JMS failures while reading the message are handed to the
                                    // connector as an exception rather than thrown, since nothing
                                    // above onMessage could catch them.
                                    log.error("Error handing message in onMessage: " + ex.getMessage(), ex);
                                    // notify the connector of the failure
                                    DistributedAccessException dae = new DistributedAccessException(
                                            "Error handing message in onMessage: " + ex.getMessage(), ex);
                                    if (connector != null) {
                                        connector.onException(dae);
                                    }
                                }
                            }
                            
                        });
                    // Stored only after the subscriber and its listener are set up. If
                    // createSubscriber throws, no entry is stored and no count is added.
                    this.eventListenerInfoMap.put(eventClassName, eventListenerInfo);
                }

                // Counts registrations for the class name; sources are ignored here. Two
                // registrations of FooEvent from different sources share one subscriber and leave
                // the count at 2.
                eventListenerInfo.subscriptionCount++;
            }
        }
        catch (Exception ex) {
            log.error("Unable to register event " + eventType.getName(), ex);
            throw new DistributedAccessException("Unable to register event " + eventType.getName(), ex);
        }

        log.info("Event registered successfully " + eventType.getName());
    }
    
    /**
     * @see com.dalrenia.forte.framework.internal.EventAdapter#deregisterEvent(java.lang.Class, java.lang.Object)
     */
    public void deregisterEvent(Class eventType, Object source) {
        try {
            if (eventType == null) {
                log.warn("Event type is null - event not deregistered");
                return;
            }

            String eventClassName = eventType.getName();
            synchronized (this.eventListenerInfoMap) {
                EventListenerInfo eventListenerInfo = (EventListenerInfo) this.eventListenerInfoMap.get(eventClassName);
                // A class name with no entry, such as one never registered, is ignored without
                // error.
                if (eventListenerInfo != null) {
                    eventListenerInfo.subscriptionCount--;
                    // From a count of 2, one deregistration leaves 1 and keeps the subscriber; the
                    // next drops it to 0, which removes the entry and closes the subscriber.
                    if (eventListenerInfo.subscriptionCount == 0) {
                        // The entry is removed before close, so even if close throws, a later
                        // registerEvent builds a fresh subscriber instead of reusing a closed one.
                        this.eventListenerInfoMap.remove(eventClassName);
                        eventListenerInfo.topicSubscriber.close();
                    }
                }
            }
        }
        catch (Exception ex) {
            log.error("Error deregistering event", ex);
            throw new DistributedAccessException("Error deregistering event", ex);
        }

        log.info("Event deregistered successfully " + eventType.getName());
    }

    /**
     * @see com.dalrenia.forte.framework.internal.EventAdapter#startListening()
     */
    public void startListening() {
        log.debug("Attempting to start JMS connection");
        try {
            // Per JMS, subscribers do not receive messages until the connection is started,
            // whether they were created before or after this call.
            this.topicConnection.start();
        }
        catch (Exception ex) {
            log.error("Error starting JMS connection", ex);
            throw new DistributedAccessException("Error starting JMS connection", ex);
        }
        log.info("Started listening on JMS topic");
        log.debug("Successfully started JMS connection");
    }

    /**
     * @see com.dalrenia.forte.framework.internal.EventAdapter#close()
     */
    public void close() {
        log.debug("Closing JMS session");
        try {
            if (this.topicConnection != null) {
                // Closing the connection also closes its session and subscribers. The fields are
                // not reset, and errors are only logged, so cleanup can continue.
                this.topicConnection.close();
            }
        }
        catch (Throwable t) {
            log.error("Error closing JMS session", t);
        }
        log.info("Closed JMS topic");
        log.debug("JMS session closed");
    }

    /**
     * Posts an event using JMS to any agents registered in the event loop.
     * 
     * @see com.dalrenia.forte.framework.internal.EventAdapter#postEvent(com.dalrenia.forte.framework.UDSEvent)
     */
    public void postEvent(UDSEvent event) {
        log.debug("Posting event");
        // Uses its own connection and session instead of the fields, so publishing does not depend
        // on initialize having run.
        TopicConnection topicConnection = null;
        TopicSession topicSession = null;
        // The caller's event gets its source back once the event is published.
        final Object source = event.qqSource;
        try {
            ServiceLocator jndi = ServiceLocator.getInstance();
            TopicConnectionFactory topicConnectionFactory = jndi.getTopicConnectionFactory(TOPIC_CONNECTION_FACTORY_NAME);
            Topic topic = jndi.getTopic(EVENT_LOOP_TOPIC_NAME);
            topicConnection = topicConnectionFactory.createTopicConnection();
            topicSession = topicConnection.createTopicSession(false, Session.AUTO_ACKNOWLEDGE);
            TopicPublisher topicPublisher = topicSession.createPublisher(topic);
            event.qqSource = null;  // the source is not sent with the event
            // The ObjectMessage serializes the event when it is created, so the source must
            // already be nulled here to keep it out of the payload.
            ObjectMessage message = topicSession.createObjectMessage(event);

            // This property is what the subscriber selectors built in registerEvent filter on, so
            // every receiver of this event type gets it whatever its source.
            message.setStringProperty("class", event.getClass().getName());
            topicPublisher.publish(message);
            if (log.isInfoEnabled()) {
                log.info("Sent request");
                log.info("\tTime:       " + System.currentTimeMillis() + " ms");
                log.info("\tMessage ID: " + message.getJMSMessageID());
                log.info("\tCorrel. ID: " + message.getJMSCorrelationID());
                log.info("\tReply to:   " + message.getJMSReplyTo());
                log.info("\tType:       " + message.getClass());
            }
        }
        catch (Exception ex) {
            log.error("Error publishing event to JMS: " + event.getClass().getName(), ex);
            throw new DistributedAccessException("Error publishing event to JMS: " + ex.getMessage());
        }
        finally {
            // Runs even when publishing fails, so the caller's event always gets its source back.
            event.qqSource = source;
            try {
                // Closing the per-call connection also releases the session and publisher made
                // from it.
                if (topicConnection != null)
                    topicConnection.close();
            }
            catch (javax.jms.JMSException ex) {
                log.warn("Error closing connection during postEvent", ex);
            }
        }

        log.info("Posted event " + event.getClass().getName());
        log.debug("Finished posting event");
    }
    
    /**
     * Per-class subscription state; it is read and changed only while the listener map is locked.
     */
    private static class EventListenerInfo {
        public Class eventType;
        public TopicSubscriber topicSubscriber;
        public int subscriptionCount;
    }
}
