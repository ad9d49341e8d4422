/*
 * Checks that the logging setting placed on the class path makes DBSession log each JDBC call on a
 * separate logger for connections, statements, prepared statements and result sets. The test
 * selects the Postgres connection factory by a system property, runs a plain statement and then a
 * prepared select with one bound parameter, and looks in the captured DEBUG output for one line
 * from each logger. Each line has the form "logger name: method[arguments]".
 */
package com.dalrenia.forte.genericdbms;

import static org.junit.Assert.assertTrue;

import com.dalrenia.forte.framework.IntegerData;
import com.dalrenia.forte.framework.LogCapture;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.junit.Test;

/** Runs with src/test/settings/db-logging on the class path (see the pom): EnableLoggers=true. */
public class DBLoggingSettingsTest {

    @Test
    public void jdbcCallsAreLoggedOnTheSessionLoggers() {
        // The property is set before AbstractConnectionFactory.getInstance is called, so the
        // factory is built from the named class.
        System.setProperty("com.dalrenia.forte.genericdbms.ConnectionFactory", PostgresConnectionFactory.class.getName());
        // The JDBC calls are logged at DEBUG level, so the logger is lowered to DEBUG for them to
        // be captured.
        Logger.getLogger(DBSession.class).setLevel(Level.DEBUG);
        try (LogCapture log = new LogCapture()) {
            DBSession session = new DBSession(AbstractConnectionFactory.getInstance());
            session.executeImmediate("SELECT 1");
            DBSession.PrepareOutputParam query = session.prepare("SELECT :n AS n", null, 0);
            // The named parameter :n is the first placeholder, so binding 7 to it shows up as
            // setInt[1, 7].
            query.inputDataSet.setValue(":n", new IntegerData(7));
            session.select(query.returnValue, query.inputDataSet, null, 1);
            session.removeStatement(query.returnValue);
            String messages = log.messages(Level.DEBUG);
            assertTrue(messages, messages.contains(DBSession.connectionLogger.getName() + ": createStatement()"));
            assertTrue(messages, messages.contains(DBSession.statementLogger.getName() + ": execute[SELECT 1]"));
            assertTrue(messages, messages.contains(DBSession.preparedStatementLogger.getName() + ": setInt[1, 7]"));
            // next() is logged when the select reads its row.
            assertTrue(messages, messages.contains(DBSession.resultSetLogger.getName() + ": next()"));
        }
    }
}
