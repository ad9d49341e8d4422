/*
 * Maps Sybase column type names to GenericDBMSConstants DB_DT codes through exact comparisons
 * after upper-casing the name. Several Sybase names share one generic code, and four get
 * Sybase-specific codes. Anything else, a null name included, returns DB_DT_UNKNOWN after a logged
 * warning.
 */
package com.dalrenia.forte.genericdbms.internal;

import com.dalrenia.forte.genericdbms.DBDataSet;
import com.dalrenia.forte.genericdbms.DBSession;
import com.dalrenia.forte.genericdbms.GenericDBMSConstants;

/**
 * <p>Title: DBDataSetSybase</p>
 * <p>Description: Sybase extension of <code>DBDataSet</code>.</p>
 */
public class DBDataSetSybase
  extends DBDataSet {


  protected int getDBDataType( String dbVendorName, String columnTypeName, int scale ) {

    int dbDataType;

    columnTypeName = (columnTypeName == null) ? "" : columnTypeName.toUpperCase();

    if ( columnTypeName.equals("BIT") ){
      dbDataType = GenericDBMSConstants.DB_DT_BIT;
    }
    else if ( columnTypeName.equals("DATETIME")  ){
      dbDataType = GenericDBMSConstants.DB_DT_DATE;
    }
    else if ( columnTypeName.equals("INT")       ){
      // Only the exact name INT matches here. INTEGER is not listed, so it ends as DB_DT_UNKNOWN.
      dbDataType = GenericDBMSConstants.DB_DT_INTEGER;
    }
    else if ( columnTypeName.equals("MONEY")      ){
      dbDataType = GenericDBMSConstants.DB_DT_MONEY;
    }
    else if ( columnTypeName.equals("REAL")  ){
      dbDataType = GenericDBMSConstants.DB_DT_REAL;
    }
    else if ( columnTypeName.equals("SMALLINT")  ){
      dbDataType = GenericDBMSConstants.DB_DT_SMALLINT;
    }
    else if ( columnTypeName.equals("IMAGE")  ){
      // IMAGE, SMALLDATETIME, SMALLMONEY and TEXT get the DB_DT_SYB codes, while MONEY above uses
      // the generic DB_DT_MONEY.
      dbDataType = GenericDBMSConstants.DB_DT_SYBIMAGE;
    }
    else if ( columnTypeName.equals("SMALLDATETIME")  ){
      dbDataType = GenericDBMSConstants.DB_DT_SYBSMALLDATETIME;
    }
    else if ( columnTypeName.equals("SMALLMONEY")  ){
      dbDataType = GenericDBMSConstants.DB_DT_SYBSMALLMONEY;
    }
    else if ( columnTypeName.equals("TEXT")  ){
      dbDataType = GenericDBMSConstants.DB_DT_SYBTEXT;
    }
    else if ( columnTypeName.equals("TINYINT")  ){
      dbDataType = GenericDBMSConstants.DB_DT_TINYINT;
    }
    else if ( columnTypeName.equals("FLOAT")        ||
              columnTypeName.equals("DECIMAL")      ||
              columnTypeName.equals("NUMERIC")
            ){
      // FLOAT, DECIMAL and NUMERIC all collapse to DB_DT_FLOAT, so decimal and numeric columns are
      // reported with the floating-point code.
      dbDataType = GenericDBMSConstants.DB_DT_FLOAT;
    }
    else if ( columnTypeName.equals("CHAR")       ||
              columnTypeName.equals("VARCHAR")
            ){
      // Fixed-length CHAR shares DB_DT_CHARACTERVARYING with VARCHAR, and BINARY likewise shares
      // DB_DT_BINARYVARYING with VARBINARY below.
      dbDataType = GenericDBMSConstants.DB_DT_CHARACTERVARYING;
    }
    else if ( columnTypeName.equals("BINARY")          ||
            ( columnTypeName.equals("VARBINARY")) ){
      dbDataType = GenericDBMSConstants.DB_DT_BINARYVARYING;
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
