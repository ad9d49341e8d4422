/*
 * Maps type names reported by ODBC drivers to GenericDBMSConstants DB_DT codes, overriding
 * DBDataSet.getDBDataType. The name is upper-cased and then run through an if-else chain where the
 * first match wins. REAL, FLOAT and INT are prefix tests; all the others are exact. National
 * character variants collapse onto the plain codes (NCHAR to DB_DT_CHARACTER, NVARCHAR to
 * DB_DT_CHARACTERVARYING, NTEXT and NLONGVARCHAR to DB_DT_LONGCHARACTERVARYING), so this code
 * alone cannot tell them apart.
 */
package com.dalrenia.forte.genericdbms.internal;

import com.dalrenia.forte.genericdbms.DBDataSet;
import com.dalrenia.forte.genericdbms.DBSession;
import com.dalrenia.forte.genericdbms.GenericDBMSConstants;

/**
 * <p>Title: DBDataSetODBC</p>
 * <p>Description: <code>DBDataSet</code> dialect for ODBC drivers.</p>
 */
public class DBDataSetODBC
  extends DBDataSet {

  protected int getDBDataType( String dbVendorName, String columnTypeName, int scale ) {

    int dbDataType;

    // Null becomes the empty string, which no branch matches, so the result is DB_DT_UNKNOWN plus
    // a warning.
    columnTypeName = (columnTypeName == null) ? "" : columnTypeName.toUpperCase();

    if ( columnTypeName.equals("DATETIME")
         || columnTypeName.equals("DATE")
         || columnTypeName.equals("TIME")
         || columnTypeName.equals("TIMESTAMP")
        ) {
      // All four date and time names (DATETIME, DATE, TIME and TIMESTAMP) share DB_DT_DATE.
      dbDataType = GenericDBMSConstants.DB_DT_DATE;
    }
    else if ( columnTypeName.equals("BIT")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_BIT;
    }
    else if ( columnTypeName.equals("CHAR")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_CHARACTER;
    }
    else if ( columnTypeName.equals("NCHAR")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_CHARACTER;
    }
    else if ( columnTypeName.equals("VARCHAR")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_CHARACTERVARYING;
    }
    else if ( columnTypeName.equals("NVARCHAR")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_CHARACTERVARYING;
    }
    else if ( columnTypeName.equals("BINARY")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_BINARY;
    }
    else if ( columnTypeName.equals("VARBINARY")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_BINARYVARYING;
    }
    else if ( columnTypeName.equals("DECIMAL")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_DECIMAL;
    }
    else if ( columnTypeName.equals("DOUBLEPRECISION") ||
              columnTypeName.equals("FLOAT8")
            ) {
      // Only the run-together DOUBLEPRECISION matches. A name written DOUBLE PRECISION, with a
      // space, matches no branch and ends as DB_DT_UNKNOWN.
      dbDataType = GenericDBMSConstants.DB_DT_DOUBLEPRECISION;
    }
    else if ( columnTypeName.startsWith("REAL") ||
              columnTypeName.equals("FLOAT4")
            ) {
      // The REAL prefix and FLOAT4 are tested before the FLOAT prefix, so FLOAT4 yields
      // DB_DT_REAL. FLOAT8 was already caught above as DB_DT_DOUBLEPRECISION, so only other FLOAT
      // names reach DB_DT_FLOAT.
      dbDataType = GenericDBMSConstants.DB_DT_REAL;
    }
    else if ( columnTypeName.startsWith("FLOAT")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_FLOAT;
    }
    else if ( columnTypeName.equals("INTEGER")   ||
              columnTypeName.startsWith("INT")
            ) {
      // The INT prefix covers INTEGER, INT and similar names. TINYINT, SMALLINT and BIGINT don't
      // begin with INT, so they reach their own branches.
      dbDataType = GenericDBMSConstants.DB_DT_INTEGER;
    }
    else if ( columnTypeName.equals("LONGVARBINARY")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_LONGVARBINARY;
    }
    else if ( columnTypeName.equals("TEXT")   ||
              columnTypeName.equals("LONGVARCHAR")
            ) {
      // TEXT and LONGVARCHAR, like their national forms below, map to the long character-varying
      // code.
      dbDataType = GenericDBMSConstants.DB_DT_LONGCHARACTERVARYING;
    }
    else if ( columnTypeName.equals("NTEXT")        ||
              columnTypeName.equals("NLONGVARCHAR")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_LONGCHARACTERVARYING;
    }
    else if ( columnTypeName.equals("LONGVARCHARGRAPHIC")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_LONGVARGRAPHIC;
    }
    else if ( columnTypeName.equals("NUMERIC")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_NUMERIC;
    }
    else if ( columnTypeName.equals("TINYINT")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_TINYINT;
    }
    else if ( columnTypeName.equals("SMALLINT")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_SMALLINT;
    }
    else if ( columnTypeName.equals("BIGINT")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_BIGINT;
    }
    else if ( columnTypeName.equals("VARGRAPHIC")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_VARGRAPHIC;
    }
    else {
      // The scale and vendor name are used only in this message; they never change the chosen
      // code.
      dbDataType = GenericDBMSConstants.DB_DT_UNKNOWN;
      DBSession.dbSessionLogger.warn("DBDataType mapping error, vendor = " + dbVendorName + ", " +
                           "columnTypeName = " + columnTypeName + ", scale = " + scale +
                           " -- Returning DB_DT_UNKNOWN"
                          );
    }

    return dbDataType;

  }


}
