/*
 * Checks how DateTimeData builds, reads, compares and re-zones a point in time. Values come from
 * text, a Date, a GregorianCalendar, separate fields or another value, and the tests compare them
 * through dateValue, getUnit and the UTC hour from utcHour. getUnit reads the wall clock by
 * default, or GMT or local time when given TZ_GMT or TZ_LOCAL. adjustZoneAndTime and
 * setHoursFromGMT change only how the value reads, not its instant, and a later setValue clears
 * them.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.time.ZoneOffset;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

/** Runs in UTC and again in America/New_York (see the pom). */
public class DateTimeDataTest {

    /**
     * Reads the instant's hour at UTC, so the expected value does not depend on the default zone
     * the test runs in.
     */
    private static int utcHour(DateTimeData value) {
        return value.dateValue().toInstant().atZone(ZoneOffset.UTC).getHour();
    }

    @Test
    public void buildsReadsAndComparesDates() {
        DateTimeData fromText = new DateTimeData("05-Mar-2024 14:07:09");
        assertEquals("05-Mar-2024 14:07:09", fromText.toString());
        assertEquals("05-Mar-2024 00:00:00", new DateTimeData("05-Mar-2024").toString());
        // March falls in the first quarter.
        assertEquals(1, fromText.getUnit(DateTimeData.DR_QUARTER));
        assertEquals(7, fromText.getUnit(DateTimeData.DR_MINUTE));
        DateTimeData fromDate = new DateTimeData(fromText.dateValue());
        assertTrue(fromDate.isEqual(fromText).getValue());
        // GregorianCalendar months start at 0, so 2 is March, and the result is an exact 0.
        assertEquals(0, fromText.compareValue(new DateTimeData(new GregorianCalendar(2024, 2, 5, 14, 7, 9))));
        // Against text for a later time, compareValue returns a code, here -32765, not just a
        // sign.
        assertEquals(-32765, fromText.compareValue(new TextData("10-Mar-2024 16:07:09")));
        assertEquals(1, fromText.compareTo(new DateTimeData("01-Jan-2024")));

        DateTimeData now = new DateTimeData();
        now.setCurrent();
        assertEquals(new GregorianCalendar().get(GregorianCalendar.YEAR), now.getUnit(DateTimeData.DR_YEAR));
        // setCurrent leaves the millisecond field at 0.
        assertEquals(0, now.getUnit(DateTimeData.DR_MILLISECOND));

        DateTimeNullable nothing = new DateTimeNullable();
        nothing.setNull(true);
        // A set value compared with a null nullable returns 1, and the null prints as N/A.
        assertEquals(1, fromText.compareValue(nothing));
        assertEquals("N/A", nothing.toString());
    }

    @Test
    public void fieldsAndTextGiveTheSameInstant() {
        // Months here start at 1, so 7 is July, and in summer time the fields and the text must
        // still give the same Date.
        Date fromFields = new DateTimeData(2024, 7, 1, 12, 0, 0).dateValue();
        Date fromText = new DateTimeData("01-Jul-2024 12:00:00").dateValue();
        assertEquals(fromText, fromFields);
        assertEquals(12, new DateTimeData(2024, 7, 1, 12, 0, 0).getUnit(DateTimeData.DR_HOUR));
    }

    @Test
    public void gmtUnitsFollowTheInstant() {
        DateTimeData summer = new DateTimeData("01-Jul-2024 12:00:00");
        // In New York, July is four hours behind UTC and January five, so both seasons are checked
        // against the UTC hour.
        assertEquals(utcHour(summer), summer.getUnit(DateTimeData.DR_HOUR, DateTimeData.TZ_GMT));
        DateTimeData winter = new DateTimeData("15-Jan-2024 12:00:00");
        assertEquals(utcHour(winter), winter.getUnit(DateTimeData.DR_HOUR, DateTimeData.TZ_GMT));
    }

    @Test
    public void adjustingTheZoneKeepsTheInstant() {
        DateTimeData original = new DateTimeData("15-Mar-2024 13:45:30");
        DateTimeData moved = new DateTimeData(original);
        int gmtHour = original.getUnit(DateTimeData.DR_HOUR, DateTimeData.TZ_GMT);
        // The copy is moved five hours from GMT, and the next asserts show that the instant,
        // equality and hash code stay the same.
        moved.adjustZoneAndTime(5, 0);
        assertEquals(gmtHour, moved.getUnit(DateTimeData.DR_HOUR, DateTimeData.TZ_GMT));
        assertEquals(original.dateValue(), moved.dateValue());
        assertTrue(moved.isEqual(original).getValue());
        assertEquals(original, moved);
        assertEquals(original.hashCode(), moved.hashCode());
        // Without a zone argument the hour still reads the original 13.
        assertEquals(13, moved.getUnit(DateTimeData.DR_HOUR));
        assertEquals(5, moved.getHoursFromGMT());
        // The wall clock reads the instant at the target's offset, in summer time too.
        assertEquals(gmtHour - 5, moved.getUnit(DateTimeData.DR_HOUR, DateTimeData.TZ_LOCAL));
        // Hours from GMT count west as positive: in the UTC run gmtHour is 13 and TZ_LOCAL gives
        // 8. Setting 0 then makes toString print the GMT hour, while DR_HOUR stays 13.
        moved.setHoursFromGMT(0);
        assertEquals("15-Mar-2024 " + gmtHour + ":45:30", moved.toString());
        assertEquals(13, moved.getUnit(DateTimeData.DR_HOUR));
        // A new value drops the earlier adjustment, whether set from text, a date or another value.
        moved.setValue("16-Mar-2024 09:00:00");
        assertEquals(9, moved.getUnit(DateTimeData.DR_HOUR));
        moved.adjustZoneAndTime(5, 0);
        // Set from a Date after a fresh adjustment, the hour again reads 13, the wall clock of the
        // default zone.
        moved.setValue(original.dateValue());
        assertEquals(13, moved.getUnit(DateTimeData.DR_HOUR));
        moved.adjustZoneAndTime(5, 0);
        // original takes its value from the adjusted copy and still reads 13, so the adjustment is
        // not carried over.
        original.setValue(moved);
        assertEquals(13, original.getUnit(DateTimeData.DR_HOUR));
    }

    @Test
    public void summerCalendarsKeepTheirInstant() {
        GregorianCalendar summer = new GregorianCalendar(2024, GregorianCalendar.JULY, 4, 8, 30, 0);
        // July 4 at 08:30 is in summer time in New York, and both the constructor and setValue
        // must keep the calendar's instant.
        DateTimeData value = new DateTimeData(summer);
        assertEquals(summer.getTime(), value.dateValue());
        assertEquals(utcHour(value), value.getUnit(DateTimeData.DR_HOUR, DateTimeData.TZ_GMT));
        DateTimeData set = new DateTimeData();
        set.setValue(summer);
        assertEquals(summer.getTime(), set.dateValue());
    }

    @Test
    public void nullableHandsOutACopyOfItsCalendar() {
        DateTimeNullable value = new DateTimeNullable("05-Mar-2024 14:07:09");
        GregorianCalendar copy = value.toGregorianCalendar();
        // Each call returns a new calendar, so changing one leaves the value untouched.
        assertNotSame(copy, value.toGregorianCalendar());
        copy.add(GregorianCalendar.YEAR, 1);
        assertEquals(2024, value.getUnit(DateTimeData.DR_YEAR));
    }
}
