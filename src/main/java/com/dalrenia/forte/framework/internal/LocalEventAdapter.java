package com.dalrenia.forte.framework.internal;

import com.dalrenia.forte.framework.UDSEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Delivers events in-process, so registering events, listening and closing need no work here.
 */
public class LocalEventAdapter implements EventAdapter {

	private static final Logger log = Logger.getLogger(LocalEventAdapter.class);

	/**
	 * Static, so connectors registered through any instance receive events posted through every
	 * instance.
	 */
	private static List eventConnectorList = new ArrayList();

	/**
	 * Gets whether or not event communication is local or needs to cross process
	 * or machine boundaries.
	 * 
	 * @return 
	 *          true if event communication is to be done locally.
	 */
	@Override
	public boolean isLocal() {
		return true;
	}

	@Override
	public void initialize() {
	}

	@Override
	public void registerEvent(Class eventClass, Object source) {
	}

	@Override
	public void deregisterEvent(Class eventClass, Object source) {
	}

	@Override
	public void registerEventConnector(EventConnector eventConnector) {
		synchronized (eventConnectorList) {
			// Duplicates are kept, so a connector registered twice gets each event twice. Remove
			// drops one entry per call.
			eventConnectorList.add(eventConnector);
		}
	}

	@Override
	public void deregisterEventConnector(EventConnector eventConnector) {
		synchronized (eventConnectorList) {
			eventConnectorList.remove(eventConnector);
		}
	}

	@Override
	public void startListening() {
	}

	@Override
	public void close() {
	}

	/**
	 * Post an event to every registered event connector.
	 * 
	 * @param event
	 *          The event
	 */
	@Override
	public void postEvent(UDSEvent event) {
		log.info("Post event");

		postEventToConnectorList(event);
	}

	/**
	 * Posts an event to the event connector list.
	 * 
	 * @param event
	 *          The event
	 */
	private static void postEventToConnectorList(UDSEvent event) {
		// Connectors are called in registration order on the posting thread. Null entries are
		// skipped.
		List connectors;
		synchronized (eventConnectorList) {
			connectors = new ArrayList(eventConnectorList);
		}
		for (int index = 0; index < connectors.size(); index++) {
			EventConnector eventConnector = (EventConnector) connectors
			.get(index);

			if (eventConnector != null) {
				eventConnector.onEvent(event);
			}
		}
	}

}
