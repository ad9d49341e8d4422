package com.dalrenia.forte.genericdbms;

import com.dalrenia.forte.framework.Array;
import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.Stream;

public class DBTableDesc extends FObject {

    public String name;
    public String catalogName;
    public String schemaName;
    public String databaseName;
    public boolean view; // set to true if a view
    public Array columns; // Array of DBColumnDesc
    public Array keys; // Array of DBKeyDesc
    public Array foreignKeys; // Array of DBKeyDesc

    // constructor not for external use
    protected DBTableDesc() {
    }

    public void print(Stream stream, int level) {
        logUnsupportedOperation(DBTableDesc.class, "print");
    }

    public void print(Stream stream) {
        logUnsupportedOperation(DBTableDesc.class, "print");
    }
}
