/*
 * Checks the framework's numeric and boolean value types: integer, fixed-scale decimal, double and
 * float arithmetic, conversion between types, and the outcomes compareValue gives. Each operation
 * such as add, divide or multiply takes its operands as arguments and stores the result in the
 * receiver, so one object can be reused across steps and can even be one of its own operands.
 * Failures are checked through the framework's own ArithmeticException and DatatypeException
 * reason codes. Decimal cases check that the scale set on the target governs both the stored
 * digits and when an overflow is raised.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import org.junit.Test;

public class NumericDataTest {

    @Test
    public void integerArithmetic() {
        IntegerData i = new IntegerData();
        // The operands are passed in, and the sum 7 + 5 = 12 replaces whatever the receiver held.
        i.add(7, 5);
        assertEquals(12, i.intValue());
        // The integer division 7 / 2 keeps only the whole part, so the stored value is 3.
        i.divide(7, 2);
        assertEquals(3, i.intValue());
        // mod returns its receiver, so the result can be read in the same expression: 7 mod 3 = 1.
        assertEquals(1, new IntegerData().mod(7, 3).intValue());
        // The test expects -32765, not -1, when the receiver is the smaller value.
        assertEquals(-32765, new IntegerData(3).compareValue(new IntegerData(4)));
        i.setValue(new TextData("42"));
        assertEquals(42, i.intValue());
        // The cast selects the DataValue overload, and 3.7 becomes 3, so the fraction is dropped
        // rather than rounded up.
        i.setValue((DataValue) new DecimalData(3.7));
        assertEquals(3, i.intValue());
        try {
            i.divide(1, 0);
            fail();
        } catch (ArithmeticException e) {
            // Inside this package, ArithmeticException is the framework's own class, which carries
            // a reasonCode, and not the java.lang one.
            assertEquals(ArithmeticException.OS_ER_DIVIDEBYZERO, e.reasonCode);
        }
        IntegerNullable nullable = new IntegerNullable();
        nullable.setNull(true);
        // A nullable integer that is set to null prints as "N/A" rather than as a number.
        assertEquals("N/A", nullable.toString());
    }

    @Test
    public void fixedScaleDecimals() {
        DecimalData third = new DecimalData();
        third.setScale(4);
        // With scale 4, 1 / 3 is stored with exactly four decimal places.
        third.divide(1.0, 3.0);
        assertEquals(new BigDecimal("0.3333"), third.toBigDecimal());
        DecimalData product = new DecimalData();
        product.multiply(new DecimalData(10.25), new DecimalData(2));
        assertEquals("20.5", product.toString());
        DecimalData sum = new DecimalData();
        sum.add(new DecimalData("1.10"), new DecimalData("2.25"));
        // sum is both the target and the first operand: 1.10 + 2.25 = 3.35, and 3.35 - 0.35 =
        // 3.00.
        sum.subtract(sum, new DecimalData(0.35));
        // BigDecimal.equals compares scale as well as value, so this also checks that the result
        // keeps two decimal places.
        assertEquals(new BigDecimal("3.00"), sum.toBigDecimal());
        DecimalData small = new DecimalData();
        small.setScale(8);
        small.setValue("0.00000012");
        // At scale 8 the value prints in plain notation, whereas BigDecimal's own toString would
        // print 1.2E-7.
        assertEquals("0.00000012", small.toString());
        // A scale-28 operand keeps every integer digit of a product stored at scale 2.
        DecimalData fine = new DecimalData();
        fine.setScale(28);
        fine.setValue("1.5");
        DecimalData cents = new DecimalData();
        cents.setScale(2);
        // 1.5 × 100.0 = 150, stored at the target's scale 2 as 150.00 and not at the operand's
        // scale 28.
        cents.multiply(fine, 100.0);
        assertEquals(new BigDecimal("150.00"), cents.toBigDecimal());
        // This is the same check through the DecimalData-operand overload: 1.5 × 200 = 300.00.
        cents.multiply(fine, new DecimalData(200));
        assertEquals(new BigDecimal("300.00"), cents.toBigDecimal());
    }

    @Test
    public void decimalOverflowIsRaised() {
        DecimalData wide = new DecimalData();
        wide.setScale(28);
        try {
            // At scale 28 a two-digit whole part fits but a three-digit one does not, so 100 × 1.5
            // = 150 overflows.
            wide.multiply(100.0, 1.5);
            fail("150 has too many digits at scale 28");
        } catch (ArithmeticException e) {
            assertEquals(ArithmeticException.OS_ER_OVERFLOW, e.reasonCode);
        }
        wide.multiply(10.0, 1.5);
        // compareTo ignores scale, so 15 matches 15 held at scale 28.
        assertEquals(0, new BigDecimal(15).compareTo(wide.toBigDecimal()));
        try {
            // The long overload applies the same digit limit to the value it is given.
            wide.setValue(4294967296L);
            fail("4294967296 has too many digits at scale 28");
        } catch (ArithmeticException e) {
            assertEquals(ArithmeticException.OS_ER_OVERFLOW, e.reasonCode);
        }
        try {
            // The DataValue overload also checks the converted value against the target's scale.
            wide.setValue((DataValue) new IntegerData(100));
            fail("100 has too many digits at scale 28");
        } catch (ArithmeticException e) {
            assertEquals(ArithmeticException.OS_ER_OVERFLOW, e.reasonCode);
        }
    }

    @Test
    public void floatingPoint() {
        DoubleData sum = new DoubleData();
        sum.add(1.5, 2.25);
        assertEquals(3.75, sum.doubleValue(), 0);
        assertEquals(4, new DoubleData(16).sqrt().doubleValue(), 0);
        assertEquals(1024, new DoubleData().power(2, 10).doubleValue(), 0);
        // A tolerance is used here because the logarithm of Math.E in floating point may differ
        // from 1 in its last bits.
        assertEquals(1, new DoubleData().logE(Math.E).doubleValue(), 1e-12);
        assertEquals(0, new DoubleData().sine(0).doubleValue(), 0);
        assertEquals(1, new DoubleData().cosine(0).doubleValue(), 0);
        assertEquals(2.5, new FloatData("2.5").doubleValue(), 0);
        // A FloatData can be built from a TextData as well as from a String, and the sign is kept.
        assertEquals(-1.25, new FloatData(new TextData("-1.25")).doubleValue(), 0);
    }

    @Test
    public void numbersCompareWithBooleansByTheirValue() {
        // A number compares with a boolean by its truth value: 0 against true gives 5, while any
        // non-zero value, such as 2, matches true.
        assertEquals(5, new DoubleData(0).compareValue(new BooleanData(true)));
        assertEquals(0, new DoubleData(2).compareValue(new BooleanData(true)));
        assertEquals(0, new DoubleData(0).compareValue(new BooleanData(false)));
        assertEquals(5, new DecimalData(0).compareValue(new BooleanData(true)));
        assertEquals(0, new DecimalData(0).compareValue(new BooleanData(false)));
        assertEquals(5, new DecimalData(1).compareValue(new BooleanData(false)));
    }

    @Test
    public void booleansWithNullLogic() {
        BooleanNullable unknown = new BooleanNullable();
        unknown.setNull(true);
        // In the three-valued logic, unknown AND false is false, so the result is defined without
        // the null operand.
        assertFalse(new BooleanData().lAnd(unknown, new BooleanData(false)).getValue());
        // unknown AND true cannot be decided, so the nullable target is left null.
        assertTrue(new BooleanNullable().lAnd(unknown, new BooleanData(true)).getNull());
        // unknown OR true is true whatever the unknown value is.
        assertTrue(new BooleanData().lOr(unknown, new BooleanData(true)).getValue());
        assertFalse(new BooleanData().lNot(new BooleanData(true)).getValue());
        BooleanData b = new BooleanData();
        b.setValue("true");
        assertTrue(b.getValue());
        // The int overload treats 0 as false.
        b.setValue(0);
        assertFalse(b.getValue());
        try {
            // Text that is neither true nor false is rejected with a TYPECONVERSION reason code.
            b.setValue("x");
            fail();
        } catch (DatatypeException e) {
            assertEquals(DatatypeException.TYPECONVERSION, e.reasonCode);
        }
    }
}
