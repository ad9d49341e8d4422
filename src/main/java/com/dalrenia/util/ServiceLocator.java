package com.dalrenia.util;

import javax.jms.Queue;
import javax.jms.QueueConnectionFactory;
import javax.jms.Topic;
import javax.jms.TopicConnectionFactory;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.UserTransaction;

/**
 * Looks up the JMS and JTA resources by their JNDI names. Every lookup goes through a
 * javax.naming.InitialContext with its default environment (jndi.properties and the system
 * properties), so a deployment points the names at its own server.
 */
public final class ServiceLocator {

    /** The one shared locator. */
    private static final ServiceLocator instance = new ServiceLocator();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public QueueConnectionFactory getQueueConnectionFactory(String name) throws ServiceLocatorException {
        return lookup(name, QueueConnectionFactory.class);
    }

    public Queue getQueue(String name) throws ServiceLocatorException {
        return lookup(name, Queue.class);
    }

    public TopicConnectionFactory getTopicConnectionFactory(String name) throws ServiceLocatorException {
        return lookup(name, TopicConnectionFactory.class);
    }

    public Topic getTopic(String name) throws ServiceLocatorException {
        return lookup(name, Topic.class);
    }

    public UserTransaction getUserTransaction(String name) throws ServiceLocatorException {
        return lookup(name, UserTransaction.class);
    }

    /**
     * Looks the name up and casts the object to the type asked for.
     */
    private <T> T lookup(String name, Class<T> type) throws ServiceLocatorException {
        if (name == null) {
            throw new ServiceLocatorException("No JNDI name given for a " + type.getName());
        }
        Object object;
        try {
            InitialContext context = new InitialContext();
            try {
                object = context.lookup(name);
            } finally {
                context.close();
            }
        } catch (NamingException ne) {
            throw new ServiceLocatorException("Lookup of '" + name + "' failed: " + ne.getMessage(), ne);
        }
        if (!type.isInstance(object)) {
            throw new ServiceLocatorException("'" + name + "' is not a " + type.getName() + ": "
                    + (object == null ? "null" : object.getClass().getName()));
        }
        return type.cast(object);
    }
}
