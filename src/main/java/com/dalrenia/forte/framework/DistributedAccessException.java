/*
 * A RemoteAccessException subtype whose four constructors pass the message, the cause, or both
 * straight to the superclass.
 */
package com.dalrenia.forte.framework;

public class DistributedAccessException extends RemoteAccessException {
	
    public DistributedAccessException(){
        super();
    }
    
    public DistributedAccessException(String message) {
        super(message);
    }
    
    public DistributedAccessException(Throwable cause) {
        super(cause);
    }
    
    public DistributedAccessException(String message, Throwable cause) {
        super(message, cause);
    }
    
}
