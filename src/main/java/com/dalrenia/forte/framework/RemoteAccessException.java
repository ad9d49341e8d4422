/*
 * Signals a remote access failure as a ResourceException that carries a numeric reasonCode, which
 * reasonCodeString turns into readable text through a fixed table of four names.
 */
package com.dalrenia.forte.framework;

/**
 * The RemoteAccessException exception is thrown from methods of the External
 * Environment subsystem that are called on an ExternalConnection instance or a
 * subclass thereof. 
 */

@SuppressWarnings("serial")
public class RemoteAccessException extends ResourceException 
{
    /**
     * Every constructor leaves this at 0, so callers assign it directly after building the
     * exception.
     */
    public int reasonCode;
    
    public RemoteAccessException() 
    {
        super();
    }
    
    public RemoteAccessException( String detailMessage ) 
    {
        super( detailMessage );
    }
    
    public RemoteAccessException( Throwable cause ) 
    {
        super( cause );
    }
    
    public RemoteAccessException( String detailMessage, Throwable cause ) 
    {
        super( detailMessage, cause );
    }

    public String reasonCodeString()
    {
        String reasonCodeString = null;
        // A code of 0 yields null; codes 1 to 4 pick table entries in order, so 2 gives the second
        // name, while any other value, such as 7 or -1, comes back as its decimal string.
        if ( reasonCode != 0 )
        {
            if ( ( reasonCode >= 1 ) && ( reasonCode <= ReasonCodeText.length ) )
            {
                reasonCodeString = ReasonCodeText[ reasonCode - 1 ];
            }
            else
            {
                reasonCodeString = Integer.toString( reasonCode );
            }
        }
        return reasonCodeString;
    }
    
    private static final String[] ReasonCodeText =
    {
        "COMMFAILURE", 
        "LOCATIONNOTFOUND", 
        "TPORTNOTFOUND", 
        "COMMTIMEOUT"
    };
}
