/*
 * Maps Informix column type names to GenericDBMSConstants DB_DT codes for DBDataSet, upper-casing
 * the name first so the test ignores case. Most branches need an exact match, but DATETIME, DEC
 * and INT are prefix tests, so the order of the chain decides names that could match more than one
 * branch. Unmatched names, null included, give DB_DT_UNKNOWN together with a logged warning.
 */
package com.dalrenia.forte.genericdbms.internal;

import com.dalrenia.forte.genericdbms.DBDataSet;
import com.dalrenia.forte.genericdbms.DBSession;
import com.dalrenia.forte.genericdbms.GenericDBMSConstants;

/**
 * <p>Title: DBDataSetInformix</p>
 * <p>Description: Informix extension of <code>DBDataSet</code>.</p>
 */
public class DBDataSetInformix
  extends DBDataSet {


  protected int getDBDataType( String dbVendorName, String columnTypeName, int scale ) {

    int dbDataType;

    columnTypeName = (columnTypeName == null) ? "" : columnTypeName.toUpperCase();

    if ( columnTypeName.equals("DATE")
        ) {
      // Plain DATE maps to DB_DT_ANSIDATE, whereas the DATETIME names below map to DB_DT_DATE.
      dbDataType = GenericDBMSConstants.DB_DT_ANSIDATE;
    }
    else if ( columnTypeName.equals("BYTE")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_BLOB;
    }
    else if ( columnTypeName.equals("TEXT")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_BLOBTEXT;
    }
     else if ( columnTypeName.equals("VARCHAR")          ||
               columnTypeName.equals("CHARACTER VARYING")
             ) {
      dbDataType = GenericDBMSConstants.DB_DT_CHARACTERVARYING;
    }
    else if ( columnTypeName.equals("CHAR")  ||
              columnTypeName.equals("CHARACTER")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_CHARACTER;
    }
    else if ( columnTypeName.startsWith("DATETIME")
            ) {
      // This is a prefix test, so any name beginning with DATETIME maps to DB_DT_DATE, whatever
      // follows the word.
      dbDataType = GenericDBMSConstants.DB_DT_DATE;
    }
    else if ( columnTypeName.startsWith("DEC") ||
              columnTypeName.equals("NUMERIC")
            ) {
      // The DEC prefix matches both DEC and DECIMAL, and NUMERIC is also treated as decimal here.
      dbDataType = GenericDBMSConstants.DB_DT_DECIMAL;
    }
    else if ( columnTypeName.equals("FLOAT")  ||
              columnTypeName.equals("DOUBLE PRECISION")
            ) {
      // FLOAT maps to double precision here, while the DB2 and ODBC mappings give it DB_DT_FLOAT.
      // SMALLFLOAT goes to DB_DT_REAL further down.
      dbDataType = GenericDBMSConstants.DB_DT_DOUBLEPRECISION;
    }
    else if ( columnTypeName.equals("INTEGER")   ||
              ( columnTypeName.startsWith("INT") && !columnTypeName.equals("INTERVAL") )
            ) {
      // INTERVAL also starts with INT, so it is excluded explicitly. Without that test it would
      // become DB_DT_INTEGER and never reach the INTERVAL branch. Names such as INT or INT8 still
      // land here.
      dbDataType = GenericDBMSConstants.DB_DT_INTEGER;
    }
    else if ( columnTypeName.equals("INTERVAL")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_INTERVAL;
    }
    else if ( columnTypeName.equals("SERIAL")
            ) {
      // SERIAL gets the Informix-specific DB_DT_IXSERIAL rather than the generic integer code.
      dbDataType = GenericDBMSConstants.DB_DT_IXSERIAL;
    }
    else if ( columnTypeName.equals("MONEY")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_MONEY;
    }
    else if ( columnTypeName.equals("NCHAR")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_NCHAR;
    }
    else if ( columnTypeName.equals("NVARCHAR")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_NVARCHAR;
    }
    else if ( columnTypeName.equals("REAL")  ||
              columnTypeName.equals("SMALLFLOAT")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_REAL;
    }
    else if ( columnTypeName.equals("SMALLINT")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_SMALLINT;
    }
    else {
      dbDataType = GenericDBMSConstants.DB_DT_UNKNOWN;
      DBSession.dbSessionLogger.warn("DBDataType mapping error, vendor = " + dbVendorName + ", " +
                           "columnTypeName = " + columnTypeName + ", scale = " + scale +
                           " -- Returning DB_DT_UNKNOWN"
                          );
    }

    return dbDataType;

  }


}
