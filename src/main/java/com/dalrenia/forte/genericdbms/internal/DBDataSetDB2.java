/*
 * Translates a DB2 column type name into one of the DB_DT codes in GenericDBMSConstants,
 * overriding DBDataSet.getDBDataType. The name is upper-cased first, so matching ignores case. The
 * if-else chain is tested top to bottom and the first matching branch wins, which matters where
 * prefix tests overlap exact ones. The vendor name and scale never affect the choice; they only
 * appear in the warning logged for an unrecognised name.
 */
package com.dalrenia.forte.genericdbms.internal;

import com.dalrenia.forte.genericdbms.DBDataSet;
import com.dalrenia.forte.genericdbms.DBSession;
import com.dalrenia.forte.genericdbms.GenericDBMSConstants;

/**
 * <p>Title: DBDataSetDB2</p>
 * <p>Description: DB2 extension of <code>DBDataSet</code>.</p>
 */
public class DBDataSetDB2
  extends DBDataSet {


  protected int getDBDataType( String dbVendorName, String columnTypeName, int scale ) {

    int dbDataType;

    // A null type name becomes the empty string, which matches no branch. It therefore ends as
    // DB_DT_UNKNOWN with a warning rather than throwing a NullPointerException on toUpperCase.
    columnTypeName = (columnTypeName == null) ? "" : columnTypeName.toUpperCase();

    if ( columnTypeName.equals("DATE")           ||
         columnTypeName.equals("TIMESTAMP")
       ) {
      dbDataType = GenericDBMSConstants.DB_DT_DATE;
    }
    else if ( columnTypeName.equals("BLOB")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_BLOB;
    }
    else if ( columnTypeName.equals("CLOB")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_BLOBTEXT;
    }
    else if ( columnTypeName.equals("BIT")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_BIT;
    }
    else if ( columnTypeName.equals("CHAR")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_CHARACTER;
    }
    else if ( columnTypeName.equals("VARCHAR")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_CHARACTERVARYING;
    }
    else if ( columnTypeName.equals("TIME")
            ) {
      // TIME, like DATE and TIMESTAMP above, maps to DB_DT_DATE, so all three time-related names
      // share one code.
      dbDataType = GenericDBMSConstants.DB_DT_DATE;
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
    else if ( columnTypeName.startsWith("DOUBLE") ||
              columnTypeName.equals("FLOAT8")
            ) {
      // The DOUBLE prefix matches DOUBLE and DOUBLE PRECISION alike. FLOAT8 is caught here, and
      // FLOAT4 in the REAL branch next, both before the FLOAT prefix test. So FLOAT8 yields
      // DB_DT_DOUBLEPRECISION, not DB_DT_FLOAT.
      dbDataType = GenericDBMSConstants.DB_DT_DOUBLEPRECISION;
    }
    else if ( columnTypeName.equals("REAL")  ||
              columnTypeName.equals("FLOAT4")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_REAL;
    }
    else if ( columnTypeName.startsWith("FLOAT")
            ) {
      // Any remaining name that starts with FLOAT reaches here, FLOAT itself included.
      dbDataType = GenericDBMSConstants.DB_DT_FLOAT;
    }
    else if ( columnTypeName.equals("GRAPHIC")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_GRAPHIC;
    }
    else if ( columnTypeName.equals("INTEGER")  ||
              columnTypeName.startsWith("INT")
            ) {
      // The INT prefix already covers INTEGER, and also names such as INT or INT4. TINYINT,
      // SMALLINT and BIGINT don't start with INT, so they fall through to their own branches
      // below.
      dbDataType = GenericDBMSConstants.DB_DT_INTEGER;
    }
    else if ( columnTypeName.equals("LONGVARBINARY")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_LONGVARBINARY;
    }
    else if ( columnTypeName.equals("LONGVARCHAR")   ||
              columnTypeName.equals("LONG VARCHAR")
            ) {
      // The run-together spelling and the spaced spelling both map to DB_DT_LONGCHARACTERVARYING.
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
      // Callers get the 0 code back rather than an exception. The warning shows the upper-cased
      // name, so an empty columnTypeName in the log means the driver reported null.
      dbDataType = GenericDBMSConstants.DB_DT_UNKNOWN;
      DBSession.dbSessionLogger.warn("DBDataType mapping error, vendor = " + dbVendorName + ", " +
                           "columnTypeName = " + columnTypeName + ", scale = " + scale +
                           " -- Returning DB_DT_UNKNOWN"
                          );
    }

    return dbDataType;

  }


}
