package com.dalrenia.forte.framework;

/**
 * EventConnector routes subclasses locally unless they are named on the remote list.
 */
public abstract class UDSLocalEvent extends UDSEvent
{

    /** Construct a null local event for inheritance. */
    protected UDSLocalEvent() { }

    /** Construct a local event from the specified source. */
    protected UDSLocalEvent( Object source ) { super( source ); }

}
