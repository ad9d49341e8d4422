/*
 * Subtype of DBResourceException that callers can catch on its own; every constructor only
 * forwards its arguments to the matching superclass constructor.
 */
package com.dalrenia.forte.genericdbms;

public class DBDeadlockException extends DBResourceException{

    public DBDeadlockException(){
        super();
    }
    public DBDeadlockException(String message){
        super(message);
    }
    public DBDeadlockException(Throwable cause) {
        super(cause);
    }

    public DBDeadlockException(String message, Throwable cause){
        super(message,cause);
    }
}
