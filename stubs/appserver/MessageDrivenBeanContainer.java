/*
 * Stand-in for the application server's message-driven-bean container, for the tests. It deploys
 * the library's JMSTaskExecutorMessageListener as the bean on the start-task request queue: it
 * hands the bean a queue connection through its protected initialize, and calls its onMessage for
 * each request. A deployment declares the bean to its own server's container instead.
 */
package appserver;

import com.dalrenia.forte.framework.internal.JMSTaskExecutorMessageListener;
import com.dalrenia.util.ServiceLocator;

import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.QueueConnection;
import javax.jms.QueueSession;
import javax.jms.Session;

public class MessageDrivenBeanContainer implements AutoCloseable {

    /** The bean, with the container's access to its initialize. */
    private static class StartTaskBean extends JMSTaskExecutorMessageListener {
        StartTaskBean(QueueConnection connection) throws Exception {
            initialize(connection);
        }
    }

    private final QueueConnection connection;

    /** Deploys the bean on the queue, with connections from the factory, both looked up by name. */
    public MessageDrivenBeanContainer(String connectionFactoryName, String requestQueueName) throws Exception {
        ServiceLocator locator = ServiceLocator.getInstance();
        connection = locator.getQueueConnectionFactory(connectionFactoryName).createQueueConnection();
        final StartTaskBean bean = new StartTaskBean(connection);
        QueueSession session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
        session.createReceiver(locator.getQueue(requestQueueName)).setMessageListener(new MessageListener() {
            public void onMessage(Message message) {
                bean.onMessage(message);
            }
        });
        connection.start();
    }

    /** Undeploys the bean. */
    public void close() throws Exception {
        connection.close();
    }
}
