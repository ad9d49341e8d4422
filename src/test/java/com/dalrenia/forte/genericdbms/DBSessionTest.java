/*
 * Exercises DBSession against a live PostgreSQL database, reached through
 * PostgresConnectionFactory, which nameTheFactory installs as the ConnectionFactory system
 * property. Before each test, createTables drops and recreates forte_orders, so no rows carry over
 * between tests. Statements usually go through prepare, then host variables set on the returned
 * inputDataSet, then execute, openCursor with fetchCursor, or select, and finally removeStatement
 * with the handle held in returnValue. Other tests cover hand-written cursors, table descriptions,
 * how SQL errors map to DB exception subclasses, and the check that connections opened are also
 * released.
 */
package com.dalrenia.forte.genericdbms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalrenia.forte.framework.BinaryNullable;
import com.dalrenia.forte.framework.BooleanNullable;
import com.dalrenia.forte.framework.DateTimeNullable;
import com.dalrenia.forte.framework.DecimalNullable;
import com.dalrenia.forte.framework.DoubleNullable;
import com.dalrenia.forte.framework.GenericException;
import com.dalrenia.forte.framework.IntegerData;
import com.dalrenia.forte.framework.IntegerNullable;
import com.dalrenia.forte.framework.TextData;
import com.dalrenia.forte.framework.TextNullable;
import com.dalrenia.forte.genericdbms.internal.DBDataSetDB2;
import com.dalrenia.forte.genericdbms.internal.DBDataSetFactory;
import com.dalrenia.forte.genericdbms.internal.DBDataSetODBC;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Against PostgreSQL, through the caller's PostgresConnectionFactory. */
public class DBSessionTest {

    /**
     * Built fresh for each test in createTables from the factory singleton; a test that needs a
     * second session makes its own.
     */
    private DBSession session;

    @BeforeClass
    public static void nameTheFactory() {
        System.setProperty("com.dalrenia.forte.genericdbms.ConnectionFactory", PostgresConnectionFactory.class.getName());
    }

    @Before
    public void createTables() {
        session = new DBSession(AbstractConnectionFactory.getInstance());
        // Dropping first lets the table be recreated with the same ten columns, whatever an
        // earlier test left in it.
        session.executeImmediate("DROP TABLE IF EXISTS forte_orders");
        session.executeImmediate("CREATE TABLE forte_orders (id integer PRIMARY KEY, customer varchar(20), code char(5), "
                + "big bigint, amount numeric(10,2), rate double precision, paid boolean, placed timestamp, data bytea, note text)");
    }

    /**
     * Runs one row through the whole prepare, set, execute and remove cycle; the statement handle
     * is removed afterwards, so each call prepares again.
     */
    private void insert(int id, String customer) {
        DBSession.PrepareOutputParam insert = session.prepare("INSERT INTO forte_orders (id, customer) VALUES (:id, :customer)", null, 0);
        insert.inputDataSet.setValue(":id", new IntegerData(id));
        insert.inputDataSet.setValue(":customer", new TextData(customer));
        // returnValue is the statement handle that execute, openCursor, fetchCursor, select and
        // removeStatement all take.
        session.execute(insert.returnValue, insert.inputDataSet);
        session.removeStatement(insert.returnValue);
    }

    @Test
    public void executesStatementsAtOnce() {
        // This second session comes from a resource manager bound to the same factory instance, so
        // it works on the same table; the two-tuple VALUES list makes the reported count 2.
        DBSession other = new TestResourceMgr().connectDB("orders", "user", "secret");
        assertEquals(2, other.executeImmediate("INSERT INTO forte_orders (id, customer) VALUES (1, 'Ann'), (2, 'Bob')"));
        assertEquals(1, session.executeImmediate(new TextData("UPDATE forte_orders SET customer = 'Cy' WHERE id = 2")));
        // On a SELECT, executeImmediate reports the number of rows, here the two inserted above.
        assertEquals(2, session.executeImmediate("SELECT * FROM forte_orders"));
    }

    @Test
    public void preparesAndExecutesWithHostVariables() {
        DBSession.PrepareOutputParam insert = session.prepare("INSERT INTO forte_orders (id, customer) VALUES (:id, :customer)", null, 0);
        assertEquals(16, insert.cmdType);
        DBDataSet values = insert.inputDataSet;
        // The same prepared statement and data set are reused; setValue overwrites :id and
        // :customer before each execute, and each execute affects one row.
        for (int id = 1; id <= 3; id++) {
            values.setValue(":id", new IntegerData(id));
            values.setValue(":customer", new TextData("customer " + id));
            assertEquals(1, session.execute(insert.returnValue, values));
        }
        session.removeStatement(insert.returnValue);
        // Three iterations leave three rows, counted by executeImmediate on the SELECT.
        assertEquals(3, session.executeImmediate("SELECT id FROM forte_orders"));
    }

    @Test
    public void queriesThroughCursorsAndSelect() {
        // Row 1 fills every typed column except note, so the fetch below can check each
        // conversion; 5000000000 is beyond int range, which exercises bigint, and '\x0102' is
        // bytea hex input.
        session.executeImmediate("INSERT INTO forte_orders VALUES (1, 'Ann', 'ab', 5000000000, 12.50, 1.5, true, '2024-03-05 14:07:09', '\\x0102', null), "
                + "(2, 'Bob', 'cd', 7, 3.25, 2.5, false, '2024-03-06 00:00:00', null, 'n'), (3, 'Cy', 'ef', 8, 1.00, 0.5, true, '2024-03-07 00:00:00', null, null)");
        DBSession.PrepareOutputParam query = session.prepare("SELECT * FROM forte_orders WHERE id >= :low ORDER BY id", null, 0);
        query.inputDataSet.setValue(":low", new IntegerData(1));
        // Opening the cursor already exposes all ten table columns in the result data set, before
        // any row is fetched.
        DBSession.OpenCursorOutputParam cursor = session.openCursor(query.returnValue, query.inputDataSet, null);
        assertEquals(10, cursor.resultDataSet.getColumnList().size());
        // A fetch count of 1 returns one row, and the result data set is positioned on it, so
        // getValue reads it without setCurrentRow.
        DBSession.FetchCursorOutputParam first = session.fetchCursor(query.returnValue, null, 1);
        assertEquals(1, first.returnValue);
        DBDataSet row = first.resultDataSet;
        assertEquals("Ann", row.getValue("customer", new TextNullable()).toString());
        assertEquals(1, row.getValue("id", new IntegerNullable()).intValue());
        // Column 4, read with a long default, is big (id, customer, code, big), so column indexes
        // start at 1.
        assertEquals(5000000000L, row.getValue(4, 0L));
        assertEquals(new BigDecimal("12.50"), row.getValue("amount", new DecimalNullable()).toBigDecimal());
        assertEquals(1.5, row.getValue("rate", new DoubleNullable()).doubleValue(), 0);
        assertTrue(row.getValue("paid", new BooleanNullable()).getValue());
        assertEquals(14, row.getValue("placed", new DateTimeNullable()).getUnit(5));
        // Binary values print in 0x hex form, matching the two inserted bytes.
        assertEquals("0x0102", row.getValue("data", new BinaryNullable()).toString());
        // A SQL null comes back as a nullable object flagged null, not as Java null.
        assertTrue(row.getValue("note", new TextNullable()).getNull());
        // Asking for 5 when only ids 2 and 3 remain returns 2, the number of rows actually
        // fetched.
        DBSession.FetchCursorOutputParam rest = session.fetchCursor(query.returnValue, null, 5);
        assertEquals(2, rest.returnValue);
        // A cell set as int or text makes its column int or text; the other rows still convert.
        DBDataSet rows = rest.resultDataSet;
        rows.setCurrentRow(1);
        // Row 1 here is id 2: column 5 (amount) is set to an int and column 6 (rate) to text, so
        // row 2 (id 3) then reads amount 1.00 as 1 and rate 0.5 as "0.5".
        rows.setValue(5, 4);
        rows.setValue(6, new TextData("any"));
        rows.setCurrentRow(2);
        assertEquals(1, rows.getValue(5, 0));
        assertEquals("0.5", rows.getValue(6, new TextData()).toString());
        // Only the cursor is closed; the prepared statement stays usable for the select calls
        // below.
        session.closeCursor(query.returnValue);

        query.inputDataSet.setValue(":low", new IntegerData(3));
        // With :low at 3 only id 3 matches, so a select with a limit of 1 returns one row.
        assertEquals(1, session.select(query.returnValue, query.inputDataSet, null, 1).returnValue);
        query.inputDataSet.setValue(":low", new IntegerData(1));
        try {
            // With :low at 1 three rows match but only 2 are allowed, so select throws
            // DBOperationException instead of returning a truncated result.
            session.select(query.returnValue, query.inputDataSet, null, 2);
            fail();
        } catch (DBOperationException e) {
            assertEquals(122, e.reasonCode);
        }
        session.removeStatement(query.returnValue);
    }

    /** A caller's cursor, with JDBC markers. */
    private static class CustomerCursor extends DBCursorHandle {
        CustomerCursor(DBSession session) {
            super(session);
        }

        public String getSQLString() {
            return "SELECT id, customer FROM forte_orders WHERE id > ? ORDER BY id";
        }
    }

    @Test
    public void handWrittenCursors() {
        insert(1, "Ann");
        insert(2, "Bob");
        CustomerCursor cursor = new CustomerCursor(session);
        // The order is open, then setValue on parameter 1, then execute; with id > 0 both rows
        // qualify, and next returns false once past the last.
        cursor.open();
        cursor.setValue(1, 0);
        cursor.execute();
        assertTrue(cursor.next());
        assertEquals("Ann", cursor.getValue("customer", new TextData()).toString());
        assertTrue(cursor.next());
        // Column 1 is id, and this second row is Bob's.
        assertEquals(2, cursor.getValue(1, 0));
        assertFalse(cursor.next());
        cursor.close();
    }

    @Test
    public void describesTables() {
        // describeTable returns a data set whose column list mirrors the table's ten columns.
        DBDataSet description = session.describeTable("forte_orders");
        assertEquals(10, description.getColumnList().size());
        DBColumnDesc amount = description.getColumn("amount");
        assertNotNull(amount);
        assertEquals(129, amount.getDataType());
        // Scale 2 comes from the numeric(10,2) declaration of amount.
        assertEquals(2, amount.getScale());
        // Looking up "ID" finds the lowercase id column, so getColumn matches names regardless of
        // case.
        assertEquals(1, description.getColumn("ID").getDataType() == 4 ? 1 : 0);
    }

    @Test
    public void untrustedSqlBindsItsLiterals() {
        // With trust off, the quoted literals still arrive as O'Brien and xy: the doubled quote
        // and the N prefix survive, and a trailing semicolon is accepted.
        session.setTrusted(false);
        DBSession.PrepareOutputParam insert = session.prepare("INSERT INTO forte_orders (id, customer, code) VALUES (:id, 'O''Brien', N'xy');", null, 0);
        insert.inputDataSet.setValue(":id", new IntegerData(9));
        assertEquals(1, session.execute(insert.returnValue, insert.inputDataSet));
        session.removeStatement(insert.returnValue);
        assertEquals(1, session.executeImmediate("SELECT * FROM forte_orders WHERE customer = 'O''Brien' AND code = 'xy'"));
        try {
            // A second statement after the semicolon makes prepare throw GenericException, and the
            // row count afterwards shows the DROP did not run.
            session.prepare("SELECT * FROM forte_orders WHERE id = :id;DROP TABLE forte_orders", null, 0);
            fail();
        } catch (GenericException expected) {
        }
        assertEquals(1, session.executeImmediate("SELECT * FROM forte_orders"));
    }

    @Test
    public void aNullHostVariableUsedTwiceIsBoundAtEachPlace() {
        insert(1, "Ann");
        // :v appears twice, and columns 1 and 2 are both made nullable while only :id gets a
        // value; note = NULL is never true in SQL, so the row is matched by id = 1 alone and one
        // row is updated.
        DBSession.PrepareOutputParam update = session.prepare("UPDATE forte_orders SET note = :v WHERE note = :v OR id = :id", null, 0);
        // :v is left null; both of its places take a null.
        update.inputDataSet.getColumn(1).setNullable(true);
        update.inputDataSet.getColumn(2).setNullable(true);
        update.inputDataSet.setValue(":id", new IntegerData(1));
        assertEquals(1, session.execute(update.returnValue, update.inputDataSet));
        session.removeStatement(update.returnValue);
    }

    @Test
    public void sqlErrorsBecomeDBExceptions() throws Exception {
        insert(1, "Ann");
        try {
            // Reusing id 1 violates the primary key, which surfaces as DBOperationException
            // carrying SQLState 23505.
            insert(1, "Ann again");
            fail();
        } catch (DBOperationException e) {
            assertEquals(121, e.reasonCode);
            assertEquals("23505", e.sqlState.toString());
        }
        try {
            // A misspelled keyword is classed as a usage error.
            session.executeImmediate("SELEC * FROM forte_orders");
            fail();
        } catch (DBUsageException e) {
            assertEquals(106, e.reasonCode);
        }
        try {
            // Division by zero is classed as a value error.
            session.executeImmediate("SELECT 1 / 0");
            fail();
        } catch (DBValueException e) {
            assertEquals(119, e.reasonCode);
        }
        session.executeImmediate("DROP ROLE IF EXISTS forte_reader");
        // The freshly created role has no grants on forte_orders, so the SELECT after SET ROLE is
        // refused as DBSecurityException with state 42501.
        session.executeImmediate("CREATE ROLE forte_reader");
        try {
            session.executeImmediate("SET ROLE forte_reader; SELECT * FROM forte_orders");
            fail();
        } catch (DBSecurityException e) {
            assertEquals("42501", e.sqlState.toString());
        }
        // SQLExceptions not raised through a session are classified too: state S1000 gives
        // DBResourceException, and a real deadlock from the helper below gives
        // DBDeadlockException.
        assertTrue(DBExceptionHelper.createException(new SQLException("busy", "S1000")) instanceof DBResourceException);
        assertTrue(DBExceptionHelper.createException(deadlock()) instanceof DBDeadlockException);
    }

    /** Two connections that wait for each other's rows. */
    private static SQLException deadlock() throws Exception {
        // Each connection locks one row and then asks for the other's; PostgreSQL detects the
        // cycle and fails one of the two updates, whose exception ends up in failure[0].
        try (Connection a = PostgresConnectionFactory.open("postgres"); Connection b = PostgresConnectionFactory.open("postgres")) {
            try (Statement setup = a.createStatement()) {
                // ON CONFLICT DO NOTHING keeps the setup from failing when ids 1 or 2 already
                // exist.
                setup.executeUpdate("INSERT INTO forte_orders (id) VALUES (1), (2) ON CONFLICT DO NOTHING");
            }
            // With autocommit off, the locks taken by the first updates stay held until rollback.
            a.setAutoCommit(false);
            b.setAutoCommit(false);
            final Statement first = a.createStatement();
            final Statement second = b.createStatement();
            first.executeUpdate("UPDATE forte_orders SET note = 'a' WHERE id = 1");
            second.executeUpdate("UPDATE forte_orders SET note = 'b' WHERE id = 2");
            // A one-element array lets the anonymous thread hand its exception back to this
            // method.
            final SQLException[] failure = new SQLException[1];
            Thread waiting = new Thread() {
                public void run() {
                    try {
                        first.executeUpdate("UPDATE forte_orders SET note = 'a' WHERE id = 2");
                    } catch (SQLException e) {
                        failure[0] = e;
                    }
                }
            };
            waiting.start();
            // Gives the thread time to block on row 2 before the main thread asks for row 1 and
            // closes the cycle.
            Thread.sleep(300);
            try {
                second.executeUpdate("UPDATE forte_orders SET note = 'b' WHERE id = 1");
            } catch (SQLException e) {
                failure[0] = e;
            }
            // Rolling back b releases its locks, so the waiting thread can finish before join.
            b.rollback();
            waiting.join();
            a.rollback();
            return failure[0];
        }
    }

    @Test
    public void describeAndRefusedStatementsReleaseTheirConnections() {
        // Open connections are measured as the difference between the two counters, so the check
        // holds whatever earlier tests left open.
        int open = PostgresConnectionFactory.opened.get() - PostgresConnectionFactory.released.get();
        session.describeTable("forte_orders");
        try {
            // VACUUM is refused already at prepare time, as a usage error.
            session.prepare("VACUUM forte_orders", null, 0);
            fail();
        } catch (DBUsageException expected) {
        }
        try {
            session.executeImmediate("");
            fail();
        } catch (DBUsageException e) {
            assertEquals(127, e.reasonCode);
        }
        // Neither the description nor the two refused statements may leave a connection open.
        assertEquals(open, PostgresConnectionFactory.opened.get() - PostgresConnectionFactory.released.get());
    }

    @Test
    public void vendorDataSets() {
        // The factory chooses the data set class from the vendor type constant.
        assertTrue(DBDataSetFactory.getDBDataSet(ConnectionFactory.DB_VT_ODBC) instanceof DBDataSetODBC);
        assertTrue(DBDataSetFactory.getDBDataSet(ConnectionFactory.DB_VT_DB2) instanceof DBDataSetDB2);
        // PostgresConnectionFactory reports the ODBC vendor type, so describeTable yields the ODBC
        // data set class.
        assertArrayEquals(new Object[] {DBDataSetODBC.class}, Arrays.asList(session.describeTable("forte_orders").getClass()).toArray());
    }

    /** The caller's resource manager. */
    private static class TestResourceMgr extends DBResourceMgr {
        /**
         * Gives the test a concrete DBResourceMgr bound to the same factory singleton as session.
         */
        TestResourceMgr() {
            super(AbstractConnectionFactory.getInstance());
        }
    }
}
