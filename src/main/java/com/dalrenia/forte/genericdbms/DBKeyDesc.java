package com.dalrenia.forte.genericdbms;

import com.dalrenia.forte.framework.Array;
import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.Stream;

/**
 * Describes a key by its columns, name and primary and unique flags. The protected constructor
 * limits creation to subclasses and this package.
 */
public class DBKeyDesc extends FObject {

  // ------------------------------------ attributes -----------------------------------------

  public Array columns;
  public String name; // Name of key
  public boolean primary; // True if this key is the primary key
  public boolean unique; // True if this key is a unique index

// ----------------------- private/protected ---------------------------------------------------

  /**
   * Protected constructor. Only subclasses and classes of this package can create an instance of this class.
   */
  protected DBKeyDesc() {
  }

  public void print(Stream stream,
                    int indent) {
    // Logs the operation as unsupported and writes nothing to the stream; indent is not read.
    logUnsupportedOperation(DBKeyDesc.class, "print");
  }

  public void print(Stream stream) {
    logUnsupportedOperation(DBKeyDesc.class, "print");
  }
}
