/*
 * Maps Rdb column type names to GenericDBMSConstants DB_DT codes using only exact matches after
 * upper-casing, so each name can match at most one branch. Scale and vendor name are not used to
 * pick a code. They only fill the warning logged before DB_DT_UNKNOWN is returned for an unknown
 * or null name.
 */
package com.dalrenia.forte.genericdbms.internal;

import com.dalrenia.forte.genericdbms.DBDataSet;
import com.dalrenia.forte.genericdbms.DBSession;
import com.dalrenia.forte.genericdbms.GenericDBMSConstants;

/**
 * <p>Title: DBDataSetRdb</p>
 * <p>Description: Rdb extension of <code>DBDataSet</code>.</p>
 */
public class DBDataSetRdb
  extends DBDataSet {


  protected int getDBDataType( String dbVendorName, String columnTypeName, int scale ) {

    int dbDataType;

    columnTypeName = (columnTypeName == null) ? "" : columnTypeName.toUpperCase();

    // DATEANSI maps to DB_DT_ANSIDATE and TIME to DB_DT_ANSITIME, while plain DATE and TIMESTAMP
    // both map to DB_DT_DATE.
    if ( columnTypeName.equals("DATEANSI")  ) {
      dbDataType = GenericDBMSConstants.DB_DT_ANSIDATE;
    }
    else if ( columnTypeName.equals("TIME")  ) {
      dbDataType = GenericDBMSConstants.DB_DT_ANSITIME;
    }
    else if ( columnTypeName.equals("LISTOFBYTEVARYING")  ) {
      dbDataType = GenericDBMSConstants.DB_DT_BLOB;
    }
    else if ( columnTypeName.equals("CHAR")  ) {
      dbDataType = GenericDBMSConstants.DB_DT_CHARACTER;
    }
    else if ( columnTypeName.equals("VARCHAR")  ) {
      dbDataType = GenericDBMSConstants.DB_DT_CHARACTERVARYING;
    }
    else if ( columnTypeName.equals("TIMESTAMP")  ) {
      dbDataType = GenericDBMSConstants.DB_DT_DATE;
    }
    else if ( columnTypeName.equals("DBKEY")  ) {
      // DBKEY is the only name given an Rdb-specific code.
      dbDataType = GenericDBMSConstants.DB_DT_RDBDBKEY;
    }
    else if ( columnTypeName.equals("DOUBLEPRECISION")  ) {
      dbDataType = GenericDBMSConstants.DB_DT_DOUBLEPRECISION;
    }
    else if ( columnTypeName.equals("INTEGER")  ) {
      dbDataType = GenericDBMSConstants.DB_DT_INTEGER;
    }
    else if ( columnTypeName.equals("INTERVAL")  ) {
      dbDataType = GenericDBMSConstants.DB_DT_INTERVAL;
    }
    else if ( columnTypeName.equals("REAL")  ) {
      dbDataType = GenericDBMSConstants.DB_DT_REAL;
    }
    else if ( columnTypeName.equals("DATE")  ) {
      dbDataType = GenericDBMSConstants.DB_DT_DATE;
    }
    else if ( columnTypeName.equals("BIGINT") ) {
      // BIGINT, SMALLINT and TINYINT get the scaled variants (DB_DT_SCALEDBIGINT,
      // DB_DT_SCALEDSMALLINT and DB_DT_SCALEDTINYINT), whereas INTEGER keeps the plain
      // DB_DT_INTEGER.
      dbDataType = GenericDBMSConstants.DB_DT_SCALEDBIGINT;
    }
    else if ( columnTypeName.equals("SMALLINT") ) {
      dbDataType = GenericDBMSConstants.DB_DT_SCALEDSMALLINT;
    }
    else if ( columnTypeName.equals("TINYINT") ) {
      dbDataType = GenericDBMSConstants.DB_DT_SCALEDTINYINT;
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
