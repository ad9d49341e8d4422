/*
 * Holds a received event paired with an int index, both fixed at construction, and prints itself
 * as a label followed by the event's class name.
 */
package com.dalrenia.forte.framework;

import java.io.Serializable;

/**
 * An incoming event.
 */
public class UDSReceivedEvent implements Serializable {

	private UDSEvent event;
	private int index;

	/**
	 * Constructor for UDSReceivedEvent.
	 */
	public UDSReceivedEvent(UDSEvent event, int index) {
		super();
		this.event = event;
		this.index = index;
	}

	public UDSEvent getEvent() {
		return event;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * String representation of this received event object.
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer("UDSReceivedEvent:");
		// A null event prints as "null" instead of throwing.
		String eventName = event == null ? "null" : event.getClass().getName();
		sb.append(eventName);
		return sb.toString();
	}

}
