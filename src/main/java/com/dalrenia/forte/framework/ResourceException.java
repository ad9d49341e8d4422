package com.dalrenia.forte.framework;

/**
 * The ResourceException exception is thrown from methods of classes that
 * represent ANY external data source or system resource that can be accessed
 * from Forte 4GL. Applications can create subclasses of ResourceException that
 * represent application-specific resource types. 
 * </p>
 * No reason or error code is attached to this exception. It is generally
 * totally useless except to flag that a problem occurred.
 */

@SuppressWarnings("serial")
public class ResourceException extends GenericException 
{
    /**
     * The constructors only pass through to GenericException. This type has no reason code, so a
     * subclass that needs one declares its own field.
     */
    public ResourceException() 
    {
        super();
    }
    
    public ResourceException( String detailMessage ) 
    {
        super( detailMessage );
    }
    
    public ResourceException( Throwable cause ) 
    {
        super( cause );
    }
    
    public ResourceException( String detailMessage, Throwable cause ) 
    {
        super( detailMessage, cause );
    }
}
