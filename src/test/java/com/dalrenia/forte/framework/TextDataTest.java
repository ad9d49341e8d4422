/*
 * Checks TextData, the framework's mutable text type: building it from other values, editing by
 * character range, moving a current offset, substituting parameters, finding lines, wrapping,
 * converting to numbers and booleans, and comparing. Several methods change the receiver and also
 * return a result, such as cutRange, which shortens the text and returns what it removed. Some
 * methods move a current offset within the text that later calls start from, for example
 * moveToChar and extBytes. Offsets count from 0, and a range's end offset is exclusive.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextDataTest {

    @Test
    public void buildsEditsAndConvertsText() {
        // A boolean converts to upper-case "TRUE", and 2.5 and 7 convert to plain decimal text.
        assertEquals("TRUE 2.5 7", new TextData(true) + " " + new TextData(2.5) + " " + new TextData(7));
        TextData text = new TextData("Hello World");
        // The range runs from 2 up to but not including 5 in "Hello World", so it gives "llo".
        assertEquals("llo", text.copyRange(2, 5).toString());
        // cutRange returns the removed "Hello " and leaves only "World" in the receiver.
        assertEquals("Hello ", text.cutRange(0, 6).toString());
        assertEquals("World", text.toString());
        // Offsets 0 to 5 cover all of "World", which is replaced by "Earth".
        text.replaceRange("Earth", 0, 5);
        assertEquals("EARTH!", text.concat("!").toUpper().toString());
        // Only the leading spaces are removed; the trailing ones stay.
        assertEquals("ab  ", new TextData("  ab  ").trimLeading().toString());

        TextData moving = new TextData("a,b;c");
        assertTrue(moving.moveToChar(";"));
        // The offset stops at the ';' itself, at position 3 of "a,b;c".
        assertEquals(3, moving.getOffset());
        TextData skipping = new TextData("aab");
        assertTrue(skipping.moveToNotChar("\\0a"));
        // Skipping the leading 'a' characters leaves the offset on 'b' at position 2.
        assertEquals(2, skipping.getOffset());
        TextData latin = new TextData();
        // The single byte 0xE9 is read as the ISO-8859-1 character é.
        latin.setValue(new BinaryData(new byte[] {(byte) 0xE9}));
        assertEquals("\u00e9", latin.toString());

        // %1 and %2 are replaced by the first and second parameters, %% becomes a single %, and
        // the unused parameters are null.
        assertEquals("x is 100% of y", new TextData().replaceParameters("%1 is 100%% of %2",
                new TextData("x"), new TextData("y"), null, null, null, null, null, null, null).toString());
        TextData.FindLineOutputParam line = new TextData("ab\ncd").findLine(2, 0, 0);
        // The second line of "ab\ncd" starts just after the newline at offset 3 and ends at the
        // text's length, 5.
        assertEquals(3, line.startOffset);
        assertEquals(5, line.endOffset);
        // The width of 16 includes the "> " prefix, so each line holds 14 characters of the text:
        // 0 to 9 and a to d, and then e to h.
        assertEquals("> 0123456789abcd\n> efgh", new TextData("0123456789abcdefgh").wrapText("> ", 16, 4).toString());

        assertEquals(12, new TextData("12").getIntegerValue());
        assertEquals(2.5, new TextData("2.5").getDoubleValue(), 0);
        assertTrue(new TextData("true").getBooleanValue());
        assertEquals(-32765, new TextData("abc").compareValue(new TextData("abd")));
        // The true argument makes the comparison ignore case.
        assertEquals(0, new TextData("abc").compare(0, "ABC", true));
    }

    @Test
    public void keepsLongsWhole() {
        // 5000000000 is above the int range, so both the constructor and concat must keep the full
        // long value.
        assertEquals("5000000000", new TextData(5000000000L).toString());
        assertEquals("ab5000000000", new TextData("ab").concat(5000000000L).toString());
        assertEquals("ab5000000000", new TextData("ab").concat(5000000000L, 0).toString());
    }

    @Test
    public void comparesAPrefixOfAShorterSource() {
        // Only the first two characters, "ab", are compared, and "ab" sorts after "a".
        assertEquals(1, Integer.signum(new TextData("abc").compare(2, "a")));
        // Again only two characters are compared, so "ab" equals the first two characters of
        // "abx".
        assertEquals(0, new TextData("abc").compare(2, "abx"));
    }

    @Test
    public void comparesConvertedValues() {
        // Text that is not a boolean gives 5 when it is compared with a boolean.
        assertEquals(5, new TextData("hello").compareValue(new BooleanData(false)));
        assertEquals(0, new TextData("false").compareValue(new BooleanData(false)));
        assertEquals(0, new TextData("TRUE").compareValue(new BooleanData(true)));
        // The text is compared as a number: -14.5 is less than -14, which gives -32765, even
        // though as strings "-14" would be a prefix of it.
        assertEquals(-32765, new TextData("-14.5").compareValue(new IntegerData(-14)));
        // 15.20 is greater than 15, so the fraction is not dropped in the comparison.
        assertEquals(1, new TextData("15.20").compareValue(new IntegerData(15)));
        assertEquals(1, new TextData("10.5").compareValue(new DecimalData(9.5)));
        assertEquals(1, new TextData("10").compareValue(new DoubleData(9.5)));
        assertEquals(0, new TextData("9.5").compareValue(new DoubleData(9.5)));
    }

    @Test
    public void copiesANullTextNullable() {
        TextNullable nullText = new TextNullable("x");
        nullText.setNull(true);
        // Both the TextData and TextNullable constructors carry the null state over from a
        // nullable source.
        assertTrue(new TextNullable((TextData) nullText).getNull());
        assertTrue(new TextNullable(nullText).getNull());
        assertFalse(new TextNullable(new TextData("y")).getNull());
    }

    @Test
    public void extBytesCopiesFromTheOffset() {
        TextData text = new TextData("abcdef");
        char[] first = new char[2];
        char[] second = new char[2];
        assertEquals(2, text.extBytes(first, 2));
        // Each call copies from the current offset and moves it on, so the second call continues
        // with "cd".
        assertEquals(2, text.extBytes(second, 2));
        assertArrayEquals(new char[] {'a', 'b'}, first);
        assertArrayEquals(new char[] {'c', 'd'}, second);
    }
}
