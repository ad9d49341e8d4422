package com.dalrenia.forte.framework.internal;

import com.dalrenia.forte.framework.DistributedAccessException;
import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.TaskDesc;
import com.dalrenia.forte.framework.UDSEvent;
import com.dalrenia.forte.framework.UDSEventMgr;
import com.dalrenia.forte.framework.UDSTaskExecutor;
import com.dalrenia.forte.framework.UDSTaskRunnable;
import com.dalrenia.forte.framework.UsageException;
import com.dalrenia.util.PropertyLoader;
import com.dalrenia.util.ServiceLocator;

import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.log4j.Logger;

/**
 * This class is used by an FObject to start an asynchronous operation. It
 * sends a JMS request message and runs the UDSTaskRunnable when the reply
 * arrives on the reply queue.
 */
public class JMSTaskExecutor extends FObject
implements UDSTaskExecutor {

	private static final Logger log = Logger
	.getLogger(JMSTaskExecutor.class);

	/**
	 * Read once when the class loads. If the resource is absent, the three names below stay null.
	 */
	private static final Properties START_TASK_PROPERTIES = PropertyLoader
	.loadProperties("com.dalrenia.forte.framework.starttask.properties");

	private static final String QUEUE_CONNECTION_FACTORY_PROPERTY = "com.dalrenia.forte.framework.StartTaskQueueConnectionFactory";
	private static final String REQUEST_QUEUE_PROPERTY = "com.dalrenia.forte.framework.StartTaskRequestQueue";
	private static final String RESPONSE_QUEUE_PROPERTY = "com.dalrenia.forte.framework.StartTaskResponseQueue";

	/**
	 * Connection to the JMS provider
	 */
	private QueueConnection queueConnection;

	/**
	 * Request Queue to which messages will be written
	 */
	private Queue requestQueue;

	/**
	 * Reply Queue from which replies will be read
	 */
	private Queue replyQueue;

	/**
	 * QueueSession used to create producers and consumers
	 */
	private QueueSession queueSession;

	/**
	 * Used to write messages to the request queue
	 */
	private QueueSender queueSender;

	/**
	 * Used to read messages from the reply queue
	 */
	private QueueReceiver queueReceiver;

	/**
	 * Runs the task on the reply. send hands it to the receiver once the request's ID is known.
	 */
	private MessageListener replyListener;

	private static String QUEUE_CONNECTION_FACTORY_NAME;

	private static String REQUEST_QUEUE_NAME;

	private static String RESPONSE_QUEUE_NAME;

	private Object source;

	static {
		log.info("com.dalrenia.forte.framework.starttask.properties resource loaded.");
		log.info(START_TASK_PROPERTIES);

		if (START_TASK_PROPERTIES != null) {
			QUEUE_CONNECTION_FACTORY_NAME = START_TASK_PROPERTIES
			.getProperty(QUEUE_CONNECTION_FACTORY_PROPERTY);
			REQUEST_QUEUE_NAME = START_TASK_PROPERTIES
			.getProperty(REQUEST_QUEUE_PROPERTY);
			RESPONSE_QUEUE_NAME = START_TASK_PROPERTIES
			.getProperty(RESPONSE_QUEUE_PROPERTY);
		} else {
			QUEUE_CONNECTION_FACTORY_NAME = null;
			REQUEST_QUEUE_NAME = null;
			RESPONSE_QUEUE_NAME = null;
		}
	}

	private UDSTaskRunnable runnable;

	/**
	 * Constructs an instance of this class.
	 * 
	 * @param   source
	 *          the source object that is sending the message
	 */
	public JMSTaskExecutor(Object source) {
		super();
		this.source = source;
	}

	/**
	 * Specifies the UDSTaskRunnable to be executed as a separate task.
	 * 
	 * @param taskRunnable
	 *              an instance of a UDSTaskRunnable
	 */
	@Override
	public void setTask(UDSTaskRunnable taskRunnable) {
		checkTaskRunnable(taskRunnable);
		this.runnable = taskRunnable;
	}

	/**
	 * Begin (or re-begin) execution of the TaskRunnable method. When execution of
	 * the task is complete, an event is posted to the event queue to be
	 * subsequently processed by an event handler.
	 * 
	 * This method results in a JMS call.
	 * 
	 * @return 
	 *          a task object with which the already started task can be
	 * identified.
	 */
	@Override
	public TaskDesc startTask() {
		try {
			log.debug("Starting task");

			// A start without a task is refused before anything is opened, so no reply listener
			// is left behind to take another task's reply.
			checkTaskRunnable(runnable);

			// Every start builds a new connection, session, sender and receiver, so each call has
			// its own reply listener. Any connection from an earlier start is closed first.
			closedown();
			initialize();

			checkJMSSetup();
			send();
			log.debug("Sent JMS request for task");

			// The returned TaskDesc refers to this executor. The task itself runs later, when a
			// reply arrives.
			return new TaskDesc(this);
		} catch (JMSException jmse) {
			// Closing here releases the connection created by initialize when the send fails.
			log.error("Error starting task.", jmse);
			closedown();
			throw new DistributedAccessException("Error starting task.", jmse);
		}
	}

	/**
	 * Cancel execution of the TaskRunnable method.
	 */
	@Override
	public void cancelTask() {
		// Closing the connection also closes its session, sender and receiver, so the listener
		// receives no reply afterwards.
		closedown();
	}

	/**
	 * Gets the Thread object that is related to the task being executed. The
	 * task is run by a JMS listener, so the calling thread is returned.
	 * 
	 * @return 
	 *          The current thread.
	 */
	@Override
	public Thread getRelatedThread() {
		// The task runs on a thread of the JMS provider, not on one held by this executor, so only
		// the caller's thread can be returned.
		return Thread.currentThread();
	}

	/**
	 * Initialize the JMS connections and queues.
	 */
	private void initialize() {
		log.debug("Initializing JMS");

		try {
			// Names come from the starttask properties resource. Any lookup or JMS failure is
			// rethrown as DistributedAccessException.
			ServiceLocator locator = ServiceLocator.getInstance();
			QueueConnectionFactory factory = locator
			.getQueueConnectionFactory(QUEUE_CONNECTION_FACTORY_NAME);
			this.requestQueue = locator.getQueue(REQUEST_QUEUE_NAME);
			this.replyQueue = locator.getQueue(RESPONSE_QUEUE_NAME);

			log.debug("Created factory and queues");

			this.queueConnection = factory.createQueueConnection();
			final QueueConnection connection = this.queueConnection;
			// The session is non-transacted with automatic acknowledgement. The reply counts as
			// consumed once onMessage returns, even if the task failed.
			this.queueSession = queueConnection.createQueueSession(false,
			Session.AUTO_ACKNOWLEDGE);

			log.debug("Create JMS session");

			this.queueSender = queueSession.createSender(this.requestQueue);
			this.replyListener = new MessageListener() {
				// Only the reply correlated with this executor's request reaches it (see send). Its
				// type is only logged, and non-text messages run the task too.
				public void onMessage( Message message ) {
					try {
						log.debug("Received asynchronous JMS message");

						if (message instanceof TextMessage) {
							TextMessage replyMessage = (TextMessage) message;

							if (log.isDebugEnabled()) {
								log.debug("Received reply ");
								log.debug("\tTime:       " + System.currentTimeMillis() + " ms");
								log.debug("\tMessage ID: " + replyMessage.getJMSMessageID());
								log.debug("\tCorrel. ID: " + replyMessage.getJMSCorrelationID());
								log.debug("\tReply to:   " + replyMessage.getJMSReplyTo());
								log.debug("\tContents:   " + replyMessage.getText());
							}
						}

						log.debug("Invoking runTask on runnable");

						// The task runs on the delivery thread. A null event posts nothing.
						// Otherwise the event's source is set to the object given at construction.
						UDSEvent event = runnable.runTask();
						if (event != null) {
							event.qqSource = source;
							UDSEventMgr.postEvent(event);
						}

						log.debug("Runnable completed executing task");
					} catch (Throwable t) {
						// Errors from the task are logged, not rethrown, so the provider sees a
						// normal return.
						log.error("Error receiving message for asynchronous processing", t);
					} finally {
						// The connection is closed after a single reply, whether or not the task
						// succeeded. It is closed from another thread, since close waits for this
						// listener to return.
						new Thread(new Runnable() {
							public void run() {
								try {
									connection.close();
								} catch (Throwable t) {
									log.error("Error closing JMS session", t);
								}
							}
						}).start();
					}
				}
			};

			log.debug("Created producers and consumers");

			// A reply that arrives before send makes the receiver waits on the queue for it.
			this.queueConnection.start();
		} catch (Exception e) {
			log.error("Error initializing JMS task executor", e);
			closedown();
			throw new DistributedAccessException(
			"Error initializing JMS task executor", e);
		}

		log.debug("Completed JMS initialization");
	}

	/**
	 * Shutdown JMS objects.
	 */
	private void closedown() {
		log.debug("Closing JMS session");

		try {
			// Errors while closing are logged and swallowed, so neither cancelTask nor the failure
			// path in startTask throws from here.
			if (this.queueConnection != null)
				this.queueConnection.close();
		} catch (Throwable t) {
			log.error("Error closing JMS session", t);

			// ignore any errors returned when trying to close the connection
		}

		log.debug("JMS session closed");
	}

	/**
	 * Validate the state of the UDSTaskRunnable.
	 * 
	 * @param taskRunnable
	 *          the runnable
	 */
	private void checkTaskRunnable(UDSTaskRunnable taskRunnable) {
		if (taskRunnable == null) {
			log.error("The UDSTaskRunnable is null or is invalid.");
			throw UsageException
			.getInvalidStateException("The UDSTaskRunnable is null or is invalid.");
		}
	}

	/**
	 * Guard routine for JMS operations.
	 */
	private void checkJMSSetup() {
		// Fails with an invalid-state UsageException if initialize left any of these unset.
		if ((this.queueConnection == null) || (this.requestQueue == null)
				|| (this.replyQueue == null)) {
			log.error("The JMS connections and/or queues are not setup.");
			throw UsageException
			.getInvalidStateException("The JMS connections and/or queues are not setup.");
		}
	}

	private void send() throws JMSException {
		log.debug("Sending request for asynchronous processing");

		TextMessage message = this.queueSession.createTextMessage();
		// The body is this class's name. The listener on the request side copies it unchanged into
		// the reply.
		message.setText(this.getClass().getName());

		// let the receiver know where to send replies
		message.setJMSReplyTo(this.replyQueue);

		// The provider assigns the message ID during send, so it can only be logged after this
		// call.
		this.queueSender.send(message);
		// The reply queue is shared, so the receiver takes only the reply to this request.
		this.queueReceiver = this.queueSession.createReceiver(this.replyQueue,
		"JMSCorrelationID = '" + message.getJMSMessageID() + "'");
		this.queueReceiver.setMessageListener(this.replyListener);

		if (log.isDebugEnabled()) {
			log.debug("Sent request");
			log.debug("\tTime:       " + System.currentTimeMillis() + " ms");
			log.debug("\tMessage ID: " + message.getJMSMessageID());
			log.debug("\tCorrel. ID: " + message.getJMSCorrelationID());
			log.debug("\tReply to:   " + message.getJMSReplyTo());
			log.debug("\tContents:   " + message.getText());
		}

		log.debug("JMS message sent for asynchronous processing");
	}
}
