package com.dalrenia.forte.framework;

/**
 * EventConnector routes subclasses locally unless they are named on the remote list.
 */
public abstract class UDSReturnEvent extends UDSEvent
{


    /** Construct a null returning event for inheritance. */
    protected UDSReturnEvent()
    {
    }


    /** Construct a returning event from the specified source. */
    protected UDSReturnEvent( Object source )
    {
        super( source );
    }

}
