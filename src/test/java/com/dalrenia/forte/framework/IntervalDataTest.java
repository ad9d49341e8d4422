/*
 * Checks IntervalData arithmetic and how it works with DateTimeData. Interval text has seven
 * colon-separated parts which, as the assertions show, are years, months, days, hours, minutes,
 * seconds and milliseconds; a part that overflows carries into the next larger unit, and a
 * negative part borrows from it. Months become days only against a start date through normalize,
 * and multiply writes into the receiver without changing its source.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntervalDataTest {

    @Test
    public void intervalAndDateArithmetic() {
        IntervalData a = new IntervalData("0:0:1:2:0:0:0");
        IntervalData b = new IntervalData(0, 0, 0, 23, 0, 0, 0);
        // 1 day 2 hours plus 23 hours is 1 day 25 hours, carried to 2 days 1 hour.
        assertEquals("0:0:2:1:0:0:0", new IntervalData().add(a, b).toString());
        assertEquals("0:0:1:1:0:0:0", new IntervalData().subtract(a, new IntervalData("0:0:0:1:0:0:0")).toString());
        // 1 day 2 hours is 24 + 2 = 26 hours.
        assertEquals(26, a.convertToUnit(DateTimeData.DR_HOUR));

        DateTimeData march5 = new DateTimeData("05-Mar-2024 14:07:09");
        DateTimeData march10 = new DateTimeData("10-Mar-2024 16:07:09");
        // 5 March 14:07:09 to 10 March 16:07:09 is 5 days 2 hours.
        assertEquals("0:0:5:2:0:0:0", new IntervalData().subtract(march10, march5).toString());
        // March 2024 to June 2025 is 15 months; differenceInYears reports only the whole year.
        assertEquals("0:15:0:0:0:0:0", new IntervalData().differenceInMonths(new DateTimeData("05-Jun-2025"), march5).toString());
        assertEquals("1:0:0:0:0:0:0", new IntervalData().differenceInYears(new DateTimeData("05-Jun-2025"), march5).toString());
        // One month after 5 March is 5 April, and two days more give 7 April.
        assertEquals("07-Apr-2024 14:07:09", new DateTimeData(march5).add(new IntervalData("0:1:2:0:0:0:0")).toString());
        // 2024 is a leap year, so five days before 5 March is 29 February.
        assertEquals("29-Feb-2024 14:07:09", new DateTimeData(march5).subtract(new IntervalData("0:0:5:0:0:0:0")).toString());

        IntervalData month = new IntervalData("0:1:0:0:0:0:0");
        month.normalize(new DateTimeData("15-Jan-2024"));
        // Normalized against January, one month becomes its 31 days.
        assertEquals("0:0:31:0:0:0:0", month.toString());
        assertTrue(month.isGreaterThan(new IntervalData("0:0:30:0:0:0:0")).getValue());
    }

    @Test
    public void intervalsCompareWithoutConversion() {
        IntervalData two = new IntervalData("0:0:0:2:0:0:0");
        IntervalData three = new IntervalData("0:0:0:3:0:0:0");
        // The exact codes compareValue returns are pinned here; compareTo reduces the same order
        // to -1.
        assertEquals(-32765, two.compareValue(three, false, false));
        assertEquals(1, three.compareValue(two, false, false));
        assertEquals(-1, two.compareTo(three));
        // Without the first flag, text gives a different code; with it set, the text compares like
        // the interval it spells.
        assertEquals(33, two.compareValue(new TextData("0:0:0:3:0:0:0"), false, false));
        assertEquals(-32765, two.compareValue(new TextData("0:0:0:3:0:0:0"), true, false));
        IntervalData hours = new IntervalData("0:0:0:26:0:0:0");
        // 26 hours outranks 1 day without normalizing first.
        assertTrue(hours.isGreaterThan(new IntervalData("0:0:1:0:0:0:0")).getValue());
        hours.setValue("0:0:1");
        // A short value fills the leading parts and zeroes the rest.
        assertEquals("0:0:1:0:0:0:0", hours.toString());
    }

    @Test
    public void negativePartsBorrow() {
        assertEquals("0:0:0:3:0:0:0", new IntervalData().subtract(
                new IntervalData("0:0:1:2:0:0:0"), new IntervalData("0:0:0:23:0:0:0")).toString());
        // 12 hours minus 12 hours 500 ms borrows through every unit, leaving -1 day plus
        // 23:59:59.500.
        assertEquals("0:0:-1:23:59:59:500", new IntervalData().subtract(
                new IntervalData("0:0:0:12:0:0:0"), new IntervalData("0:0:0:12:0:0:500")).toString());
        assertEquals("0:0:0:0:0:0:500", new IntervalData().subtract(
                new IntervalData("0:0:0:0:0:1:0"), new IntervalData("0:0:0:0:0:0:500")).toString());
        assertEquals("0:0:0:0:59:59:500", new IntervalData("0:0:0:1:0:0:0").add(new IntervalData("0:0:0:0:0:0:-500")).toString());
        IntervalData half = new IntervalData().subtract(new IntervalData("0:0:0:1:0:0:0"), new IntervalData("0:0:0:0:30:0:0"));
        assertEquals("0:0:0:0:30:0:0", half.toString());
        assertTrue(half.isLessThan(new IntervalData("0:0:0:0:45:0:0")).getValue());
    }

    @Test
    public void multiplyLeavesItsSourceAlone() {
        IntervalData a = new IntervalData("0:0:1:2:0:0:0");
        IntervalData b = new IntervalData();
        // Writes 3 times a into b.
        b.multiply(a, 3);
        assertEquals("0:0:3:6:0:0:0", b.toString());
        assertEquals("0:0:1:2:0:0:0", a.toString());
        b.multiply(a, new IntegerData(2));
        assertEquals("0:0:2:4:0:0:0", b.toString());
        assertEquals("0:0:1:2:0:0:0", a.toString());
    }
}
