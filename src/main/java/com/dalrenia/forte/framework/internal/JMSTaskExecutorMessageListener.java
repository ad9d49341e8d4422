/*
 * Answers each text request that names a reply queue by sending its text back to that queue, with
 * the reply's correlation ID set to the request's message ID. initialize must run before
 * onMessage, since onMessage builds its session from the stored connection; if it is still null,
 * the resulting exception is caught and logged. Each message gets its own session, closed when
 * handling ends.
 */
package com.dalrenia.forte.framework.internal;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.log4j.Logger;

/**
 * Handles task start requests received over JMS. The contents of each request
 * are sent back to the reply queue named in the request, correlated with the
 * request's message id.
 */
public class JMSTaskExecutorMessageListener {

	private static final Logger log = Logger
	.getLogger(JMSTaskExecutorMessageListener.class);

	private QueueConnection connection;

	/**
	 * Stores the connection used to create sessions for sending replies.
	 */
	protected void initialize(QueueConnection connection) throws Exception {
		log.debug("Enter: initialize");

		this.connection = connection;

		log.debug("Leave: initialize");
	}

	public void onMessage(Message message) {
		QueueSession session = null;

		try {
			log.debug("Enter: onMessage:" + message);

			// A fresh session per message keeps messages from sharing one; the finally block
			// closes it on success or failure.
			session = connection.createQueueSession(false,
			Session.AUTO_ACKNOWLEDGE);

			// Non-text messages, and text ones with no reply-to queue, are dropped without any
			// reply.
			if (message instanceof TextMessage) {
				if (message.getJMSReplyTo() != null) {
					TextMessage requestMessage = (TextMessage) message;

					if (log.isDebugEnabled()) {
						log.debug("Received request");
						log.debug("\tTime:       " + System.currentTimeMillis() + " ms");
						log.debug("\tMessage ID: " + requestMessage.getJMSMessageID());
						log.debug("\tCorrel. ID: " + requestMessage.getJMSCorrelationID());
						log.debug("\tReply to:   " + requestMessage.getJMSReplyTo());
						log.debug("\tContents:   " + requestMessage.getText());
					}

					String contents = requestMessage.getText();
					Queue replyQueue = (Queue) requestMessage.getJMSReplyTo();

					QueueSender producer = session
					.createSender(replyQueue);

					TextMessage replyMessage = session
					.createTextMessage();

					replyMessage.setText(contents);
					// JMSTaskExecutor's receiver selects only replies whose correlation ID equals
					// its request's message ID, so without this the reply would never reach it.
					replyMessage.setJMSCorrelationID(requestMessage.getJMSMessageID());

					producer.send(replyMessage);

					if (log.isDebugEnabled()) {
						log.debug("Sent reply");
						log.debug("\tTime:       " + System.currentTimeMillis() + " ms");
						log.debug("\tMessage ID: " + replyMessage.getJMSMessageID());
						log.debug("\tCorrel. ID: " + replyMessage.getJMSCorrelationID());
						log.debug("\tReply to:   " + replyMessage.getJMSReplyTo());
						log.debug("\tContents:   " + replyMessage.getText());
					}
				}
			}

			log.debug("Leave: onMessage");
		} catch (Throwable t) {
			// Every failure is caught and only logged, so no exception leaves onMessage.
			log.error("Error processing message in mdb", t);
		} finally {
			// The session is null only when createQueueSession itself failed.
			if (session != null) {
				try {
					session.close();
				} catch (JMSException jmse) {
					log.error("Error closing session", jmse);
				}
			}
		}
	}

}
