/*
 * Moves values between JDBC result sets and prepared statements, in both directions, for the
 * framework's value types and for plain Java primitives, wrappers, dates and strings. Each
 * getValue or getClob overload reads one column, chosen by 1-based position, by name, or by a
 * TextData holding the name, and the static type of the third argument picks the conversion;
 * framework-typed targets are filled in place, or created when null. Non-nullable targets turn SQL
 * NULL into a DatatypeException through checkNullType, while Nullable targets record it with
 * setNull. Each setValue or setClob overload binds one statement parameter and maps null input to
 * setNull with a java.sql.Types code. Read failures are logged through logGetError and write
 * failures through logSetError, then rethrown as the exception that DBExceptionHelper builds.
 */
package com.dalrenia.forte.genericdbms;

import com.dalrenia.forte.framework.BinaryData;
import com.dalrenia.forte.framework.BinaryNullable;
import com.dalrenia.forte.framework.BooleanData;
import com.dalrenia.forte.framework.BooleanNullable;
import com.dalrenia.forte.framework.DataValue;
import com.dalrenia.forte.framework.DatatypeException;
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

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.regex.Pattern;

/**
 * Holds no instance state; its only field is a shared compiled pattern, and every method is
 * static.
 */
public class DBHelper extends FObject
{
    /**
     * Pattern used to determine if the string value from
     * a boolean is actually an integer
     */
    private static final Pattern intPattern = Pattern.compile("[+-]?[0-9]+");
    
	/**
	 * Every member is static, and this private constructor keeps other classes from creating
	 * instances.
	 */
	private DBHelper ()
	{}

/**
 * Check if the "null type" (i.e. any variable is type Nullable e.g. IntegerNullable) has been used 
 * if the result is actually NULL 
 * @param check, true if the last value read was NULL
 * @param position, position of column in result set 
 * @exception DatatypeException, If the value was NULL
 */

    // Java takes care of mapping null values to numeric primitives eg 0 for int,
    // but caries this information in wasNull(). To allow parity with 4GL Nullables
    // we are going to throw an exception if you try to get a NULL value into
    // a primitive type.
    
    private static void checkNullType(boolean check, int position)
    {
        // Callers pass resultSet.wasNull() straight after reading the column. wasNull reports only
        // the most recent getter call, so any other column read in between would make this test
        // the wrong column.
        if ( check )
        {
            // For position 4 the message reads "Failed to get a value for result column 4 because
            // the result value is Nil ..."; the by-name variant below puts the column name there
            // instead.
            String msg =  "Failed to get a value for result column "
                + position 
                + " because the "
                + "result value is Nil and the variable you are using is not a Nullable type.";
            com.dalrenia.forte.framework.DatatypeException ex = 
                new com.dalrenia.forte.framework.DatatypeException (msg);
            // The reason code is set on the exception's field before the throw. The by-name
            // variant sets the same code, so a catcher sees one code for a NULL however the column
            // was addressed.
            ex.reasonCode = 3;
            throw ex;
        }
    }

/**
 * Check if the "null type" (i.e. any variable is type Nullable e.g. IntegerNullable) has been used 
 * if the result is actually NULL 
 * @param check, true if the last value read was NULL
 * @param columnName, name of column in result set 
 * @exception DatatypeException, If the value was NULL
 */

    private static void checkNullType(boolean check, String columnName)
    {
        // Same test as the positional variant, but the message names the column, e.g. "result
        // column PRICE", which is more useful in logs when callers address columns by name.
        if ( check )
        {
            String msg =  "Failed to get a value for result column "
                + columnName 
                + " because the "
                + "result value is Nil and the variable you are using is not a Nullable type.";
            com.dalrenia.forte.framework.DatatypeException ex = 
                new com.dalrenia.forte.framework.DatatypeException (msg);
            ex.reasonCode = 3;
            throw ex;
        }
    }

/**
 * Gets a 'native-generic' String value from a database resultSet to a 'native-generic' String.
 * (As apposed to a TextNullable or TextData or any other puers type)
 * @param resultSet, result set
 * @param position, position of column in result set 
 * @return String, value of parameter
 */
	public static String getValue(ResultSet resultSet, int position, String value)
	{
		try
		{
			// A plain String target passes SQL NULL through as null, because no wasNull check is
			// made here, unlike the TextData overloads. The value argument only selects this
			// overload and is overwritten by the read.
			value = resultSet.getString(position);
		}
		catch (Exception e)
		{
			// If getString threw, value still holds the argument the caller passed, and that is
			// what appears after the slash in the logged message.
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

/**
 * Gets a 'native-generic' String value from a database resultSet to a 'native-generic' String.
 * @param resultSet, resultSet
 * @param columnName, columnName in result set 
 * @return String, value of parameter
 */
	public static String getValue(ResultSet resultSet, String columnName, String value)
	{
		try
		{
			// Only SQLException is caught here, so a runtime exception from the driver propagates
			// unwrapped and unlogged. The positional variant above catches every Exception.
			value = resultSet.getString(columnName);
		}
		catch (SQLException e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	/**
	 * Unwraps the name and delegates to the String-name overload. A null columnName throws
	 * NullPointerException before any read; the same holds for every TextData-name overload below.
	 */
	public static String getValue(ResultSet resultSet, TextData columnName, String value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static TextData getValue(ResultSet resultSet, int position, TextData value)
	{
		try
		{
			// A caller-supplied TextData is filled in place and returned, so the caller's object
			// and the return value are the same reference; only a null argument causes a new
			// instance.
			if (value == null)
			{
				value = new TextData();
			}
			// setValue runs before the NULL check, so by the time DatatypeException is thrown the
			// target has already received the driver's result for this column.
			value.setValue(resultSet.getString(position));
			checkNullType(resultSet.wasNull(), position);
		}
        catch (DatatypeException e)
        {
            // A NULL failure is logged and rethrown unchanged, which keeps its reasonCode, rather
            // than being wrapped by DBExceptionHelper like other failures. This catch is listed
            // before the generic one so the generic catch cannot wrap it.
            logGetError(position, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	/**
	 * Same flow as the positional TextData reader, with the column found by name; an unknown name
	 * makes getString throw SQLException, which is wrapped below.
	 */
	public static TextData getValue(ResultSet resultSet, String columnName, TextData value)
	{
		try
		{
			if (value == null)
			{
				value = new TextData();
			}
			value.setValue(resultSet.getString(columnName));
			checkNullType(resultSet.wasNull(), columnName);
		}
        catch (DatatypeException e)
        {
            logGetError(columnName, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
        return value;
	}

	public static TextData getValue(ResultSet resultSet, TextData columnName, TextData value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static TextNullable getValue(ResultSet resultSet, int position, TextNullable value)
	{
		try
		{
			// A NULL column does not throw here: the object is flagged null, and callers test
			// getNull rather than rely on the stored text.
			if (value == null)
			{
				value = new TextNullable();
			}
			value.setValue(resultSet.getString(position));
			// wasNull is read right after getString, so the flag describes this column. Moving any
			// other read between the two lines would give the flag the wrong meaning.
			value.setNull(resultSet.wasNull());
		}
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	/**
	 * By-name twin of the positional TextNullable reader; both setValue and setNull run on every
	 * call, so a reused object is always overwritten, never left with stale text.
	 */
	public static TextNullable getValue(ResultSet resultSet, String columnName, TextNullable value)
	{
		try
		{
			if (value == null)
			{
				value = new TextNullable();
			}
			value.setValue(resultSet.getString(columnName));
			value.setNull(resultSet.wasNull());
		}
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
        return value;
	}

	public static TextNullable getValue(ResultSet resultSet, TextData columnName, TextNullable value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static double getValue(ResultSet resultSet, int position, double value)
	{
		try
		{
			// Under JDBC, getDouble maps NULL to 0.0, and the check below turns that 0.0 into a
			// DatatypeException. A stored zero and a NULL are therefore told apart only by
			// wasNull.
			value = resultSet.getDouble(position);
			checkNullType(resultSet.wasNull(), position);
		}
        catch (DatatypeException e)
        {
            // On a NULL column, value already holds the 0.0 from getDouble, so the log reads e.g.
            // "Error getting value of column:2/0.0".
            logGetError(position, new Double(value), e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (position, new Double(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static double getValue(ResultSet resultSet, String columnName, double value)
	{
		try
		{
			// Same as the positional double reader. The incoming value only selects the overload,
			// and after a failed read it is what gets logged.
			value = resultSet.getDouble(columnName);
			checkNullType(resultSet.wasNull(), columnName);
		}
        catch (DatatypeException e)
        {
            logGetError(columnName, new Double(value), e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (columnName, new Double(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static double getValue(ResultSet resultSet, TextData columnName, double value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static Double getValue(ResultSet resultSet, int position, Double value)
	{
		// The wrapper argument is ignored. The primitive overload does the read, so a NULL column
		// throws DatatypeException instead of yielding a null Double.
		return new Double(getValue(resultSet, position, 0.0));
	}

	public static Double getValue(ResultSet resultSet, String columnName, Double value)
	{
		// By-name form of the Double wrapper reader, with the same rule: the result is never null,
		// and NULL raises DatatypeException.
		return new Double(getValue(resultSet, columnName, 0.0));
	}

	public static Double getValue(ResultSet resultSet, TextData columnName, Double value)
	{
		return new Double(getValue(resultSet, columnName.getValue(), 0.0));
	}

	public static DoubleData getValue(ResultSet resultSet, int position, DoubleData value)
	{
		try
		{
			if (value == null)
			{
				value = new DoubleData();
			}
			// The read and the NULL check are done by the primitive overload, which already logs
			// its own failure. Every exception it throws is therefore logged a second time by one
			// of the catches here.
			value.setValue(getValue(resultSet, position, 0.0));
		}
        catch (DatatypeException e)
        {
            logGetError(position, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static DoubleData getValue(ResultSet resultSet, String columnName, DoubleData value)
	{
		try
		{
			if (value == null)
			{
				value = new DoubleData();
			}
			// Same flow as the positional DoubleData reader. A NULL column leaves the target
			// unchanged, because setValue is never reached.
			value.setValue(getValue(resultSet, columnName, 0.0));
		}
        catch (DatatypeException e)
        {
            logGetError(columnName, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static DoubleData getValue(ResultSet resultSet, TextData columnName, DoubleData value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static DoubleNullable getValue(ResultSet resultSet, int position, DoubleNullable value)
	{
		try
		{
			if (value == null)
			{
				value = new DoubleNullable();
			}
			// For NULL, getDouble yields 0.0. That 0.0 is stored and then flagged null, so reading
			// the raw value of a null-flagged object would give 0.0.
			value.setValue(resultSet.getDouble(position));
			value.setNull(resultSet.wasNull());
		}
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static DoubleNullable getValue(ResultSet resultSet, String columnName, DoubleNullable value)
	{
		try
		{
			if (value == null)
			{
				value = new DoubleNullable();
			}
			// By-name form of the DoubleNullable reader; value and flag are both written on every
			// call, in this order.
			value.setValue(resultSet.getDouble(columnName));
			value.setNull(resultSet.wasNull());
		}
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static DoubleNullable getValue(ResultSet resultSet, TextData columnName, DoubleNullable value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static int getValue(ResultSet resultSet, int position, int value)
	{
		try
		{
			// Under JDBC, getInt returns 0 for NULL. The check below rejects it, so a returned 0
			// always means a stored zero.
			value = resultSet.getInt(position);
			checkNullType(resultSet.wasNull(), position);
		}
        catch (DatatypeException e)
        {
            logGetError(position, new Integer(value), e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (position, new Integer(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static int getValue(ResultSet resultSet, String columnName, int value)
	{
		try
		{
			// Same as the positional int reader. On a NULL column the logged value is 0, because
			// value was already assigned from getInt.
			value = resultSet.getInt(columnName);
			checkNullType(resultSet.wasNull(), columnName);
		}
        catch (DatatypeException e)
        {
            logGetError(columnName, new Integer(value), e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (columnName, new Integer(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static int getValue(ResultSet resultSet, TextData columnName, int value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static Integer getValue(ResultSet resultSet, int position, Integer value)
	{
		// The wrapper argument is ignored and never null-checked. The result is always a new
		// Integer, or DatatypeException when the column is NULL.
		return new Integer(getValue(resultSet, position, 0));
	}

	public static Integer getValue(ResultSet resultSet, String columnName, Integer value)
	{
		return new Integer(getValue(resultSet, columnName, 0));
	}

	public static Integer getValue(ResultSet resultSet, TextData columnName, Integer value)
	{
		return new Integer(getValue(resultSet, columnName.getValue(), 0));
	}

	public static IntegerData getValue(ResultSet resultSet, int position, IntegerData value)
	{
		try
		{
			if (value == null)
			{
				value = new IntegerData();
			}
			// Delegates to the primitive int reader. A NULL column throws from there before
			// setValue, so the target keeps its previous value.
			value.setValue(getValue(resultSet, position, 0));
		}
        catch (DatatypeException e)
        {
            logGetError(position, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static IntegerData getValue(ResultSet resultSet, String columnName, IntegerData value)
	{
		try
		{
			if (value == null)
			{
				value = new IntegerData();
			}
			// By-name IntegerData reader. As with the positional form, exceptions from the inner
			// call are logged there and again here.
			value.setValue(getValue(resultSet, columnName, 0));
		}
        catch (DatatypeException e)
        {
            logGetError(columnName, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static IntegerData getValue(ResultSet resultSet, TextData columnName, IntegerData value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static IntegerNullable getValue(ResultSet resultSet, int position, IntegerNullable value)
	{
		try
		{
			if (value == null)
			{
				value = new IntegerNullable();
			}
			// A NULL column stores 0 and then sets the null flag; the flag, not the number, tells
			// callers the column was NULL.
			value.setValue(resultSet.getInt(position));
			value.setNull(resultSet.wasNull());
		}
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static IntegerNullable getValue(ResultSet resultSet, String columnName, IntegerNullable value)
	{
		try
		{
			if (value == null)
			{
				value = new IntegerNullable();
			}
			// By-name form of the IntegerNullable reader, with the same read-then-flag order.
			value.setValue(resultSet.getInt(columnName));
			value.setNull(resultSet.wasNull());
		}
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static IntegerNullable getValue(ResultSet resultSet, TextData columnName, IntegerNullable value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static float getValue(ResultSet resultSet, int position, float value)
	{
		try
		{
			// getFloat returns 0 for NULL, which the check then rejects. Narrowing from the
			// column's type to float is left to the driver.
			value = resultSet.getFloat(position);
			checkNullType(resultSet.wasNull(), position);
		}
        catch (DatatypeException e)
        {
            logGetError(position, new Float(value), e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (position, new Float(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static float getValue(ResultSet resultSet, String columnName, float value)
	{
		try
		{
			// By-name float reader; the incoming value is overwritten by the read and only matters
			// for the log message after a failure.
			value = resultSet.getFloat(columnName);
			checkNullType(resultSet.wasNull(), columnName);
		}
        catch (DatatypeException e)
        {
            logGetError(columnName, new Float(value), e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (columnName, new Float(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static float getValue(ResultSet resultSet, TextData columnName, float value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static Float getValue(ResultSet resultSet, int position, Float value)
	{
		// Boxes the primitive result. The Float argument is ignored, and a NULL column throws
		// rather than returning null.
		return new Float(getValue(resultSet, position, 0f));
	}

	public static Float getValue(ResultSet resultSet, String columnName, Float value)
	{
		return new Float(getValue(resultSet, columnName, 0f));
	}

	public static Float getValue(ResultSet resultSet, TextData columnName, Float value)
	{
		return new Float(getValue(resultSet, columnName.getValue(), 0f));
	}

	public static BigDecimal getValue(ResultSet resultSet, int position, BigDecimal value)
	{
		try
		{
			// getBigDecimal returns null for NULL and the check then throws, so this overload
			// never returns null for a NULL column.
			value = resultSet.getBigDecimal(position);
			checkNullType(resultSet.wasNull(), position);
		}
        catch (DatatypeException e)
        {
            logGetError(position, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static BigDecimal getValue(ResultSet resultSet, String columnName, BigDecimal value)
	{
		try
		{
			// By-name BigDecimal reader; a NULL column is logged with a null value after the
			// slash, e.g. "Error getting value of column:AMOUNT/null".
			value = resultSet.getBigDecimal(columnName);
			checkNullType(resultSet.wasNull(), columnName);
		}
        catch (DatatypeException e)
        {
            logGetError(columnName, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static BigDecimal getValue(ResultSet resultSet, TextData columnName, BigDecimal value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static DecimalData getValue(ResultSet resultSet, int position, DecimalData value)
	{
		try
		{
			if (value == null)
			{
				value = new DecimalData();
			}
			// Widens the target's scale to the column's declared scale but never narrows it. A
			// target at scale 2 reading a column of scale 4 becomes scale 4, while a target at
			// scale 6 stays at 6.
			int resultScale = resultSet.getMetaData().getScale(position);
			if (resultScale > value.getScale ())
			{
				value.setScale (resultScale);
			}
			// The cast picks the BigDecimal overload; an uncast null would be ambiguous among the
			// getValue overloads. A NULL column throws from that call after the scale has already
			// been widened.
			value.setValue(getValue(resultSet, position, (BigDecimal)null));
		}
        catch (DatatypeException e)
        {
            logGetError(position, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static DecimalData getValue(ResultSet resultSet, String columnName, DecimalData value)
	{
		try
		{
			if (value == null)
			{
				value = new DecimalData();
			}
			// The metadata lookup needs a position, so the name is first resolved with findColumn;
			// an unknown name fails there with SQLException, which the generic catch wraps.
			int resultScale = resultSet.getMetaData().getScale(resultSet.findColumn (columnName));
			if (resultScale > value.getScale ())
			{
				value.setScale (resultScale);
			}
			value.setValue(getValue(resultSet, columnName, (BigDecimal)null));
		}
        catch (DatatypeException e)
        {
            logGetError(columnName, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static DecimalData getValue(ResultSet resultSet, TextData columnName, DecimalData value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static DecimalNullable getValue(ResultSet resultSet, int position, DecimalNullable value)
	{
		try
		{
			if (value == null)
			{
				value = new DecimalNullable();
			}
			BigDecimal bd = resultSet.getBigDecimal(position);
			// The null flag is captured right after getBigDecimal, before the metadata call, so it
			// reflects this column's value.
			boolean b = resultSet.wasNull();
			value.setNull(b);
			// Scale and value change only for a non-NULL column. A NULL leaves the object's
			// existing value and scale as they were and sets only the flag.
			if (!b)
			{
				int resultScale = resultSet.getMetaData().getScale(position);
				if (resultScale > value.getScale ())
				{
					value.setScale (resultScale);
				}
				value.setValue(bd);
			}
		}
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static DecimalNullable getValue(ResultSet resultSet, String columnName, DecimalNullable value)
	{
		try
		{
			if (value == null)
			{
				value = new DecimalNullable();
			}
			BigDecimal bd = resultSet.getBigDecimal(columnName);
			boolean b = resultSet.wasNull();
			value.setNull(b);
			if (!b)
			{
				// By-name form of the DecimalNullable reader. findColumn runs only for a non-NULL
				// column, because the scale is needed only then.
				int resultScale = resultSet.getMetaData().getScale(resultSet.findColumn (columnName));
				if (resultScale > value.getScale ())
				{
					value.setScale (resultScale);
				}
				value.setValue(bd);
			}
		}
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static DecimalNullable getValue(ResultSet resultSet, TextData columnName, DecimalNullable value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static long getValue(ResultSet resultSet, int position, long value)
	{
		try
		{
			// getLong returns 0 for NULL, which the check rejects; the full 64-bit range of the
			// column passes through unchanged.
			value = resultSet.getLong(position);
			checkNullType(resultSet.wasNull(), position);
		}
        catch (DatatypeException e)
        {
            logGetError(position, new Long(value), e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (position, new Long(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static long getValue(ResultSet resultSet, String columnName, long value)
	{
		try
		{
			// By-name long reader; the logged value on a NULL column is 0.
			value = resultSet.getLong(columnName);
			checkNullType(resultSet.wasNull(), columnName);
		}
        catch (DatatypeException e)
        {
            logGetError(columnName, new Long(value), e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (columnName, new Long(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static long getValue(ResultSet resultSet, TextData columnName, long value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static Long getValue(ResultSet resultSet, int position, Long value)
	{
		// The Long argument is ignored; the result is always a new Long, or DatatypeException for
		// NULL.
		return new Long(getValue(resultSet, position, 0L));
	}

	public static Long getValue(ResultSet resultSet, String columnName, Long value)
	{
		return new Long(getValue(resultSet, columnName, 0L));
	}

	public static Long getValue(ResultSet resultSet, TextData columnName, Long value)
	{
		return new Long(getValue(resultSet, columnName.getValue(), 0L));
	}

	public static short getValue(ResultSet resultSet, int position, short value)
	{
		try
		{
			// getShort returns 0 for NULL, which the check rejects. Conversion of wider column
			// values to short is left to the driver.
			value = resultSet.getShort(position);
			checkNullType(resultSet.wasNull(), position);
		}
        catch (DatatypeException e)
        {
            logGetError(position, new Short(value), e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (position, new Short(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static short getValue(ResultSet resultSet, String columnName, short value)
	{
		try
		{
			value = resultSet.getShort(columnName);
			checkNullType(resultSet.wasNull(), columnName);
		}
        catch (DatatypeException e)
        {
            logGetError(columnName, new Short(value), e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (columnName, new Short(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static short getValue(ResultSet resultSet, TextData columnName, short value)
	{
		// The incoming value is replaced by (short)0. That changes nothing, because the read
		// overwrites it.
		return getValue(resultSet, columnName.getValue(), (short)0);
	}

	public static Short getValue(ResultSet resultSet, int position, Short value)
	{
		// Boxes the primitive short result; the Short argument is ignored.
		return new Short(getValue(resultSet, position, (short)0));
	}

	public static Short getValue(ResultSet resultSet, String columnName, Short value)
	{
		return new Short(getValue(resultSet, columnName, (short)0));
	}

	public static Short getValue(ResultSet resultSet, TextData columnName, Short value)
	{
		return new Short(getValue(resultSet, columnName.getValue(), (short)0));
	}

	public static boolean getValue(ResultSet resultSet, int position, boolean value)
	{
		try
		{
            // Read the column as a string and parse it: "true"/"false" text,
            // or an integer where non-zero means true.
			String strValue = resultSet.getString(position);
			// The NULL check runs before any parsing. A NULL column therefore throws
			// DatatypeException, and the parsing below never receives null text.
			checkNullType(resultSet.wasNull(), position);
            // Worked cases: "TRUE" gives true because case is ignored, "0" gives false, "-3" gives
            // true, and "Y" or "1.0" gives false because it matches neither word nor the integer
            // pattern. A digit string beyond int range, such as "99999999999", matches the pattern
            // but makes parseInt throw NumberFormatException, which the generic catch wraps.
            if ("true".equalsIgnoreCase(strValue))
                value = true;
            else if ("false".equalsIgnoreCase(strValue))
                value = false;
            else if (intPattern.matcher(strValue).matches())
                value = Integer.parseInt(strValue) != 0;
            else
                value = false;
		}
        catch (DatatypeException e)
        {
            // On a NULL column, value is still the caller's argument, because the assignments
            // below the check were never reached.
            logGetError(position, new Boolean(value), e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (position, new Boolean(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static boolean getValue(ResultSet resultSet, String columnName, boolean value)
	{
		try
		{
            // Read the column as a string and parse it: "true"/"false" text,
            // or an integer where non-zero means true.
			String strValue = resultSet.getString(columnName);
			// By-name boolean reader, parsing the same way; "1" and "yes" give true and false
			// respectively.
			checkNullType(resultSet.wasNull(), columnName);
            if ("true".equalsIgnoreCase(strValue))
                value = true;
            else if ("false".equalsIgnoreCase(strValue))
                value = false;
            else if (intPattern.matcher(strValue).matches())
                value = Integer.parseInt(strValue) != 0;
            else
                value = false;
		}
        catch (DatatypeException e)
        {
            logGetError(columnName, new Boolean(value), e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (columnName, new Boolean(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static boolean getValue(ResultSet resultSet, TextData columnName, boolean value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static Boolean getValue(ResultSet resultSet, int position, Boolean value)
	{
		// Uses the text-parsing primitive reader, so the Boolean result follows the same
		// true/false rules and is never null.
		return new Boolean(getValue(resultSet, position, false));
	}

	public static Boolean getValue(ResultSet resultSet, String columnName, Boolean value)
	{
		return new Boolean(getValue(resultSet, columnName, false));
	}

	public static Boolean getValue(ResultSet resultSet, TextData columnName, Boolean value)
	{
		return new Boolean(getValue(resultSet, columnName.getValue(), false));
	}

	public static BooleanData getValue(ResultSet resultSet, int position, BooleanData value)
	{
		try
		{
			if (value == null)
			{
				value = new BooleanData();
			}
			// Delegates to the text-parsing boolean reader, so a BooleanData gets the same
			// "true"/"false"/integer interpretation, and a NULL column throws before setValue.
			value.setValue(getValue(resultSet, position, false));
		}
        catch (DatatypeException e)
        {
            logGetError(position, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static BooleanData getValue(ResultSet resultSet, String columnName, BooleanData value)
	{
		try
		{
			if (value == null)
			{
				value = new BooleanData();
			}
			value.setValue(getValue(resultSet, columnName, false));
		}
        catch (DatatypeException e)
        {
            logGetError(columnName, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static BooleanData getValue(ResultSet resultSet, TextData columnName, BooleanData value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static BooleanNullable getValue(ResultSet resultSet, int position, BooleanNullable value)
	{
		try
		{
			if (value == null)
			{
				value = new BooleanNullable();
			}
			// This reads with the driver's getBoolean, not the text parsing used by the boolean
			// overloads, so what counts as true follows the driver's conversion. Under JDBC a NULL
			// column yields false, and the object is then flagged null.
			value.setValue(resultSet.getBoolean(position));
			value.setNull(resultSet.wasNull());
		}
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static BooleanNullable getValue(ResultSet resultSet, String columnName, BooleanNullable value)
	{
		try
		{
			if (value == null)
			{
				value = new BooleanNullable();
			}
			// By-name BooleanNullable reader, using getBoolean just like the positional form.
			value.setValue(resultSet.getBoolean(columnName));
			value.setNull(resultSet.wasNull());
		}
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static BooleanNullable getValue(ResultSet resultSet, TextData columnName, BooleanNullable value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static Date getValue(ResultSet resultSet, int position, Date value)
	{
		try
		{
			// getDate returns null for NULL, which the check turns into DatatypeException. This
			// overload therefore never returns null.
			value = resultSet.getDate(position);
			checkNullType(resultSet.wasNull(), position);
		}
        catch (ClassCastException e)
        {
            // A ClassCastException is logged and rethrown unwrapped, like DatatypeException, so
            // only other failures go through DBExceptionHelper.
            logGetError(position, value, e);
            throw e;
        }
        catch (DatatypeException e)
        {
            logGetError(position, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static Date getValue(ResultSet resultSet, String columnName, Date value)
	{
		try
		{
			// By-name Date reader with the same three-way catch: ClassCastException and
			// DatatypeException rethrown unchanged, everything else wrapped.
			value = resultSet.getDate(columnName);
			checkNullType(resultSet.wasNull(), columnName);
		}
        catch (ClassCastException e)
        {
            logGetError(columnName, value, e);
            throw e;
        }
        catch (DatatypeException e)
        {
            logGetError(columnName, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
        return value;
	}

	public static Date getValue(ResultSet resultSet, TextData columnName, Date value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static Timestamp getValue(ResultSet resultSet, int position, Timestamp value)
	{
		try
		{
			// Timestamp reader by position; a NULL column throws, and any Timestamp returned is
			// non-null.
			value = resultSet.getTimestamp(position);
			checkNullType(resultSet.wasNull(), position);
		}
        catch (ClassCastException e)
        {
            logGetError(position, value, e);
            throw e;
        }
        catch (DatatypeException e)
        {
            logGetError(position, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static Timestamp getValue(ResultSet resultSet, String columnName, Timestamp value)
	{
		try
		{
			// By-name Timestamp reader, following the Date reader's exception handling.
			value = resultSet.getTimestamp(columnName);
			checkNullType(resultSet.wasNull(), columnName);
		}
        catch (ClassCastException e)
        {
            logGetError(columnName, value, e);
            throw e;
        }
        catch (DatatypeException e)
        {
            logGetError(columnName, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static Time getValue(ResultSet resultSet, int position, Time value)
	{
		try
		{
			// Time reader by position; getTime returns null for NULL, which the check rejects.
			value = resultSet.getTime(position);
			checkNullType(resultSet.wasNull(), position);
		}
        catch (ClassCastException e)
        {
            logGetError(position, value, e);
            throw e;
        }
        catch (DatatypeException e)
        {
            logGetError(position, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static Time getValue(ResultSet resultSet, String columnName, Time value)
	{
		try
		{
			// By-name Time reader with the same exception handling as the Date and Timestamp
			// readers.
			value = resultSet.getTime(columnName);
			checkNullType(resultSet.wasNull(), columnName);
		}
        catch (ClassCastException e)
        {
            logGetError(columnName, value, e);
            throw e;
        }
        catch (DatatypeException e)
        {
            logGetError(columnName, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static Timestamp getValue(ResultSet resultSet, TextData columnName, Timestamp value)
	{
		// Delegates to the String-name Timestamp reader after unwrapping the name.
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static java.util.Date getValue(ResultSet resultSet, int position, java.util.Date value)
	{
		// Copies the millisecond count of the java.sql.Date read into a plain java.util.Date. The
		// inner call throws DatatypeException on NULL, so getTime is never invoked on a null
		// reference; the argument is ignored.
		return new java.util.Date(getValue(resultSet, position, (java.sql.Date) null).getTime());
	}

	public static java.util.Date getValue(ResultSet resultSet, String columnName, java.util.Date value)
	{
		// By-name form; the java.util.Date result carries exactly the milliseconds of the
		// java.sql.Date the driver returned.
		return new java.util.Date(getValue(resultSet, columnName, (java.sql.Date) null).getTime());
	}

	public static java.util.Date getValue(ResultSet resultSet, TextData columnName, java.util.Date value)
	{
		// Passes the ignored value argument along to the String-name java.util.Date reader.
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static DateTimeData getValue(ResultSet resultSet, int position, DateTimeData value)
	{
		try
		{
			if (value == null)
			{
				value = new DateTimeData ();
			}
			// Unlike the other non-nullable readers, this method has only a generic catch. The
			// DatatypeException for a NULL column is logged and then wrapped by DBExceptionHelper
			// instead of being rethrown as is.
			Timestamp timestamp = resultSet.getTimestamp(position);
            checkNullType(resultSet.wasNull(), position);
			// setValue runs only after the check, so a NULL column leaves the target's previous
			// date untouched.
			value.setValue(timestamp);
		}
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static DateTimeData getValue(ResultSet resultSet, String columnName, DateTimeData value)
	{
		try
		{
			if (value == null)
			{
				value = new DateTimeData ();
			}
			// The name is resolved to a position once with findColumn, and the positional getter
			// is then used; an unknown name fails here and is wrapped.
			int position = resultSet.findColumn(columnName);
			Timestamp timestamp = resultSet.getTimestamp(position);
			checkNullType(resultSet.wasNull(), columnName);
			value.setValue(timestamp);
		}
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static DateTimeData getValue(ResultSet resultSet, TextData columnName, DateTimeData value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static DateTimeNullable getValue(ResultSet resultSet, int position, DateTimeNullable value)
	{
		try
		{
			if (value == null)
			{
				value = new DateTimeNullable ();
			}
			Timestamp timestamp = resultSet.getTimestamp(position);
			// The flag is captured before setNull and reused for the test below, so wasNull is
			// asked once, directly after the read.
			boolean wasNull = resultSet.wasNull();
			value.setNull(wasNull);
			// A NULL column sets only the flag, keeping whatever date the object already held;
			// only a non-NULL timestamp is stored.
			if (!wasNull)
			{
				value.setValue(timestamp);
			}
		}
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static DateTimeNullable getValue(ResultSet resultSet, String columnName, DateTimeNullable value)
	{
		try
		{
			if (value == null)
			{
				value = new DateTimeNullable ();
			}
			// By-name DateTimeNullable reader; it resolves the position with findColumn, then
			// follows the positional logic.
			int position = resultSet.findColumn(columnName);
			Timestamp timestamp = resultSet.getTimestamp(position);
			boolean wasNull = resultSet.wasNull();
			value.setNull(wasNull);
			if (!wasNull)
			{
				value.setValue(timestamp);
			}
		}
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static DateTimeNullable getValue(ResultSet resultSet, TextData columnName, DateTimeNullable value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static BinaryData getValue(ResultSet resultSet, int position, BinaryData value)
	{
		try
		{
			if (value == null)
			{
				value = new BinaryData ();
			}
            // No wasNull check is made. Under JDBC getBytes returns null for NULL, so setValue
            // receives null instead of a DatatypeException being raised.
            byte[] data = resultSet.getBytes (position);
            value.setValue(data);
		}
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static BinaryData getValue(ResultSet resultSet, String columnName, BinaryData value)
	{
		try
		{
			if (value == null)
			{
				value = new BinaryData ();
			}
			// By-name BinaryData reader; like the positional form, it stores the bytes whatever
			// they are and does not test for NULL.
			int position = resultSet.findColumn(columnName);
            byte[] data = resultSet.getBytes (position);
            value.setValue(data);
		}
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static BinaryData getValue(ResultSet resultSet, TextData columnName, BinaryData value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static BinaryNullable getValue(ResultSet resultSet, int position, BinaryNullable value)
	{
		try
		{
			if (value == null)
			{
				value = new BinaryNullable ();
			}
            // Stores the bytes first, null for a NULL column under JDBC, and then the flag, so
            // both are rewritten on every call.
            byte[] data = resultSet.getBytes (position);
            value.setValue (data);
			value.setNull(resultSet.wasNull());
		}
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static BinaryNullable getValue(ResultSet resultSet, String columnName, BinaryNullable value)
	{
		try
		{
			if (value == null)
			{
				value = new BinaryNullable ();
			}
			// By-name BinaryNullable reader, resolving the position once with findColumn before
			// the read and wasNull.
			int position = resultSet.findColumn(columnName);
            byte[] data = resultSet.getBytes (position);
			value.setValue(data);
			value.setNull(resultSet.wasNull());
		}
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static BinaryNullable getValue(ResultSet resultSet, TextData columnName, BinaryNullable value)
	{
		return getValue(resultSet, columnName.getValue(), value);
	}

	public static DataValue getValue (ResultSet resultSet, int position, DataValue value)
	{
		// Routes by runtime class to the framework-typed overload, reusing the caller's object.
		// Each Nullable class is tested before its Data counterpart. A null value, or an object of
		// any class not listed, matches no test and returns null without reading the column.
		if (value instanceof BooleanNullable)
		{
			return getValue(resultSet, position, (BooleanNullable)value);
		}
		if (value instanceof BooleanData)
		{
			return getValue(resultSet, position, (BooleanData)value);
		}
		if (value instanceof DateTimeNullable)
		{
			return getValue(resultSet, position, (DateTimeNullable)value);
		}
		if (value instanceof DateTimeData)
		{
			return getValue(resultSet, position, (DateTimeData)value);
		}
		if (value instanceof TextNullable)
		{
			return getValue(resultSet, position, (TextNullable)value);
		}
		if (value instanceof TextData)
		{
			return getValue(resultSet, position, (TextData)value);
		}
		if (value instanceof DecimalNullable)
		{
			return getValue(resultSet, position, (DecimalNullable)value);
		}
		if (value instanceof DecimalData)
		{
			return getValue(resultSet, position, (DecimalData)value);
		}
		if (value instanceof DoubleNullable)
		{
			return getValue(resultSet, position, (DoubleNullable)value);
		}
		if (value instanceof DoubleData)
		{
			return getValue(resultSet, position, (DoubleData)value);
		}
		if (value instanceof IntegerNullable)
		{
			return getValue(resultSet, position, (IntegerNullable)value);
		}
		if (value instanceof IntegerData)
		{
			return getValue(resultSet, position, (IntegerData)value);
		}
		if (value instanceof BinaryNullable)
		{
			return getValue(resultSet, position, (BinaryNullable)value);
		}
		if (value instanceof BinaryData)
		{
			return getValue(resultSet, position, (BinaryData)value);
		}
		return null;
	}

	public static DataValue getValue (ResultSet resultSet, String columnName, DataValue value)
	{
		// Same dispatch order as the positional form, with the column found by name in each target
		// overload.
		if (value instanceof BooleanNullable)
		{
			return getValue(resultSet, columnName, (BooleanNullable)value);
		}
		if (value instanceof BooleanData)
		{
			return getValue(resultSet, columnName, (BooleanData)value);
		}
		if (value instanceof DateTimeNullable)
		{
			return getValue(resultSet, columnName, (DateTimeNullable)value);
		}
		if (value instanceof DateTimeData)
		{
			return getValue(resultSet, columnName, (DateTimeData)value);
		}
		if (value instanceof TextNullable)
		{
			return getValue(resultSet, columnName, (TextNullable)value);
		}
		if (value instanceof TextData)
		{
			return getValue(resultSet, columnName, (TextData)value);
		}
		if (value instanceof DecimalNullable)
		{
			return getValue(resultSet, columnName, (DecimalNullable)value);
		}
		if (value instanceof DecimalData)
		{
			return getValue(resultSet, columnName, (DecimalData)value);
		}
		if (value instanceof DoubleNullable)
		{
			return getValue(resultSet, columnName, (DoubleNullable)value);
		}
		if (value instanceof DoubleData)
		{
			return getValue(resultSet, columnName, (DoubleData)value);
		}
		if (value instanceof IntegerNullable)
		{
			return getValue(resultSet, columnName, (IntegerNullable)value);
		}
		if (value instanceof IntegerData)
		{
			return getValue(resultSet, columnName, (IntegerData)value);
		}
		if (value instanceof BinaryNullable)
		{
			return getValue(resultSet, columnName, (BinaryNullable)value);
		}
		if (value instanceof BinaryData)
		{
			return getValue(resultSet, columnName, (BinaryData)value);
		}
		return null;
	}

	public static DataValue getValue (ResultSet resultSet, TextData columnName, DataValue value)
	{
		// Unwraps columnName only inside a matching branch, so a null or unlisted value returns
		// null before columnName is touched, and a null columnName then raises nothing.
		if (value instanceof BooleanNullable)
		{
			return getValue(resultSet, columnName.getValue(), (BooleanNullable)value);
		}
		if (value instanceof BooleanData)
		{
			return getValue(resultSet, columnName.getValue(), (BooleanData)value);
		}
		if (value instanceof DateTimeNullable)
		{
			return getValue(resultSet, columnName.getValue(), (DateTimeNullable)value);
		}
		if (value instanceof DateTimeData)
		{
			return getValue(resultSet, columnName.getValue(), (DateTimeData)value);
		}
		if (value instanceof TextNullable)
		{
			return getValue(resultSet, columnName.getValue(), (TextNullable)value);
		}
		if (value instanceof TextData)
		{
			return getValue(resultSet, columnName.getValue(), (TextData)value);
		}
		if (value instanceof DecimalNullable)
		{
			return getValue(resultSet, columnName.getValue(), (DecimalNullable)value);
		}
		if (value instanceof DecimalData)
		{
			return getValue(resultSet, columnName.getValue(), (DecimalData)value);
		}
		if (value instanceof DoubleNullable)
		{
			return getValue(resultSet, columnName.getValue(), (DoubleNullable)value);
		}
		if (value instanceof DoubleData)
		{
			return getValue(resultSet, columnName.getValue(), (DoubleData)value);
		}
		if (value instanceof IntegerNullable)
		{
			return getValue(resultSet, columnName.getValue(), (IntegerNullable)value);
		}
		if (value instanceof IntegerData)
		{
			return getValue(resultSet, columnName.getValue(), (IntegerData)value);
		}
		if (value instanceof BinaryNullable)
		{
			return getValue(resultSet, columnName.getValue(), (BinaryNullable)value);
		}
		if (value instanceof BinaryData)
		{
			return getValue(resultSet, columnName.getValue(), (BinaryData)value);
		}
		return null;
	}

	// JDBC Clob positions start at 1, so (1, length) returns the whole content, and a NULL
	// column gives null. The long length is narrowed to int for getSubString.
	private static String getClobText(java.sql.Clob clob) throws SQLException
	{
		return clob == null ? null : clob.getSubString(1, (int)clob.length());
	}

	/**
	 * Plain String Clob reader: NULL gives null through getClobText. Only SQLException is caught,
	 * so other failures propagate unlogged.
	 */
	public static String getClob (ResultSet resultSet, int position, String value)
	{
		try
		{
			java.sql.Clob clob = resultSet.getClob(position);
			value = getClobText(clob);
		}
		catch (SQLException e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static String getClob (ResultSet resultSet, String columnName, String value)
	{
		try
		{
			// By-name Clob read into a String; the whole content is returned in one piece, sized
			// by the Clob's length.
			java.sql.Clob clob = resultSet.getClob(columnName);
			value = getClobText(clob);
		}
		catch (SQLException e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static String getClob (ResultSet resultSet, TextData columnName, String value)
	{
		return getClob(resultSet, columnName.getValue(), value);
	}

	public static TextData getClob (ResultSet resultSet, int position, TextData value)
	{
		try
		{
			if (value == null)
			{
				value = new TextData();
			}
			java.sql.Clob clob = resultSet.getClob(position);
			// The text is stored before the NULL check, so on NULL the target has already received
			// null from getClobText when DatatypeException is thrown.
			value.setValue(getClobText(clob));
			checkNullType(resultSet.wasNull(), position);
		}
        catch (DatatypeException e)
        {
            logGetError(position, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
        return value;
	}

	public static TextData getClob (ResultSet resultSet, String columnName, TextData value)
	{
		try
		{
			if (value == null)
			{
				value = new TextData();
			}
			java.sql.Clob clob = resultSet.getClob(columnName);
            // By-name TextData Clob reader; the exception handling matches the TextData getValue
            // readers.
            value.setValue(getClobText(clob));
			checkNullType(resultSet.wasNull(), columnName);
		}
        catch (DatatypeException e)
        {
            logGetError(columnName, value, e);
            throw e;
        }
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static TextData getClob (ResultSet resultSet, TextData columnName, TextData value)
	{
		return getClob(resultSet, columnName.getValue(), value);
	}

	public static TextNullable getClob (ResultSet resultSet, int position, TextNullable value)
	{
		try
		{
			if (value == null)
			{
				value = new TextNullable();
			}
			java.sql.Clob clob = resultSet.getClob(position);
			value.setValue(getClobText(clob));
			// wasNull follows getClob, with getClobText in between; the flag still reflects the
			// getClob read, because getClobText calls methods on the Clob object rather than
			// reading another column.
			value.setNull(resultSet.wasNull());
		}
		catch (Exception e)
		{
			String msg = logGetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static TextNullable getClob (ResultSet resultSet, String columnName, TextNullable value)
	{
		try
		{
			if (value == null)
			{
				value = new TextNullable();
			}
			java.sql.Clob clob = resultSet.getClob(columnName);
			// By-name TextNullable Clob reader; the value and the flag are set on every call.
			value.setValue(getClobText(clob));
			value.setNull(resultSet.wasNull());
		}
		catch (Exception e)
		{
			String msg = logGetError (columnName, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
		return value;
	}

	public static TextNullable getClob (ResultSet resultSet, TextData columnName, TextNullable value)
	{
		return getClob(resultSet, columnName.getValue(), value);
	}

	public static DataValue getClob (ResultSet resultSet, int position, DataValue value)
	{
		// Only TextData and TextNullable are handled, and TextData is tested first, so an object
		// that is an instance of both takes the TextData path. Any other class, or null, returns
		// null without reading.
		if (value instanceof TextData)
		{
			return getClob (resultSet, position, (TextData)value);
		}
		if (value instanceof TextNullable)
		{
			return getClob (resultSet, position, (TextNullable)value);
		}
		return null;
	}

	public static DataValue getClob (ResultSet resultSet, String columnName, DataValue value)
	{
		if (value instanceof TextData)
		{
			// By-name Clob dispatch with the same order and the same null return for unhandled
			// classes.
			return getClob (resultSet, columnName, (TextData)value);
		}
		if (value instanceof TextNullable)
		{
			return getClob (resultSet, columnName, (TextNullable)value);
		}
		return null;
	}

	public static DataValue getClob (ResultSet resultSet, TextData columnName, DataValue value)
	{
		if (value instanceof TextData)
		{
			// Unwraps columnName only inside a matching branch, so a null or unhandled value
			// returns null without touching it.
			return getClob (resultSet, columnName.getValue(), (TextData)value);
		}
		if (value instanceof TextNullable)
		{
			return getClob (resultSet, columnName.getValue(), (TextNullable)value);
		}
		return null;
	}

	public static void setNull (PreparedStatement preparedStatement, int position, int sqlType)
	{
		try
		{
			// sqlType is a java.sql.Types code passed straight to the driver. A failure is logged
			// with the literal text "null" as the value.
			preparedStatement.setNull(position, sqlType);
		}
		catch (SQLException e)
		{
			String msg = logSetError (position, "null", e);
			throw DBExceptionHelper.createException(msg, e);
		}
	}

	public static void setValue(PreparedStatement preparedStatement, int position, String value)
	{
		try
		{
			// A null String is bound as SQL NULL of type VARCHAR. setNull wraps its own
			// SQLException, so the catch below covers only setString.
			if (value == null)
				setNull(preparedStatement, position, java.sql.Types.VARCHAR);
			else
				preparedStatement.setString(position, value);
		}
		catch (SQLException e)
		{
			String msg = logSetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
	}

	public static void setValue(PreparedStatement preparedStatement, int position, short value)
	{
		try
		{
			// Binds the primitive directly; a primitive has no null case.
			preparedStatement.setShort(position, value);
		}
		catch (SQLException e)
		{
			// The short is boxed as a Double only for the message, so a failing 5 is logged as
			// "5.0".
			String msg = logSetError (position, new Double(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
	}

	public static void setValue(PreparedStatement preparedStatement, int position, Short value)
	{
		// A null Short becomes SQL NULL of type SMALLINT; otherwise the primitive overload binds
		// it.
		if (value == null)
			setNull(preparedStatement, position, java.sql.Types.SMALLINT);
		else
			setValue(preparedStatement, position, value.shortValue());
	}

	public static void setValue(PreparedStatement preparedStatement, int position, float value)
	{
		try
		{
			// Binds the float directly. Any SQLException is logged with the value and wrapped.
			preparedStatement.setFloat(position, value);
		}
		catch (SQLException e)
		{
			String msg = logSetError (position, new Float(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
	}

	public static void setValue(PreparedStatement preparedStatement, int position, Float value)
	{
		// A null Float becomes SQL NULL of type FLOAT.
		if (value == null)
			setNull(preparedStatement, position, java.sql.Types.FLOAT);
		else
			setValue(preparedStatement, position, value.floatValue());
	}

	public static void setValue(PreparedStatement preparedStatement, int position, double value)
	{
		try
		{
			// Binds the double directly.
			preparedStatement.setDouble(position, value);
		}
		catch (SQLException e)
		{
			String msg = logSetError (position, new Double(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
	}

	public static void setValue(PreparedStatement preparedStatement, int position, Double value)
	{
		// A null Double becomes SQL NULL of type DOUBLE.
		if (value == null)
			setNull(preparedStatement, position, java.sql.Types.DOUBLE);
		else
			setValue(preparedStatement, position, value.doubleValue());
	}

	public static void setValue(PreparedStatement preparedStatement, int position, long value)
	{
		try
		{
			// Binds the long directly; the full 64-bit value reaches the driver.
			preparedStatement.setLong(position, value);
		}
		catch (SQLException e)
		{
			String msg = logSetError (position, new Long(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
	}

	public static void setValue(PreparedStatement preparedStatement, int position, Long value)
	{
		// A null Long becomes SQL NULL of type BIGINT.
		if (value == null)
			setNull(preparedStatement, position, java.sql.Types.BIGINT);
		else
			setValue(preparedStatement, position, value.longValue());
	}

	public static void setValue(PreparedStatement preparedStatement, int position, int value)
	{
		try
		{
			// Binds the int directly.
			preparedStatement.setInt(position, value);
		}
		catch (SQLException e)
		{
			String msg = logSetError (position, new Integer(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
	}

	public static void setValue(PreparedStatement preparedStatement, int position, Integer value)
	{
		// A null Integer becomes SQL NULL of type INTEGER. The IntegerData and IntegerNullable
		// setters rely on this path for their null cases.
		if (value == null)
			setNull(preparedStatement, position, java.sql.Types.INTEGER);
		else
			setValue(preparedStatement, position, value.intValue());
	}

	public static void setValue(PreparedStatement preparedStatement, int position, boolean value)
	{
		try
		{
			// Binds the boolean with setBoolean; how it is stored depends on the driver and the
			// column type.
			preparedStatement.setBoolean(position, value);
		}
		catch (SQLException e)
		{
			String msg = logSetError (position, new Boolean(value), e);
			throw DBExceptionHelper.createException(msg, e);
		}
	}

	public static void setValue(PreparedStatement preparedStatement, int position, Boolean value)
	{
		// A null Boolean becomes SQL NULL of type BOOLEAN.
		if (value == null)
			setNull(preparedStatement, position, java.sql.Types.BOOLEAN);
		else
			setValue(preparedStatement, position, value.booleanValue());
	}

	public static void setValue(PreparedStatement preparedStatement, int position, java.util.Date value)
	{
		// Bound as a Timestamp carrying the same millisecond count, so the time of day is kept. A
		// null value becomes SQL NULL of type TIMESTAMP.
		if (value == null)
			setNull(preparedStatement, position, java.sql.Types.TIMESTAMP);
		else
		{
			try
			{
				java.sql.Timestamp ts = new Timestamp(value.getTime());
				preparedStatement.setTimestamp(position, ts);
			}
			catch (SQLException e)
			{
				String msg = logSetError (position, value, e);
				throw DBExceptionHelper.createException(msg, e);
			}
		}
	}

	public static void setValue(PreparedStatement preparedStatement, int position, java.sql.Date value)
	{
		// A java.sql.Date is also bound with setTimestamp rather than setDate, so any time-of-day
		// part in its millisecond count reaches the driver. Null becomes SQL NULL of type
		// TIMESTAMP.
		if (value == null)
			setNull(preparedStatement, position, java.sql.Types.TIMESTAMP);
		else
		{
			try
			{
                java.sql.Timestamp ts = new java.sql.Timestamp(value.getTime());
				preparedStatement.setTimestamp(position, ts);
			}
			catch (SQLException e)
			{
				String msg = logSetError (position, value, e);
				throw DBExceptionHelper.createException(msg, e);
			}
		}
	}

	public static void setValue(PreparedStatement preparedStatement, int position, BigDecimal value)
	{
		// A null BigDecimal becomes SQL NULL of type DECIMAL; the try statement that follows is
		// the whole else branch.
		if (value == null)
			setNull(preparedStatement, position, java.sql.Types.DECIMAL);
		else
		try
		{
			preparedStatement.setBigDecimal(position, value);
		}
		catch (SQLException e)
		{
			String msg = logSetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
	}

	public static void setValue(PreparedStatement preparedStatement, int position, TextData value)
	{
		// A null TextData goes to the String overload as null and is bound as VARCHAR NULL. No
		// null flag is consulted for this non-nullable type.
		String str = value == null ? null : value.getValue();
		setValue(preparedStatement, position, str);
	}

	public static void setValue(PreparedStatement preparedStatement, int position, TextNullable value)
	{
		// Yields null when the object is null or flagged null, otherwise its text. For example, a
		// TextNullable holding "abc" with getNull() true is bound as VARCHAR NULL, not "abc".
		String str = value == null ? null : value.getNull() ? null : value.getValue();
		setValue(preparedStatement, position, str);
	}

	public static void setValue(PreparedStatement preparedStatement, int position, IntegerData value)
	{
		// Only a null object becomes SQL NULL of type INTEGER; otherwise intValue is boxed and
		// bound.
		Integer i = value == null ? null : new Integer(value.intValue());
		setValue(preparedStatement, position, i);
	}

	public static void setValue(PreparedStatement preparedStatement, int position, IntegerNullable value)
	{
		// A null object or a null flag gives a null Integer, which the Integer overload binds as
		// INTEGER NULL; otherwise the stored int is bound.
		Integer i = value == null ? null : value.getNull() ? null : new Integer(value.intValue());
		setValue(preparedStatement, position, i);
	}

	public static void setValue(PreparedStatement preparedStatement, int position, DoubleData value)
	{
		// Only a null object becomes DOUBLE NULL; otherwise doubleValue is bound.
		Double d = value == null ? null : new Double(value.doubleValue());
		setValue(preparedStatement, position, d);
	}

	public static void setValue(PreparedStatement preparedStatement, int position, DoubleNullable value)
	{
		// A null object or a null flag maps to DOUBLE NULL through the Double overload.
		Double d = value == null ? null : value.getNull() ? null : new Double(value.doubleValue());
		setValue(preparedStatement, position, d);
	}

	public static void setValue(PreparedStatement preparedStatement, int position, DecimalData value)
	{
		// Converts with toBigDecimal and delegates, so a null object is bound as DECIMAL NULL.
		BigDecimal b = value == null ? null : value.toBigDecimal();
		setValue(preparedStatement, position, b);
	}

	public static void setValue(PreparedStatement preparedStatement, int position, DecimalNullable value)
	{
		// A null object or a null flag gives DECIMAL NULL; otherwise the BigDecimal from
		// toBigDecimal is bound.
		BigDecimal b = value == null ? null : value.getNull() ? null : value.toBigDecimal();
		setValue(preparedStatement, position, b);
	}

	public static void setValue(PreparedStatement preparedStatement, int position, BooleanData value)
	{
		// Boxes getValue and delegates, so only a null object becomes BOOLEAN NULL.
		Boolean b = value == null ? null : new Boolean(value.getValue());
		setValue(preparedStatement, position, b);
	}

	public static void setValue(PreparedStatement preparedStatement, int position, BooleanNullable value)
	{
		// A null object or a null flag gives BOOLEAN NULL; otherwise the stored boolean is bound
		// with setBoolean.
		Boolean b = value == null ? null : value.getNull() ? null : new Boolean(value.getValue());
		setValue(preparedStatement, position, b);
	}

	public static void setValue(PreparedStatement preparedStatement, int position, DateTimeData value)
	{
		// dateValue feeds the java.util.Date overload, which binds a Timestamp; a null object
		// becomes TIMESTAMP NULL.
		java.util.Date d = value == null ? null : value.dateValue();
		setValue(preparedStatement, position, d);
	}

	public static void setValue(PreparedStatement preparedStatement, int position, DateTimeNullable value)
	{
		// A null object or a null flag gives TIMESTAMP NULL; otherwise the date goes through the
		// java.util.Date overload.
		java.util.Date d = value == null ? null : value.getNull() ? null : value.dateValue();
		setValue(preparedStatement, position, d);
	}

	public static void setValue(PreparedStatement preparedStatement, int position, BinaryData value)
	{
		try
		{
			// A null object is bound as SQL NULL of type BINARY. Otherwise the bytes are streamed,
			// and the length argument, getActualSize, tells the driver how many bytes to take from
			// the stream.
			if (value == null)
			{
	            setNull(preparedStatement, position, java.sql.Types.BINARY);
			}
			else
			{
        		java.io.InputStream stream = new java.io.ByteArrayInputStream(value.getByteArray());
	            preparedStatement.setBinaryStream(position, stream, value.getActualSize());
			}
		}
		catch (SQLException e)
		{
			String msg = logSetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
	}

	public static void setValue(PreparedStatement preparedStatement, int position, BinaryNullable value)
	{
		try
		{
			// A null object or a null flag is bound as BINARY NULL; the getNull test is skipped
			// when value is null, which avoids a NullPointerException.
			if (value == null || value.getNull())
			{
	            setNull(preparedStatement, position, java.sql.Types.BINARY);
			}
			else
			{
        		// The stream wraps getByteArray, and getActualSize gives the byte count handed to
        		// the driver.
        		java.io.InputStream stream = new java.io.ByteArrayInputStream(value.getByteArray());
	            preparedStatement.setBinaryStream(position, stream, value.getActualSize());
			}
		}
		catch (SQLException e)
		{
			String msg = logSetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
	}

	public static void setClob(PreparedStatement preparedStatement, int position, String value)
	{
		try
		{
			// A null string is bound as VARCHAR NULL. Otherwise the text is streamed, with its
			// length in UTF-16 chars as the declared length, e.g. "héllo" declares 5.
			if (value == null)
			{
				setNull(preparedStatement, position, java.sql.Types.VARCHAR);
			}
			else
			{
				java.io.Reader reader = new java.io.StringReader(value);
                preparedStatement.setCharacterStream(position, reader, value.length());
			}
		}
		catch (SQLException e)
		{
			String msg = logSetError (position, value, e);
			throw DBExceptionHelper.createException(msg, e);
		}
	}

	public static void setClob(PreparedStatement preparedStatement, int position, TextData value)
	{
		// Unwraps the text and delegates, so a null object is bound as VARCHAR NULL.
		String str = value == null ? null : value.getValue();
		setClob(preparedStatement, position, str);
	}

	public static void setClob(PreparedStatement preparedStatement, int position, TextNullable value)
	{
		// A null object or a null flag gives VARCHAR NULL through the String Clob setter.
		String str = value == null ? null : value.getNull() ? null : value.getValue();
		setClob(preparedStatement, position, str);
	}

	public static void setClob(PreparedStatement preparedStatement, int position, DataValue value)
	{
		// TextData is tested before TextNullable, so an object that is an instance of both takes
		// the TextData path.
		if (value instanceof TextData)
		{
			setClob(preparedStatement, position, (TextData)value);
		}
		else if (value instanceof TextNullable)
		{
			setClob(preparedStatement, position, (TextNullable)value);
		}
		else if (value != null)
		{
			// No value exists to log, so the message text takes the value's place in the message,
			// and the exception is created with a null cause.
			String msg = logSetError (position, "DataValue object type is not supported.", (Exception)null);
			throw DBExceptionHelper.createException(msg, (Exception)null);
		}
		else
		{
			try
			{
				// A null DataValue is bound with Types.NULL rather than a typed null, because no
				// target type is known.
				preparedStatement.setNull (position, java.sql.Types.NULL);
			}
			catch (SQLException e)
			{
				String msg = logSetError (position, value, e);
				throw DBExceptionHelper.createException(msg, e);
			}
		}
	}

	public static void setValue(PreparedStatement preparedStatement, int position, DataValue value)
	{
		// Routes by runtime class, testing each Nullable class before its Data counterpart. An
		// unlisted class is reported as unsupported instead of being silently ignored, unlike the
		// getValue dispatch, which returns null.
		if (value instanceof BooleanNullable)
		{
			setValue(preparedStatement, position, (BooleanNullable)value);
		}
		else if (value instanceof BooleanData)
		{
			setValue(preparedStatement, position, (BooleanData)value);
		}
		else if (value instanceof DateTimeNullable)
		{
			setValue(preparedStatement, position, (DateTimeNullable)value);
		}
		else if (value instanceof DateTimeData)
		{
			setValue(preparedStatement, position, (DateTimeData)value);
		}
		else if (value instanceof TextNullable)
		{
			setValue(preparedStatement, position, (TextNullable)value);
		}
		else if (value instanceof TextData)
		{
			setValue(preparedStatement, position, (TextData)value);
		}
		else if (value instanceof DecimalNullable)
		{
			setValue(preparedStatement, position, (DecimalNullable)value);
		}
		else if (value instanceof DecimalData)
		{
			setValue(preparedStatement, position, (DecimalData)value);
		}
		else if (value instanceof DoubleNullable)
		{
			setValue(preparedStatement, position, (DoubleNullable)value);
		}
		else if (value instanceof DoubleData)
		{
			setValue(preparedStatement, position, (DoubleData)value);
		}
		else if (value instanceof IntegerNullable)
		{
			setValue(preparedStatement, position, (IntegerNullable)value);
		}
		else if (value instanceof IntegerData)
		{
			setValue(preparedStatement, position, (IntegerData)value);
		}
		else if (value instanceof BinaryNullable)
		{
			setValue(preparedStatement, position, (BinaryNullable)value);
		}
		else if (value instanceof BinaryData)
		{
			setValue(preparedStatement, position, (BinaryData)value);
		}
		else if (value != null)
		{
			// The log message carries the unsupported-type text in place of the value, and
			// DBExceptionHelper gets a null cause because no lower exception occurred.
			String msg = logSetError (position, "DataValue object type is not supported.", (Exception)null);
			throw DBExceptionHelper.createException(msg, (Exception)null);
		}
		else
		{
			try
			{
				// With no object, the type is unknown, so the parameter is bound as Types.NULL.
				preparedStatement.setNull (position, java.sql.Types.NULL);
			}
			catch (SQLException e)
			{
				String msg = logSetError (position, value, e);
				throw DBExceptionHelper.createException(msg, e);
			}
		}
	}

/**
 * Utility method used to write a log exception related to getting a value.
 *
 * @param  position, value of column position 
 * @param  value, value of parameter 
 * @return String. Message to be appended to an exception - likely variable msg
 */

	private static String logGetError(int position, Object value, Exception e)
	{
        // Builds the message, logs it together with the causing exception through DBSession's
        // shared logger, and returns it so the caller can pass it to DBExceptionHelper. Position 3
        // with a null value gives "Error getting value of column:3/null".
        String msg = "Error getting value of column:"+position+"/"+value;
        DBSession.dbSessionLogger.error(msg, e);
		return msg;
	}

/**
 * Utility method used to write a log exception related to getting a value.
 *
 * @param  columnName, name of column 
 * @param  value, value of parameter 
 * @return String. Message to be appended to an exception - likely variable msg
 */

	private static String logGetError(String columnName, Object value, Exception e)
	{
		// Named-column form. For column PRICE and value 0.0 it logs "Error getting value of
		// column:PRICE/0.0" with the cause attached.
		String msg = "Error getting value of column:"+columnName+"/"+value;
        DBSession.dbSessionLogger.error(msg, e);
		return msg;
	}

/**
 * Utility method used to write a log exception related to setting a value.
 *
 * @param  position, value of column position 
 * @param  value, value of parameter 
 * @return String. Message to be appended to an exception - likely variable msg
 */

    private static String logSetError (int position, Object value, Exception e)
    {
        // Setter-side message, e.g. "Error setting value of column:2/abc". e is null when a
        // DataValue type is unsupported, so the log then carries no stack trace.
        String msg = "Error setting value of column:"+position+"/"+value;
        DBSession.dbSessionLogger.error(msg, e);
        return msg;
    }

}
