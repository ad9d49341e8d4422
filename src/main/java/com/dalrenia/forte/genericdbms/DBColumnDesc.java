/*
 * Holds the description of one table column as a named element: its data length, scale,
 * nullability and three separate integer type codes (dataType, dbDataType and sqlDataType). Every
 * field is set and read through plain accessors with no checks, and each starts at zero or false
 * until it is set.
 */
package com.dalrenia.forte.genericdbms;

import com.dalrenia.forte.framework.NamedElement;
import com.dalrenia.forte.framework.TextData;

/**
 * DBColumnDesc is a wrapper for a column.
 * @see DBDatabaseDesc
 */
public class DBColumnDesc extends NamedElement {

    private int dataLength;
    private int dataType;
    private int dbDataType;
    private boolean isNullable;
    private int scale;
    private int sqlDataType;

    public DBColumnDesc() {
    }

    public DBColumnDesc(TextData name) {
        super(name);
    }

    public int getDataLength() {
        return dataLength;
    }

    public void setDataLength(int dataLength) {
        this.dataLength = dataLength;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getDBDataType() {
        return dbDataType;
    }

    public void setDBDataType(int dbDataType) {
        this.dbDataType = dbDataType;
    }

    /**
     * The matching reader is nullable(), not isNullable(), so JavaBeans introspection will not
     * pair these two as one property.
     */
    public void setNullable(boolean nullable) {
        isNullable = nullable;
    }

    public boolean nullable() {
        return isNullable;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public int getSqlDataType() {
        return sqlDataType;
    }

    public void setSqlDataType(int sqlDataType) {
        this.sqlDataType = sqlDataType;
    }
}
