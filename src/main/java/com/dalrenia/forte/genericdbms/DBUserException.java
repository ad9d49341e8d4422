package com.dalrenia.forte.genericdbms;

/**
 * Thrown if an error occurs
 */

public class DBUserException extends DBResourceException {
    
                       /**
                     * Creates a new DBUserException
                     */
                    public DBUserException() {
                        super();
                    }

                    /**
                     * Creates a new DBUserException with a message
                     */
                    public DBUserException(String message) {
                        super(message);
                    }

                    /**
                     * Wraps another exception
                     */
                    public DBUserException(Throwable cause) {
                        super(cause);
                    }

                    /**
                     * Wraps another exception with a message
                     */
                    public DBUserException(String message, Throwable cause) {
                        super(message, cause);
                    }

}
