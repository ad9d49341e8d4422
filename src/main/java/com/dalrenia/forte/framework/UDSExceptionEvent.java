package com.dalrenia.forte.framework;

/**
 * EventConnector routes subclasses locally unless they are named on the remote list.
 */
public abstract class UDSExceptionEvent extends UDSEvent
{

    /** Construct a null exception event for inheritance. */
    protected UDSExceptionEvent() { }

    /** Construct an exception event from the specified source. */
    protected UDSExceptionEvent( Object source ) { super( source ); }

}
