/*
 * Checks DateFormat templates in both directions: formatDate turns a DateTimeData into text, while
 * decodeDate, decodeValue and setValue with a format read text back. Most cases go through
 * format(), which builds a fresh DateFormat for each call. The same letters change meaning by
 * position: mm is a month beside dd and yyyy but minutes after hh, and a backslash keeps the next
 * letter literal. The last test decodes with a template before formatting with it, so it shows
 * that the two uses keep separate patterns.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.SimpleTimeZone;

import org.junit.Test;

/** Runs in UTC and again in America/New_York (see the pom). Each template is used by one test only: the pattern cache lives as long as the JVM. */
public class DateFormatTest {

    /**
     * Fixed value shared by the format tests: Tuesday 5 March 2024 at 14:07:09.
     */
    private final DateTimeData march5 = new DateTimeData("05-Mar-2024 14:07:09");

    private static String format(String template, DateTimeData value) {
        return new DateFormat(template).formatDate(value).toString();
    }

    @Test
    public void formatsAndDecodesWithTemplates() {
        assertEquals("03/05/2024", format("mm/dd/yyyy", march5));
        assertEquals("05-Mar-24 14:07:09", format("dd-mmm-yy hh:mm:ss", march5));
        assertEquals("Tuesday 05 March 2024", format("dddd dd mmmm yyyy", march5));
        // AM/PM switches hh to a twelve-hour clock, so 14:07 prints as 02:07 PM.
        assertEquals("02:07 PM", format("hh:mm AM/PM", march5));
        assertEquals("Tuesday, March 05, 2024", format("LONGDATE", march5));
        assertEquals("02:07:09 pm", format("TIME", march5));
        assertTrue(format("hh:mm GMT", march5).startsWith("14:07 GMT"));
        // The zone's sign is turned round in the zone alone, not in a field after it.
        assertEquals("GMT-5:-30 14:07:09", new DateFormat("CTZ hh:mm:ss", new SimpleTimeZone(19800000, "GMT+05:30")).formatDate(march5).toString());
        // An offset of minus five hours shows as GMT+5 with no minute part, while plus five and a
        // half hours above shows both parts negated as -5:-30.
        assertEquals("GMT+5 14:07:09", new DateFormat("CTZ hh:mm:ss", new SimpleTimeZone(-18000000, "GMT-05:00")).formatDate(march5).toString());

        // The template has no seconds, so the decoded value has 0 seconds, and PM adds twelve to
        // the hour, giving 14:07:00.
        DateTimeData pm = new DateFormat("mm/dd/yyyy hh:mm AM/PM").decodeDate("03/05/2024 02:07 PM");
        assertEquals("05-Mar-2024 14:07:00", pm.toString());
        // DATE reads the month first, and a date with no time decodes to midnight.
        assertEquals("05-Mar-2024 00:00:00", new DateFormat("DATE").decodeDate("03/05/2024").toString());
        DateTimeData decoded = new DateTimeData();
        decoded.decodeValue(new TextData("2024-03-05"), new DateFormat("yyyy-mm-dd"));
        assertEquals("05-Mar-2024 00:00:00", decoded.toString());
        DateTimeData set = new DateTimeData();
        set.setValue("05.03.2024", new DateFormat("dd.mm.yyyy"));
        assertTrue(set.isEqual(new DateTimeData("05-Mar-2024")).getValue());
    }

    @Test
    public void escapedCharactersStayLiteral() {
        assertEquals("Day: 05", format("\\D\\a\\y: dd", march5));
        assertEquals("14 hours", format("hh \\hour\\s", march5));
        assertEquals("the 14:07", format("t\\h\\e hh:mm", march5));
        // The same escaped template also decodes: the literal " hours" is matched and hour 14 is
        // read.
        assertEquals(14, new DateFormat("hh \\hour\\s").decodeDate("14 hours").getUnit(DateTimeData.DR_HOUR));
        try {
            // Escaped literals must match exactly, so "Day" in the template against "day" in the
            // text fails with UsageException.
            new DateFormat("\\D\\a\\y: dd").decodeDate("day: 05");
            fail("the literal does not match");
        } catch (UsageException e) {
            assertTrue(e.getMessage().startsWith("Possibly some field was missing"));
        }
    }

    @Test
    public void monthAfterHoursAndMinutes() {
        DateTimeData value = new DateTimeData("15-Mar-2024 13:45:00");
        // The first mm follows hh and means minutes (45); the second sits between dd and yyyy and
        // means the month (03).
        assertEquals("13:45 15/03/2024", format("hh:mm dd/mm/yyyy", value));
        assertTrue(value.isEqual(new DateFormat("hh:mm dd/mm/yyyy").decodeDate("13:45 15/03/2024")).getValue());
    }

    @Test
    public void timesSkippedBySummerTimeFormatAsTheyRead() {
        // In America/New_York the clocks skip from 02:00 to 03:00 on this date, so 02:30 does not
        // exist there, yet formatting prints the time as it was given.
        DateTimeData gap = new DateTimeData("10-Mar-2024 02:30:00");
        assertEquals("03/10/2024 02:30", format("mm/dd/yyyy hh:mm", gap));
        // DATETIME prints the month without a leading zero and uses a lower-case am.
        assertEquals("3/10/2024 02:30:00 am", format("DATETIME", gap));
    }

    @Test
    public void decodePatternsDoNotReplaceFormatPatterns() {
        // The decode comes first, so its pattern for this template is already cached before
        // formatting, and the formatted text must still come out right.
        new DateFormat("d of nnnn").decodeDate("5 March");
        assertEquals("5 of March", format("d of nnnn", march5));

        new DateFormat("hh:mm CTZ").decodeDate("14:07");
        // The zone text of the minute-only template matches the one with seconds once ":09" is
        // removed.
        assertEquals(format("hh:mm:ss CTZ", march5).replace(":09", ""), format("hh:mm CTZ", march5));

        assertEquals("05 Local 14:07", format("dd Local hh:mm", march5));
        // The word Local is printed as it stands, yet decoding works on text that leaves it out.
        DateTimeData local = new DateFormat("dd Local hh:mm").decodeDate("05 14:07");
        assertEquals(5, local.getUnit(DateTimeData.DR_DAY));
        assertEquals(14, local.getUnit(DateTimeData.DR_HOUR));
        assertEquals(7, local.getUnit(DateTimeData.DR_MINUTE));
    }
}
