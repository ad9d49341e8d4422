/*
 * Hands out JDBC connections from a ConnectionFactory and forwards statement work (prepare,
 * execute, select, cursor open, fetch and close, positioned prepare, removal) to DBStatementHandle
 * objects bound to this session. A static initializer reads the DB_RESOURCE properties once per
 * class load and fixes two settings shared by every session: whether getConnection wraps
 * connections for logging, and whether it wraps them in UDSConnection instead. Methods that take a
 * handle first reject null. They then delegate, and on any exception they log an error, usually
 * with the handle's exception info, and rethrow what DBExceptionHelper builds. describeTable reads
 * column metadata itself, borrowing a connection and returning it in a finally block. Many
 * attribute methods only report through logUnsupportedOperation and return a stored field, null or
 * zero.
 */
package com.dalrenia.forte.genericdbms;

import com.dalrenia.forte.framework.Array;
import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.TextData;
import com.dalrenia.forte.framework.UsageException;
import com.dalrenia.forte.genericdbms.internal.DBDataSetFactory;
import com.dalrenia.forte.genericdbms.internal.LoggedConnection;
import com.dalrenia.forte.genericdbms.internal.UDSConnection;
import com.dalrenia.util.PropertyLoader;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Instances hold only a factory and a few descriptive fields. Every instance shares the logging
 * and wrapping switches held in static state.
 */
public class DBSession extends FObject {
    private static final long serialVersionUID = 1L;

    /**
     * Logging constructs specific to this class. the boolean property
     * com.dalrenia.forte.genericdbms.DBSession.EnableLoggers indicates whether
     * or not logging should be enabled during application
     * startup. If the attribute is not set, then the log4j configuration
     * determines whether debugging is enabled, or not.
     * ROOT_LOGGER refers to the root logger for this class.
     */
    private static final String ROOT_LOGGER = DBSession.class.getName();
    /**
     * System-wide logger.
     */
    public static final Logger dbSessionLogger = Logger.getLogger(ROOT_LOGGER);
    /**
     * public conditional logging management.
     */
    public static final Logger enableLoggers = Logger.getLogger(ROOT_LOGGER +
	    ".EnableLoggers");
    /**
     * logger for all aspects of connection.
     */
    public static final Logger connectionLogger = Logger.getLogger(ROOT_LOGGER +
	    ".Connection");
    /**
     * logger for preparedStatement.
     */
    public static final Logger preparedStatementLogger = Logger
	    .getLogger(ROOT_LOGGER + ".Connection.PreparedStatement");
    /**
     * logger for resultset.
     */
    public static final Logger resultSetLogger = Logger.getLogger(ROOT_LOGGER +
	    ".Connection.ResultSet");
    /**
     * logger for statements.
     */
    public static final Logger statementLogger = Logger.getLogger(ROOT_LOGGER +
	    ".Connection.Statement");

    /**
     * DB_RESOURCE the name of the properties file that contains the DBSession
     * settings.
     */
    public static final String DB_RESOURCE = "com.dalrenia.forte.genericdbms.dbsession.properties";
    /**
     * DB_LOGGING_PROPERTY the name of the DB_RESOURCE property that enables
     * logging (true/false).
     */
    public static final String DB_LOGGING_PROPERTY = "com.dalrenia.forte.genericdbms.DBSession.EnableLoggers";

    /**
     * TRIM_STRINGS_PROPERTY the name of the DB_RESOURCE property that
     * determines whether empty string values will be returned as nil
     * or as blank/empty strings.
     */
    public static final String TRIM_STRINGS_PROPERTY = "com.dalrenia.forte.genericdbms.DBSession.TrimStrings";

    /**
     * Used to check the enabling of logging. The DBSession properties file has
     * no logging properties.
     */
    private static final int DB_LOGGING_PROPERTY_NOT_SET = 1;

    /**
     * Used to check the enabling of logging. The DBSession logging properties
     * file has the logging property set to false.
     */
    private static final int DB_LOGGING_PROPERTY_FALSE = 2;

    /**
     * Used to check the enabling of logging. The DBSession logging properties
     * file has the logging property set to true.
     */
    private static final int DB_LOGGING_PROPERTY_TRUE = 3;

    /**
     * Logging setting read from the DB_RESOURCE property file.
     */
    private static int enableLoggingPropsFile;

    /**
     * Whether getConnection() wraps the connection in a UDSConnection.
     */
    private static final boolean useUDSConnection;

    /**
     * Determines whether empty string values will be returned as nil
     * or as blank/empty strings.
     */
    public static boolean trimStrings;

    /**
     * name of the bundled resource for a default connection factory.
     */
    public static final String DB_RESOURCE_DEFAULT_PROPERTY = "com.dalrenia.forte.genericdbms.DefaultConnectionFactory";

    static {
	/**
	 * check for DBSession properties.
	 */
	Properties dbSessionProps = PropertyLoader.loadProperties(DB_RESOURCE);
	// Whatever the resource holds, enableLoggingPropsFile ends up as exactly one of the three
	// DB_LOGGING_PROPERTY_* codes, and getConnection switches on that code.
	if (null != dbSessionProps) {
	    /**
	     * the resource exists; check for the SQL logging property and set
	     * the static boolean.
	     */
	    if (dbSessionProps.containsKey(DB_LOGGING_PROPERTY)) {
		// Only the exact lowercase text "true" selects TRUE, because String.equals is
		// case-sensitive. A value of "TRUE", " true" or an empty string selects FALSE, which turns
		// logging off even when log4j debug is enabled.
		enableLoggingPropsFile = "true".equals(dbSessionProps
			.getProperty(DB_LOGGING_PROPERTY)) ? DB_LOGGING_PROPERTY_TRUE
			: DB_LOGGING_PROPERTY_FALSE;
	    } else {
		/**
		 * property not set; the log4j configuration decides.
		 */
		enableLoggingPropsFile = DB_LOGGING_PROPERTY_NOT_SET;
	    }
	    // This is logged at info level, so the property dump appears only when log4j lets info
	    // through for this logger.
	    dbSessionLogger.info(DB_RESOURCE + " Properties: " + dbSessionProps);

	    /*** Determine whether strings are trimmed (returned as nil). ***/
	    trimStrings = "true".equals(dbSessionProps
		    .getProperty(TRIM_STRINGS_PROPERTY));
	} else {
	    /**
	     * resource not found. use default log4j logging directive.
	     */
	    enableLoggingPropsFile = DB_LOGGING_PROPERTY_NOT_SET;
	    dbSessionLogger.info(DB_RESOURCE
		    + " resource NOT located. Using log4j logging settings.");

	    // With no resource, trimStrings is false, so connections are never wrapped in
	    // UDSConnection. Logging is then left to the log4j level.
	    trimStrings = false;
	}

	// useUDSConnection is final and is assigned only here, from trimStrings as read at class load.
	// trimStrings is public and not final, so assigning it later does not change how getConnection
	// wraps connections.
	useUDSConnection = trimStrings;

    }

    /**
     * INQSQL_DBMSERROR
     */
    public static final int INQSQL_DBMSERROR = 0;
    /**
     * INQSQL_ERRORNO
     */
    public static final int INQSQL_ERRORNO = 2;
    /**
     * INQSQL_ERRORTYPE
     */
    public static final int INQSQL_ERRORTYPE = 3;
    /**
     * INQSQL_PREFETCHROWS
     */
    public static final int INQSQL_PREFETCHROWS = 6;
    /**
     * INQSQL_PROGRAMQUIT
     */
    public static final int INQSQL_PROGRAMQUIT = 7;
    /**
     * INQSQL_ROWCOUNT
     */
    public static final int INQSQL_ROWCOUNT = 8;
    /**
     * INQSQL_SAVEQUERY
     */
    public static final int INQSQL_SAVEQUERY = 9;
    /**
     * INQSQL_SESSION
     */
    public static final int INQSQL_SESSION = 11;
    /**
     * INQSQL_CONNECTION_TARGET
     */
    public static final int INQSQL_CONNECTION_TARGET = 81;
    /**
     * INQSQL_DBEVENTNAME
     */
    public static final int INQSQL_DBEVENTNAME = 74;
    /**
     * INQSQL_DBEVENTOWNER
     */
    public static final int INQSQL_DBEVENTOWNER = 75;
    /**
     * INQSQL_DBEVENTDATABASE
     */
    public static final int INQSQL_DBEVENTDATABASE = 76;
    /**
     * INQSQL_DBEVENTTIME
     */
    public static final int INQSQL_DBEVENTTIME = 77;
    /**
     * INQSQL_DBEVENTTEXT
     */
    public static final int INQSQL_DBEVENTTEXT = 78;
    /**
     * INQSQL_COLUMNNAME
     */
    public static final int INQSQL_COLUMNNAME = 79;
    /**
     * INQSQL_COLUMNTYPE
     */
    public static final int INQSQL_COLUMNTYPE = 80;

    /**
     * INQSQL_ENDQUERY
     */
    public static final int INQSQL_ENDQUERY = 61;
    /**
     * INQSQL_ERRORTEXT
     */
    public static final int INQSQL_ERRORTEXT = 63;
    /**
     * INQSQL_MESSAGENUMBER
     */
    public static final int INQSQL_MESSAGENUMBER = 68;
    /**
     * INQSQL_MESSAGETEXT
     */
    public static final int INQSQL_MESSAGETEXT = 69;
    /**
     * INQSQL_OBJECT_KEY
     */
    public static final int INQSQL_OBJECT_KEY = 70;
    /**
     * INQSQL_QUERYTEXT
     */
    public static final int INQSQL_QUERYTEXT = 71;
    /**
     * INQSQL_TABLE_KEY
     */
    public static final int INQSQL_TABLE_KEY = 72;
    /**
     * INQSQL_TRANSACTION
     */
    public static final int INQSQL_TRANSACTION = 73;

    /**
     * SETSQL_DBMSERROR
     */
    public static final int SETSQL_DBMSERROR = 0;
    /**
     * SETSQL_ERRORNO
     */
    public static final int SETSQL_ERRORNO = 2;
    /**
     * SETSQL_ERRORTYPE
     */
    public static final int SETSQL_ERRORTYPE = 3;
    /**
     * SETSQL_PREFETCHROWS
     */
    public static final int SETSQL_PREFETCHROWS = 6;
    /**
     * SETSQL_PROGRAMQUIT
     */
    public static final int SETSQL_PROGRAMQUIT = 7;
    /**
     * SETSQL_SAVEQUERY
     */
    public static final int SETSQL_SAVEQUERY = 9;
    /**
     * SETSQL_SESSION
     */
    public static final int SETSQL_SESSION = 11;
    /**
     * SETSQL_DBEVENTDISPLAY
     */
    public static final int SETSQL_DBEVENTDISPLAY = 42;
    /**
     * SETSQL_GCAFILE
     */
    public static final int SETSQL_GCAFILE = 43;
    /**
     * SETSQL_PRINTGCA
     */
    public static final int SETSQL_PRINTGCA = 45;
    /**
     * SETSQL_PRINTTRACE
     */
    public static final int SETSQL_PRINTTRACE = 46;
    /**
     * SETSQL_PRINTQRY
     */
    public static final int SETSQL_PRINTQRY = 47;
    /**
     * SETSQL_QRYFILE
     */
    public static final int SETSQL_QRYFILE = 48;
    /**
     * SETSQL_TRACEFILE
     */
    public static final int SETSQL_TRACEFILE = 49;

    /**
     * This is the only source of connections. getConnection, releaseConnection and describeTable
     * call it. getIsConnected reports only whether it is non-null.
     */
    private ConnectionFactory connectionFactory;
    /**
     * databaseName, serverName, dbmsName and userName are written only by connect and disconnect.
     * They stay null on a new session until connect runs.
     */
    private String databaseName;
    private String dbmsName;
    private String serverName;
    private String userName;

    /**
     * This starts true and only setTrusted changes it. isTrusted is the only reader in this class.
     */
    private boolean trusted = true;
    /**
     * connect and disconnect both set this to 0. It is separate from the factory's
     * getDBMSVendorType, which describeTable uses to pick a data set.
     */
    private int dbVendorType;

    /**
     * The factory is stored as given, with no check. Every connection this session hands out or
     * releases goes through it.
     */
    public DBSession(ConnectionFactory connectionFactory) {
	this.connectionFactory = connectionFactory;
    }

    /**
     * Every caller invokes this inside its own try block. The nil-operand exception is therefore
     * caught by that caller's catch (Exception), logged, and rethrown through DBExceptionHelper
     * rather than escaping as it is.
     */
    private void ensureStatementHandleNotNull(DBStatementHandle statementHandle) {
	if (statementHandle == null) {
	    throw UsageException.getNilOperandException();
	}
    }

    /**
     * The choice is made on every call, in a fixed order. UDS wrapping is tested first and wins
     * outright: with TrimStrings and EnableLoggers both "true", the caller gets a UDSConnection
     * and no LoggedConnection. Without UDS wrapping, the logging code decides.
     */
    public Connection getConnection() {
	Connection conn = connectionFactory.getConnection(this);
	if (useUDSConnection) {
	    return new UDSConnection(conn);
	} else {
	    switch (enableLoggingPropsFile) {
	    // With the property absent, the enableLoggers log4j level is read on every call. Raising
	    // it to DEBUG at run time therefore makes later connections come back wrapped in
	    // LoggedConnection.
	    case DB_LOGGING_PROPERTY_NOT_SET:
		return enableLoggers.isDebugEnabled() ? new LoggedConnection(conn)
			: conn;
	    case DB_LOGGING_PROPERTY_TRUE:
		return new LoggedConnection(conn);
	    case DB_LOGGING_PROPERTY_FALSE:
	    default:
		return conn;
	    }
	}
    }

    protected ConnectionFactory getConnectionFactory() {
	return connectionFactory;
    }

    /**
     * A null statement does nothing. A close failure is logged at warn level and swallowed, so
     * cleanup code that calls this can carry on releasing other resources.
     */
    public void releaseStatement(Statement statement) {
	if (statement != null) {
	    try {
		statement.close();
	    } catch (SQLException e) {
		dbSessionLogger.warn("Error:DBSession.releaseStatement", e);
		/* Should we perhaps throw an exception? */
	    }
	}
    }

    /**
     * Null is accepted, so describeTable's finally block can pass a result set that was never
     * opened. Close errors are logged at warn level and swallowed.
     */
    public void releaseResultSet(ResultSet resultSet) {
	if (resultSet != null) {
	    try {
		resultSet.close();
	    } catch (SQLException e) {
		dbSessionLogger.warn("Error:DBSession.releaseResultSet", e);
		/* Should we perhaps throw an exception? */
	    }
	}
    }

    /**
     * Whatever object the caller holds is passed straight back to the factory. When getConnection
     * wrapped the connection, it is the wrapper that reaches the factory, as describeTable shows.
     */
    public void releaseConnection(Connection connection) {
	this.connectionFactory.releaseConnection(connection);
    }

    /**
     * The result depends only on the factory. It stays true after disconnect and before any
     * connect.
     */
    public boolean getIsConnected() {
	logUnsupportedOperation(DBSession.class, "DBSession.GetIsConnected");
	return connectionFactory != null;
    }

    public void setIsConnected(boolean connected) {
	logUnsupportedOperation(DBSession.class, "DBSession.SetIsConnected");
    }

    public String getDatabaseName() {
	logUnsupportedOperation(DBSession.class, "DBSession.GetDatabaseName");
	return databaseName;
    }

    /**
     * connect stores its databaseName argument here as well, so this matches getDatabaseName after
     * a connect.
     */
    public String getDBMSName() {
	logUnsupportedOperation(DBSession.class, "DBSession.GetDBMSName");
	return dbmsName;
    }

    /**
     * This is also filled from the database name by connect.
     */
    public String getServerName() {
	logUnsupportedOperation(DBSession.class, "DBSession.GetServerName");
	return serverName;
    }

    public String getUserName() {
	logUnsupportedOperation(DBSession.class, "DBSession.GetUserName");
	return userName;
    }

    public String getPassword() {
	logUnsupportedOperation(DBSession.class, "DBSession.GetPassword");
	/** @todo get NIL return for Password (protected value) */
	return "password";
    }

    /**
     * This is 0 after both connect and disconnect, whatever the factory reports.
     */
    public int getDBVendorType() {
	logUnsupportedOperation(DBSession.class, "DBSession.GetdBVendorType");
	return dbVendorType;
    }

    /**
     * Closing is done by the handle. Failures, including a null handle, are logged without handle
     * info and rethrown through DBExceptionHelper.
     */
    public void closeCursor(DBStatementHandle statementHandle) {
	try {
	    ensureStatementHandleNotNull(statementHandle);
	    statementHandle.closeCursor();
	} catch (Exception e) {
	    String msg = "Exception in DBSession.closeCursor";
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    public void closeExtent(DBStatementHandle statementHandle) {
	logUnsupportedOperation(DBSession.class, "DBSession.CloseExtent");
    }

    /**
     * This only records values for the getters. The database name fills database, server and DBMS
     * name alike, the user name is kept, and the vendor type is set to 0. Connections are still
     * obtained from the factory on demand.
     */
    public void connect(String databaseName, String userName, String password,
	    Array optionList) {
	logUnsupportedOperation(DBSession.class, "DBSession.Connect");
	/** @todo implement database connection */
	this.databaseName = databaseName;
	this.serverName = databaseName;
	this.dbmsName = databaseName;
	this.userName = userName;
	this.dbVendorType = 0;
    }

    /**
     * The three-argument form passes a null option list.
     */
    public void connect(String databaseName, String userName, String password) {
	connect(databaseName, userName, password, null);
    }

    /**
     * A null TextData becomes a null String, so the String overload raises its parameter error
     * instead of a null dereference happening here.
     */
    public DBDataSet describeTable(TextData tableName) {
	return describeTable(tableName == null ? null : tableName.getValue());
    }

    /**
     * A null name is rejected before any connection is borrowed. The vendor-specific data set is
     * created first and then filled with one DBColumnDesc per metadata row. The finally block
     * releases the result set and the connection on every path, including the not-found error.
     */
    public DBDataSet describeTable(String tableName) {
	if (null == tableName) {
	    String errorMsg = "Value passed for tableName was Nil";
	    throw UsageException.getParameterErrorException(errorMsg);
	}
	/**
	 * Data set matching the DBMS vendor type of the connection factory.
	 */
	int dbType = getConnectionFactory().getDBMSVendorType();
	DBDataSet descDBDataSet = DBDataSetFactory.getDBDataSet(dbType);

	/* Column descriptions are read from the database metadata. */
	Connection conn = null;
	// conn and tableCols are declared outside the try so that the finally block can release
	// whichever of them was obtained.
	ResultSet tableCols = null;
	try {
	    conn = getConnection();
	    DatabaseMetaData dbmd = conn.getMetaData();
	    // getColumns takes the table name as a LIKE pattern, so "_" and "%" in tableName act as
	    // wildcards; "ORD%" would merge the columns of every matching table into one list. The
	    // name is put in the case the metadata stores unquoted names in, upper or lower. A null
	    // schema means no schema filter, and "%" selects all columns.
	    tableCols = dbmd.getColumns(conn.getCatalog(), null,
		    dbmd.storesLowerCaseIdentifiers() ? tableName.toLowerCase()
			    : dbmd.storesUpperCaseIdentifiers() ? tableName.toUpperCase() : tableName, "%");
	    // next() has already moved onto the first row, so the do-while below reads that row before
	    // advancing again. A plain while loop would skip the first column.
	    if (!tableCols.next()) {
		DBUsageException dbue = new DBUsageException(
			"DescribeTable failed: Table '" + tableName
				+ "' does not exist");
		// Reason code 102 sets the missing-table case apart from metadata failures, which reach
		// the caller through DBExceptionHelper instead.
		dbue.reasonCode = 102;
		throw dbue;
	    }
	    Array columnList = new Array(DBColumnDesc.class);
	    do {
		// Indexes follow the JDBC getColumns layout: 4 COLUMN_NAME, 5 DATA_TYPE (a java.sql.Types
		// code), 6 TYPE_NAME, 7 COLUMN_SIZE, 9 DECIMAL_DIGITS, 11 NULLABLE. Size and digits are
		// the precision and scale that openCursor reads from the result metadata.
		String cName = tableCols.getString(4);
		int cType = tableCols.getInt(5);
		int cSize = tableCols.getInt(7);
		// JDBC getInt returns 0 for SQL NULL, so columns without DECIMAL_DIGITS, such as character
		// columns, get a scale of 0.
		int cScale = tableCols.getInt(9);
		String cDBType = tableCols.getString(6);
		int isNullable = tableCols.getInt(11);
		DBColumnDesc col = new DBColumnDesc();
		col.setName(new TextData(cName));
		// The UDS data type comes from the JDBC type code, nullability, size and scale together.
		// The same column can therefore map differently when only its nullability differs.
		col.setDataType(descDBDataSet.getUDSDataType(cType, isNullable,
			cSize, cScale));
		col.setDBDataType(descDBDataSet
			.getDBDataType("", cDBType, cScale));
		col.setDataLength(cSize);
		col.setScale(cScale);
		col.setNullable((isNullable == 1) ? true : false);
		columnList.add(col);
	    } while (tableCols.next());
	    // The column list is attached only after every row has been read, so the data set never
	    // carries a partial list.
	    descDBDataSet.setColumnList(columnList);
	} catch (SQLException sqle) {
	    String msg = "Unable to get table description in DBSession.describeTable";
	    dbSessionLogger.error(msg, sqle);
	    throw DBExceptionHelper.createException(msg, sqle);
	} finally {
	    releaseResultSet(tableCols);
	    if (conn != null) {
		releaseConnection(conn);
	    }
	}
	return descDBDataSet;
    }

    /**
     * The descriptive fields are cleared and the vendor type is set to 0. The factory is kept, so
     * getIsConnected stays true and getConnection keeps working.
     */
    public void disconnect() {
	logUnsupportedOperation(DBSession.class, "DBSession.Disconnect");
	/** @todo implement database disconnection */
	this.databaseName = null;
	this.serverName = null;
	this.dbmsName = null;
	this.userName = null;
	this.dbVendorType = 0;
    }

    /**
     * The return value is whatever int the handle's execute reports. For a null handle the catch
     * skips getExceptionInfo, so the message is just "Exception in DBSession.execute".
     */
    public int execute(DBStatementHandle statementHandle) {
	try {
	    ensureStatementHandleNotNull(statementHandle);
	    return statementHandle.execute();
	} catch (Exception e) {
	    String msg = "Exception in DBSession.execute";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    /**
     * Unlike the single-argument form, the input data set is passed to getExceptionInfo here as
     * well as to execute.
     */
    public int execute(DBStatementHandle statementHandle, DBDataSet inputDataSet) {
	try {
	    ensureStatementHandleNotNull(statementHandle);
	    return statementHandle.execute(inputDataSet);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.execute";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo(inputDataSet);
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    /**
     * Each call binds a new DBStatementHandle to this session. If the constructor itself throws,
     * statementHandle is still null, so the message carries only the source text.
     */
    public int executeImmediate(String source) {
	DBStatementHandle statementHandle = null;
	try {
	    statementHandle = new DBStatementHandle(this);
	    return statementHandle.executeImmediate(source);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.executeImmediate: " + source;
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    /**
     * The TextData itself is concatenated into the message, so a null source shows as "null". The
     * handle receives a null String for it.
     */
    public int executeImmediate(TextData source) {
	DBStatementHandle statementHandle = null;
	try {
	    statementHandle = new DBStatementHandle(this);
	    return statementHandle.executeImmediate(source == null ? null : source
		    .getValue());
	} catch (Exception e) {
	    String msg = "Exception in DBSession.executeImmediate: " + source;
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    /**
     * This returns 0 without touching the handle or the data set. The two-argument form only
     * supplies a null data set.
     */
    public int extendCursor(DBStatementHandle statementHandle,
	    DBDataSet resultDataSet) {
	logUnsupportedOperation(DBSession.class, "DBSession.ExtendCursor");
	return 0;
    }

    public int extendCursor(DBStatementHandle statementHandle) {
	return extendCursor(statementHandle, null);
    }

    /**
     * All four fetchCursor overloads reach the handle's four-argument fetchCursor. Each passes 0
     * for whichever of maxRows, key and offset its caller leaves out.
     */
    public FetchCursorOutputParam fetchCursor(DBStatementHandle statementHandle,
	    DBDataSet resultDataSet) {
	try {
	    ensureStatementHandleNotNull(statementHandle);
	    return statementHandle.fetchCursor(resultDataSet, 0, 0, 0);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.fetchCursor";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    public FetchCursorOutputParam fetchCursor(DBStatementHandle statementHandle,
	    DBDataSet resultDataSet, int maxRows) {
	try {
	    ensureStatementHandleNotNull(statementHandle);
	    return statementHandle.fetchCursor(resultDataSet, maxRows, 0, 0);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.fetchCursor";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    /**
     * The caller's key is passed on, and offset defaults to 0.
     */
    public FetchCursorOutputParam fetchCursor(DBStatementHandle statementHandle,
	    DBDataSet resultDataSet, int maxRows, int key) {
	try {
	    ensureStatementHandleNotNull(statementHandle);
	    return statementHandle.fetchCursor(resultDataSet, maxRows, key, 0);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.fetchCursor";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    /**
     * This is the only overload that passes a caller-supplied offset.
     */
    public FetchCursorOutputParam fetchCursor(DBStatementHandle statementHandle,
	    DBDataSet resultDataSet, int maxRows, int key, int offset) {
	try {
	    ensureStatementHandleNotNull(statementHandle);
	    return statementHandle.fetchCursor(resultDataSet, maxRows, key, offset);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.fetchCursor";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    public DBDatabaseDesc getDatabaseDesc(TextData tableNamePattern,
	    int info) {
	logUnsupportedOperation(DBSession.class, "DBSession.GetDatabaseDesc");
	return null;
    }

    /**
     * This forwards with info 7 to an overload that only logs and returns null.
     */
    public DBDatabaseDesc getDatabaseDesc(TextData tableNamePattern) {
	return getDatabaseDesc(tableNamePattern, 7);
    }

    public DBDatabaseDesc getDatabaseDesc(String tableNamePattern,
	    int info) {
	logUnsupportedOperation(DBSession.class, "DBSession.GetDatabaseDesc");
	return null;
    }

    /**
     * This forwards to the String overload, which also returns null for every argument.
     */
    public DBDatabaseDesc getDatabaseDesc() {
	return getDatabaseDesc("", 7);
    }

    public void getDbEvent(int waitValue) {
	logUnsupportedOperation(DBSession.class, "DBSession.GetDbEvent");
    }

    /**
     * The no-argument form waits with 0. Both forms only log.
     */
    public void getDbEvent() {
	getDbEvent(0);
    }

    public Array getTableList(TextData tableNamePattern) {
	logUnsupportedOperation(DBSession.class, "DBSession.GetTableList");
	return null;
    }

    public Array getTableList(String tableNamePattern) {
	logUnsupportedOperation(DBSession.class, "DBSession.GetTableList");
	/** @todo implement getTableList */
	return null;
    }

    /**
     * This returns null for every attribute, including each INQSQL_* code declared above.
     */
    public Object inquireSql(int inquireAttribute) {
	logUnsupportedOperation(DBSession.class, "DBSession.InquireSql");
	return null;
    }

    /**
     * The input data set goes both to the handle and to getExceptionInfo, as in the two-argument
     * execute.
     */
    public OpenCursorOutputParam openCursor(DBStatementHandle statementHandle,
	    DBDataSet inputDataSet, DBDataSet resultDataSet) {
	try {
	    ensureStatementHandleNotNull(statementHandle);
	    return statementHandle.openCursor(inputDataSet, resultDataSet);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.openCursor";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo(inputDataSet);
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    /**
     * Every prepare overload builds a new DBStatementHandle bound to this session and returns that
     * handle's PrepareOutputParam. Missing options default to forUpdate false, updateColumns null
     * and forScroll false.
     */
    public PrepareOutputParam prepare(String commandString,
	    DBDataSet inputDataSet, int cmdType) {
	DBStatementHandle statementHandle = null;
	try {
	    statementHandle = new DBStatementHandle(this);
	    return statementHandle.prepare(commandString, inputDataSet, cmdType,
		    false, null, false);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.prepare";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    /**
     * The TextData forms unwrap commandString, turning a null TextData into a null String for the
     * handle.
     */
    public PrepareOutputParam prepare(TextData commandString,
	    DBDataSet inputDataSet, int cmdType) {
	DBStatementHandle statementHandle = null;
	try {
	    statementHandle = new DBStatementHandle(this);
	    return statementHandle.prepare(commandString == null ? null
		    : commandString.getValue(), inputDataSet, cmdType, false,
		    null, false);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.prepare";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    /**
     * This is the same as the three-argument form but forwards the caller's forUpdate flag.
     */
    public PrepareOutputParam prepare(String commandString,
	    DBDataSet inputDataSet, int cmdType, boolean forUpdate) {
	DBStatementHandle statementHandle = null;
	try {
	    statementHandle = new DBStatementHandle(this);
	    return statementHandle.prepare(commandString, inputDataSet, cmdType,
		    forUpdate, null, false);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.prepare";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    public PrepareOutputParam prepare(TextData commandString,
	    DBDataSet inputDataSet, int cmdType, boolean forUpdate) {
	DBStatementHandle statementHandle = null;
	try {
	    statementHandle = new DBStatementHandle(this);
	    return statementHandle.prepare(commandString == null ? null
		    : commandString.getValue(), inputDataSet, cmdType,
		    forUpdate, null, false);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.prepare";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    /**
     * Here updateColumns is forwarded while forUpdate stays false.
     */
    public PrepareOutputParam prepare(String commandString,
	    DBDataSet inputDataSet, int cmdType, TextData updateColumns) {
	DBStatementHandle statementHandle = null;
	try {
	    statementHandle = new DBStatementHandle(this);
	    return statementHandle.prepare(commandString, inputDataSet, cmdType,
		    false, updateColumns, false);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.prepare";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    public PrepareOutputParam prepare(TextData commandString,
	    DBDataSet inputDataSet, int cmdType, TextData updateColumns) {
	DBStatementHandle statementHandle = null;
	try {
	    statementHandle = new DBStatementHandle(this);
	    return statementHandle.prepare(commandString == null ? null
		    : commandString.getValue(), inputDataSet, cmdType, false,
		    updateColumns, false);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.prepare";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    public PrepareOutputParam prepare(String commandString,
	    DBDataSet inputDataSet, int cmdType, boolean forUpdate,
	    TextData updateColumns) {
	DBStatementHandle statementHandle = null;
	try {
	    statementHandle = new DBStatementHandle(this);
	    return statementHandle.prepare(commandString, inputDataSet, cmdType,
		    forUpdate, updateColumns, false);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.prepare";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    public PrepareOutputParam prepare(TextData commandString,
	    DBDataSet inputDataSet, int cmdType, boolean forUpdate,
	    TextData updateColumns) {
	DBStatementHandle statementHandle = null;
	try {
	    statementHandle = new DBStatementHandle(this);
	    return statementHandle.prepare(commandString == null ? null
		    : commandString.getValue(), inputDataSet, cmdType,
		    forUpdate, updateColumns, false);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.prepare";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    /**
     * Only this overload and the next pass a caller-supplied forScroll value to the handle.
     */
    public PrepareOutputParam prepare(TextData commandString,
	    DBDataSet inputDataSet, int cmdType, boolean forUpdate,
	    TextData updateColumns, boolean forScroll) {
	DBStatementHandle statementHandle = null;
	try {
	    statementHandle = new DBStatementHandle(this);
	    return statementHandle.prepare(commandString == null ? null
		    : commandString.getValue(), inputDataSet, cmdType,
		    forUpdate, updateColumns, forScroll);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.prepare";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    public PrepareOutputParam prepare(String commandString,
	    DBDataSet inputDataSet, int cmdType, boolean forUpdate,
	    TextData updateColumns, boolean forScroll) {
	DBStatementHandle statementHandle = null;
	try {
	    statementHandle = new DBStatementHandle(this);
	    return statementHandle.prepare(commandString, inputDataSet, cmdType,
		    forUpdate, updateColumns, forScroll);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.prepare";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo();
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    /**
     * No new handle is created. The existing cursor handle passed as cursorName prepares the
     * positioned statement, so it must not be null.
     */
    public PreparePositionedOutputParam preparePositioned(String commandString,
	    DBStatementHandle cursorName, DBDataSet inputDataSet, int cmdType) {
	try {
	    ensureStatementHandleNotNull(cursorName);
	    return cursorName.preparePositioned(commandString, inputDataSet, cmdType);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.preparePositioned";
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    /**
     * cmdType 17 is supplied here, the same value the TextData three-argument form uses.
     */
    public PreparePositionedOutputParam preparePositioned(String commandString,
	    DBStatementHandle cursorName, DBDataSet inputDataSet) {
	try {
	    ensureStatementHandleNotNull(cursorName);
	    return cursorName.preparePositioned(commandString, inputDataSet, 17);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.preparePositioned";
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    public PreparePositionedOutputParam preparePositioned(
	    TextData commandString, DBStatementHandle cursorName,
	    DBDataSet inputDataSet, int cmdType) {
	try {
	    ensureStatementHandleNotNull(cursorName);
	    return cursorName.preparePositioned(commandString == null ? null
		    : commandString.getValue(), inputDataSet, cmdType);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.preparePositioned";
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    /**
     * This delegates to the String overload, which already logs and wraps any failure. That
     * wrapped exception then passes through this catch as well, so it is logged a second time and
     * handed to DBExceptionHelper again.
     */
    public PreparePositionedOutputParam preparePositioned(
	    TextData commandString, DBStatementHandle cursorName,
	    DBDataSet inputDataSet) {
	try {
	    return preparePositioned(commandString == null ? null
		    : commandString.getValue(), cursorName, inputDataSet, 17);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.preparePositioned";
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    public void reconnect() {
	logUnsupportedOperation(DBSession.class, "DBSession.Reconnect");
    }

    /**
     * The handle itself removes the statement. A null handle is reported through the same
     * log-and-rethrow path.
     */
    public void removeStatement(DBStatementHandle statementHandle) {
	try {
	    ensureStatementHandleNotNull(statementHandle);
	    statementHandle.removeStatement();
	} catch (Exception e) {
	    String msg = "Exception in DBSession.removeStatement";
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}
    }

    /**
     * maxRows is passed unchanged to the handle's select. The input data set is also given to
     * getExceptionInfo on failure.
     */
    public SelectOutputParam select(DBStatementHandle statementHandle,
	    DBDataSet inputDataSet, DBDataSet resultDataSet, int maxRows) {
	try {
	    ensureStatementHandleNotNull(statementHandle);
	    return statementHandle.select(inputDataSet, resultDataSet,
		    maxRows);
	} catch (Exception e) {
	    String msg = "Exception in DBSession.select";
	    if (statementHandle != null) {
		msg += ":\n" + statementHandle.getExceptionInfo(inputDataSet);
	    }
	    dbSessionLogger.error(msg, e);
	    throw DBExceptionHelper.createException(msg, e);
	}

    }

    /**
     * This only logs. The handle and the result data set are left untouched.
     */
    public void setResultSizes(DBStatementHandle statementHandle,
	    DBDataSet resultDataSet) {
	logUnsupportedOperation(DBSession.class, "DBSession.SetResultSizes");
    }

    public void setSchema(TextData schemaName, TextData catalogName) {
	logUnsupportedOperation(DBSession.class, "DBSession.SetSchema");
    }

    /**
     * The one-argument forms pass a null catalog. All setSchema overloads only log.
     */
    public void setSchema(TextData schemaName) {
	setSchema(schemaName, null);
    }

    public void setSchema(String schemaName, String catalogName) {
	logUnsupportedOperation(DBSession.class, "DBSession.SetSchema");
    }

    public void setSchema(String schemaName) {
	setSchema(schemaName, null);
    }

    /**
     * The three setSql overloads only log, whatever the attribute or value type, including the
     * SETSQL_* codes above.
     */
    public void setSql(int setAttribute, String value) {
	logUnsupportedOperation(DBSession.class, "DBSession.SetSql");
    }

    public void setSql(int setAttribute, TextData value) {
	logUnsupportedOperation(DBSession.class, "DBSession.SetSql");
    }

    public void setSql(int setAttribute, int value) {
	logUnsupportedOperation(DBSession.class, "DBSession.SetSql");
    }

    public void setTrusted(boolean trusted) {
	this.trusted = trusted;
    }

    public boolean isTrusted() {
	return trusted;
    }

    /**
     * prepare returns this holder straight from the DBStatementHandle. This class reads none of
     * its public fields.
     */
    static public class PrepareOutputParam extends FObject {
	private static final long serialVersionUID = 1L;

	public DBDataSet inputDataSet;
	public int cmdType;
	public DBStatementHandle returnValue;
    }

    /**
     * select passes this holder through from the handle unchanged.
     */
    static public class SelectOutputParam extends FObject {
	private static final long serialVersionUID = 1L;

	public DBDataSet resultDataSet;
	public int returnValue;
    }

    /**
     * openCursor returns this holder from the handle without looking at it.
     */
    static public class OpenCursorOutputParam extends FObject {
	private static final long serialVersionUID = 1L;

	public DBDataSet resultDataSet;
	public int returnValue;
    }

    /**
     * All four fetchCursor overloads return this holder as the handle builds it.
     */
    static public class FetchCursorOutputParam extends FObject {
	private static final long serialVersionUID = 1L;

	public DBDataSet resultDataSet;
	public int returnValue;
    }

    /**
     * preparePositioned returns this holder from the cursor handle. Its fields mirror
     * PrepareOutputParam.
     */
    static public class PreparePositionedOutputParam extends FObject {
	private static final long serialVersionUID = 1L;

	public DBDataSet inputDataSet;
	public int cmdType;
	public DBStatementHandle returnValue;
    }

}
