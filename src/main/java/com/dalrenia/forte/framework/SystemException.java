package com.dalrenia.forte.framework;

/**
 * The SystemException exception is thrown from methods of the System subsystem
 * that are called by a Task or one of its subtasks. An application can create
 * subclasses of SystemException to represent application-specific system
 * resources and operations.
 */

@SuppressWarnings("serial")
public class SystemException extends DefectException 
{
    /**
     * Stays 0 unless assigned; getExecutionFailureException sets it to 3.
     */
    public int reasonCode;
    
    public SystemException() 
    {
        super();
    }
    
    public SystemException( String detailMessage ) 
    {
        super( detailMessage );
    }
    
    public SystemException( Throwable cause ) 
    {
        super( cause );
    }
    
    public SystemException( String detailMessage, Throwable cause ) 
    {
        super( detailMessage, cause );
    }

    /**
     * Each call builds a new instance with a fixed message and reason code 3, so separate throws
     * share no state.
     */
    public static SystemException getExecutionFailureException()
    {
        final SystemException systemException =
            new SystemException( "Command failed to execute." );
        // execution failure reason code
        systemException.reasonCode = 3;
        return systemException;
    }
}
