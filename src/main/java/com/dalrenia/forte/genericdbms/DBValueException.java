package com.dalrenia.forte.genericdbms;

public class DBValueException extends DBResourceException{
    
                      /**
                    * Creates a new DBValueException
                    */
                   public DBValueException() {
                       super();
                   }

                   /**
                    * Creates a new DBValueException with a message
                    */
                   public DBValueException(String message) {
                       super(message);
                   }

                   /**
                    * Wraps another exception
                    */
                   public DBValueException(Throwable cause) {
                       super(cause);
                   }

                   /**
                    * Wraps another exception with a message
                    */
                   public DBValueException(String message, Throwable cause) {
                       super(message, cause);
                   }

}
