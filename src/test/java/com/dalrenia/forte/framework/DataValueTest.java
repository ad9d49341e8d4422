/*
 * Exercises the behaviour the typed data classes share: setting one type from another, null
 * handling in nullable types, compareValue result codes, compareTo ordering and conversion errors.
 * The DataValue casts pick the overload of setValue that takes another value, so the copy goes
 * through conversion and not through a plain Java type. compareValue returns a code, while
 * compareTo gives the ordering used by sorting, across integer, double and decimal values too.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class DataValueTest {

    @Test
    public void commonProtocolAcrossTypes() {
        IntegerNullable nullInt = new IntegerNullable();
        nullInt.setNull(true);
        DoubleData target = new DoubleData();
        target.setValue((DataValue) new IntegerData(4));
        assertEquals(4, target.doubleValue(), 0);
        TextData text = new TextData();
        text.setValue((DataValue) new IntegerData(12));
        assertEquals("12", text.toString());
        DoubleNullable nullable = new DoubleNullable();
        // A null source makes the target null too, not zero.
        nullable.setValue((DataValue) nullInt);
        assertTrue(nullable.getNull());

        // compareValue reports distinct codes for a null nullable (9) and for a Java null (17),
        // where compareTo below throws instead.
        assertEquals(9, new IntegerData(1).compareValue(nullInt));
        assertEquals(17, new IntegerData(1).compareValue(null));
        // With the first flag true, 12 and the text "12" compare equal; with it false the result
        // is 33.
        assertEquals(0, new IntegerData(12).compareValue(new TextData("12"), true, false));
        assertEquals(33, new IntegerData(12).compareValue(new TextData("12"), false, false));
        assertEquals(-1, new IntegerData(1).compareTo(new IntegerData(2)));
        try {
            new IntegerData(1).compareTo(nullInt);
            fail();
        } catch (ClassCastException expected) {
        }
        try {
            new IntegerData().setValue("abc");
            fail();
        } catch (DatatypeException e) {
            assertEquals("TYPECONVERSION", e.reasonCodeString());
        }
    }

    @Test
    public void unorderedTypesCompareToByTheirText() {
        // Only the sign is checked, so any negative or positive value passes.
        assertEquals(-1, Integer.signum(new BooleanData(false).compareTo(new BooleanData(true))));
        assertEquals(1, Integer.signum(new BooleanData(true).compareTo(new BooleanData(false))));
        assertEquals(0, new BooleanData(true).compareTo(new BooleanData(true)));
        BinaryData[] rows = {new BinaryData(new byte[] {2}), new BinaryData(new byte[] {1})};
        // Sorting puts the byte {1} ahead of {2}, so the first row prints as 0x01.
        Arrays.sort(rows);
        assertEquals("0x01", rows[0].toString());
        assertEquals(-1, Integer.signum(new ImageData(new byte[] {1}).compareTo(new ImageData(new byte[] {2}))));
    }

    @Test
    public void mixedNumbersSortByTheirValue() {
        assertEquals(-1, Integer.signum(new IntegerData(2).compareTo(new DoubleData(2.5))));
        List<DataValue> rows = new ArrayList<DataValue>();
        for (int i : new int[] {2, 3, 0}) rows.add(new IntegerData(i));
        for (double d : new double[] {2.5, 2.25, 1.5, -1.75, 2.75}) rows.add(new DoubleData(d));
        rows.add(new DecimalData("2.1"));
        Collections.sort(rows);
        // The integers print without a fraction and the decimal 2.1 lands between 2 and 2.25, so
        // all three types sort by numeric value.
        assertEquals("[-1.75, 0, 1.5, 2, 2.1, 2.25, 2.5, 2.75, 3]", rows.toString());
    }
}
