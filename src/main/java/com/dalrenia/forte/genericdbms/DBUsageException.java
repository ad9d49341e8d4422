package com.dalrenia.forte.genericdbms;

/**
 * A DBUsageException is thrown when errors occur which are the fault of the
 * java programmer.  For example, thru not following recommended usage.
 */

public class DBUsageException extends DBResourceException{
    
                      /**
                    * Creates a new DBUsageException
                    */
                   public DBUsageException() {
                       super();
                   }

                   /**
                    * Creates a new DBUsageException with a message
                    */
                   public DBUsageException(String message) {
                       super(message);
                   }

                   /**
                    * Wraps another exception
                    */
                   public DBUsageException(Throwable cause) {
                       super(cause);
                   }

                   /**
                    * Wraps another exception with a message
                    */
                   public DBUsageException(String message, Throwable cause) {
                       super(message, cause);
                   }

}
