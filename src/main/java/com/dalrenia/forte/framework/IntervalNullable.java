/*
 * Gives an interval its own null flag. The inherited arithmetic, comparison and formatting methods
 * read it through getNull and write it through setNull and clearNull, which here use a private
 * field. So a null operand makes a result null, and setUnit or successful parsing clears it.
 * toString shows N/A while null.
 */
package com.dalrenia.forte.framework;

public class IntervalNullable extends IntervalData
{
	/**
	 * Starts false; copying a null interval sets it.
	 */
	private boolean isNull;
	
	public IntervalNullable()
	{
		super();
	}
	
	public IntervalNullable(final int year, final int month, final int day, final int hour, final int minute, final int second, final int msec)
	{
		super(year, month, day, hour, minute, second, msec);
	}
		
	public IntervalNullable(final IntervalData value)
	{
		super(value);
	}

	public IntervalNullable(final String s)
	{
		super(s);
	}

	public IntervalNullable(final TextData td)
	{
		super(td);
	}

	@Override
	public boolean isNullable()
	{
		return true;
	}

	@Override
	public boolean getNull()
	{
		return this.isNull;
	}

	@Override
	public void setNull(final boolean value)
	{
		this.isNull = value;
	}
	
	@Override
	protected void clearNull()
	{
		this.isNull = false;
	}

	/**
	 * Returns the value of `this` as a string.
	 * @return Returns {monospace N/A} if the value of {this} is null.
	 */

	@Override
	public String toString()
	{
		if (this.isNull)
			return "N/A";
		else
			return super.toString();
	}

	@Override
	public int hashCode()
	{
		// Adds one when null, so the same units hash differently.
		return super.hashCode() + (this.isNull ? 1 : 0);
	}

	@Override
	public int dataType() {
		return 133;
	}

}
