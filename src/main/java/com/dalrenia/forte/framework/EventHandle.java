/*
 * Holds one UDSEvent and, on postEvent, passes that same event to UDSEventMgr.postEvent.
 */
package com.dalrenia.forte.framework;

public class EventHandle {
private UDSEvent event;

public EventHandle(UDSEvent event)
{
	this.event = event;
}

protected UDSEvent getUDSEvent()
{
	return event;
}
public void postEvent()
{
	UDSEventMgr.postEvent(this.event);
}
}
