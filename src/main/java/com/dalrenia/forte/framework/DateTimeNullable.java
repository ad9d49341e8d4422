package com.dalrenia.forte.framework;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * java mapping to UDS DateTimeNullable class. methods largely deferred to
 * parent.
 */
public class DateTimeNullable extends DateTimeData {

	public DateTimeNullable() {
	}

	/**
	 * Passing true creates a null value; false gives the same result as the no-argument
	 * constructor.
	 */
	public DateTimeNullable(boolean bool) {
		setNull(bool);
	}

	public DateTimeNullable(int year, int month, int day, int hour, int min,
			int sec) {
		super(year, month, day, hour, min, sec);
	}

	public DateTimeNullable(DateTimeData value) {
		super(value);
	}

	public DateTimeNullable(String value) {
		super(value);
	}

	public DateTimeNullable(TextData value) {
		super(value);
	}

	public DateTimeNullable(GregorianCalendar value) {
		super(value);
	}

	public DateTimeNullable(Date value) {
		super(value);
	}

	/**
	 * The null state lives only in this flag. setNull leaves the parent's date untouched, so
	 * clearing null brings back the previous date.
	 */
	private boolean isNull;

	/*
	 * @Overrides
	 */
	protected void clearNull() {
		isNull = false;

	}

	/*
	 * @Overrides
	 */
	public void setNull(boolean b) {
		isNull = b;
	}

	/*
	 * @Overrides
	 */
	public boolean getNull() {
		return isNull;
	}

	public int hashCode() {
		// Adding 1 when null keeps a null and a non-null value holding the same date from sharing
		// a hash code.
		return super.hashCode() + (isNull ? 1 : 0);
	}

	/*
	 * @Overrides
	 */
	public boolean isNullable() {
		return true;
	}

	public GregorianCalendar toGregorianCalendar() {
		if (getNull())
			return null;
		// Callers get a copy, as from DateTimeData.
		return (GregorianCalendar)theValue.clone();
	}

	/**
	 * Returns the string "N/A" when Null.
	 */
	public String toString() {
		if (isNull)
			return "N/A";
		return super.toString();
	}

	/*
	 * @Overrides
	 */
	public int dataType() {
		return 131;
	}

}
