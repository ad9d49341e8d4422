package com.dalrenia.forte.framework;

/**
 * The SystemResourceException exception is thrown from methods of the protected
 * system resource classes Job, UnixProcess, and Posting that are called on an
 * instance of those classes or their subclasses.
 */

@SuppressWarnings("serial")
public class SystemResourceException extends GenericException 
{
    /**
     * Stays 0 unless a caller assigns it; no constructor sets it.
     */
    public int reasonCode;
    
    public SystemResourceException() 
    {
        super();
    }
    
    public SystemResourceException( String detailMessage ) 
    {
        super( detailMessage );
    }
    
    public SystemResourceException( Throwable cause ) 
    {
        super( cause );
    }
    
    public SystemResourceException( String detailMessage, Throwable cause ) 
    {
        super( detailMessage, cause );
    }

    /**
     * Each call returns a new instance with no message and reasonCode left at 0.
     */
    public static SystemResourceException getSystemResourceException()
    {
        final SystemResourceException systemResourceException =
            new SystemResourceException();
        return systemResourceException;
    }
}
