/*
 * Builds the column descriptions for an Oracle result set and maps Oracle type names to
 * GenericDBMSConstants DB_DT codes. initialize walks the JDBC ResultSetMetaData columns and fills
 * a DBColumnDesc for each one. It registers each description in the inherited columnList and
 * columnsByNameMap, then leaves valueList holding a single all-null row sized to the column count.
 * For each column it calls getUDSDataType with the java.sql.Types code and getDBDataType below
 * with the vendor's type name, so every description carries both a JDBC-based type and a
 * name-based type.
 */
package com.dalrenia.forte.genericdbms.internal;

import com.dalrenia.forte.framework.TextData;
import com.dalrenia.forte.genericdbms.DBColumnDesc;
import com.dalrenia.forte.genericdbms.DBDataSet;
import com.dalrenia.forte.genericdbms.DBSession;
import com.dalrenia.forte.genericdbms.GenericDBMSConstants;

import java.sql.DatabaseMetaData;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

/**
 * <p>Title: DBDataSetOracle</p>
 * <p>Description: Oracle dialect of <code>DBDataSet</code>.</p>
 */
public class DBDataSetOracle
  extends DBDataSet {


  /**
   * method initialize
   * Builds the column descriptions from the result set metadata.
   * @param databaseMetaData DatabaseMetaData
   * @param resultSetMetaData ResultSetMetaData
   * @throws SQLException
   */
  protected void initialize(
      DatabaseMetaData databaseMetaData,
      ResultSetMetaData resultSetMetaData
  ) throws SQLException{

    // The product name is read once, outside the loop, and passed to getDBDataType only for its
    // warning text.
    String dbVendorName = databaseMetaData.getDatabaseProductName();

    int idx;
    int count = resultSetMetaData.getColumnCount();

    // populate the columnList from the resultSetMetaData

    for ( idx = 1; idx <= count; idx++ ) {

      // JDBC column indexes are 1-based, hence the loop from 1 to count inclusive. A result with
      // no columns skips the loop and inserts a zero-length row.
      String columnName = resultSetMetaData.getColumnName( idx );
      int    datatype   = resultSetMetaData.getColumnType( idx );
      int    nullable   = resultSetMetaData.isNullable( idx );

      // CLOB and BLOB columns get Integer.MAX_VALUE as their data length

      int precision = (( datatype == Types.CLOB ) || ( datatype == Types.BLOB )) ?
                      Integer.MAX_VALUE :
                      resultSetMetaData.getPrecision( idx );
      int scale     = resultSetMetaData.getScale( idx );
      String columnTypeName   = resultSetMetaData.getColumnTypeName( idx );

      //populate columnDesc

      DBColumnDesc columnDesc = new DBColumnDesc();
      columnDesc.name = new TextData( columnName );
      columnDesc.setDataLength( precision );
      columnDesc.setScale( scale );
      // The same precision (including Integer.MAX_VALUE for CLOB and BLOB) and the same scale feed
      // both type mappings, so the two mappings see identical values.
      columnDesc.setDataType( this.getUDSDataType( datatype, nullable, precision, scale ) );
      columnDesc.setDBDataType( this.getDBDataType( dbVendorName, columnTypeName, scale ) );
      columnDesc.setSqlDataType( datatype );

      columnList.add( columnDesc );
      // Names are stored upper-cased against their 1-based index, so a lookup by name ignores case
      // only if its key is upper-cased as well.
      columnsByNameMap.put( columnName.toUpperCase(), new Integer( idx ) );
    }

    // add an empty (all nulls) row to the valueList

    Object[] valueRow = new Object[count];
    // The row is inserted at position 1, so the data set starts out with one row in which every
    // column is null.
    valueList.insertRow( 1, valueRow );

  }


  protected int getDBDataType( String dbVendorName, String columnTypeName, int scale ) {

    int dbDataType;

    columnTypeName = (columnTypeName == null) ? "" : columnTypeName.toUpperCase();

    if ( columnTypeName.equals("DATE")
      ) {
      dbDataType = GenericDBMSConstants.DB_DT_DATE;
    }
    else if ( columnTypeName.equals("RAW")
    ) {
      // RAW maps to the generic DB_DT_BINARYVARYING rather than an Oracle-specific code. LONG RAW,
      // with its space, is a separate exact match that gives DB_DT_BLOB.
      dbDataType = GenericDBMSConstants.DB_DT_BINARYVARYING;
    }
    else if ( columnTypeName.equals("LONG RAW")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_BLOB;
    }
    else if ( columnTypeName.equals("CHAR")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_CHARACTER;
    }
    else if ( columnTypeName.equals("NVARCHAR2")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_CHARACTERVARYING;
    }
    else if ( columnTypeName.equals("VARCHAR2")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_CHARACTERVARYING;
    }
    else if ( columnTypeName.equals("CLOB")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_BLOBTEXT;
    }
    else if ( columnTypeName.equals("LONG")
            ) {
      // LONG and ROWID are the only names here that get Oracle-specific codes: DB_DT_ORALONG and
      // DB_DT_ORAROWID.
      dbDataType = GenericDBMSConstants.DB_DT_ORALONG;
    }
    else if ( columnTypeName.equals("ROWID")
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_ORAROWID;
    }
    else if ( columnTypeName.equals("NUMBER") && scale != 0
            ) {
      // NUMBER is split by scale. A column with scale 2, such as NUMBER(10,2), takes this branch
      // and gets DB_DT_FLOAT. A column with scale 0 gets DB_DT_INTEGER in the next branch. Any
      // non-zero scale, negative included, lands here.
      dbDataType = GenericDBMSConstants.DB_DT_FLOAT;
    }
    else if ( columnTypeName.equals("NUMBER") && scale == 0
            ) {
      dbDataType = GenericDBMSConstants.DB_DT_INTEGER;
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
