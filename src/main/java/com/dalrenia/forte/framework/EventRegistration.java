/*
 * Pairs one UDSEventHandler with an Array of EventContext.RegisteredEvent entries and finds which
 * entry matches a given event.
 */
package com.dalrenia.forte.framework;

import com.dalrenia.forte.framework.internal.EventContext;

public class EventRegistration {
private UDSEventHandler eventHandler;
private  Array registeredEvents = new Array(EventContext.RegisteredEvent.class);

public EventRegistration(UDSEventHandler eventHandler)
{
	this.eventHandler = eventHandler;
}
public UDSEventHandler getEventHandler() {
	return eventHandler;
}

public Array getRegisteredEvents() {
	return registeredEvents;
}
public void deRegisterHandler() 
{
	UDSEventMgr.deRegisterHandler(this);
}
/**
 * Scans rows 1 to size and returns the first row whose entry matches; 0 means none matched. E.g. a
 * match only in row 3 returns 3.
 */
public int getEventHandledIndex(UDSEvent eventToCheck)
{
	int index =0;
	for (int i=1;i<=registeredEvents.size();i++)
	{
		EventContext.RegisteredEvent re = (EventContext.RegisteredEvent)registeredEvents.findObjectForRow(i);
		if(re.isEventFor(eventToCheck))
		{
				index = i;
				break;
		}
	}
	return index;
}
}
