/*
 * Checks NumericFormat and TextFormat, the template-driven formatters for numbers and for masked
 * text. A numeric template has up to four sections separated by semicolons, for positive,
 * negative, zero and null values, and the same format decodes text back into a number. A text mask
 * uses one character per position, where a digit in parentheses repeats the next character, a
 * backslash makes the next character a literal, and a bracketed range counts as one position. In
 * strict mode a character that does not fit its position raises a UsageException, while lenient
 * mode puts '_' in its place.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.math.BigDecimal;

import org.junit.Test;

public class TemplateFormatsTest {

    @Test
    public void numericTemplatesWithFourSections() {
        // The four sections are used in turn for positive numbers, negative numbers, zero, and a
        // nullable value that is null.
        NumericFormat format = new NumericFormat("#,##0.00;(#,##0.00);Zero;Undefined");
        IntegerNullable undefined = new IntegerNullable();
        undefined.setNull(true);
        assertEquals("1,234.50", format.formatNumeric(new DoubleData(1234.5)).toString());
        // An integer is shown with the section's two decimal places: -3 becomes "(3.00)".
        assertEquals("(3.00)", format.formatNumeric(new IntegerData(-3)).toString());
        assertEquals("Zero", format.formatNumeric(new IntegerData(0)).toString());
        assertEquals("Undefined", format.formatNumeric(undefined).toString());
        // Decoding through the negative section turns the parentheses back into a minus sign.
        assertEquals(-3, format.decodeDouble("(3.00)").doubleValue(), 0);
        IntegerData integer = new IntegerData();
        // Grouping commas in the input are accepted, so "1,234" decodes to 1234.
        integer.decodeValue(new TextData("1,234"), new NumericFormat("#,##0"));
        assertEquals(1234, integer.intValue());
        DecimalData decimal = new DecimalData();
        decimal.decodeValue(new TextData("(12.50)"), format);
        // The decoded decimal keeps the two decimal places of the text.
        assertEquals(new BigDecimal("-12.50"), decimal.toBigDecimal());
    }

    @Test
    public void decimalsFormatWithAllTheirDigits() {
        // All 19 significant digits are kept, which is more than a double holds, so the value must
        // not pass through a double while it is formatted.
        assertEquals("12,345,678,901,234,567.89",
                new NumericFormat("#,##0.00").formatNumeric(new DecimalData("12345678901234567.89")).toString());
    }

    @Test
    public void textMasks() {
        // "(3)#" is three digits, then the literal '-', then two 'A' positions, so the maximum
        // length is 3 + 1 + 2 = 6; 'A' upper-cases the letter.
        TextFormat phone = new TextFormat("(3)#-AA");
        assertEquals(6, phone.getMaxLength());
        assertEquals("123-XY", phone.formatText("123xy").toString());
        // Decoding drops the literal characters and keeps only the characters that were typed.
        assertEquals("123XY", phone.decodeText("123-XY").toString());
        // The repeat count applies to the character after it, so here the literal '-' is repeated
        // three times and all three are dropped.
        assertEquals("12", new TextFormat("#(3)-#").decodeText("1---2").toString());
        // Backslashes make the parentheses literal instead of the start of a repeat count.
        assertEquals("(555) 123", new TextFormat("\\(###\\) ###").formatText("555123").toString());
        // Tracing "a1bcd": the two '&' positions take 'a' and '1', 'N' takes 'b' as 'B', the space
        // is a literal, 'n' keeps 'c' and '?' takes 'd'.
        assertEquals("a1B cd", new TextFormat("&&N n?").formatText("a1bcd").toString());
        try {
            new TextFormat("###").formatText("12a");
            fail();
        } catch (UsageException expected) {
        }
        TextFormat lenient = new TextFormat("###");
        lenient.setLenient(true);
        // In lenient mode the 'a', which does not fit a '#', becomes '_' and formatting goes on.
        assertEquals("1_3", lenient.formatText("1a3").toString());
    }

    @Test
    public void rangesAreOneCharacter() {
        TextFormat range = new TextFormat("[a-c]#");
        // "[a-c]" counts as one position, so the mask is two characters long.
        assertEquals(2, range.getMaxLength());
        assertEquals("b5", range.formatText("b5").toString());
        assertEquals("b5", new TextFormat("[a-c]-#").decodeText("b-5").toString());
    }

    @Test
    public void lenientMasksReplaceBadCharacters() {
        // '-' fits none of these position types, so for each template it is replaced by '_' in the
        // second position while the length stays 3.
        for (String template : new String[] {"@@@", "aaa", "AAA", "&&&", "NNN", "nnn"}) {
            TextFormat format = new TextFormat(template);
            format.setLenient(true);
            assertEquals(template, 3, format.formatText("a-b").toString().length());
            assertEquals(template, '_', format.formatText("a-b").toString().charAt(1));
        }
    }
}
