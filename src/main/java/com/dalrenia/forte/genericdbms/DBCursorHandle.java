/*
 * Runs one parameterized SQL query over JDBC and walks its rows, with subclasses supplying the SQL
 * text through getSQLString. The calls must come in order: open takes a connection from the
 * DBSession and prepares the statement, the setValue overloads bind parameters into it, execute
 * runs it into a result set, next steps through rows under an optional row cap, and the getValue
 * overloads read the current row. close shuts the result set and statement and hands the
 * connection back to the session. Binding and reading are delegated to DBHelper, and SQL failures
 * are logged on the session's logger and rethrown through DBExceptionHelper.
 */
package com.dalrenia.forte.genericdbms;

import com.dalrenia.forte.framework.BooleanData;
import com.dalrenia.forte.framework.BooleanNullable;
import com.dalrenia.forte.framework.DataValue;
import com.dalrenia.forte.framework.DateTimeData;
import com.dalrenia.forte.framework.DateTimeNullable;
import com.dalrenia.forte.framework.DecimalData;
import com.dalrenia.forte.framework.DecimalNullable;
import com.dalrenia.forte.framework.DoubleData;
import com.dalrenia.forte.framework.DoubleNullable;
import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.IntegerData;
import com.dalrenia.forte.framework.IntegerNullable;
import com.dalrenia.forte.framework.TextData;
import com.dalrenia.forte.framework.TextNullable;
import com.dalrenia.forte.framework.UsageException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Subclasses only supply getSQLString. All cursor state lives in the private fields below and is
 * filled in step by step by open, execute and setMaxRows, so each field stays null or zero until
 * the step that sets it has run.
 */
public abstract class DBCursorHandle extends FObject {

	/**
	 * Source and sink of the connection: open asks it for one and close gives it back; a null
	 * session is rejected by open with a usage exception.
	 */
	private DBSession dbSession;
	/**
	 * Kept from open to close so that close releases exactly the connection that open obtained.
	 */
	private Connection connection;
	/**
	 * Created by open from getSQLString; every setValue binds into it and execute runs it, so
	 * those calls need a successful open first.
	 */
	private PreparedStatement preparedStatement;
	/**
	 * Set by execute and used by next, the getValue overloads and close; it stays null until
	 * execute succeeds.
	 */
	private ResultSet resultSet;
	/**
	 * Row cap applied by next: 0, the default, means no cap; a positive value stops after that
	 * many rows; a negative value makes next return false at once.
	 */
	private int maxRows;
	/**
	 * Number of next calls that reached the result set since setMaxRows last reset it; compared
	 * against maxRows.
	 */
	private int rowCount;

	/**
	 * Constructure with the DBSession.
	 * @param dbSession a DBSession instance.
	 */
	public DBCursorHandle(DBSession dbSession) {
		// Only stores the session; no connection or statement exists until open runs.
		this.dbSession = dbSession;
	}

	/**
	 * Called on each open to get the text to prepare; it may hold ? placeholders for the setValue
	 * overloads to fill.
	 */
	public abstract String getSQLString();

	/**
	 * Instantiates the PreparedStatement with the sqlStatement for later use.
	 */
	public void open() {
		// The session check comes before getSQLString, so a cursor without a session fails with a
		// usage exception and never builds its SQL.
		if (dbSession == null) {
			String msg = "Could not open cursor because the DBSession is not initialized.";
			throw UsageException.getParameterErrorException(msg);
		}
		String sqlString = getSQLString();
		String msg;
		try {
			connection = dbSession.getConnection();
			// The connection field is assigned before this call, so if preparing fails the
			// connection is still recorded and a later close hands it back.
			preparedStatement = connection.prepareStatement(sqlString);
		} catch (SQLException e) {
			msg = "Exception in DBCursorHandler.open";
			// The SQLException is logged together with the message and then replaced by the
			// exception DBExceptionHelper builds from them.
			DBSession.dbSessionLogger.error(msg,e);
			throw DBExceptionHelper.createException(msg,e);
		}
	}

	/**
	 * Executes the SQL execute statement.
	 */
	public void execute() {
		// Only a successful open leaves a prepared statement, so execute before open, or after a
		// failed open, is rejected as a usage error.
		if (preparedStatement == null){
			String msg = "Could not execute cursor because the prepared statement has not been initialized.";
			throw UsageException.getParameterErrorException(msg);
		}
		String msg;
		try {
			// Parameters must already be bound with setValue; each call replaces the result set
			// held in resultSet.
			resultSet = preparedStatement.executeQuery();
		} catch (SQLException e) {
			msg = "Exception in DBCursorHandler.execute";
			DBSession.dbSessionLogger.error(msg,e);
			throw DBExceptionHelper.createException(msg,e);
		}
	}

	/**
	 * The maximum number of rows to be returned.
	 * @param rows maximum number of rows.
	 */
	public final void setMaxRows(int rows) {

		this.maxRows = rows;
		// Resetting the count means a new cap counts from the next row read, not from the start of
		// the result: after three rows, setMaxRows(2) allows two more.
		this.rowCount = 0;
	}

	/**
	 * Returns a Boolean indicating if there is more Data.
	 */
	public final boolean next() {
		// Reading rows before execute has produced a result set is reported as a usage error
		// instead of failing on a null field.
		if (resultSet == null){
			String msg = "Could not get next row in cursor because the result set has not been initialized.";
			throw UsageException.getParameterErrorException(msg);
		}
		String msg;
		try {
			// A negative cap ends the cursor before the result set is touched, so no row is read.
			if (maxRows < 0) {
				return false;
			} else if (maxRows > 0 && rowCount >= maxRows) {
				return false;
			}
			boolean retval = resultSet.next();
			// The count rises even when resultSet.next reports no further row, so it counts calls
			// that reached the result set, not rows delivered.
			++rowCount;
			return retval;
		} catch (SQLException e) {
			msg = "Exception in DBCursorHandler.next";
			DBSession.dbSessionLogger.error(msg,e);
			throw DBExceptionHelper.createException(msg,e);
		}
	}

	/**
	 * Closes the ResultSet and PreparedStatement.
	 */
	public final void close() {
		String msg;
		try {
			// The statement is closed even if closing the result set throws. Fields are not
			// cleared, so a later close acts on the same objects again.
			try {
				if (resultSet != null) resultSet.close();
			} finally {
				if (preparedStatement != null) preparedStatement.close();
			}
		} catch (SQLException e) {
			// A close failure is logged and rethrown like other SQL errors, but it leaves the
			// method only after the finally block below has released the connection.
			msg = "Exception in DBCursorHandler.close";
			DBSession.dbSessionLogger.error(msg,e);
			throw DBExceptionHelper.createException(msg,e);
		}
		finally{
			// Runs on every path, so the connection taken by open goes back to the session even
			// when closing the result set or statement throws; if open never ran, the field is
			// still null and is passed as it is.
			dbSession.releaseConnection(connection);
		}
	}

	/* ---------------------------------- SET Methods ------------------------------- */

	public void setValue(int position, String value) {
		// Every setValue overload passes the statement created by open, the parameter position and
		// the value to the DBHelper overload with the same argument types, so open must come
		// before any binding and execute after all of it.
		DBHelper.setValue(preparedStatement,position, value);
	}

	public void setValue(int position, short value) {
		DBHelper.setValue(preparedStatement, position, value);
	}

	public void setValue(int position, Short value) {
		DBHelper.setValue(preparedStatement, position, value);
	}

	public void setValue(int position, double value) {
		DBHelper.setValue(preparedStatement, position, value);
	}

	public void setValue(int position, Double value) {
		DBHelper.setValue(preparedStatement, position, value);
	}

	public void setValue(int position, int value) {
		DBHelper.setValue(preparedStatement, position, value);
	}

	/**
	 * Primitive and boxed overloads are separate: an Integer argument, which may be null, resolves
	 * to this version instead of being unboxed into the int one. The same holds for short, double
	 * and boolean.
	 */
	public void setValue(int position, Integer value) {
		DBHelper.setValue(preparedStatement, position, value);
	}

	public void setValue(int position, boolean value) {
		DBHelper.setValue(preparedStatement, position, value);
	}

	public void setValue(int position, Boolean value) {
		DBHelper.setValue(preparedStatement, position, value);
	}

	/**
	 * java.sql.Date and java.sql.Timestamp both extend java.util.Date and have no setter of their
	 * own, so they are bound through this overload.
	 */
	public void setValue(int position, java.util.Date value) {
		DBHelper.setValue(preparedStatement, position, value);
	}

	public void setValue(int position, BigDecimal value) {
		DBHelper.setValue(preparedStatement, position, value);
	}

    /**
     * The framework value types each get their own overload, chosen by the declared type of the
     * argument at compile time.
     */
    public void setValue(int position, TextData value){
        DBHelper.setValue(preparedStatement, position, value);
    }

    public void setValue(int position, TextNullable value){
        DBHelper.setValue(preparedStatement, position, value);
    }

    public void setValue(int position, IntegerData value){
        DBHelper.setValue(preparedStatement, position, value);
    }

    public void setValue(int position, IntegerNullable value){
        DBHelper.setValue(preparedStatement, position, value);
    }

    public void setValue(int position, DoubleData value){
        DBHelper.setValue(preparedStatement, position, value);
    }

    public void setValue(int position, DoubleNullable value){
        DBHelper.setValue(preparedStatement, position, value);
    }

    public void setValue(int position, DecimalData value){
        DBHelper.setValue(preparedStatement, position, value);
    }

    public void setValue(int position, DecimalNullable value){
        DBHelper.setValue(preparedStatement, position, value);
    }

    public void setValue(int position, BooleanData value){
        DBHelper.setValue(preparedStatement, position, value);
    }

    public void setValue(int position, BooleanNullable value){
        DBHelper.setValue(preparedStatement, position, value);
    }

    public void setValue(int position, DateTimeData value){
        DBHelper.setValue(preparedStatement, position, value);
    }

    public void setValue(int position, DateTimeNullable value){
        DBHelper.setValue(preparedStatement, position, value);
    }

    /**
     * Java picks the overload from the argument's declared type, so a value declared as DataValue
     * comes here even when the object it holds has a class with its own overload above.
     */
    public void setValue(int position, DataValue value){
        DBHelper.setValue(preparedStatement, position, value);
    }

	/* ---------------------------------- GET Methods ------------------------------- */

	public String getValue(int position, String value) {
		// Each getValue overload reads from the result set made by execute, on the row next last
		// moved to, and returns what the matching DBHelper overload returns. The second argument
		// picks the overload, and with it the return type, and is handed on to DBHelper with the
		// column.
		return DBHelper.getValue(resultSet, position, value);
	}

	/**
	 * Columns can be named by position, by a String name as here, or by a TextData name; all three
	 * forms go straight to DBHelper with the result set.
	 */
	public String getValue(String columnName, String value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public String getValue(TextData columnName, String value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

    public TextData getValue(int position, TextData value) {
        return DBHelper.getValue(resultSet, position, value);
    }

    public TextData getValue(String columnName, TextData value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public TextData getValue(TextData columnName, TextData value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public TextNullable getValue(int position, TextNullable value) {
        return DBHelper.getValue(resultSet, position, value);
    }

    public TextNullable getValue(String columnName, TextNullable value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public TextNullable getValue(TextData columnName, TextNullable value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

	public double getValue(int position, double value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public double getValue(String columnName, double value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public double getValue(TextData columnName, double value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	/**
	 * The boxed return types can carry null where a primitive cannot; which value comes back for a
	 * SQL NULL is decided inside DBHelper.
	 */
	public Double getValue(int position, Double value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public Double getValue(String columnName, Double value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public Double getValue(TextData columnName, Double value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

    public DoubleData getValue(int position, DoubleData value) {
        return DBHelper.getValue(resultSet, position, value);
    }

    public DoubleData getValue(String columnName, DoubleData value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public DoubleData getValue(TextData columnName, DoubleData value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public DoubleNullable getValue(int position, DoubleNullable value) {
        return DBHelper.getValue(resultSet, position, value);
    }

    public DoubleNullable getValue(String columnName, DoubleNullable value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public DoubleNullable getValue(TextData columnName, DoubleNullable value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }


	public int getValue(int position, int value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public int getValue(String columnName, int value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public int getValue(TextData columnName, int value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public Integer getValue(int position, Integer value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public Integer getValue(String columnName, Integer value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public Integer getValue(TextData columnName, Integer value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

    public IntegerData getValue(int position, IntegerData value) {
        return DBHelper.getValue(resultSet, position, value);
    }

    public IntegerData getValue(String columnName, IntegerData value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public IntegerData getValue(TextData columnName, IntegerData value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public IntegerNullable getValue(int position, IntegerNullable value) {
        return DBHelper.getValue(resultSet, position, value);
    }

    public IntegerNullable getValue(String columnName, IntegerNullable value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public IntegerNullable getValue(TextData columnName, IntegerNullable value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

	/**
	 * There is no float setValue, so a float argument to setValue widens to the double overload,
	 * while reading still has its own float and Float versions.
	 */
	public float getValue(int position, float value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public float getValue(String columnName, float value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public float getValue(TextData columnName, float value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public Float getValue(int position, Float value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public Float getValue(String columnName, Float value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public Float getValue(TextData columnName, Float value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public BigDecimal getValue(int position, BigDecimal value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public BigDecimal getValue(String columnName, BigDecimal value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public BigDecimal getValue(TextData columnName, BigDecimal value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

    public DecimalData getValue(int position, DecimalData value) {
        return DBHelper.getValue(resultSet, position, value);
    }

    public DecimalData getValue(String columnName, DecimalData value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public DecimalData getValue(TextData columnName, DecimalData value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public DecimalNullable getValue(int position, DecimalNullable value) {
        return DBHelper.getValue(resultSet, position, value);
    }

    public DecimalNullable getValue(String columnName, DecimalNullable value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public DecimalNullable getValue(TextData columnName, DecimalNullable value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

	public long getValue(int position, long value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public long getValue(String columnName, long value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public long getValue(TextData columnName, long value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public Long getValue(int position, Long value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public Long getValue(String columnName, Long value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public Long getValue(TextData columnName, Long value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public short getValue(int position, short value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public short getValue(String columnName, short value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public short getValue(TextData columnName, short value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	/**
	 * Like the other wrapper readers, this one differs from its primitive twin only by the
	 * declared type of the second argument.
	 */
	public Short getValue(int position, Short value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public Short getValue(String columnName, Short value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public Short getValue(TextData columnName, Short value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public boolean getValue(int position, boolean value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public boolean getValue(String columnName, boolean value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public boolean getValue(TextData columnName, boolean value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public Boolean getValue(int position, Boolean value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public Boolean getValue(String columnName, Boolean value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public Boolean getValue(TextData columnName, Boolean value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	/**
	 * BooleanData and BooleanNullable have separate readers, so the declared type of the second
	 * argument decides which framework type is returned.
	 */
	public BooleanData getValue(int position, BooleanData value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public BooleanData getValue(String columnName, BooleanData value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public BooleanData getValue(TextData columnName, BooleanData value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

    public BooleanNullable getValue(int position, BooleanNullable value) {
        return DBHelper.getValue(resultSet, position, value);
    }

    public BooleanNullable getValue(String columnName, BooleanNullable value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public BooleanNullable getValue(TextData columnName, BooleanNullable value) {
        return DBHelper.getValue(resultSet, columnName, value);
    }

	/**
	 * Because java.sql.Date and java.sql.Timestamp both extend java.util.Date, the declared type
	 * of the second argument decides which of the three date readers runs.
	 */
	public java.sql.Date getValue(int position, java.sql.Date value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public java.sql.Date getValue(String columnName, java.sql.Date value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public java.sql.Date getValue(TextData columnName, java.sql.Date value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public java.sql.Timestamp getValue(int position, java.sql.Timestamp value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public java.sql.Timestamp getValue(String columnName, java.sql.Timestamp value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public java.sql.Timestamp getValue(TextData columnName, java.sql.Timestamp value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public java.util.Date getValue(int position, java.util.Date value) {
		return DBHelper.getValue(resultSet, position, value);
	}

	public java.util.Date getValue(String columnName, java.util.Date value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

	public java.util.Date getValue(TextData columnName, java.util.Date value) {
		return DBHelper.getValue(resultSet, columnName, value);
	}

    /**
     * Framework date-time reads, by position or name, each matching a DateTimeData setter above.
     */
    public DateTimeData getValue(int position, DateTimeData value){
        return DBHelper.getValue(resultSet, position, value);
    }

    public DateTimeData getValue(String columnName, DateTimeData value){
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public DateTimeData getValue(TextData columnName, DateTimeData value){
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public DateTimeNullable getValue(int position, DateTimeNullable value){
        return DBHelper.getValue(resultSet, position, value);
    }

    public DateTimeNullable getValue(String columnName, DateTimeNullable value){
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public DateTimeNullable getValue(TextData columnName, DateTimeNullable value){
        return DBHelper.getValue(resultSet, columnName, value);
    }

    /**
     * Reads into the general DataValue type, for callers that hold the column's value only as a
     * DataValue.
     */
    public DataValue getValue(int position, DataValue value){
        return DBHelper.getValue(resultSet, position, value);
    }

    public DataValue getValue(String columnName, DataValue value){
        return DBHelper.getValue(resultSet, columnName, value);
    }

    public DataValue getValue(TextData columnName, DataValue value){
        return DBHelper.getValue(resultSet, columnName, value);
    }

}
