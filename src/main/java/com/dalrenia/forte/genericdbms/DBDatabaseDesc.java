/*
 * Carries a database description in four public fields that are read and written directly, with no
 * accessors. The protected constructor and every method only call logUnsupportedOperation with
 * this class and their own name; nothing is printed, set or written.
 */
package com.dalrenia.forte.genericdbms;

import com.dalrenia.forte.framework.Array;
import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.Stream;
import com.dalrenia.forte.framework.TextData;

public class DBDatabaseDesc extends FObject {
    protected DBDatabaseDesc(){
        logUnsupportedOperation(DBDatabaseDesc.class,"DBDatabaseDesc");
    }

    public String name;
	public String database;
	public int dBVendorType;
	public Array tables;

	public void print(Stream dest, int level){ logUnsupportedOperation(DBDatabaseDesc.class,"print"); }
	public void print(Stream dest) { logUnsupportedOperation(DBDatabaseDesc.class,"print"); }
	public void setDBMSName(TextData pDBMSName){ logUnsupportedOperation(DBDatabaseDesc.class,"setDBMSName"); }
	public void writeSchema(Stream dest) { logUnsupportedOperation(DBDatabaseDesc.class,"writeSchema"); }
}
