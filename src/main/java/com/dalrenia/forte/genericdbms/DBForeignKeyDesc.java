/*
 * Describes a foreign key as a DBKeyDesc plus the referenced table and its columns. Both print
 * overloads only log that printing is unsupported and write nothing to the stream.
 */
package com.dalrenia.forte.genericdbms;

import com.dalrenia.forte.framework.Array;
import com.dalrenia.forte.framework.Stream;

public class DBForeignKeyDesc
    extends DBKeyDesc {

  // ------------------------------------ attributes -----------------------------------------

  public Array foreignColumns;
  public DBTableDesc foreignTable;

  public void print(Stream stream,
                    int indent) {
    logUnsupportedOperation(DBForeignKeyDesc.class, "print");
  }

  public void print(Stream stream) {
    logUnsupportedOperation(DBForeignKeyDesc.class, "print");
  }
}
