package com.dalrenia.forte.framework;

import java.util.GregorianCalendar;

/*
 * An interval is the difference in time between two points, held as years, months, days,
 * hours, minutes, seconds and milliseconds. Its text form is y:m:d:h:min:s:ms.
 * Comparisons need normalized intervals, i.e. intervals whose years and months are zero.
 */
public class IntervalData extends DataValue
{
	/**
	 * Units are kept as given and may be negative or out of range; only normalize() carries and
	 * borrows between days and milliseconds, and it never touches years or months.
	 */
	public int year;
	public int month;
	public int day;
	public int hour;
	public int min;
	public int sec;
	public int msec;
	/**
	 * The text form has at most seven colon-separated parts. setValue(String) rejects more.
	 */
	private final static int	MAX_NO_OF_ATTRIBUTES = 7;

	public IntervalData()
	{
	}
	
	public IntervalData(final IntervalData value)
	{
		this.setValue(value);
	}
	 
	/* Initializes this to the specified unit values. */
	public IntervalData(final int year, final int month, final int day, final int hour, final int minute, final int second, final int milliseconds)
	{
		this.setUnit(year, month, day, hour, minute, second, milliseconds);
	}

	/* Initializes this to the specified string value in y:m:d:h:min:s:ms format. */
	public IntervalData(final String value)
	{
		// A null string is parsed as the empty string, which gives an all-zero, non-null interval.
		this.setValue(null == value ? "" : value);
	}

	public IntervalData(final TextData td)
	{
		this.setValue(td);
	}

	/**
	 * Adds in place and returns this for chaining. A null operand makes this null, and a null this
	 * stays null.
	 */
	public IntervalData add(final IntervalData source)
	{
		if (null == source)
		{
			throw UsageException.getNilOperandException();
		}
		
		/* If the operand is null, the result is null. */
		if (source.getNull())
		{
			this.setNull(true);
		}
		else
		{
			/* A null value stays null. */
			if (!this.getNull())
			{
				this.year += source.year;
				this.month += source.month;
				this.day += source.day;
				this.hour += source.hour;
				this.min += source.min;
				this.sec += source.sec;
				this.msec += source.msec;
				
				// Folds milliseconds into seconds, minutes, hours and days. For example, sec 50
				// with msec 70500 becomes min +2, sec 0, msec 500.
				this.normalize();
			}
		}
		
		return this;
	}

	/* Assigns this the result of adding the values of the two interval parameters. */
	public IntervalData add(IntervalData source1,	final IntervalData source2)
	{
		if ((null == source1) || (null == source2))
		{
			throw UsageException.getNilOperandException();
		}

		if (source1.getNull() || source2.getNull())
		{
			this.setNull(true);
		}
		else
		{
			// Fields are assigned directly below, not through setUnit, so the null flag has to be
			// cleared here.
			if (this.getNull())
			{
				this.setNull(false);
			}

			this.year = source1.year + source2.year;
			this.month = source1.month + source2.month;
			this.day = source1.day + source2.day;
			this.hour = source1.hour + source2.hour;
			this.min = source1.min + source2.min;
			this.sec = source1.sec + source2.sec;
			this.msec = source1.msec + source2.msec;
			
			this.normalize();
		}
		
		return this;
	}

	/**
	 * The units are added but not normalized. The null flag is cleared even if this was null, and
	 * the old field values are kept.
	 */
	public IntervalData addUnit(final int year, final int month, final int day, final int hour, final int min, final int sec, final int millisec)
	{
		this.year += year;
		this.month += month;
		this.day += day;
		this.hour += hour;
		this.min += min;
		this.sec += sec;
		this.msec += millisec;
		this.clearNull();
		return this;
	}

	public boolean asBoolean()
	{
		return false; //PROXY - return unimplemented
	}

	public double asDouble()
	{
		return 0.0; //PROXY - return unimplemented
	}

	public float asFloat()
	{
		return 0; //PROXY - return unimplemented
	}

	public long asLong()
	{
		return 0; //PROXY - return unimplemented
	}

	/* Returns a string representation of this in the y:m:d:h:min:s:ms format. */
	public String asString()
	{
		// For example, 0 years, 0 months, 1 day, 2 h, 3 min, 4 s and 5 ms gives "0:0:1:2:3:4:5".
		final StringBuffer value = new StringBuffer();
		
		value.append(this.year).append(':');
		value.append(this.month).append(':');
		value.append(this.day).append(':');
		value.append(this.hour).append(':');
		value.append(this.min).append(':');
		value.append(this.sec).append(':');
		value.append(this.msec);

		return value.toString();
	}
	
	/*
	 * Returns the asString() representation wrapped in a TextData.
	 */
	@Override
	public TextData asTextData()
	{
		return new TextData(this.asString());
	}

	/*
	 * Returns the value of this converted into the specified resolution.
	 * Smaller units are rounded into the resolution.
	 */
	public int convertToUnit(final int resolution)
	{
		// Years and months are never counted, so an interval that has them cannot be converted.
		if (!this.isNormalized())
		{
			throw UsageException.getInvalidStateException("Attempting to use an unnormalized interval.");
		}

		int units = 0;
		
		// Resolution codes match getUnit: 4 day, 5 hour, 6 minute, 7 second, 8 millisecond. Only
		// the next smaller unit is rounded, and the units below it are dropped. Day 1 with hour 13
		// at resolution 4 gives 1 + round(0.54) = 2.
		switch (resolution)
		{
			case 4:
				units += this.day;
				units += Math.round((float) this.hour / 24);
				break;

			case 5:
				units += this.day;
				units *= 24;
				units += this.hour;
				units += Math.round((float) this.min / 60);
				break;

			case 6:
				units += this.day;
				units *= 24;
				units += this.hour;
				units *= 60;
				units += this.min;
				units += Math.round((float) this.sec / 60);
				break;

			case 7:
				units += this.day;
				units *= 24;
				units += this.hour;
				units *= 60;
				units += this.min;
				units *= 60;
				units += this.sec;
				units += Math.round((float) this.msec / 1000);
				break;

			case 8:
				units += this.day;
				units *= 24;
				units += this.hour;
				units *= 60;
				units += this.min;
				units *= 60;
				units += this.sec;
				// The result is an int, so at this resolution it holds up to about 24.8 days (2^31
				// ms).
				units *= 1000;
				units += this.msec;
				break;

			default:
				throw UsageException.getParameterErrorException("Attempt to use invalid resolution.");
		}

		return units;
	}

	/*
	 * Assigns this the difference source1 - source2 in months: the years difference
	 * converted to months plus the months difference.
	 */
	public IntervalData differenceInMonths(final DateTimeData source1, final DateTimeData source2)
	{
		if ((null == source1) || (null == source2))
		{
			throw UsageException.getNilOperandException();
		}

		if (source1.getNull() || source2.getNull())
		{
			this.setNull(true);
		}
		else
		{
			if (this.getNull())
			{
				this.setNull(false);
			}

			// Units 1 and 3 are the year and month codes. Days are ignored: a year difference of 1
			// with months 3 and 11 gives 12 + (3 - 11) = 4 months.
			final int yeardiff = source1.getUnit(1) - source2.getUnit(1);
			final int monthdiff = source1.getUnit(3) - source2.getUnit(3);
			final int diffinmonth = (yeardiff * 12) + monthdiff;
			this.setUnit(0, diffinmonth, 0, 0, 0, 0, 0);
		}
		
		return this;
	}

	/* Assigns this the difference between the years of source1 and source2. */
	public IntervalData differenceInYears(final DateTimeData source1, final DateTimeData source2)
	{
		if ((null == source1) || (null == source2))
		{
			throw UsageException.getNilOperandException();
		}

		if (source1.getNull() || source2.getNull())
		{
			this.setNull(true);
		}
		else
		{
			if (this.getNull())
			{
				this.setNull(false);
			}

			// Only the years are compared. Months and days do not affect the result.
			final int years = source1.getUnit(1) - source2.getUnit(1);
			this.setUnit(years, 0, 0, 0, 0, 0, 0);
		}
		
		return this;
	}

	/* Appends the string representation of the value of this to the specified textdata. */
	@Override
	public void fillString(TextData textdata)
	{
		if (null == textdata)
		{
			throw UsageException.getNilOperandException();
		}

		// A null value is written as N/A, and the target text is marked non-null in both cases.
		if (this.getNull())
		{
			textdata.concat("N/A");
		}
		else
		{
			textdata.concat(this.asString());
		}

		textdata.clearNull();
	}

	/* Returns the value of this interval as text, or N/A if it is null. */
	public TextData getValue()
	{
		if (this.getNull())
		{
			return new TextData("N/A");
		}
		else
		{
			return this.getTextValue();
		}
	}

	@Override
	public TextData getTextValue()
	{
		final TextData aTD = new TextData();
		this.fillString(aTD);
		return aTD;
	}

	/* Returns the value of the given time unit, or -1 if the unit is invalid. */
	public int getUnit(final int TimeUnit)
	{
		// Code 2 has no unit here. Invalid codes return -1, which cannot be told apart from a
		// field that holds -1.
		int unit = -1;

		switch (TimeUnit)
		{
			case 1:
				unit = this.year;
				break;

			case 3:
				unit = this.month;
				break;

			case 4:
				unit = this.day;
				break;

			case 5:
				unit = this.hour;
				break;

			case 6:
				unit = this.min;
				break;

			case 7:
				unit = this.sec;
				break;

			case 8:
				unit = this.msec;
				break;

			default:
				break;
		}
		
		return unit;
	}

	public IntervalData multiply(IntervalData source1, final int source2)
	{
		if (null == source1)
		{
			throw UsageException.getNilOperandException();
		}
		
		if (source1.getNull())
		{
			this.setNull(true);
		}
		else
		{
			if (this.getNull())
			{
				this.setNull(false);
			}

			// Only this takes the products; source1 is left as it is. The result is not
			// normalized.
			this.setUnit(source1.year * source2, source1.month * source2, source1.day * source2, source1.hour * source2, source1.min * source2, source1.sec * source2, source1.msec * source2);
		}
		
		return this;
	}

	public IntervalData multiply(IntervalData source1, final NumericData source2)
	{
		
		if ((null == source1) || (null == source2))
		{
			throw UsageException.getNilOperandException();
		}

		if (source1.getNull() || source2.getNull())
		{
			this.setNull(true);
		}
		else
		{
			if (this.getNull())
			{
				this.setNull(false);
			}

			this.multiply(source1, source2.asScalarInteger());
		}
		
		return this;
	}
		
	public IntervalData multiply(final NumericData source)
	{
		if (null == source) 	
		{
			throw UsageException.getNilOperandException();
		}

		if (source.getNull())
			this.setNull(true);
		else
		{
			// A null this stays null and is not multiplied. The result is not normalized.
			if (!this.getNull())
			{
				this.year *= source.asScalarInteger();
				this.month *= source.asScalarInteger();
				this.day *= source.asScalarInteger();
				this.hour *= source.asScalarInteger();
				this.min *= source.asScalarInteger();
				this.sec *= source.asScalarInteger();
				this.msec *= source.asScalarInteger();
			}
		}
		return this;
	}
	
	public IntervalData multiply(final int source)
	{
		// There is no null check and no normalization. The fields are scaled even when the value
		// is null.
		this.year *= source;
		this.month *= source;
		this.day *= source;
		this.hour *= source;
		this.min *= source;
		this.sec *= source;
		this.msec *= source;
		return this;
	}
	
	/* Normalizes this relative to the given reference date. */
	public IntervalData normalize(final DateTimeData source)
	{
		if (null == source)
		{
			throw UsageException.getNilOperandException();
		}
		else if (this.getNull() || source.getNull())
		{
			this.setNull(true);
		}
		else
		{
			if (this.getNull())
			{
				this.setNull(false);
			}

			// The units are applied to the reference date, so months and years take their real
			// lengths from it. One month from mid-month in a 31-day month becomes 31 days.
			final long timediff = IntervalData.getTimeDifference(source, this);
			// normalize(long) adds carries onto the existing sec, min, hour and day, so those must
			// be zeroed first.
			this.reset();
			this.normalize(timediff);
		}
		
		return this;
	}

	/* Returns true if the value of this is greater than the value of source. */
	public BooleanNullable isGreaterThan(final IntervalData source)
	{
		if (null == source)
		{
			throw UsageException.getNilOperandException();
		}
		
		final BooleanNullable bd = new BooleanNullable();
		
		// If either is null, the result is null
		if (this.getNull() || source.getNull())
		{
			bd.setNull(true);
		}
		else
		{
			boolean result = false;

			if (!this.isNormalized() || !source.isNormalized())
			{
				throw UsageException.getInvalidStateException("Attempting to use an unnormalized interval.");
			}
			
			// Greater than is the inverse less than
			result = IntervalData.spread(source).isLessThan_ForNormalizedID(IntervalData.spread(this));
			bd.setValue(result);
		}
		
		return bd;
	}

	public BooleanNullable isLessThan(final IntervalData source)
	{
		
		if (null == source)
		{
			throw UsageException.getNilOperandException();
		}
		
		final BooleanNullable bd = new BooleanNullable();

		if (this.getNull() || source.getNull())
		{
			bd.setNull(true);
		}
		else
		{
			boolean result = false;

			if (!this.isNormalized() || !source.isNormalized())
			{
				throw UsageException.getInvalidStateException("Attempting to use an unnormalized interval.");
			}
			
			result = IntervalData.spread(this).isLessThan_ForNormalizedID(IntervalData.spread(source));
			bd.setValue(result);
		}
		
		return bd;
	}

	/**
	 * Fields are compared from day down to msec, and the first difference decides. Equal intervals
	 * give false.
	 */
	private boolean isLessThan_ForNormalizedID(IntervalData source)
	{
		/* Both intervals are normalized, so years and months are zero. */
		if (this.day < source.day)
		{
			return true;
		}
		else if (this.day > source.day)
		{
			return false;
		}
		else if (this.hour < source.hour)
		{
			return true;
		}
		else if (this.hour > source.hour)
		{
			return false;
		}
		else if (this.min < source.min)
		{
			return true;
		}
		else if (this.min > source.min)
		{
			return false;
		}
		else if (this.sec < source.sec)
		{
			return true;
		}
		else if (this.sec > source.sec)
		{
			return false;
		}
		else
		{
			if (this.msec < source.msec)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	/* Returns a copy of value with its time parts carried into days, hours, minutes, seconds and ms. */
	private static IntervalData spread(final IntervalData value)
	{
		final IntervalData copy = new IntervalData(value);
		copy.normalize();
		return copy;
	}

	/* An interval is normalized when its years and months are zero. */
	public boolean isNormalized()
	{
		// Only years and months are checked. Hours, minutes and seconds may still be beyond 24 or
		// 60.
		if (this.year != 0 || this.month != 0)
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	private static long getTimeDifference(final DateTimeData source, final IntervalData id)
	{
		long timediff = 0;
		final GregorianCalendar newCalendar = source.toGregorianCalendar();

		// Compute date
		newCalendar.add(GregorianCalendar.MILLISECOND, id.msec);
		newCalendar.add(GregorianCalendar.SECOND, id.sec);
		newCalendar.add(GregorianCalendar.MINUTE, id.min);
		newCalendar.add(GregorianCalendar.HOUR_OF_DAY, id.hour);
		newCalendar.add(GregorianCalendar.DAY_OF_MONTH, id.day);
		newCalendar.add(GregorianCalendar.MONTH, id.month);
		newCalendar.add(GregorianCalendar.YEAR, id.year);

		/* determine difference between dates in milliseconds */
		timediff = newCalendar.getTimeInMillis() - source.theValue.getTimeInMillis();
			
		return timediff;
	}
	
	/**
	 * Folds day, hour, min, sec and msec into one count of milliseconds, so that negative parts
	 * borrow, and spreads it again. Years and months are left as they are.
	 */
	private void normalize()
	{
		final long timeinmillis = (((((long) this.day * 24 + this.hour) * 60 + this.min) * 60) + this.sec) * 1000 + this.msec;
		this.day = this.hour = this.min = this.sec = 0;
		normalize(timeinmillis);
	}
	
	/**
	 * The argument replaces msec, and the carries are added onto the existing fields. A negative
	 * total is stored as a negative day plus non-negative hour, min, sec and msec. For example,
	 * -60000 ms on zeroed fields becomes day -1, 23:59:00, and -500 ms day -1, 23:59:59.500.
	 */
	private void normalize(long timeinmillis)
	{
		/* Spread the milliseconds over msec, sec, min, hour and day; only the day borrows */
		final long timeofday = Math.floorMod(timeinmillis, 86400000L);
		this.msec = (int) (timeofday % 1000);
		this.sec += (int) (timeofday / 1000 % 60);
		this.min += (int) (timeofday / 60000 % 60);
		this.hour += (int) (timeofday / 3600000);
		this.day += (int) Math.floorDiv(timeinmillis, 86400000L);
	}

	protected void reset()
	{
		this.year = 0;
		this.month = 0;
		this.day = 0;
		this.hour = 0;
		this.min = 0;
		this.sec = 0;
		this.msec = 0;
	}

	public IntervalData setUnit(final int year, final int month, final int day, final int hour, final int min, final int sec, final int msec)
	{
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.min = min;
		this.sec = sec;
		this.msec = msec;
		// Setting units always makes the value non-null.
		this.clearNull();
		return this;
	}

	public IntervalData subtract(final IntervalData source1, final IntervalData source2)
	{

		if ((null == source1) || (null == source2))
		{
			throw UsageException.getNilOperandException();
		}

		if (source1.getNull() || source2.getNull())
		{
			
			this.setNull(true);
		}
		else
		{		
			// Differences are taken unit by unit. Years and months never borrow; the time parts
			// are then normalized, so a negative part borrows from the next larger one.
			final int years = source1.getUnit(1) - source2.getUnit(1);
			final int months = source1.getUnit(3) - source2.getUnit(3);
			final int days = source1.getUnit(4) - source2.getUnit(4);
			final int hours = source1.getUnit(5) - source2.getUnit(5);
			final int mins = source1.getUnit(6) - source2.getUnit(6);
			final int secs = source1.getUnit(7) - source2.getUnit(7);
			final int msecs = source1.getUnit(8) - source2.getUnit(8);

			this.setUnit(years, months, days, hours, mins, secs, msecs);
			this.normalize();
		}
		
		return this;
	}

	public IntervalData subtract(final IntervalData source)
	{
		// Passing this as source1 works because every difference is read before setUnit writes.
		return this.subtract(this, source);
	}
	
	/**
	 *		 Assigns `this` the result of the difference calculation of `source1`  `-`  `source2` in milliseconds.
	 */
	
	public IntervalData subtract(final DateTimeData source1, final DateTimeData source2)
	{
		long t1, t2;

		if (null == source1 || null == source2)
		{
			throw UsageException.getNilOperandException();
		}
		else if (source1.getNull() || source2.getNull())
		{
			this.setNull(true);
		}
		else
		{
			if (this.getNull())
			{
				this.setNull(false);
			}

			long timediff = 0;

			// Adding each side's positive DST offset makes the result follow local clock time.
			// Across a change to daylight time, one elapsed hour counts as two.
			t1 = source1.theValue.getTimeInMillis();
			t2 = source2.theValue.getTimeInMillis();

			// add any daylight saving offset to each time
			final int dstSavings1 = source1.toGregorianCalendar().get(GregorianCalendar.DST_OFFSET);
			final int dstSavings2 = source2.toGregorianCalendar().get(GregorianCalendar.DST_OFFSET);

			if (dstSavings1 > 0)
			{
				t1 += dstSavings1;
			}

			if (dstSavings2 > 0)
			{
				t2 += dstSavings2;
			}

			/* determine difference between dates in milliseconds */
			timediff = t1 - t2;

			// The fields are cleared first because normalize(long) adds its carries onto them.
			this.reset();
			this.normalize(timediff);
		}
		return this;
	}
	
	public void setValue(final IntervalData value)
	{
		if (null == value)
			throw UsageException.getNilOperandException();
		else if (value.getNull())
			this.setNull(true);
		else
			this.setUnit(value.year, value.month, value.day, value.hour,
					value.min, value.sec, value.msec);
	}

	@Override
	public void setValue(final TextData value)
	{
		if (null == value)
			throw UsageException.getNilOperandException();
		
		this.setValue(value.toString());
	}

	/*
	 * Sets this from text in y:m:d:h:min:s:ms format. Empty or missing parts are zero.
	 */
	@Override
	public void setValue(final String value)
	{
		// Empty text gives an all-zero, non-null interval.
		if (null == value)
			throw UsageException.getNilOperandException();
		else if ("".equals(value))
		{
			this.setUnit(0, 0, 0, 0, 0, 0, 0);
			return;
		}
		
		// split drops trailing empty parts, so "1:2:::" yields two parts. Parts that are not
		// present are zero.
		final String[] attributes = value.split(":");

		if (IntervalData.MAX_NO_OF_ATTRIBUTES < attributes.length) {
			throw DatatypeException
					.getTypeConversionException("Illegal conversion from text to interval - invalid character(s) present.");
		}

		this.reset();
		// i lives outside the try so the catch can name the failing part. Parts before it have
		// already been assigned when the exception is thrown.
		int i = 0;
		try
		{
			for (i = 0; i < attributes.length; i++)
			{
				switch (i)
				{
				case 0:
					if ("".equals(attributes[i]))
						this.year = 0;
					else
						this.year = Integer.parseInt(attributes[i]);
					break;
				case 1:
					if ("".equals(attributes[i]))
						this.month = 0;
					else
						this.month = Integer.parseInt(attributes[i]);
					break;
				case 2:
					if ("".equals(attributes[i]))
						this.day = 0;
					else
						this.day = Integer.parseInt(attributes[i]);
					break;
				case 3:
					if ("".equals(attributes[i]))
						this.hour = 0;
					else
						this.hour = Integer.parseInt(attributes[i]);
					break;
				case 4:
					if ("".equals(attributes[i]))
						this.min = 0;
					else
						this.min = Integer.parseInt(attributes[i]);
					break;
				case 5:
					if ("".equals(attributes[i]))
						this.sec = 0;
					else
						this.sec = Integer.parseInt(attributes[i]);
					break;
				case 6:
					if ("".equals(attributes[i]))
						this.msec = 0;
					else
						this.msec = Integer.parseInt(attributes[i]);
					break;
				default:
					break;
				}
			}
			this.clearNull();
		}
		catch (NumberFormatException nfe)
		{
			throw DatatypeException.getTypeConversionException("Illegal conversion from text to interval - invalid character(s) in "
									+ this.getPortion(i) + " portion of value '" + value + '\'');
		}
	}

	private String getPortion(final int i) {
		String portion = null;
		switch (i) {
			case 0: portion = "years"; break;
			case 1: portion = "months"; break;
			case 2: portion = "days"; break;		
			case 3: portion = "hours"; break;
			case 4: portion = "minutes"; break;
			case 5: portion = "seconds"; break;		
			case 6: portion = "milliiseconds"; break;
			default: break;
		}
		
		return portion;
	}

	@Override
	public boolean equals(final Object obj)
	{
		if (this == obj)
			return true;
		if (false == obj instanceof IntervalData) {
			return false;
		} else {
			final IntervalData id = (IntervalData) obj;

			// Null intervals never compare equal, except an instance with itself. Fields are
			// compared as stored, so 1 day is not equal to 24 hours.
			if (id.getNull() || this.getNull())
			return false;
		
		if (this.year != id.year)
			return false;
		else if (this.month != id.month)
			return false;
		else if (this.day != id.day)
			return false;
		else if (this.hour != id.hour)
			return false;
		else if (this.min != id.min)
			return false;
		else if (this.sec != id.sec)
			return false;
		else if (this.msec != id.msec)
			return false;
		else
			return true;

		}
	}

	public BooleanNullable isEqual(final IntervalData source)
	{
		if ((null == source))
		{
			throw UsageException.getNilOperandException();
		}
		
		BooleanNullable bd = new BooleanNullable();
		if ((this.getNull() || source.getNull()))
		{
			bd.setNull(true);
		}
		else
		{
			// Only normalized intervals can be compared.
			if (!this.isNormalized() || !source.isNormalized())
			{
				throw UsageException.getInvalidStateException("Attempting to use an unnormalized interval.");
			}
			else
			{
				bd.setValue(this.equals(source));
			}
		}
		
		return bd;
	}

	public BooleanNullable isNotEqual(final IntervalData source)
	{
		
		if ((null == source))
		{
			throw UsageException.getNilOperandException();
		}

		final BooleanNullable bd = new BooleanNullable();
		if ((this.getNull() || source.getNull()))
		{
			bd.setNull(true);
		}
		else
		{
			// Only normalized intervals can be compared.
			if (!this.isNormalized() || !source.isNormalized())
			{
				throw UsageException.getInvalidStateException("Attempting to use an unnormalized interval.");
			}
			else
			{
				bd.setValue(!this.equals(source));
			}
		}
		
		return bd;
	}

	@Override
	public int hashCode()
	{
		// msec is left out, but equal intervals still hash alike.
		return this.year + this.month + this.day + this.hour + this.min + this.sec;
	}

	
	@Override
	public int compareValue(final DataValue source, final boolean ignoreCase)
	{
		return compareValue(source, true, ignoreCase);
	}
	
	@Override
	public int compareValue(final DataValue source)
	{
		return compareValue(source, true, true);
	}

	/**
	 * Returns 17 for a nil source, 33 for an incompatible type or for text when convert is false,
	 * and 9 if either value is null. Otherwise it returns 1, -32765 or 0 for greater, less or equal.
	 */
	@Override
	public int compareValue(final DataValue source, final boolean convert, final boolean ignoreCase)
	{
		if (null == source)
		{
			return 17;
		}
		/* Passed data type incompatible with this */
		else if (((source instanceof IntegerData) || (source instanceof DecimalData)) || (source instanceof DoubleData) || (source instanceof DateTimeData) || (source instanceof BooleanData) || (source instanceof BinaryData))
		{
			return 33;
		}
		
		/* If the operands are null, the result is null. */
		else if ((this.getNull() || source.getNull()))
		{
			return 9;
		}
		else
		{
			int compResult = -100;
			final IntervalData sourceDV;

			/* If the input is Text, convert to Interval data. */
			if (source instanceof TextData)
			{
				// Text is parsed before convert is checked, so bad text throws even when convert
				// is false. Types not listed above fail the cast below.
				sourceDV = new IntervalData(((TextData) source).getTextValue());
			}
			else
			{
				sourceDV = (IntervalData) source;
			}			
			/* If conversion is not requested,
			text is considered type incompatible. */

			if (!convert && !(source instanceof IntervalData))
			{
				compResult = 33;
			}			
			else
			{				
				if (source instanceof TextData)
				{
					/* Only normalized intervals can be compared. */
					if (this.isNormalized() && sourceDV.isNormalized())
					{
						if (this.isGreaterThan(sourceDV).getValue())
						{
							compResult = 1;
						}
						else if (this.isLessThan(sourceDV).getValue())
						{
							compResult = -32765;
						}
						else
						{
							compResult = 0;
						}
					}
					else
					{
						throw UsageException.getInvalidStateException("Attempting to use an unnormalized interval.");
					}

				}
				else	
					/* Compare with another interval.  */
				{
					if (this.isNormalized() && sourceDV.isNormalized())
					{
						if (this.isGreaterThan(sourceDV).getValue())
						{
							compResult = 1;
						}
						else if (this.isLessThan(sourceDV).getValue())
						{
							compResult = -32765;
						}
						else
						{
							compResult = 0;
						}
					}
					else
					{
						throw UsageException.getInvalidStateException("Attempting to use an unnormalized interval.");
					}
				}
			}				
			return compResult;
		}
	}
	
	@Override
	public void decodeValue(final TextData source, final DataFormat format)
	{
	
		if (null == source || null == format)
		{
			throw UsageException.getNilOperandException();
		}
		if (source.getNull())
			this.setNull(true);
		else
		{
			if (true == this.getNull())
				this.setNull(false);
			if (!(format instanceof TextFormat)) 
				throw DatatypeException.getInvalidFormatException();			
  			try
			{
				// Any failure in decoding or parsing leaves a zero, non-null interval instead of
				// an exception.
				this.setValue(((TextFormat) format).decodeText(source));
				this.clearNull();
			}
			catch (Exception ue)
			{	// give up, assume corrupt interval value
				this.setUnit(0, 0, 0, 0, 0, 0, 0);
			}
		}	
	}

	/**
	 * Returns the value of `this` in the y:m:d:h:min:s:ms format.
	 */
	@Override
	public String toString()
	{
		return this.asString();
	}

	@Override
	public int dataType() 
	{
		return 5;
	}

}
