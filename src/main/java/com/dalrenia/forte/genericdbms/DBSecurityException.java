/*
 * Marks a database failure as security related. DBExceptionHelper creates it for SQLSTATE 42501 to
 * 42508 with reason 101 and for the S3 class with reason 110.
 */
package com.dalrenia.forte.genericdbms;

public class DBSecurityException
    extends DBResourceException {

  public DBSecurityException() {
  }

  public DBSecurityException(String message) {
    super(message);
  }

  public DBSecurityException(Throwable throwable) {
    super(throwable);
  }

  public DBSecurityException(String message,
                             Throwable throwable) {
    super(message, throwable);
  }

}
