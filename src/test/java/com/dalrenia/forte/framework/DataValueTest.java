package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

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
        nullable.setValue((DataValue) nullInt);
        assertTrue(nullable.getNull());

        assertEquals(9, new IntegerData(1).compareValue(nullInt));
        assertEquals(17, new IntegerData(1).compareValue(null));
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
        assertEquals(-1, Integer.signum(new BooleanData(false).compareTo(new BooleanData(true))));
        assertEquals(1, Integer.signum(new BooleanData(true).compareTo(new BooleanData(false))));
        assertEquals(0, new BooleanData(true).compareTo(new BooleanData(true)));
        BinaryData[] rows = {new BinaryData(new byte[] {2}), new BinaryData(new byte[] {1})};
        Arrays.sort(rows);
        assertEquals("0x01", rows[0].toString());
        assertEquals(-1, Integer.signum(new ImageData(new byte[] {1}).compareTo(new ImageData(new byte[] {2}))));
    }
}
