/*
 * Hands out JDBC connections for a DBSession, takes them back, and reports a vendor type as an
 * int; the DB_VT constants give six vendor codes, 1 through 6.
 */
package com.dalrenia.forte.genericdbms;

import java.sql.Connection;

public interface ConnectionFactory {
	    public static final int DB_VT_SYBASE = 1;
	    public static final int DB_VT_ORACLE = 2;
	    public static final int DB_VT_RDB = 3;
	    public static final int DB_VT_DB2= 4;
	    public static final int DB_VT_ODBC = 5;
	    public static final int DB_VT_INFORMIX = 6;

		public int getDBMSVendorType();

		public Connection getConnection(DBSession dbSession) throws DBResourceException;

	    public void releaseConnection(Connection conn) throws DBResourceException;

}
