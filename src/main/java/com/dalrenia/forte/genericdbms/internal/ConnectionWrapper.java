/*
 * Forwards each java.sql.Connection call to the connection passed to the constructor and keeps no
 * state of its own, so auto-commit, isolation, savepoints and every other setting live on the
 * wrapped connection. Only unwrap and isWrapperFor check the wrapper first. Statements, metadata
 * and LOBs come straight from the wrapped connection. LoggedConnection and UDSConnection pass a
 * proxy as that connection, and their logging or trimming reaches callers through these plain
 * calls.
 */
package com.dalrenia.forte.genericdbms.internal;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * A java.sql.Connection that hands every call, close() included, to the connection it wraps.
 * LoggedConnection and UDSConnection build on it.
 */
public class ConnectionWrapper implements Connection {

    /** The connection every call goes to. */
    protected final Connection connection;

    /**
     * The connection is stored without a null check; a null here shows up as a
     * NullPointerException on the first forwarded call, not at construction.
     */
    public ConnectionWrapper(Connection connection) {
        this.connection = connection;
    }

    /**
     * Checks the wrapper first: unwrap(ConnectionWrapper.class) or unwrap of a subclass returns
     * this object. Any other interface or class goes to the wrapped connection, which may unwrap
     * further or throw SQLException.
     */
    public <T> T unwrap(Class<T> iface) throws SQLException {
        return iface.isInstance(this) ? iface.cast(this) : connection.unwrap(iface);
    }

    /**
     * Mirrors unwrap: true when this object is of the type, otherwise the wrapped connection
     * answers, so the two calls agree on which types unwrap succeeds for.
     */
    public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isInstance(this) || connection.isWrapperFor(iface);
    }

    /**
     * The statement is the one the wrapped connection makes. When that connection is a proxy, as
     * in LoggedConnection and UDSConnection, the returned statement is the proxy's wrapped
     * statement.
     */
    public Statement createStatement() throws SQLException {
        return connection.createStatement();
    }

    public PreparedStatement prepareStatement(String arg) throws SQLException {
        return connection.prepareStatement(arg);
    }

    public CallableStatement prepareCall(String arg) throws SQLException {
        return connection.prepareCall(arg);
    }

    public String nativeSQL(String arg) throws SQLException {
        return connection.nativeSQL(arg);
    }

    /**
     * Transaction calls pass straight through, so commit and rollback act on the wrapped
     * connection's transaction.
     */
    public void setAutoCommit(boolean arg) throws SQLException {
        connection.setAutoCommit(arg);
    }

    public boolean getAutoCommit() throws SQLException {
        return connection.getAutoCommit();
    }

    public void commit() throws SQLException {
        connection.commit();
    }

    public void rollback() throws SQLException {
        connection.rollback();
    }

    /**
     * Closes the wrapped connection itself; the wrapper has nothing of its own to release, and
     * isClosed then reports the wrapped connection's state.
     */
    public void close() throws SQLException {
        connection.close();
    }

    public boolean isClosed() throws SQLException {
        return connection.isClosed();
    }

    public DatabaseMetaData getMetaData() throws SQLException {
        return connection.getMetaData();
    }

    public void setReadOnly(boolean arg) throws SQLException {
        connection.setReadOnly(arg);
    }

    public boolean isReadOnly() throws SQLException {
        return connection.isReadOnly();
    }

    public void setCatalog(String arg) throws SQLException {
        connection.setCatalog(arg);
    }

    public String getCatalog() throws SQLException {
        return connection.getCatalog();
    }

    public void setTransactionIsolation(int arg) throws SQLException {
        connection.setTransactionIsolation(arg);
    }

    public int getTransactionIsolation() throws SQLException {
        return connection.getTransactionIsolation();
    }

    public SQLWarning getWarnings() throws SQLException {
        return connection.getWarnings();
    }

    public void clearWarnings() throws SQLException {
        connection.clearWarnings();
    }

    /**
     * Per JDBC, the ints are the result set type and concurrency; they reach the driver unchanged.
     */
    public Statement createStatement(int arg0, int arg1) throws SQLException {
        return connection.createStatement(arg0, arg1);
    }

    public PreparedStatement prepareStatement(String arg0, int arg1, int arg2) throws SQLException {
        return connection.prepareStatement(arg0, arg1, arg2);
    }

    public CallableStatement prepareCall(String arg0, int arg1, int arg2) throws SQLException {
        return connection.prepareCall(arg0, arg1, arg2);
    }

    public Map<String, Class<?>> getTypeMap() throws SQLException {
        return connection.getTypeMap();
    }

    public void setTypeMap(Map<String, Class<?>> arg) throws SQLException {
        connection.setTypeMap(arg);
    }

    public void setHoldability(int arg) throws SQLException {
        connection.setHoldability(arg);
    }

    public int getHoldability() throws SQLException {
        return connection.getHoldability();
    }

    public Savepoint setSavepoint() throws SQLException {
        return connection.setSavepoint();
    }

    public Savepoint setSavepoint(String arg) throws SQLException {
        return connection.setSavepoint(arg);
    }

    public void rollback(Savepoint arg) throws SQLException {
        connection.rollback(arg);
    }

    public void releaseSavepoint(Savepoint arg) throws SQLException {
        connection.releaseSavepoint(arg);
    }

    /**
     * Per JDBC, the third int is the result set holdability.
     */
    public Statement createStatement(int arg0, int arg1, int arg2) throws SQLException {
        return connection.createStatement(arg0, arg1, arg2);
    }

    public PreparedStatement prepareStatement(String arg0, int arg1, int arg2, int arg3) throws SQLException {
        return connection.prepareStatement(arg0, arg1, arg2, arg3);
    }

    public CallableStatement prepareCall(String arg0, int arg1, int arg2, int arg3) throws SQLException {
        return connection.prepareCall(arg0, arg1, arg2, arg3);
    }

    /**
     * Per JDBC, the int says whether generated keys are returned; the two overloads below name the
     * key columns by index or by name.
     */
    public PreparedStatement prepareStatement(String arg0, int arg1) throws SQLException {
        return connection.prepareStatement(arg0, arg1);
    }

    public PreparedStatement prepareStatement(String arg0, int[] arg1) throws SQLException {
        return connection.prepareStatement(arg0, arg1);
    }

    public PreparedStatement prepareStatement(String arg0, String[] arg1) throws SQLException {
        return connection.prepareStatement(arg0, arg1);
    }

    public Clob createClob() throws SQLException {
        return connection.createClob();
    }

    public Blob createBlob() throws SQLException {
        return connection.createBlob();
    }

    public NClob createNClob() throws SQLException {
        return connection.createNClob();
    }

    public SQLXML createSQLXML() throws SQLException {
        return connection.createSQLXML();
    }

    public boolean isValid(int arg) throws SQLException {
        return connection.isValid(arg);
    }

    /**
     * Declares SQLClientInfoException, as the Connection interface does for both setClientInfo
     * methods; the wrapped connection's exception reaches the caller as is.
     */
    public void setClientInfo(String arg0, String arg1) throws SQLClientInfoException {
        connection.setClientInfo(arg0, arg1);
    }

    public void setClientInfo(Properties arg) throws SQLClientInfoException {
        connection.setClientInfo(arg);
    }

    public String getClientInfo(String arg) throws SQLException {
        return connection.getClientInfo(arg);
    }

    public Properties getClientInfo() throws SQLException {
        return connection.getClientInfo();
    }

    public Array createArrayOf(String arg0, Object[] arg1) throws SQLException {
        return connection.createArrayOf(arg0, arg1);
    }

    public Struct createStruct(String arg0, Object[] arg1) throws SQLException {
        return connection.createStruct(arg0, arg1);
    }

    public void setSchema(String arg) throws SQLException {
        connection.setSchema(arg);
    }

    public String getSchema() throws SQLException {
        return connection.getSchema();
    }

    /**
     * The executor and timeout are handed to the wrapped connection; any threads come from there,
     * not from this wrapper.
     */
    public void abort(Executor arg) throws SQLException {
        connection.abort(arg);
    }

    public void setNetworkTimeout(Executor arg0, int arg1) throws SQLException {
        connection.setNetworkTimeout(arg0, arg1);
    }

    public int getNetworkTimeout() throws SQLException {
        return connection.getNetworkTimeout();
    }
}
