/*
 * Chooses the DBDataSet subclass for a vendor-type code from GenericDBMSConstants and returns a
 * new instance of it on each call. An unsupported code is first logged as an error through
 * DBSession's logger. It is then thrown as a parameter-error UsageException built from the same
 * message, so callers never receive null.
 */
package com.dalrenia.forte.genericdbms.internal;

import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.UsageException;
import com.dalrenia.forte.genericdbms.DBDataSet;
import com.dalrenia.forte.genericdbms.DBSession;
import com.dalrenia.forte.genericdbms.GenericDBMSConstants;

/**
 * <p>Title: DBDataSetFactory</p>
 * <p>Description: Factory for <code>DBDataSet</code> classes.</p>
 */
public class DBDataSetFactory
  extends FObject {


  // constructor

  private DBDataSetFactory(
  )
  {}


  /**
    * method getDBDataSet
    * @param dbVendorType int
    * @return DBDataSet
    */
  public static DBDataSet getDBDataSet(
      int dbVendorType
  ){

    DBDataSet dbDataSet = null;

    // Each supported code constructs a fresh object, so separate calls never share one data set.
    switch( dbVendorType ){
      case GenericDBMSConstants.DB_VT_DB2:
        dbDataSet = new DBDataSetDB2();
        break;
      case GenericDBMSConstants.DB_VT_ODBC:
        dbDataSet = new DBDataSetODBC();
        break;
      case GenericDBMSConstants.DB_VT_ORACLE:
        dbDataSet = new DBDataSetOracle();
        break;
      case GenericDBMSConstants.DB_VT_RDB:
        dbDataSet = new DBDataSetRdb();
        break;
      case GenericDBMSConstants.DB_VT_INFORMIX:
        dbDataSet = new DBDataSetInformix();
        break;
      case GenericDBMSConstants.DB_VT_SYBASE:
        dbDataSet = new DBDataSetSybase();
        break;
      default:
        // DB_VT_INGRES, and any code outside 1 to 6, ends up here. The message is logged before
        // the throw, so it reaches the log even if a caller catches and ignores the exception.
        StringBuffer buf = new StringBuffer();
        buf.append( "DBDataSetFactory mapping error - method getDBDataSet failed." );
        buf.append( " The most likely cause is that a vendor specific DBDataSet has not been created." );
        buf.append( " Please check that the ConnectionFactory has been configured correctly." );
        buf.append( " Vendor = " ).append( dbVendorType );
        DBSession.dbSessionLogger.error( buf.toString() );
        throw UsageException.getParameterErrorException( buf.toString() );
    }

    return dbDataSet;

  }


}
