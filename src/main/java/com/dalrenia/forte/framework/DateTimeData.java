package com.dalrenia.forte.framework;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public class DateTimeData extends DataValue {

    // An object of type GregorianCalendar keeps track of
    //   YYYY-MM-DD HH:MM:SS:MMM ZZZZ
    protected GregorianCalendar theValue;

    // Accumulated offset applied to the internal value by
    // adjustZoneAndTime, so units can still be reported
    // relative to the creation zone.
    private int OFFSET_FROM_CREATIONZONE = 0;

    public static final int DR_YEAR = 1;
    public static final int DR_QUARTER = 2;
    public static final int DR_MONTH = 3;
    public static final int DR_DAY = 4;
    public static final int DR_HOUR = 5;
    public static final int DR_MINUTE = 6;
    public static final int DR_SECOND = 7;
    public static final int DR_MILLISECOND = 8;

    public static final int TZ_GMT = 1;
    public static final int TZ_LOCAL = 2;
    public static final int TZ_CREATION_ZONE = 3;

    private static final String DEFAULT_FORMAT_LONG = "dd-MMM-yyyy HH:mm:ss";
    private static final String DEFAULT_FORMAT_SHORT = "dd-MMM-yyyy";
    private DateFormat dateFormatInUse = null;

    private static GregorianCalendar calendar_ = null;
    private boolean isDST;
    
    static {
        // Build the default value used by setDefaultValue(): the Gregorian
        // change date with a time of day derived from the zone's raw offset,
        // in a zone without daylight saving time.
        GregorianCalendar tCalendar = new GregorianCalendar ();
        // Isolate the date and time changes
        tCalendar.setTimeZone(getNeuteredDSTTimezoneClone());
        // Get the switch date (default Oct/15/1582 12:00:00:000 AM GMT)
        Date endDate = tCalendar.getGregorianChange();
        tCalendar.setTime(endDate);
        // The change instant is midnight GMT, so in a zone west of GMT its local date falls on the
        // 14th. The date is therefore forced back to the 15th.
        tCalendar.set(Calendar.DATE, 15); // take Oct 15

        // Derive the time of day from the raw zone offset
        long endTimeInMillis = tCalendar.getTimeZone().getRawOffset();
        // Offset arithmetic works in whole minutes. For a raw offset of +19800000 ms this gives
        // 330 minutes, so 5 hours and 30 left-over minutes, and the time becomes 17:30.
        int offsetMins = (int)endTimeInMillis / 60000;
        int offsetHours = offsetMins / 60;
        offsetMins = Math.abs(offsetMins % 60); // keep left-over minutes
        if (endTimeInMillis > 0)
        {
            offsetHours = 12 + offsetHours;
            // A +12:00 offset would give hour 24, so it wraps to midnight.
            if (offsetHours == 24)
            {
                offsetHours = 0;
            }
        }
        else if (endTimeInMillis < 0)
        {
            // For negative offsets the hour counts back from noon, and left-over minutes borrow
            // one more hour. A raw offset of -12600000 gives -3 hours and 30 minutes, so the time
            // is 08:30.
            offsetHours = 12 - Math.abs(offsetHours);
            if (offsetMins > 0)
            {
                offsetHours = offsetHours - 1;
            }
        }
        else // zero offset: noon
        {
            offsetHours = 12;
        }
        tCalendar.set(Calendar.HOUR_OF_DAY, offsetHours);
        tCalendar.set(Calendar.MINUTE, offsetMins);
        tCalendar.set(Calendar.SECOND, 0);
        tCalendar.set(Calendar.MILLISECOND, 0);

        // set "calendar" to the new Calendar
        calendar_ = tCalendar;
    }

//************
// PUBLIC API
//************

    public DateTimeData() {
        // Each instance gets its own clone of the shared template, so changes never reach
        // calendar_.
        setDefaultValue();
        TimeZone tz = TimeZone.getDefault();
        // This records whether the default zone is in daylight time at construction, not whether
        // the stored value is.
        isDST = tz.inDaylightTime (new Date());
        clearNull();
    }

    public DateTimeData(int year, int month, int day, int hour, int minute, int second)
    {
        // Calendar months are zero-based, hence month-1. The short casts cut off values outside
        // the short range before the calendar sees them. The fields are read in the DST-neutered
        // zone, as every other constructor and setValue keeps them.
        theValue = new GregorianCalendar((short)year, (short)month-1, (short)day, (short)hour, (short)minute, (short)second);
        theValue.setTimeZone(getNeuteredDSTTimezoneClone());

        TimeZone tz = TimeZone.getDefault();
        isDST = tz.inDaylightTime(new Date());
        clearNull();
    }

    public DateTimeData (GregorianCalendar value)
    {
        if(value == null) {
            throw UsageException.getNilOperandException();
        }
        TimeZone tz = TimeZone.getDefault();
        isDST = tz.inDaylightTime (new Date());
        // A calendar in a zone with daylight saving is brought into the DST-neutered zone through
        // its instant, as setValue(Date) does. Any other calendar is stored without a copy, so
        // later changes made through either reference are seen by both. setValue copies instead.
        if (value.getTimeZone().useDaylightTime()) {
            setValue(value.getTime());
        } else {
            theValue = value;
        }
        clearNull();
    }

    public DateTimeData (String value)
    {
        // this() installs the default value and clears null, so the checks below run on a fully
        // built object.
        this();

        // *If* value is null then it's a problem no matter what
        if(value == null) { throw DatatypeException.getNullAssignmentException(); }

        // If the DateTimeData is not nullable, assigning "" is not allowed
        if((!isNullable()) && "".equals(value)) { throw DatatypeException.getNullAssignmentException(); }

        setValue (value);
    }

    public DateTimeData (Date value) 
    {
        this();
        setValue (value);
    }

    public DateTimeData (DateTimeData value) 
    {
        this();
        setValue(value);
    }

    public DateTimeData (String value, DateFormat format) 
    {
        // This constructor does not run this(), so theValue stays unset until a value is decoded.
        // With "" it stays unset and null, which is why toString and fillString test theValue ==
        // null.
        if(format != null) { setValue(value, format); }
        else { setValue(value); }
    }

    public DateTimeData (TextData value, DateFormat format) {
        setValue (value, format);
    }

    public DateTimeData (TextData td) {
        this();
        if(td == null)
        {
            throw UsageException.getNilOperandException();
        }
        setValue(td.getValue());
    }


    protected void setDefaultValue ()
    {
        // This must be a clone, because calendar_ is shared by every instance.
        theValue = (GregorianCalendar)calendar_.clone();
    }

    /*
     *@param A non-null DateTimeData
     *@param A non-null IntervalData
    */
    public DateTimeData add (DateTimeData source1, IntervalData source2)
    {
        if(source1 == null || source2 == null) {
            throw UsageException.getNilOperandException();
        }

        // Null operands give a null result rather than an exception, and this object is left
        // otherwise unchanged.
        if(source1.getNull() || source2.getNull()) {
            setNull(true);
            return this;
        }

        // The flag is cleared before initializeFrom writes the new fields.
        if(getNull()) {
            setNull(false);
        }

        // extract DateTime fields from timestamp into
        // a GregorianCalendar which can do the work of the adds
        GregorianCalendar newValue = getDstNeuteredGregorianCalendar(source1);

        // do the adds
        newValue.add (Calendar.MILLISECOND, source2.msec);
        // The adds run from milliseconds up to years, and each one clamps the day of month. Order
        // therefore matters: in a non-leap year, Jan 30 plus one day then one month is Feb 28,
        // while month first would give Mar 1.
        newValue.add (Calendar.SECOND,      source2.sec);
        newValue.add (Calendar.MINUTE,      source2.min);
        newValue.add (Calendar.HOUR_OF_DAY, source2.hour);
        newValue.add (Calendar.DAY_OF_MONTH, source2.day);
        newValue.add (Calendar.MONTH,        source2.month);
        newValue.add (Calendar.YEAR,         source2.year);

        // copy the new field values back into this DateTimeData
        // (the DST-neutered calendar keeps DST shifts out of the arithmetic)
        initializeFrom(newValue);

        // and return new DateTimeData
        return this;
    }


    /*
     *@param A non-null IntervalData
    */
    public DateTimeData add (IntervalData source)
    {
        if(source == null) {
            throw UsageException.getNilOperandException();
        }
        // source1 is this, which works because its fields are copied out before initializeFrom
        // writes back.
        return add(this, source);
    }


    /*
     *Use this method to convert the internal timezone
     *value of this DateTimeData to a different timezone.
     *
     *@param hoursFromGMT A valid hour value, positive or negative (e.g. a timezone)
     *@param minutesFromGMT A valid minute value corresponding to hoursFromGMT, positive or negative (e.g. a timezone)
    */
    public void adjustZoneAndTime (int hoursFromGMT, int minutesFromGMT)
    {
        // Both parts must share a sign; a zero in either part goes with any sign of the other. For
        // example, (-3, -30) is accepted and (-3, 30) is rejected.
        if((hoursFromGMT < 0 && minutesFromGMT > 0) || (hoursFromGMT > 0 && minutesFromGMT < 0)) {
            String msg = "Values for HoursFromGMT and MinutesFromGMT are incompatible. They must both be in the same time zone.";
            throw UsageException.getParameterErrorException(msg);
        }

        // Get the current zone offset of the internal value
        int currentZoneOffset = theValue.get(Calendar.ZONE_OFFSET);

        // Compute the offset of the target zone
        int minutesToAdjust = (hoursFromGMT * 60) + minutesFromGMT;
        // Hours from GMT count west as positive, so the target offset is negated: hoursFromGMT 5
        // with minutes 0 gives -18000000 ms. This matches getHoursFromGMT, which also negates
        // ZONE_OFFSET.
        int offsetOfTargetZone = -1 * minutesToAdjust * 60 * 1000;

        // Change the internal value to the new timezone. The instant stays; the wall-clock fields
        // move by the new offset minus the old one. The same difference is added to
        // OFFSET_FROM_CREATIONZONE below, so getUnit can take it back out.
        // The stored instant carries any daylight saving (see setValue(Date)), so the zone's
        // offset leaves it out.
        offsetOfTargetZone -= savingsInValue();
        TimeZone targetZone = (TimeZone)theValue.getTimeZone().clone();
        targetZone.setRawOffset(offsetOfTargetZone);
        theValue.setTimeZone(targetZone);

        // Keep track of this offset (this variable will be used
        // later by the conversion methods to get the proper unit in a desired timezone)
        OFFSET_FROM_CREATIONZONE = OFFSET_FROM_CREATIONZONE + (offsetOfTargetZone - currentZoneOffset);
    }

    /*
     *@return Returns the day of week.
     *values returned will be Calendar.SUNDAY, Calendar.MONDAY, etc, Constant values in java.util.Calendar object.
    */
    public int dayOfWeek()
    {
        return theValue.get(Calendar.DAY_OF_WEEK);
    }

    /*
     *@param A non-null source TextData
     *@param A non-null format DateFormat
     *
     * @exception DatatypeException
      */
    public void decodeValue (TextData source, DataFormat format) 
    {

        if (source == null || format == null)
        {
            throw UsageException.getNilOperandException();
        }

        if (source.getNull()) {
            setNull(true);
        } else {
            if (!(format instanceof DateFormat))
            {
                throw DatatypeException.getInvalidFormatException();
            } else {
                // An empty string is the null value. It is accepted only for nullable data and
                // never reaches the decoder.
                if ("".equals(source.getValue())) {
                    if(isNullable()) {
                        setNull(true);
                        return;
                    } else {
                        throw DatatypeException.getNullAssignmentException();
                    }
                }

                if(getNull()) {
                    setNull(false);
                }

                DateFormat dtformat = (DateFormat)format;
                // Decoding needs a template, and setValue(String) always supplies one.
                if(dtformat.template == null) {
                    throw UsageException.getNilOperandException();
                }

                DateTimeData dateTimeData = dtformat.decodeDate (source.toString());

                // setValue clones, so the decoded temporary does not share its calendar with this
                // object.
                setValue(dateTimeData.theValue);
                setDST(dateTimeData.getDST());

                // Determine the zone that was supposed to be used
                // after setting the value of this DateTimeData
                TimeZone tz = dtformat.getTimeZone();
                // Set the internal value to the new timezone
                // (if a different timezone has been specified)
                if(tz != null) { theValue.setTimeZone(tz); } 
            }
        }
    }

    /*
     *@param A non-null target TextData
     *
     *Fills the target with a human readable string in the
     *format dd-MMM-yyyy HH:mm:ss, or "N/A" if there is no value.
    */
    public void fillString (TextData target)
    {
        if (target == null)
        {
            throw UsageException.getNilOperandException();
        }
    
        // The target is cleared first, so its old content is replaced rather than extended.
        target.clear();

        if (theValue == null || getNull()) {
            target.concat("N/A");

        } else {
            // We need local, non-shared object for thread safety
            SimpleDateFormat sdf = new SimpleDateFormat (DEFAULT_FORMAT_LONG);
                
            // Format using a copy of this value's calendar
            GregorianCalendar cloned =  (GregorianCalendar)theValue.clone();
            // Formatting uses a copy of this value's calendar, so the output is in the value's own
            // zone and theValue is not touched.
            sdf.setCalendar(cloned);

            // Format it with the local DateFormat object
            String fsz = sdf.format (theValue.getTime());
            target.concat (fsz);
        }

        // The target always ends non-null, even when it holds "N/A".
        target.clearNull();
    }

    /*
     *@return Returns the daylight saving flag.
    */
    public boolean getDST() {
        return isDST;
    }

    public int getHoursFromGMT() {
        // Integer division truncates toward zero, so a +5:30 offset reports -5 hours. The half
        // hour comes from getMinutesFromGMT.
        return -((theValue.get(Calendar.ZONE_OFFSET) + savingsInValue())/3600000);
    }
    public void setHoursFromGMT (int hours) {
        // Setting hours alone replaces any minute part, because the minutes passed are 0.
        adjustZoneAndTime (hours, 0);
    }

    public int getMinutesFromGMT () {
        // The fractional hour holds the minutes: an offset of 19800000 ms is 5.5 hours, which
        // reports -30. The sign follows getHoursFromGMT.
        double dhourFromGMT = ((double)1.0 * (double)(theValue.get(Calendar.ZONE_OFFSET) + savingsInValue()))/(double)3600000.0;
        int ihoursFromGMT = (int)dhourFromGMT;
        return (int)-((dhourFromGMT - ihoursFromGMT) * 60);
    }
    public void setMinutesFromGMT (int minutes) {
        adjustZoneAndTime (0, minutes);
    }


  /*
   * Returns a particular unit.
   * @param - resolution - The requested unit.
   * @return Returns the Date/Time unit.
   * @see DateTimeData#DR_DAY
   * @see DateTimeData#DR_HOUR
   * @see DateTimeData#DR_MILLISECOND
   * @see DateTimeData#DR_MINUTE
   * @see DateTimeData#DR_MONTH
   * @see DateTimeData#DR_QUARTER
   * @see DateTimeData#DR_SECOND
   * @see DateTimeData#DR_YEAR
   */
    public int getUnit (int resolution)
    {
        // no official exception to throw if null and nulls not allowed
        // but this is a good way to add clarity
        if (getNull()) {
            // A null value has no units, so asking for one throws instead of returning a default.
            throw DatatypeException.getNullUsageException();
        } 

        // Undo any zone adjustment so the unit is reported in the creation zone
        GregorianCalendar temp = (GregorianCalendar)theValue.clone();
        // Subtracting every shift made so far by adjustZoneAndTime reports the unit in the zone
        // the value was created in. The clone leaves theValue untouched.
        temp.add(Calendar.MILLISECOND, -OFFSET_FROM_CREATIONZONE);

        return getUnitFromGregorianCalendar(temp, resolution);
    }


    private int getUnitFromValueInLocalZone (int resolution) {
        return getUnitFromGregorianCalendar(theValue, resolution);
    }


    private int getUnitFromGregorianCalendar (GregorianCalendar gregCal, int resolution) {
        switch (resolution)
        {
            case DR_YEAR:
              return (gregCal.get(Calendar.YEAR));
            case DR_QUARTER:
              // Months 0 to 11 map to quarters 1 to 4; for example, May (4) gives 4/3+1 = 2.
              return (gregCal.get(Calendar.MONTH) / 3 + 1);
            case DR_MONTH:
              // Calendar months are zero-based, but units are reported from 1.
              return (gregCal.get(Calendar.MONTH) + 1);
            case DR_DAY:
              return (gregCal.get(Calendar.DATE));
            case DR_HOUR:
              return (gregCal.get(Calendar.HOUR_OF_DAY));
            case DR_MINUTE:
              return (gregCal.get(Calendar.MINUTE));
            case DR_SECOND:
              return (gregCal.get(Calendar.SECOND));
            case DR_MILLISECOND:
              return (gregCal.get(Calendar.MILLISECOND));

            default : {
                String msg = "Attempt to use invalid resolution.";
                throw UsageException.getParameterErrorException(msg);
            }
        }
    }


    public int getUnit(int resolution, int timezone)
    {
        int result = 0;

        // no official exception to throw if null and nulls not allowed
        // but this is a good way to add clarity
        if (getNull()) {
            throw DatatypeException.getNullUsageException();
        } 

        switch (timezone) {
            case TZ_GMT: {
                // The units of the instant that dateValue gives, read in GMT, so daylight saving
                // and any zone adjustment are accounted for.
                GregorianCalendar temp = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
                temp.setTime(dateValue());
                result = getUnitFromGregorianCalendar(temp, resolution);
                break;
            }
            case TZ_LOCAL: {
                // Local means the fields exactly as stored, after any zone adjustment.
                result = getUnitFromValueInLocalZone(resolution);
                break;
            }
            case TZ_CREATION_ZONE: {
                // The creation-zone unit is the plain getUnit result, with zone adjustments
                // undone.
                result = getUnit(resolution);
                break;
            }
            default : {
                String msg = "The timeZone parameter is invalid. It should be one of TZ_GMT, TZ_LOCAL_ZONE, or TZ_CREATION_ZONE.";
                throw UsageException.getParameterErrorException(msg);
            }
        }
        return result;
    }


    /*
     *@param A non-null source DateTimeData
     *
     * @return Null if either DateTimeData is null, true if equal, else false.
    */
    public BooleanNullable isEqual (DateTimeData source)
    {
        if(source == null) {
            throw UsageException.getNilOperandException();
        }

        if(getNull() || source.getNull()) {
            BooleanNullable bd = new BooleanNullable();
            bd.setNull(true);
            return bd;
        }

        return new BooleanNullable(equals(source));
    }

    /*
     *@param A non-null source DateTimeData
     *@return Null if either DateTimeData is null, true if we are greater than source, else false.
    */
    public BooleanNullable isGreaterThan (DateTimeData source)
    {
        if(source == null) {
            throw UsageException.getNilOperandException();
        }

        // A value is never greater than itself. This returns false even when the value is null.
        if(this == source) {
            return new BooleanNullable(false);
        }

        if(getNull() || source.getNull()) {
            BooleanNullable bd = new BooleanNullable();
            bd.setNull(true);
            return bd;
        }

        // Compare both values in the time zone of this object
        GregorianCalendar value2 = getEquivalentGregorianCalendarInCurrentTimeZone(source);

        // The following procedure orders by Y, M, D, H, M, S, MS.

        // First compare year.
        short year = (short)theValue.get(Calendar.YEAR);
        short year2 = (short)value2.get(Calendar.YEAR);  
        if (year > year2) {
            return (new BooleanNullable(true));
        } else if (year < year2) {
            return (new BooleanNullable(false));
        }
        // Since the years are the same, we check the month
        short month = (short)(theValue.get(Calendar.MONTH)+1);
        short month2 = (short)(value2.get(Calendar.MONTH)+1);  
		// Field-by-field order matches time order because both calendars now read in this object's
		// zone.
		if (month < month2) {
            return (new BooleanNullable(false));
        } else if (month > month2) {
            return (new BooleanNullable(true));
        }
        
        // Since the months are the same, we check the day.
        short day = (short)theValue.get(Calendar.DAY_OF_MONTH);
        short day2 = (short)value2.get(Calendar.DAY_OF_MONTH);
        if (day > day2) {
            return (new BooleanNullable(true));
        } else if (day < day2) {
            return (new BooleanNullable(false));
        }
        // Since the days are the same, we check the hour.
        short hour = (short)theValue.get(Calendar.HOUR_OF_DAY);
        short hour2 = (short)value2.get(Calendar.HOUR_OF_DAY);
        if (hour > hour2) {
            return (new BooleanNullable(true));
        } else if (hour < hour2) {
            return (new BooleanNullable(false));
        }

        // Since the hours are the same, we check the minute.
        short min = (short)theValue.get(Calendar.MINUTE);
        short min2 = (short)value2.get(Calendar.MINUTE);
        if (min > min2) {
            return (new BooleanNullable(true));
        } else if (min < min2) {
            return (new BooleanNullable(false));
        }

        // Since the minutes are the same, we check the second.
        short sec = (short)theValue.get(Calendar.SECOND);
        short sec2 = (short)value2.get(Calendar.SECOND);
        if (sec > sec2) {
            return (new BooleanNullable(true));
        } else if (sec < sec2) {
            return (new BooleanNullable(false));
        }
        // Since the seconds are the same, we check the ms.
        short msec = (short)theValue.get(Calendar.MILLISECOND);
        short msec2 = (short)value2.get(Calendar.MILLISECOND);
        if (msec > msec2) {
            return (new BooleanNullable(true));
        } else if (msec < msec2) {
            return (new BooleanNullable(false));
        }
       
        // Equal values are not greater.
        return (new BooleanNullable(false));
    
    }

    /*
     *@param A non-null source DateTimeData
     *@return Null if either DateTimeData is null, true if we are less than source, else false.
     *Ordering is by Y,M,D,H,M,S,MS.
    */
    public BooleanNullable isLessThan (DateTimeData source)
    {
        if( source == null ) {
            throw UsageException.getNilOperandException();
        }

        if(this == source) {
            return new BooleanNullable(false);
        }
        if(getNull() || source.getNull()) {
            BooleanNullable bd = new BooleanNullable();
            bd.setNull(true);
            return bd;
        }

        // Compare both values in the time zone of this object
        GregorianCalendar value2 = getEquivalentGregorianCalendarInCurrentTimeZone(source);

        // The following procedure orders by Y, M, D, H, M, S, MS.

        // First compare year.
        short year = (short)theValue.get(Calendar.YEAR);
        short year2 = (short)value2.get(Calendar.YEAR);
        if (year < year2) {
            return (new BooleanNullable(true));
        } else if (year > year2) {
            return(new BooleanNullable(false));
        }
        // Since the years are the same, we
        // check the month
        short month = (short)(theValue.get(Calendar.MONTH)+1);
        short month2 = (short)(value2.get(Calendar.MONTH)+1);
        if (month < month2) {
            return (new BooleanNullable(true));
        } else if (month > month2) {
            return (new BooleanNullable(false));
        }

        // Since the months are the same, we check the day.
        short day = (short)theValue.get(Calendar.DAY_OF_MONTH);
        short day2 = (short)value2.get(Calendar.DAY_OF_MONTH);
        if (day < day2) {
            return (new BooleanNullable(true));
        } else if (day > day2) {
            return (new BooleanNullable(false));
        }

        // Since the days are the same, we check the hour.
        short hour = (short)theValue.get(Calendar.HOUR_OF_DAY);
        short hour2 = (short)value2.get(Calendar.HOUR_OF_DAY);
        if (hour < hour2) {
            return (new BooleanNullable(true));
        } else if (hour > hour2) {
            return (new BooleanNullable(false));
        }

        // Since the hours are the same, we check the minute.
        short min = (short)theValue.get(Calendar.MINUTE);
        short min2 = (short)value2.get(Calendar.MINUTE);
        if (min < min2) {
            return (new BooleanNullable(true));
        } else if (min > min2) {
            return (new BooleanNullable(false));
        }

        // Since the minutes are the same, we check the second.
        short sec = (short)theValue.get(Calendar.SECOND);
        short sec2 = (short)value2.get(Calendar.SECOND);
        if (sec < sec2) {
            return (new BooleanNullable(true));
        } else if (sec > sec2) {
            return (new BooleanNullable(false));
        }
        
        // Since the seconds are the same, we check the ms.
        short msec = (short)theValue.get(Calendar.MILLISECOND);
        short msec2 = (short)value2.get(Calendar.MILLISECOND);
        if (msec < msec2) {
            return (new BooleanNullable(true));
        } else if (msec > msec2) {
            return (new BooleanNullable(false));
        }

        // Otherwise, the values are equal so we return false:
        return (new BooleanNullable(false));
    }

    /*
     *@param A non-null source DateTimeData
     *@return Null if either DateTimeData is null, true if not equal to another DateTimeData, else false.
    */
    public BooleanNullable isNotEqual (DateTimeData source)
    {
        if(source == null) {
            throw UsageException.getNilOperandException();
        }

        if(getNull() || source.getNull()) {
            BooleanNullable bd = new BooleanNullable();
            bd.setNull(true);
            return bd;
        }

        return new BooleanNullable(!equals(source));
    }

    /*
     * Sets this DateTimeData object to the current time, so that any
     * data below the specified resolution will be zeroed.
     * 
     * @param resolution - one of DR_YEAR, DR_QUARTER, DR_MONTH, DR_DAY,
     *                     DR_HOUR, DR_MINUTE or DR_SECOND
     */
    public DateTimeData setCurrent(int resolution) {
       
        Calendar calendar = Calendar.getInstance();
        
		// Each resolution first sets every coarser field through recursion and then zeroes the
		// finer ones. DR_MILLISECOND is not accepted and ends in the default case.
		switch(resolution) {
			case DR_DAY:
			
		        // The month step has already reset the day to 1, so the current day is set
		        // afterwards.
		        setCurrent(DR_MONTH);
		        
		        // Set day
		        theValue.set(Calendar.DATE, calendar.get(Calendar.DATE));
		        
				resetHourAndSmallerFields();
	        	break;

			case DR_MINUTE:
				setCurrent(DR_HOUR);
	        	theValue.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
				resetSecondAndSmallerFields();
	        	break;

			case DR_SECOND:
				setCurrent(DR_MINUTE);
	        	theValue.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
	 
	        	// milliseconds are always zeroed
	        	theValue.set(Calendar.MILLISECOND, 0);
	        	break;
	        	
			case DR_HOUR:
				setCurrent(DR_DAY);
	        	theValue.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
	       		resetMinuteAndSmallerFields();
		        break;

			case DR_MONTH:
		        setCurrent(DR_YEAR);
		        theValue.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
				resetDayOfMonthAndSmallerFields();
		        break;

			case DR_QUARTER:
		        setCurrent(DR_YEAR);
		        // The year step has already reset the month to January, so only later quarters
		        // need a new month.
		        int currentMonth = calendar.get(Calendar.MONTH);    
				setStartingMonthOfQuarter(currentMonth);
				resetDayOfMonthAndSmallerFields();
		        break;

			case DR_YEAR:
		        int currentYear = calendar.get(Calendar.YEAR);    
		        theValue.set(Calendar.YEAR, currentYear);
				// Every field below the year is reset to its first value: January 1, 00:00:00.000.
				resetMonthAndSmallerFields();
		        break;

    		default:
	        	String msg = "Attempt to use invalid resolution.";
	        	throw UsageException.getParameterErrorException(msg);
		}
       
        // The value counts as set even if it was null before.
        clearNull();
        return this;
    }


	// January needs no case: the month has already been reset to January
	private void setStartingMonthOfQuarter(int currentMonth) {
        switch (currentMonth) {
            case Calendar.FEBRUARY:
            case Calendar.MARCH:   
                theValue.set(Calendar.MONTH, Calendar.JANUARY);
				break;

			case Calendar.APRIL:  
			case Calendar.MAY:  
			case Calendar.JUNE:    
                theValue.set(Calendar.MONTH, Calendar.APRIL);
				break;

			case Calendar.JULY:   
			case Calendar.AUGUST: 
			case Calendar.SEPTEMBER: 
                theValue.set(Calendar.MONTH, Calendar.JULY);
				break;

			case Calendar.OCTOBER:
			case Calendar.NOVEMBER:
			case Calendar.DECEMBER:
                theValue.set(Calendar.MONTH, Calendar.OCTOBER);
				break;
		}
	}

	private void resetMonthAndSmallerFields() {
        theValue.set(Calendar.MONTH, 0);
		resetDayOfMonthAndSmallerFields();
	}
		
	private void resetDayOfMonthAndSmallerFields() {
        theValue.set(Calendar.DATE, 1);	
		resetHourAndSmallerFields();
	}

	private void resetHourAndSmallerFields()          {
        theValue.set(Calendar.HOUR_OF_DAY, 0); 
		resetMinuteAndSmallerFields();   
	}
	
	private void resetMinuteAndSmallerFields()        {
        theValue.set(Calendar.MINUTE, 0);      
		resetSecondAndSmallerFields();
	}

	private void resetSecondAndSmallerFields()        {
        theValue.set(Calendar.SECOND, 0);            
        theValue.set(Calendar.MILLISECOND, 0);          
	}



    /*
     * Sets this DateTimeData to the current time at second resolution.
    */
    public DateTimeData setCurrent()
    {
        // Milliseconds are always zero at this resolution.
        return setCurrent(DR_SECOND);
    }

    /*
     *@param The daylight saving flag
    */
    public void setDST (boolean useDayLight) {
    	isDST = useDayLight;
    }

    /*
     *@param A non-null DateTimeData
    */
    public void setValue (DateTimeData source)
    {
        if(source == null) {
            throw UsageException.getNilOperandException();
        }

        if(source.getNull()) {
            setNull(true);
        } else {
            // The source calendar is cloned so the two objects never share mutable state.
            theValue = (GregorianCalendar)source.theValue.clone();
            OFFSET_FROM_CREATIONZONE = source.OFFSET_FROM_CREATIONZONE;
            clearNull();
        }
    }


    /*
     *@param A non-null GregorianCalendar
    */
    public void setValue (GregorianCalendar source)
    {
        if(source == null) {
            throw UsageException.getNilOperandException();
        }
        if (source.getTimeZone().useDaylightTime()) {
            setValue(source.getTime());
        } else {
            theValue = (GregorianCalendar)source.clone();
            OFFSET_FROM_CREATIONZONE = 0;
        }
        clearNull();
    }

    /*
     *@param A non-null Date (java)
    */
    public void setValue (Date source)
    {
        if(source == null) {
            throw UsageException.getNilOperandException();
        }
        // The value is kept in a zone without DST, so add the
        // DST savings if the date falls in daylight time
        TimeZone tz = TimeZone.getDefault();
        long timeinmillis = source.getTime();
        // The stored calendar has no DST, so a date inside daylight time is moved forward by the
        // savings, and its fields then show the local wall-clock time. dateValue reverses this.
        if (tz.inDaylightTime(source))
        {
        	int dstadj = tz.getDSTSavings();
        	timeinmillis += dstadj;
        }
		theValue = new GregorianCalendar(getNeuteredDSTTimezoneClone());
		theValue.setTimeInMillis(timeinmillis);
		OFFSET_FROM_CREATIONZONE = 0;
        clearNull();
    }

    /*
     *@param A non-null DataValue
    */
  public void setValue (DataValue source){
    
    if (source == null) {
      throw UsageException.getNilOperandException();
    }

    if(source.getNull()) {
      setNull(true);
    } else {
      TextData temp = new TextData();
      source.fillString(temp);
      // The conversion goes through text, so the source's fillString output must be readable with
      // the default templates.
      setValue (temp.toString());
    }
  }

    /*
     *@param A non-null value String ("" sets this DateTimeData to null)
    */
    public void setValue (String source)
    {

        if (source == null) {
            throw UsageException.getNilOperandException();
        }

        if ("".equals(source)) {
            setNull(true);

        } else {
        
            // Use the default formats: the long one if the
            // string contains a space, otherwise the short one
            if (dateFormatInUse == null) {
              // One format object per instance is reused, and only its template changes between
              // calls.
              dateFormatInUse = new DateFormat();
            }
            // A space marks a value with a time part, so the long template is used; otherwise only
            // the date is expected.
            if (source.indexOf(' ') > -1)  {
              dateFormatInUse.template = new TextData(DEFAULT_FORMAT_LONG);
            } else {
              dateFormatInUse.template = new TextData(DEFAULT_FORMAT_SHORT);
            }

            decodeValue (new TextData(source), dateFormatInUse);
            clearNull();
        }
    }


    /*
     *@param A non-null value String ("" sets this DateTimeData to null) and DateFormat
    */
    public void setValue (String source, DateFormat format)
    {

        if (source == null) {
            throw UsageException.getNilOperandException();
        }

        if (format != null) {
            if (!(format instanceof DateFormat))
            {
                throw DatatypeException.getInvalidFormatException();
            } else {
                if ("".equals(source)) {
                    setNull(true);
                } else {
                    decodeValue (new TextData(source), format);
                    clearNull();
                }
            }

        } else {
            setValue(source);
        }
    }


    /*
     *@param A non-null TextData
    */
    public void setValue (TextData source)
    {
        if( source == null ) {
            throw UsageException.getNilOperandException();
        }
        setValue (source.getValue());
    }

    /*
     *@param A non-null TextData and DateFormat
    */
    public void setValue (TextData source, DateFormat dateFormat)
    {
        if( source == null ) {
            throw UsageException.getNilOperandException();
        }
        setValue (source.getValue(), dateFormat);
    }

    /*
     * Same as Add, but gives the difference between a TimeStamp
     * specified as an absolute time and one specified by
     * an Interval.
     * For example, given the time 3:15pm and
     * an Interval of 4 hours, the resulting TimeStamp would be 11:15am.
     *@param A source non-null DateTimeData
     *@param A source non-null IntervalData
    */
    public DateTimeData subtract (DateTimeData source1, IntervalData source2)
    {

        // addition, but with negative values in source2

        if(source1 == null || source2 == null) {
            throw UsageException.getNilOperandException();
        }

        if(source1.getNull() || source2.getNull()) {
            setNull(true);
            return this;
        }

        // The flag is cleared before initializeFrom writes the new fields.
        if(getNull()) {
            setNull(false);
        }

        // extract DateTime fields from timestamp into
        // a GregorianCalendar which can do the work of the adds
        GregorianCalendar newValue = getDstNeuteredGregorianCalendar(source1);

        // do the adds
        newValue.add (Calendar.MILLISECOND, (-1*source2.msec));
        // This mirrors add with every component negated and the adds in the same order. For
        // example, 15:15 minus a 4-hour interval gives 11:15.
        newValue.add (Calendar.SECOND, (-1*source2.sec));
        newValue.add (Calendar.MINUTE, (-1*source2.min));
        newValue.add (Calendar.HOUR_OF_DAY, (-1*source2.hour));
        newValue.add (Calendar.DAY_OF_MONTH, (-1*source2.day) );
        newValue.add (Calendar.MONTH, (-1*source2.month));
        newValue.add (Calendar.YEAR, (-1*source2.year));

        // copy the new field values back into this DateTimeData
        // (the DST-neutered calendar keeps DST shifts out of the arithmetic)
        initializeFrom(newValue);

        // and return new DateTimeData
        return this;
    }


    /*
     *@param A source non-null IntervalData
    */
    public DateTimeData subtract (IntervalData source)
    {
        if(source == null) {
            throw UsageException.getNilOperandException();
        }
        return subtract(this, source);
    }

    /*
     *@return true if equal, else false; false if either value is null.
     */
    public boolean equals (Object obj) {

        if(this == obj) {
            return true;
        }

        if(!(obj instanceof DateTimeData)) {
            return false;
        }

        DateTimeData dtd = (DateTimeData)obj;

        // Null values are never equal, not even to each other, unless both references are the same
        // object.
        if(dtd.getNull() || getNull()) {
            return false;
        }

        // Compare both values in the time zone of this object
        GregorianCalendar value2 = getEquivalentGregorianCalendarInCurrentTimeZone(dtd);

        // Compare Y, M, D, H, M, S, MS.

        short year = (short)theValue.get(Calendar.YEAR);
        short year2 = (short)value2.get(Calendar.YEAR);
        if (year != year2) {
            return false;
        }

        short month = (short)(theValue.get(Calendar.MONTH)+1);
        short month2 = (short)(value2.get(Calendar.MONTH)+1);
        if (month != month2) {
            return false;
        }

        short day = (short)theValue.get(Calendar.DAY_OF_MONTH);
        short day2 = (short)value2.get(Calendar.DAY_OF_MONTH);
        if (day != day2) {
            return false;
        }

        short hour = (short)theValue.get(Calendar.HOUR_OF_DAY);
        short hour2 = (short)value2.get(Calendar.HOUR_OF_DAY);
        if (hour != hour2) {
            return false;
        }

        short min = (short)theValue.get(Calendar.MINUTE);
        short min2 = (short)value2.get(Calendar.MINUTE);
        if (min != min2) {
            return false;
        }

        short sec = (short)theValue.get(Calendar.SECOND);
        short sec2 = (short)value2.get(Calendar.SECOND);
        if (sec != sec2) {
            return false;
        }

        short msec = (short)theValue.get(Calendar.MILLISECOND);
        short msec2 = (short)value2.get(Calendar.MILLISECOND);
        if (msec != msec2) {
            return false;
        }

        return true;
    }

    public int hashCode() {
        long millis = theValue.getTimeInMillis();
        return (int)(millis ^ (millis >>> 32));
    }


    /*
     * @return a copy of the internal calendar
     */
    public GregorianCalendar toGregorianCalendar()
    {
        if(getNull()) {
            // A null value has no calendar to hand out, so this throws instead of returning.
            throw DatatypeException.getNullAssignmentException();
        }
        // Callers get a copy, and changes to it do not reach this object.
        return (GregorianCalendar)theValue.clone();
    }


    /*
     * @return the value formatted as dd-MMM-yyyy HH:mm:ss, or "N/A"
     */
    public String toString()
    {
        if (theValue == null || getNull()) {
            return "N/A";
        }
        //** We need local, non-shared object for thread safety
        SimpleDateFormat sdf = new SimpleDateFormat (DEFAULT_FORMAT_LONG);
            
        //** Format using a copy of this value's calendar
        GregorianCalendar cloned =  (GregorianCalendar)theValue.clone();
        // Formatting uses a clone, so formatting cannot change theValue.
        sdf.setCalendar(cloned);

        //** Format it with the local DateFormat object
        String fsz = sdf.format (theValue.getTime());
        return fsz;
    }

    /**
     * @return a TextData object populated by this DateTimeData object
     */
    public TextData getTextValue() {
        TextData aTD = new TextData();
        fillString(aTD);
        return aTD;
    }

 /**
     * @return a Date object populated by this DateTimeData object
     */
    public Date dateValue() {
          //** Find date same as getTimeInMillis but with DST removed if required
		  long timeinmillis = theValue.getTimeInMillis();
		  Date date = new Date(timeinmillis);
          TimeZone tz = TimeZone.getDefault();
          // This is the inverse of setValue(Date): a date in daylight time gets the savings taken
          // back off. For example, with 3600000 ms savings the instant moves back one hour.
          if (tz.inDaylightTime(date)) {
          	int dstadj = tz.getDSTSavings();
          	date = new Date (timeinmillis - dstadj);
          }
          return date;
    }

    // The daylight saving that the stored instant carries and dateValue takes back off.
    private int savingsInValue() {
        return (int)(theValue.getTimeInMillis() - dateValue().getTime());
    }

    /**
     * Compares the value of this DataValue with the DataValue sent in as a parm,
     * allowing conversion from TextData.
     * @param source a DataValue reference
     * @param ignoreCase passed through to the full comparison
     * @return see compareValue(DataValue, boolean, boolean)
     */
    public int compareValue(DataValue source, boolean ignoreCase) {
        // Text conversion is always allowed here; ignoreCase has no effect on dates.
        return compareValue(source, true, ignoreCase);
    }

    /**
     * Compares the value of this DataValue with the DataValue sent in as a parm,
     * allowing conversion from TextData.
     * @param source a DataValue reference
     * @return see compareValue(DataValue, boolean, boolean)
     */
    public int compareValue(DataValue source) {
        return compareValue(source, true, true);
    }

    /**
     * Compares the value of this DataValue with the DataValue sent in as a parm.
     * @param source a DataValue reference
     * @param convert if true, a TextData parm is converted to a DateTimeData
     * @param ignoreCase not used by this type
     * @return an int as follows:
     *
     * 0 if both null or equal
     * 9 if either is null and the parm is not a DateTimeData
     * 17 if parm null
     * 1 if this is greater than parm
     * -32765 if this is less than parm
     * 33 if parm of wrong data type
     */
    public int compareValue(DataValue source, boolean convert, boolean ignoreCase) {
        int rv = 0;

        if (source == null) {
            rv = 17;
        } else {
            boolean thisIsNull = this.getNull();
            boolean thatIsNull = source.getNull();

            if (thisIsNull || thatIsNull) {
                if(source instanceof DateTimeData) {
                    // Null ordering applies only between DateTimeData values: two nulls are equal,
                    // a null argument sorts low, and a null this sorts high. With any other type
                    // the result is 9.
                    rv = ( (thisIsNull && thatIsNull) ?
                        0 :
                        (thatIsNull ? 1 : -32765) );
                }
                else {
                    rv = 9;
                }
            } else {
                if (convert) {
                    try {
                        DateTimeData sourceDV = null;
                        if(source instanceof TextData) {
                            // Text is decoded with the default templates. Any other
                            // non-DateTimeData type fails the cast, which is reported as 33.
                            sourceDV = new DateTimeData(source.getTextValue());
                        } else {
                            sourceDV = (DateTimeData)source;
                        }
                        // Both values are non-null here, so the BooleanNullable results always
                        // hold a value.
                        if (this.isEqual(sourceDV).getValue()) {
                            rv = 0;
                        } else if (this.isGreaterThan(sourceDV).getValue()) {
                            rv = 1;
                        } else {
                            rv = -32765;
                        }
                    } catch (ClassCastException cce) {
                        rv = 33;
                    }
                } else {
                    if (source instanceof DateTimeData) {
                        DateTimeData sourceDV = (DateTimeData)source;
                        if (this.isEqual(sourceDV).getValue()) {
                            rv = 0;
                        } else if (this.isGreaterThan(sourceDV).getValue()) {
                            rv = 1;
                        } else {
                            rv = -32765;
                        }
                    } else {
                        rv = 33;
                    }
                }
            }
        }
        return rv;
    }

    /**
     * @return the data type number of this DataValue
     */
    public int dataType() {
        return 3;
    } // dataType

    //************
    // Utilities
    //************

    private void initializeFrom(GregorianCalendar gregCal) {
        // Fields are copied, not the instant, so theValue keeps its own zone and only its
        // wall-clock reading changes.
        theValue.set(Calendar.YEAR, gregCal.get(Calendar.YEAR));
        theValue.set(Calendar.MONTH, gregCal.get(Calendar.MONTH));
        theValue.set(Calendar.DAY_OF_MONTH, gregCal.get(Calendar.DAY_OF_MONTH));
        theValue.set(Calendar.HOUR_OF_DAY, gregCal.get(Calendar.HOUR_OF_DAY));
        theValue.set(Calendar.MINUTE, gregCal.get(Calendar.MINUTE));
        theValue.set(Calendar.SECOND, gregCal.get(Calendar.SECOND));
        theValue.set(Calendar.MILLISECOND, gregCal.get(Calendar.MILLISECOND));
    }


    /**
     * Only the wall-clock fields are copied into a calendar whose zone never observes daylight
     * time, so interval arithmetic cannot gain or lose an hour at a DST change. All fields from
     * year to millisecond are set, so the current time used at construction does not leak into the
     * result.
     */
    private GregorianCalendar getDstNeuteredGregorianCalendar(DateTimeData dtdSource) {
        GregorianCalendar neuteredGC = new GregorianCalendar(getNeuteredDSTTimezone());
        neuteredGC.set(Calendar.YEAR, dtdSource.theValue.get(Calendar.YEAR));
        neuteredGC.set(Calendar.MONTH, dtdSource.theValue.get(Calendar.MONTH));
        neuteredGC.set(Calendar.DAY_OF_MONTH, dtdSource.theValue.get(Calendar.DAY_OF_MONTH));
        neuteredGC.set(Calendar.HOUR_OF_DAY, dtdSource.theValue.get(Calendar.HOUR_OF_DAY));
        neuteredGC.set(Calendar.MINUTE, dtdSource.theValue.get(Calendar.MINUTE));
        neuteredGC.set(Calendar.SECOND, dtdSource.theValue.get(Calendar.SECOND));
        neuteredGC.set(Calendar.MILLISECOND, dtdSource.theValue.get(Calendar.MILLISECOND));
        return neuteredGC;
    }

    private static SimpleTimeZone neuteredDstZone = null;

    protected static TimeZone getNeuteredDSTTimezone() {
        // The zone is built once, on first use, from the default zone at that moment, and is
        // shared by all instances. Later changes to the default zone do not reach it.
        if(neuteredDstZone == null) {
            neuteredDstZone = getCurrentTimezone();
            // The zone is built from the raw offset only, so it has no daylight rule, and the
            // start year pushes any rule out to year 99999.
            neuteredDstZone.setStartYear(99999);
        }
        return neuteredDstZone;
    }

    protected static TimeZone getNeuteredDSTTimezoneClone() {
        TimeZone tz = null;
        if(neuteredDstZone == null) {
            neuteredDstZone = getCurrentTimezone();
            neuteredDstZone.setStartYear(99999);
        }
        // Callers that keep or change the zone get a clone, so the shared instance is not altered
        // through them.
        tz = (TimeZone)neuteredDstZone.clone();
        return tz;
    }

    private static SimpleTimeZone getCurrentTimezone() {
        TimeZone myZone = TimeZone.getDefault();
        // This keeps the default zone's raw offset and ID but none of its daylight-saving rules.
        return new SimpleTimeZone(myZone.getRawOffset(), myZone.getID());
    }

    protected void updateYearToCurrentYear() {
        // Only the year is replaced; all other fields keep their values.
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        theValue.set(Calendar.YEAR, currentYear);
    }

    protected void updateHourIfRequired() {
        // The hour is read in the creation zone. Hours 0 to 11 move to the afternoon, so 3 becomes
        // 15, and hours 12 to 23 stay as they are.
        int hourUnit = getUnit (DR_HOUR);
        if(hourUnit < 12) {
            hourUnit = hourUnit + 12;
            theValue.set(Calendar.HOUR_OF_DAY, hourUnit);
        }
    }

    /**
     * @param dtd
     * @return GregorianCalendar
     *
     * Returns the calendar of the argument, shifted by the difference of the
     * raw offsets if its time zone differs from that of this DateTimeData,
     * so both values can be compared field by field.
     */
    private GregorianCalendar getEquivalentGregorianCalendarInCurrentTimeZone(DateTimeData dtd) {
        // When the offsets match, the other object's own calendar is returned, so callers must
        // only read from it.
        GregorianCalendar value2 = dtd.theValue;
        TimeZone tz = theValue.getTimeZone();
        int rawOffset = tz.getRawOffset();
        TimeZone tz2 = value2.getTimeZone();
        int rawOffset2 = tz2.getRawOffset();
        // Only raw offsets are compared, and DST is not considered. When they differ, a clone of
        // the other calendar is shifted so its fields read as in this object's zone. With this at
        // +3600000 and the other at 0, the other moves forward one hour.
        if(rawOffset != rawOffset2) {
            value2 = (GregorianCalendar)value2.clone();
            value2.add(Calendar.MILLISECOND, rawOffset - rawOffset2);
        }
        return value2;
    }

} // DateTimeData
