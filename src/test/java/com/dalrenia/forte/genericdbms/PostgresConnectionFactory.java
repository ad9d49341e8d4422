package com.dalrenia.forte.genericdbms;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The tests' ConnectionFactory, as a caller supplies one: connections from DriverManager to the
 * JDBC URL in the system property or environment variable FORTE_TEST_JDBC_URL (default the
 * local PostgreSQL database test), as user FORTE_TEST_JDBC_USER (default postgres). PostgreSQL
 * types are named as ODBC names them. It counts the connections it opens and those released.
 */
public class PostgresConnectionFactory extends AbstractConnectionFactory {

    public static final AtomicInteger opened = new AtomicInteger();
    public static final AtomicInteger released = new AtomicInteger();

    static String setting(String name, String defaultValue) {
        String value = System.getProperty(name, System.getenv(name));
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public static Connection open(String user) throws SQLException {
        return DriverManager.getConnection(setting("FORTE_TEST_JDBC_URL", "jdbc:postgresql://127.0.0.1:5432/test"), user, "");
    }

    public int getDBMSVendorType() {
        return DB_VT_ODBC;
    }

    public Connection getConnection(DBSession dbSession) {
        try {
            Connection connection = open(setting("FORTE_TEST_JDBC_USER", "postgres"));
            opened.incrementAndGet();
            return connection;
        } catch (SQLException e) {
            throw new DBResourceException(e);
        }
    }

    public void releaseConnection(Connection conn) {
        try {
            released.incrementAndGet();
            conn.close();
        } catch (SQLException e) {
            throw new DBResourceException(e);
        }
    }
}
