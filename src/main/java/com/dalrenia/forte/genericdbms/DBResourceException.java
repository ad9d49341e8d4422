package com.dalrenia.forte.genericdbms;

import com.dalrenia.forte.framework.ResourceException;
import com.dalrenia.forte.framework.TextData;

/**
 * Base of the DB*Exception classes: a ResourceException that carries the reason code and the
 * data store's own state, message and code, as DBExceptionHelper fills them.
 */
@SuppressWarnings("serial")
public class DBResourceException extends ResourceException {

  /** The reason code, e.g. 101 UNKNOWN or 119 CONVERSION. */
  public int reasonCode;

  /** SQL state. */
  public TextData sqlState;

  /** The native message that describes the problem reported by the underlying data store. */
  public TextData nativeMessage;

  /** The native code that caused this exception, if applicable. */
  public int nativeCode;

  public DBResourceException() {
    super();
  }

  public DBResourceException(String message) {
    super(message);
  }

  public DBResourceException(Throwable cause) {
    super(cause);
  }

  public DBResourceException(String message, Throwable cause) {
    super(message, cause);
  }
}
