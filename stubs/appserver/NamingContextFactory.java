/*
 * Stand-in for the application server's JNDI naming, for the tests. Named by java.naming.factory.initial
 * in jndi.properties. The JMS names (connection factories, queue.<name>, topic.<name>) are served by
 * ActiveMQ's own JNDI from the same properties, over the server's broker, an embedded ActiveMQ
 * broker named "localhost" (vm://localhost) that runs as long as the JVM; the UserTransaction name
 * is bound to the transaction manager's (Narayana's) UserTransaction. A deployment points
 * jndi.properties at its own server's naming instead.
 */
package appserver;

import java.util.Hashtable;
import java.util.Map;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.jndi.ActiveMQInitialContextFactory;
import org.apache.activemq.jndi.ReadOnlyContext;

public class NamingContextFactory extends ActiveMQInitialContextFactory {

    /** The name the server binds its UserTransaction under. */
    public static final String USER_TRANSACTION_NAME = "UserTransaction";

    static {
        // Started here, the broker stays up when the library closes its last connection, as a
        // server's broker does.
        try {
            BrokerService broker = new BrokerService();
            broker.setBrokerName("localhost");
            broker.setPersistent(false);
            broker.setUseJmx(false);
            broker.start();
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    @Override
    protected ReadOnlyContext createContext(Hashtable environment, Map<String, Object> data) {
        data.put(USER_TRANSACTION_NAME, com.arjuna.ats.jta.UserTransaction.userTransaction());
        return super.createContext(environment, data);
    }
}
