package com.dalrenia.forte.genericdbms;

import com.dalrenia.forte.framework.RemoteAccessException;
import com.dalrenia.forte.framework.TextData;

/**
 * Holds the same native code, native message and SQL state fields as the resource exceptions, but
 * its base is RemoteAccessException.
 */
public class DBRemoteAccessException
    extends RemoteAccessException {
  /**
   * The native code that caused this exception, if applicable. It can be used to diagnose the
   * remote resource exception.
   * 
   */
  public int nativeCode;

  /**
   * The native message that describes the problem reported by the underlying data store.
   * 
   */
  public TextData nativeMessage;

  /**
   * createException never sets this field.
   */
  public DBSession session;

  /**
   * SQL state.
   */
  public TextData sqlState;

  public DBRemoteAccessException() {
  }

  public DBRemoteAccessException(String comment) {
    super(comment);
  }

  public DBRemoteAccessException(Throwable throwable) {
    super(throwable);
  }

  public DBRemoteAccessException(String message,
                                 Throwable throwable) {
    super(message, throwable);
  }
}
