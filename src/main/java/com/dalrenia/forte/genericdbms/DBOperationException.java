/*
 * Signals a failed database operation. DBExceptionHelper builds it for constraint, cardinality and
 * class 70 states, and reasonCodeString turns the numeric reason into a readable name.
 */
package com.dalrenia.forte.genericdbms;

public class DBOperationException
    extends DBResourceException {

  public DBOperationException() {
  }

  public DBOperationException(String message) {
    super(message);
  }

  public DBOperationException(Throwable throwable) {
    super(throwable);
  }

  public DBOperationException(String message,
                              Throwable throwable) {
    super(message, throwable);
  }

  /**
   * Get a string that describes the reason code.
   * 
   */
  public String reasonCodeString() {
    // reasonCode indexes reasonCodeText with an offset of 101. A code of 0 gives null. Codes
    // outside 101 to 128, or codes on a blank entry, give the number as text: 121 gives index 20,
    // "CONSTRAINT"; 103 gives "103"; 130 gives "130".
    if (reasonCode != 0) {
      if (reasonCode < 101
          || reasonCode >= 101 + reasonCodeText.length) {
        return Integer.toString(reasonCode);
      }
      else {
        if (!reasonCodeText[reasonCode - 101].equals(""))
          return (reasonCodeText[reasonCode - 101]);
        else
          return Integer.toString(reasonCode);
      }
    }
    else {
      return null;
    }
  }

  // Reason code texts, starting at reason code 101
  private static final String reasonCodeText[] = {
      "UNKNOWN",
      "OBJECTEXISTENCE",
      "",
      "",
      "",
      "SYNTAXERROR",
      "INVALIDSTATE",
      "COLUMNSECURITY",
      "TABLESECURITY",
      "PROCEDURESECURITY",
      "DATABASESECURITY",
      "COMMANDSECURITY",
      "",
      "",
      "",
      "",
      "INVALIDASSIGNMENT",
      "NULLASSIGNMENT",
      "CONVERSION",
      "",
      "CONSTRAINT",
      "TOOMANYROWS",
      "",
      "USERERROR",
      "USERMESSAGE",
      "",
      "PARAMETERERROR",
      "DEADLOCK"

  };

}
