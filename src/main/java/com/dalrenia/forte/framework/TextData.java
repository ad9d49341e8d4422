/*
 * A mutable text value built on a StringBuffer, with a cursor offset into it and a null flag
 * inherited from DataValue. Values go in through the constructors, setValue, concat and the
 * StringBuffer-style append and insert methods, and come out as strings, numbers, booleans or
 * other DataValue kinds. The cursor methods (moveTo*, is*, extBytes, truncate) read the character
 * at theOffset or move it. The range edits (cutRange, replaceRange, trimLeading, trimTrailing,
 * setLength, setAllocatedSize) pull the cursor back inside the buffer whenever its length changes.
 * Comparisons return plain ints, the coded ints of compareValue, or BooleanNullable results that
 * are null when an operand's value is null. findLine hands its offsets back in the nested
 * FindLineOutputParam.
 */
package com.dalrenia.forte.framework;

/**
 * The range edits listed above keep 0 <= theOffset <= sbValue.length(). The append, insert,
 * reverse and setCharAt pass-throughs leave the cursor index where it is, so after an insert
 * before the cursor it points at a different character.
 */
public class TextData extends DataValue {

    /**
     * The characters of the value. asCharPtr returns this same object, so a caller that edits it
     * changes this value directly, without any cursor or null-flag update.
     */
    protected StringBuffer sbValue;

    /**
     * The cursor index, in the range 0 to length inclusive. The character tests read sbValue at
     * this index; when it equals the length they find no character and report false.
     */
    protected int theOffset;

    /**
     * Creates an empty buffer with the cursor at 0; the null flag is whatever the DataValue
     * constructor leaves.
     */
    public TextData() {
        super();
        sbValue = new StringBuffer();
        theOffset = 0;
    }

    /**
     * Each value constructor runs the no-arg constructor first so the buffer exists before
     * setValue writes to it; setValue then marks the value non-null.
     */
    public TextData(String value) {
        this();
        setValue(value);
    }

    public TextData(TextData value) {
        this();
        setValue(value);
    }

    public TextData(int value) {
        this();
        setValue(value);
    }

    public TextData(long value) {
        this();
        setValue(value);
    }

    /**
     * As with setValue(float), a whole number loses its trailing ".0", so 2.0f is stored as "2"
     * and 2.5f as "2.5".
     */
    public TextData(float value) {
        this();
        setValue(value);
    }

    public TextData(double value) {
        this();
        setValue(value);
    }

    /**
     * The text stored is "TRUE" or "FALSE" in upper case.
     */
    public TextData(boolean value) {
        this();
        setValue(value);
    }

    /**
     * A null value throws. Because only the text from the cursor on is tested, "xTrue" with the
     * cursor at 1 gives true, while the same text with the cursor at 0 gives false.
     */
    public boolean asBoolean() {
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }
        // Only the text "true" (any case) from the current offset on
        // counts as a true value.
        final String substring = sbValue.substring(theOffset);
        return "true".equalsIgnoreCase(substring);
    }

    /**
     * Hands out the live buffer rather than a copy.
     */
    public StringBuffer asCharPtr() {

        // Return the underlying buffer itself.
        return sbValue;
    }

    /**
     * Picks a DataValue kind from the text. A null value, empty text or "N/A" gives a null
     * TextNullable, and "NIL" or "NULL" gives a null IntegerNullable; all four words match in any
     * case. Text made only of digits, '.' and '-' gives a DoubleData if any '.' appears, otherwise
     * an IntegerData. Anything else returns this object. Examples: "12.5" gives a DoubleData, "12"
     * an IntegerData, and "12a" returns this.
     */
    public DataValue asDataValue() {
        if (getNull()) {
            final TextNullable tn = new TextNullable();
            tn.setNull(true);
            return tn;
        }
        final String s = sbValue.toString();
        if (s == null || s.length() == 0 || "N/A".equalsIgnoreCase(s)) {
            final TextNullable tn = new TextNullable();
            tn.setNull(true);
            return tn;
        } else if ("NIL".equalsIgnoreCase(s) || "NULL".equalsIgnoreCase(s)) {
            final IntegerNullable in = new IntegerNullable();
            in.setNull(true);
            return in;
        } else {
            final char[] chars = s.toCharArray();
            boolean foundPoint = false;
            boolean foundNonDigit = false;

            // The scan stops at the first character outside digits, '.' and '-'. A '.' anywhere
            // before that point selects DoubleData, so "-3.0" becomes a DoubleData.
            for (int i = 0; i < chars.length; i++) {
                final char aChar = chars[i];
                if (!Character.isDigit(aChar) && aChar != '.' && aChar != '-') {
                    foundNonDigit = true;
                    break;
                }
                if (aChar == '.') {
                    foundPoint = true;
                }
            }

            // Commas are not removed before attempting the conversion.

            if (!foundNonDigit) {
                if (foundPoint) {
                    return new DoubleData(s);
                }
                return new IntegerData(s);
            }
        }
        return this;
    }

    /**
     * Empties the text, puts the cursor back at 0 and clears the null flag, so the result is a
     * non-null empty value. Every setValue that writes text starts with this call.
     */
    public void clear() {
        sbValue.setLength(0);
        theOffset = 0;
        clearNull();
    }

    /**
     * Compares the whole texts by UTF-16 code unit order with String.compareTo. The cursor and the
     * null flags of both sides play no part; only a missing operand throws.
     */
    public int collate(final TextData source) {
        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        return collate(source.sbValue);
    }

    public int collate(final String source) {
        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        return sbValue.toString().compareTo(source);
    }

    public int collate(final StringBuffer source) {
        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        return collate(source.toString());
    }

    /**
     * The shorter compare overloads pass length 0, which means the whole text, and a
     * case-sensitive comparison.
     */
    public int compare(final String source) {
        return compare(0, source, false);
    }

    public int compare(final TextData source) {
        return compare(0, source, false);
    }

    public int compare(final String source, final boolean ignorecase) {
        return compare(0, source, ignorecase);
    }

    public int compare(final TextData source, final boolean ignorecase) {
        return compare(0, source, ignorecase);
    }

    public int compare(final int length, final String source) {
        return compare(length, source, false);
    }

    public int compare(final int length, final TextData source) {
        return compare(length, source, false);
    }

    /**
     * A missing source throws, and a null value here returns -1. When length is at most 0, or at
     * least this text's length, the whole strings are compared. Otherwise the first length
     * characters of each are compared, with the source prefix capped at the source's own length.
     * Example: "abcdef" against "abcxyz" with length 3 compares "abc" with "abc" and gives 0. With
     * ignorecase both sides are lower-cased first.
     */
    public int compare(
            final int length,
            final String source,
            final boolean ignorecase) {

        if (source == null) {
            throw UsageException.getNilOperandException();
        }

        if (getNull()) {
            return -1;
        }

        final String thisString;
        final String thatString;

        if (length <= 0 || length >= getValue().length()) {
            thisString = sbValue.toString();
            thatString = source;
        } else {
            thisString = sbValue.substring(0, length);
            thatString = source.substring(0, Math.min(length, source.length()));
        }

        if (ignorecase) {
            return thisString.toLowerCase().compareTo(
                    thatString.toLowerCase());
        }
        return thisString.compareTo(thatString);
    }

    /**
     * Null ordering for two TextData values: both null gives 0, only this null gives -1, and only
     * the source null gives 1. Otherwise the comparison continues on the source's string.
     */
    public int compare(
            final int length,
            final TextData source,
            final boolean ignorecase) {
        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (getNull()) {
            return source.getNull() ? 0 : -1;
        }
        if (source.getNull()) {
            return 1;
        }
        return compare(length, source.getValue(), ignorecase);
    }

    /**
     * The concat overloads all funnel into concat(String, int), where n caps how many characters
     * are appended and 0 means all of them.
     */
    public TextData concat(final char source) {
        return concat(String.valueOf(source), 0);
    }

    public TextData concat(final char source, final int n) {
        return concat(String.valueOf(source), n);
    }

    public TextData concat(final char[] source) {
        return concat(String.valueOf(source), 0);
    }

    public TextData concat(final char[] source, final int n) {
        return concat(String.valueOf(source), n);
    }

    public TextData concat(final double source) {
        return concat(source, 0);
    }

    public TextData concat(final double source, final int n) {
        return concat(Double.toString(source), n);
    }

    public TextData concat(final int source) {
        return concat(source, 0);
    }

    public TextData concat(final long source) {
        return concat(Long.toString(source), 0);
    }

    public TextData concat(final int source, final int n) {
        return concat(Integer.toString(source), n);
    }

    public TextData concat(final long source, final int n) {
        return concat(Long.toString(source), n);
    }

    public TextData concat(final DataValue source) {
        return concat(source, 0);
    }

    public TextData concat(final TextData source) {
        return concat(source, 0);
    }

    /**
     * A missing or null-valued source leaves this value, including its null flag, unchanged. A
     * non-null source is appended in full, whatever its cursor position.
     */
    public TextData concat(final TextData source, final int n) {
        if (source == null || source.getNull()) {
            return this;
        }
        return concat(source.toString(), n);
    }

    public TextData concat(final String source) {
        return concat(source, 0);
    }

    public TextData concat(final StringBuffer source) {
        return concat(source, 0);
    }

    public TextData concat(final StringBuffer source, final int n) {
        if (source == null) {
            return this;
        }
        return concat(source.toString(), n);
    }

    public TextData concat(final boolean source) {
        return concat(source, 0);
    }

    /**
     * Booleans append "TRUE" or "FALSE" in upper case, matching setValue(boolean).
     */
    public TextData concat(final boolean source, final int n) {
        return source ? concat("TRUE", n) : concat("FALSE", n);
    }

    /**
     * A non-text DataValue is rendered through its fillString into a temporary TextData, then
     * appended. A null-valued source returns early and appends nothing, so its fillString output
     * is not used.
     */
    public TextData concat(final DataValue source, final int n) {
        if (source == null || source.getNull()) {
            return this;
        }
        final TextData td = new TextData();
        source.fillString(td);
        return concat(td.toString(), n);
    }

    /**
     * With n > 0 only the first n characters are kept, so "hello" with n 3 appends "hel". A
     * shorter source, or any n <= 0, appends the whole source. After appending, the null flag is
     * cleared, so concat on a null value turns it into the appended text. A null source returns
     * before the flag is touched. The cursor never moves.
     */
    public TextData concat(final String source, final int n) {

        if (source != null) {
            if (n > 0) {
                if (source.length() > n) {
                    sbValue.append(source, 0, n);
                } else {
                    sbValue.append(source);
                }
            } else {
                sbValue.append(source);
            }
        } else {
            return this;
        }

        clearNull();
        return this;
    }

    /**
     * Copies from startoffset to the end of the text.
     */
    public TextData copyRange(final int startoffset) {
        return copyRange(startoffset, getActualSize());
    }

    /**
     * A null value throws. The end is clamped to the text length, and a negative start or a start
     * beyond the clamped end is a parameter error. Example: "hello" with 1 and 10 clamps the end
     * to 5 and returns "ello". The result is a new TextData that does not share this buffer, and
     * this value and its cursor are unchanged. A start equal to the end returns an empty TextData.
     */
    public TextData copyRange(final int startposition, int endposition) {

        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }

        endposition = Math.min(getActualSize(), endposition);
        if (startposition < 0 || startposition > endposition) {
            final String msg = "The startOffset parameter of the CopyRange "
                    + "method is greater than endOffset or the text length";
            throw UsageException
                    .getParameterErrorException(msg);
        }

        // result = a new TextData
        final TextData result = new TextData();

        if (endposition == startposition) {
            return result;
        }

        if (startposition == 0 && endposition == getActualSize()) {

            // Return a copy of this entire string in result
            result.concat(sbValue);
        } else {
            final String subString = sbValue.substring(startposition, endposition);
            result.concat(subString);
        }
        return result;
    }

    /**
     * Cuts from startoffset to the end of the text.
     */
    public TextData cutRange(final int startoffset) {
        return cutRange(startoffset, getActualSize());
    }

    /**
     * Removes the characters from startposition up to endposition and returns them as a new
     * TextData. A negative end means the end of the text, and a larger end is clamped to it. A
     * null value, a negative start, or a start past the end throws.
     */
    public TextData cutRange(final int startposition, int endposition) {

        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }

        if (startposition < 0) {
            throw DatatypeException.getNullUsageException();
        }

        endposition = (endposition < 0) ? sbValue.length() : Math.min(sbValue
                .length(), endposition);

        if (startposition > endposition) {
            throw DatatypeException.getNullUsageException();
        }

        final TextData result = new TextData();

        final int cnt = (endposition - startposition);

        if (cnt == 0) {
            return result;
        }
        final String substring = sbValue.substring(startposition, endposition);
        result.setValue(substring);

        sbValue.delete(startposition, endposition);

        // Keeps the cursor on the same character where it can. Example: cutting 2..5 from
        // "abcdefgh" removes "cde", so cnt is 3. A cursor at 6 moves to 3, a cursor at 3 or 4
        // inside the cut snaps to 2, and a cursor at 2 or less does not move.
        if (theOffset > startposition) {

            if (theOffset > endposition) {
                theOffset -= cnt;
            } else {
                theOffset = startposition;
            }
        }
        return result;
    }

    /**
     * Only a TextFormat is accepted. A null source value makes this null when the value is
     * nullable, and throws otherwise. A UsageException raised while decoding is absorbed, and the
     * value becomes empty non-null text instead.
     */
    @Override
    public void decodeValue(final TextData source, final DataFormat format) {

        if (source == null || format == null) {
            throw UsageException.getNilOperandException();
        }

        if (!(format instanceof TextFormat)) {
            throw DatatypeException.getInvalidFormatException();
        }

        if (source.getNull()) {
            if (isNullable()) {
                setNull();
                return;
            } else {
                throw DatatypeException.getNullAssignmentException();
            }
        }
        try {

            setValue(((TextFormat) format).decodeText(source));
            clearNull();
        } catch (final UsageException ue) {
            setValue("");
        }

    }

    /**
     * The count is capped by the target array and the text left after the offset. Example: n 10,
     * a target of 4 and a 6-char text at offset 0 copy 4 chars from the offset.
     */
    public int extBytes(final char[] target, int n) {

        if (target == null) {
            throw UsageException.getNilOperandException();
        }
        // Negative values aside, n ends as the smallest of the request, the target size and the
        // characters left after the cursor.
        n = Math.min(n, Math.min(target.length, sbValue.length() - theOffset));
        // Characters are written from target index 0, and the cursor moves past them, so repeated
        // calls read successive chunks of the text.
        sbValue.getChars(theOffset, theOffset + n, target, 0);

        theOffset += n;
        return n;
    }

    /**
     * Logs the call as unsupported, then delegates with a new StringBuffer built from target.
     */
    public int extBytes(final String target, final int n) {

        if (target == null) {
            throw UsageException.getNilOperandException();
        }
        logUnsupportedOperation(TextData.class, "ExtBytes");
        return extBytes(new StringBuffer(target), n);
    }

    /**
     * A null value throws. With n 0 everything from the cursor to the end is appended to target;
     * otherwise up to n characters, clamped at the end of the text. The cursor moves past what was
     * copied, and the count is returned. Example: "abcdef" with the cursor at 2 and n 3 appends
     * "cde", returns 3 and leaves the cursor at 5.
     */
    public int extBytes(final StringBuffer target, final int n) {

        String string = null;
        final String origString = sbValue.toString();

        if (target == null) {
            throw UsageException.getNilOperandException();
        }

        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }

        int end;
        if (n == 0) {
            end = origString.length();
        } else {
            end = theOffset + n;
            if (end > origString.length()) {
                // clamp to the end of the string
                end = origString.length();
            }
        }
        try {
            string = origString.substring(theOffset, end);
        } catch (final java.lang.StringIndexOutOfBoundsException ex) {
            throw DatatypeException.getNullUsageException();
        }
        target.append(string);
        final int returned = string.length();

        theOffset += returned;
        return returned;
    }

    /**
     * Appends this text to target, or "N/A" when this value is null, and leaves target non-null
     * either way. The text is taken whole, not from the cursor.
     */
    @Override
    public void fillString(final TextData target) {

        if (target == null) {
            throw UsageException.getNilOperandException();
        }

        if (getNull()) {
            target.concat("N/A");
        } else {
            target.concat(this);
        }
        target.clearNull();
    }

    public FindLineOutputParam findLine(
            final int line,
            int startOffset,
            int endOffset) {
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }
        int start, end;
        int count;
        start = end = 0;
        count = 1;
        boolean found = false;

        // We're going to find the line using the '\n' character, regardless
        // of line length
        final String string = sbValue.toString();
        // The loop stops once indexOf finds no further '\n'. If the wanted line was not reached by
        // then, found stays false.
        while (end != -1) {
            end = string.indexOf('\n', start);
            if (count == line || line <= 0) {
                if (end == -1) {
                    end = string.length();
                }
                found = true;
                break;
            }
            start = end + 1;
            count++;
        }
        if (found) {
            startOffset = start;
            endOffset = end;
            if (line <= 0) {
                found = false;
            }
        }

        final FindLineOutputParam retval = new FindLineOutputParam();
        retval.startOffset = startOffset;
        retval.endOffset = endOffset;
        retval.returnValue = found;
        return retval;
    }

    public int getActualSize() {
        return sbValue.length();
    }

    public int totalLength() {
        return sbValue.length();
    }

    /**
     * Reports twice the buffer capacity, not the text length.
     */
    public int getAllocatedSize() {

        // Text is stored as Unicode (16 bits) so we need to return
        // # of 8-bit code points that would hold the TextData value.
        return sbValue.capacity() * 2;
    }

    /**
     * Resets the cursor to 0 before testing, so the whole text is compared with "true" and the
     * previous cursor position is lost.
     */
    public boolean getBooleanValue() {
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }

        theOffset = 0;
        return asBoolean();
    }

    /**
     * A null value throws. An empty or all-whitespace text gives 0.0. Otherwise only the first
     * whitespace-separated token of the trimmed text is parsed, so "3.5 kg" gives 3.5, while
     * "3.5kg" fails to parse and raises a type conversion DatatypeException.
     */
    public double getDoubleValue() {
        double ret = 0.0;

        if (getNull()) {
            throw DatatypeException.getNullUsageException();
        }
        if (sbValue.length() > 0) {
            final String sbTrimmed;
            try {
                // Take the first whitespace-separated token of the trimmed
                // text and convert only that token.
                sbTrimmed = sbValue.toString().trim();
                if ("".equals(sbTrimmed)) {
                    ret = 0.0;
                } else {
                    // The text is trimmed, so the split on single whitespace characters always
                    // yields a non-empty first token.
                    final String[] tokens = sbTrimmed.split("[\\s]");
                    ret = Double.parseDouble(tokens[0]);
                }

            } catch (final NumberFormatException ex) {
                final String msg = "TextData cannot be converted to a numeric"
                        + " Integer value - extra or invalid characters"
                        + " found in data " + sbValue;
                throw DatatypeException.getTypeConversionException(msg);
            }
        }
        return ret;
    }

    /**
     * A null value throws, and empty or all-whitespace text gives 0. The first token is parsed as
     * a long and clamped to the int range, so "5000000000" gives Integer.MAX_VALUE and
     * "-5000000000" gives Integer.MIN_VALUE. asI4 returns this same result.
     */
    public int getIntegerValue() {
        int ret = 0;
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }
        // Take the first whitespace-separated token of the trimmed text and
        // convert only that token.
        final String sbTrimmed = sbValue.toString().trim();
        if (sbTrimmed.length() == 0) {
            ret = 0;
        } else {

            final String[] tokens = sbTrimmed.split("[\\s]");
            try {

                final long longAns = Long.parseLong(tokens[0]);

                if (longAns > Integer.MAX_VALUE) {
                    ret = Integer.MAX_VALUE;
                } else if (longAns < Integer.MIN_VALUE) {
                    ret = Integer.MIN_VALUE;
                } else {
                    ret = (int) longAns;
                }
            } catch (final NumberFormatException ex) {
                // Long.parseLong fails both on digit strings too long for a long and on
                // non-numeric text. A token made only of digits, after an optional leading '-', is
                // taken as an overflow and clamped to the int limit with the same sign. Any other
                // token, such as "12.5" or "7x", throws.
                String token = tokens[0];
                /*
                 * At this point we have a non-numeric (or ill formatted) token
                 * but we may still have a valid number that is greater than
                 * Long.Max_VALUE (or less than Long.MIN_VALUE). So we need to
                 * see what character the token starts with. If it starts with a
                 * minus sign (-) then set the answer to the minimum integer
                 * value or else something that starts with letters or digits is
                 * going to be the maximum integer value
                 */
                if (token.startsWith("-")) {
                    ret = Integer.MIN_VALUE;
                    token = token.substring(1);
                } else {
                    ret = Integer.MAX_VALUE;
                }
                /*
                 * forte throws this exception if there are non-numeric
                 * characters after a valid number string.
                 */
                if (!token.matches("\\d*")) {
                    final String msg = "TextData cannot be converted to a numeric"
                            + " Double value - extra or invalid characters"
                            + " found in data " + sbValue;
                    throw DatatypeException.getTypeConversionException(msg);
                }
            }
        }
        return ret;
    }

    /**
     * Returns the 1-based line that contains offset, counting '\n' characters before it; a '\n'
     * belongs to the line it ends. Example: in "ab\ncd", offset 2 (the '\n') gives 1 and offset 3
     * gives 2. An offset below 0 or at or past the length gives 0, and a null value throws.
     */
    public int getLineNumber(final int offset) {

        int count = 0;
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }

        if (offset < 0 || offset >= sbValue.length()) {
            return count;
        }

        // We're going to find the line using the '\n' character, regardless
        // of line length
        count = 1;
        int start = 0;
        int end = 0;
        while (true) {
            end = sbValue.indexOf("\n", start);

            if (end == -1 || end >= offset) {
                break;
            }

            start = end + 1;
            count++;
        }

        return count;
    }

    public int getOffset() {
        return theOffset;
    }

    /**
     * The is* character tests read the one character at the cursor and move nothing. A cursor at
     * the end of the text makes them return false, and except for isChar and isCntrl they do not
     * check the null flag.
     */
    public boolean isAlpha() {
        char c;
        try {
            c = sbValue.charAt(theOffset);
        } catch (final StringIndexOutOfBoundsException ex) {
            return false; // At the end of the string. Should this be true?
        }
        return Character.isLetter(c);
    }

    /**
     * True when the cursor equals the length, which includes empty text.
     */
    public boolean isAtEnd() {
        return theOffset == sbValue.length();
    }

    /**
     * This and the other script or direction tests that follow only log the call as unsupported
     * and return false.
     */
    public boolean isCJK() {
        logUnsupportedOperation(TextData.class, "IsCJK");
        return false;
    }

    /**
     * A missing list is a parameter error, and a null list value is a null usage error. Otherwise
     * the test runs against the list's text.
     */
    public boolean isChar(final TextData listofchars) {
        if (listofchars == null) {
            throw UsageException
                    .getParameterErrorException("Attempt to use Nil Operand.");
        }
        if (listofchars.getNull()) {
            throw DatatypeException.getNullUsageException();
        }
        return isChar(listofchars.sbValue.toString());
    }

    /**
     * True when the character at the cursor appears anywhere in listofchars. Example: "a,b" with
     * the cursor at 1 and the list ",;" gives true. This value being null throws, and a cursor at
     * the end gives false.
     */
    public boolean isChar(final String listofchars) {
        if (listofchars == null) {
            throw UsageException
                    .getParameterErrorException("Attempt to use Nil Operand.");
        }
        if (getNull()) {
            throw DatatypeException.getNullUsageException();
        }
        char c;
        try {
            c = sbValue.charAt(theOffset);
        } catch (final java.lang.StringIndexOutOfBoundsException ex) {
            return false;
        }

        // Wonder about eol ("\\0")?
        return listofchars.indexOf(c) != -1;
    }

    /**
     * A null value or empty text counts as a control character and returns true before the cursor
     * is read. A non-empty text with the cursor at its end gives false.
     */
    public boolean isCntrl() {
        if (getNull() || sbValue.length() == 0) {
            return true;
        }
        char c;
        try {
            c = sbValue.charAt(theOffset);
        } catch (final StringIndexOutOfBoundsException ex) {
            return false; // At the end of the string. Should this be true?
        }
        return Character.getType(c) == Character.CONTROL;
    }

    public boolean isDigit() {
        char c;
        try {
            c = sbValue.charAt(theOffset);
        } catch (final StringIndexOutOfBoundsException ex) {
            return false; // At the end of the string. Should this be true?
        }
        return Character.isDigit(c);
    }

    public boolean isGaiji() {
        logUnsupportedOperation(TextData.class, "IsGaiji");
        return false;
    }

    /**
     * A missing source throws, while a null value here gives a null BooleanNullable instead of a
     * result. With ignoreCase both sides are upper-cased first. Example: "a" against "B" is true
     * case-sensitively, since 97 > 66, but false with ignoreCase, where "A" < "B".
     */
    public BooleanNullable isGreaterThan(
            final String source,
            final boolean ignoreCase) {
        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (getNull()) {
            final BooleanNullable bn = new BooleanNullable();
            bn.setNull(true);
            return bn;
        }

        final int result = ignoreCase ? sbValue
                .toString()
                .toUpperCase()
                .compareTo(source.toUpperCase()) : sbValue
                .toString()
                .compareTo(source);
        return result > 0 ? new BooleanNullable(true) : new BooleanNullable(
                false);
    }

    public BooleanNullable isGreaterThan(final String source) {
        return isGreaterThan(source, false);
    }

    /**
     * A null source value gives a null BooleanNullable before this value is checked.
     */
    public BooleanNullable isGreaterThan(
            final TextData source,
            final boolean ignoreCase) {

        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (source.getNull()) {
            final BooleanNullable bn = new BooleanNullable();
            bn.setNull(true);
            return bn;
        }

        return isGreaterThan(source.getValue(), ignoreCase);
    }

    public BooleanNullable isGreaterThan(final TextData source) {
        return isGreaterThan(source, false);
    }

    /**
     * Same rules as isGreaterThan, except that true means the compare result is below zero.
     */
    public BooleanNullable isLessThan(
            final String source,
            final boolean ignoreCase) {

        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (getNull()) {
            final BooleanNullable bn = new BooleanNullable();
            bn.setNull(true);
            return bn;
        }

        final int result = ignoreCase ? sbValue
                .toString()
                .toUpperCase()
                .compareTo(source.toUpperCase()) : sbValue
                .toString()
                .compareTo(source);
        return result < 0 ? new BooleanNullable(true) : new BooleanNullable(
                false);
    }

    public BooleanNullable isLessThan(final String source) {
        return isLessThan(source, false);
    }

    public BooleanNullable isLessThan(
            final TextData source,
            final boolean ignoreCase) {

        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (source.getNull()) {
            final BooleanNullable bn = new BooleanNullable();
            bn.setNull(true);
            return bn;
        }

        return isLessThan(source.getValue(), ignoreCase);
    }

    public BooleanNullable isLessThan(final TextData source) {
        return isLessThan(source, false);
    }

    public boolean isHanKana() {
        logUnsupportedOperation(TextData.class, "IsHanKana");
        return false;
    }

    public boolean isHangul() {
        logUnsupportedOperation(TextData.class, "IsHangul");
        return false;
    }

    public boolean isHanja() {
        logUnsupportedOperation(TextData.class, "IsHanja");
        return false;
    }

    public boolean isHanzi() {

        logUnsupportedOperation(TextData.class, "IsHanzi");
        return false;
    }

    public boolean isHiragana() {
        logUnsupportedOperation(TextData.class, "IsHiragana");
        return false;
    }

    public boolean isKanji() {
        logUnsupportedOperation(TextData.class, "IsKanji");
        return false;
    }

    public boolean isKatakana() {
        logUnsupportedOperation(TextData.class, "IsKatakana");
        return false;
    }

    public boolean isLTR() {
        logUnsupportedOperation(TextData.class, "IsLTR");
        return false;
    }

    public boolean isLower() {
        char c;
        try {
            c = sbValue.charAt(theOffset);
        } catch (final StringIndexOutOfBoundsException ex) {
            return false; // Beyond the end of the string. Should this be true?
        }
        return Character.isLowerCase(c);
    }

    public boolean isMbyte() {
        logUnsupportedOperation(TextData.class, "isMbyte");
        return false;
    }

    /**
     * True for the ASCII symbols from '!' to '~' that are not letters or digits, plus a few fixed
     * code ranges above ASCII. Example: '@' gives true, while 'A' and the space give false. The
     * mask with 0xFFFF keeps the character's own value.
     */
    public boolean isPunct() {

        boolean retStatus = false;
        try {

            final char c = sbValue.charAt(theOffset);
            final int value = 0xFFFF & c;

            if ((value >= '!' && value <= '/') || (value >= ':' && value <= '@') || (value >= '[' && value <= '`') || (value >= '{' && value <= '~') || (value >= 0xA1 && value <= 0xBF) || value == 0xD7 || value == 0xF7 || (value >= 0x2010 && value <= 0x2046)) {
                retStatus = true;
            }

        } catch (final java.lang.StringIndexOutOfBoundsException ex) {
            // Beyond the end of the string: not punctuation.
        }
        return retStatus;

    }

    public boolean isRTL() {
        logUnsupportedOperation(TextData.class, "isRTL");
        return false;
    }

    public boolean isSpace() {
        char c;
        try {
            c = sbValue.charAt(theOffset);
        } catch (final StringIndexOutOfBoundsException ex) {
            return false; // Beyond the end of the string. Should this be true?
        }
        return Character.isWhitespace(c);
    }

    public boolean isUpper() {
        char c;
        try {
            c = sbValue.charAt(theOffset);
        } catch (final StringIndexOutOfBoundsException ex) {
            return false;
        }
        return Character.isUpperCase(c);
    }

    /**
     * Counts the characters from the cursor to the end; this is 0 at the end.
     */
    public int lengthToEnd() {
        return sbValue.length() - theOffset;
    }

    /**
     * moveNext stops at the length and movePrevious stops at 0; neither reports that a move was
     * refused.
     */
    public void moveNext() {
        if (theOffset < sbValue.length()) {
            theOffset++;
        }
    }

    public void movePrevious() {

        if (theOffset > 0) {
            theOffset--;
        }

    }

    public boolean moveToChar(final TextData listofchars) {
        return moveToChar(listofchars.sbValue.toString());
    }

    /**
     * Scans from the cursor for the first character that is in the list, puts the cursor on it and
     * returns true. A list that starts with a backslash followed by '0' drops those two characters
     * and also accepts the end of the text: with no match, the cursor goes to the length and true
     * is returned. Without that prefix and with no match, the cursor stays put and false is
     * returned. Example: "a,b;c" from 0 with ",;" leaves the cursor at 1. A null value throws.
     */
    public boolean moveToChar(final String listofchars) {
        if (listofchars == null) {
            throw UsageException.getNilOperandException();
        }
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }
        final boolean eolmatch = listofchars.startsWith("\\0");
        final String strtomatch = eolmatch ? listofchars.substring(2)
                : listofchars;
        int charsread = 0;
        boolean matchFound = false;
        final int length = sbValue.length();
        for (int i = theOffset; i < length; i++) {
            charsread++;
            if (strtomatch.indexOf(sbValue.charAt(i)) != -1) {
                matchFound = true;
                break;
            }
        }
        final boolean ret;
        if (matchFound) {
            ret = true;
            // charsread includes the matching character, so subtracting 1 lands the cursor on it
            // rather than past it.
            theOffset += (charsread - 1);
        } else if (eolmatch) {
            ret = true;
            theOffset += charsread;
        } else {
            ret = false;
        }
        return ret;
    }

    public boolean moveToLastChar(final TextData listofchars) {
        if (listofchars == null) {
            throw UsageException.getNilOperandException();
        }
        return moveToLastChar(listofchars.sbValue.toString());
    }

    /**
     * Scans to the end of the text and keeps the position of the last character that is in the
     * list. Example: "a,b,c" from 0 with "," reads 4 characters up to the last comma, so the
     * cursor moves to 3. With no match, the backslash-'0' prefix moves the cursor to the end and
     * returns true; otherwise the cursor stays and false is returned.
     */
    public boolean moveToLastChar(final String listofchars) {
        if (listofchars == null) {
            throw UsageException.getNilOperandException();
        }
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }
        final boolean eolmatch = listofchars.startsWith("\\0");
        final String strtomatch = eolmatch ? listofchars.substring(2)
                : listofchars;
        int charsread = 0;
        int lastmatch = 0;
        final int length = sbValue.length();
        for (int i = theOffset; i < length; i++) {
            charsread++;
            if (strtomatch.indexOf(sbValue.charAt(i)) != -1) {
                lastmatch = charsread;
            }
        }
        final boolean ret;
        if (lastmatch == 0) {
            if (eolmatch) {
                ret = true;
                theOffset = length;
            } else {
                ret = false;
            }
        } else {
            ret = true;
            theOffset += (lastmatch - 1);
        }
        return ret;
    }

    public boolean moveToNotChar(final TextData listofchars) {
        if (listofchars == null) {
            throw UsageException.getNilOperandException();
        }
        return moveToNotChar(listofchars.sbValue.toString());
    }

    /**
     * Moves to the first character from the cursor that is not in the list. Example: "   x" with "
     * " leaves the cursor at 3 on 'x'. When every remaining character is in the list, the
     * backslash-'0' prefix moves the cursor to the end and returns true; without it the cursor
     * stays and false is returned. A null value throws.
     */
    public boolean moveToNotChar(final String listofchars) {
        if (listofchars == null) {
            throw UsageException.getNilOperandException();
        }
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }
        final boolean eolmatch = listofchars.startsWith("\\0");
        final String strtomatch = eolmatch ? listofchars.substring(2)
                : listofchars;
        int charsread = 0;
        final int length = sbValue.length();
        boolean matchfound = false;
        for (int i = theOffset; i < length; i++) {
            charsread++;
            if (strtomatch.indexOf(sbValue.charAt(i)) == -1) {
                matchfound = true;
                break;
            }
        }
        final boolean ret;
        // charsread equals the remaining length either when the scan reached the end or when the
        // stop came on the last character. matchfound tells these apart, so the cursor lands on
        // that last character rather than past it. A cursor already at the end reads nothing and
        // ends up here too.
        if (charsread == length - theOffset) {
            if (eolmatch && !matchfound) {
                ret = true;
                theOffset = theOffset + charsread;
            } else if (matchfound) {
                ret = true;
                theOffset = theOffset + charsread - 1;
            } else {
                ret = false;
            }
        } else {
            ret = true;
            theOffset = theOffset + charsread
                    - ((charsread == 0) ? 0 : 1);
        }
        return ret;
    }

    public boolean moveToString(final TextData source) {
        return moveToString(source, false, false);
    }

    public boolean moveToString(final TextData source, final boolean gopast) {
        return moveToString(source, gopast, false);
    }

    /**
     * A null source value throws before the search.
     */
    public boolean moveToString(
            final TextData source,
            final boolean gopast,
            final boolean ignorecase) {
        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (source.getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }

        return moveToString(source.sbValue.toString(), gopast, ignorecase);
    }

    public boolean moveToString(final String source) {
        return moveToString(source, false, false);
    }

    public boolean moveToString(final String source, final boolean gopast) {
        return moveToString(source, gopast, false);
    }

    /**
     * Searches from the cursor for source. On a hit the cursor moves to the start of the match, or
     * just past it when gopast is set, and true is returned. Example: "key=value" from 0 with "="
     * and gopast leaves the cursor at 4. A miss leaves the cursor and returns false. An empty
     * source matches at the cursor itself. With ignorecase both sides are lower-cased. A null
     * value throws.
     */
    public boolean moveToString(
            final String source,
            final boolean gopast,
            final boolean ignorecase) {

        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }
        final String origString;
        final String searchString;
        if (ignorecase) {
            origString = sbValue.substring(theOffset).toLowerCase();
            searchString = source.toLowerCase();
        } else {
            origString = sbValue.substring(theOffset);
            searchString = source;
        }
        final int offset = origString.indexOf(searchString);
        if (offset == -1) {
            return false;
        }
        theOffset += offset;
        if (gopast) {
            theOffset += searchString.length();
        }
        return true;
    }

    /**
     * A null template value throws before any substitution.
     */
    public TextData replaceParameters(
            final TextData source,
            final DataValue parameter1,
            final DataValue parameter2,
            final DataValue parameter3,
            final DataValue parameter4,
            final DataValue parameter5,
            final DataValue parameter6,
            final DataValue parameter7,
            final DataValue parameter8,
            final DataValue parameter9) {
        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (source.getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }

        return replaceParameters(source.toString(), parameter1, parameter2,
                parameter3, parameter4, parameter5, parameter6, parameter7,
                parameter8, parameter9);
    }

    /**
     * Overwrites this value with source, then expands it in place. "%1" to "%9" become the text of
     * the matching parameter, "%%" becomes "%", a '%' before any other character is kept, and a
     * lone '%' at the very end is removed. This value must not be null. Example: "%1-%2 100%%"
     * with parameters "a" and "b" gives "a-b 100%".
     */
    public TextData replaceParameters(
            final String source,
            final DataValue parameter1,
            final DataValue parameter2,
            final DataValue parameter3,
            final DataValue parameter4,
            final DataValue parameter5,
            final DataValue parameter6,
            final DataValue parameter7,
            final DataValue parameter8,
            final DataValue parameter9) {
        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }

        // The previous text is discarded, but the cursor is not moved here.
        sbValue.setLength(0);
        sbValue.append(source);
        /*
         * The parameters are converted to TextData first; a null parameter
         * is replaced with "<NIL>".
         */
        final TextData td1 = buildParameter(parameter1);
        final TextData td2 = buildParameter(parameter2);
        final TextData td3 = buildParameter(parameter3);
        final TextData td4 = buildParameter(parameter4);
        final TextData td5 = buildParameter(parameter5);
        final TextData td6 = buildParameter(parameter6);
        final TextData td7 = buildParameter(parameter7);
        final TextData td8 = buildParameter(parameter8);
        final TextData td9 = buildParameter(parameter9);

        /*
         * Loop going thru the string, replace %x with parameter index x
         * according to Forte spec Double % replaced by %.
         */

        int from = 0;
        int index;
        while ((index = sbValue.indexOf("%", from)) > -1) {
            if (index < sbValue.length() - 1) {
                final char nextChar = sbValue.charAt(index + 1);
                if (nextChar == '%') {
                    /*
                     * replace double '%' With single from will be index + 1 to
                     * move past the remaining '%'
                     */
                    sbValue.deleteCharAt(index);/* remove one of the two '%' */
                    // The surviving '%' is skipped, so "%%1" ends as the literal text "%1" and is
                    // not expanded.
                    from = index + 1; /*
                                         * skip the '%' that remains in the
                                         * string
                                         */
                    continue;
                }
                final TextData paramToReplace;
                switch (nextChar) {
                    case '1':
                        paramToReplace = td1;
                        break;
                    case '2':
                        paramToReplace = td2;
                        break;
                    case '3':
                        paramToReplace = td3;
                        break;
                    case '4':
                        paramToReplace = td4;
                        break;
                    case '5':
                        paramToReplace = td5;
                        break;
                    case '6':
                        paramToReplace = td6;
                        break;
                    case '7':
                        paramToReplace = td7;
                        break;
                    case '8':
                        paramToReplace = td8;
                        break;
                    case '9':
                        paramToReplace = td9;
                        break;
                    default:
                        paramToReplace = null;
                        break;
                }
                // Digits outside 1-9, such as "%0", and other characters leave the '%' in place,
                // and scanning resumes after it.
                if (paramToReplace == null) {
                    from = index + 1;
                    continue;
                }
                sbValue.replace(index, index + 2, paramToReplace.getValue());
                // Scanning resumes after the inserted text, so a '%' inside a parameter value is
                // never expanded.
                from = index + paramToReplace.length();
            } else {
                /*
                 * % is the last char in the string - delete it and we are done
                 */
                sbValue.deleteCharAt(index);
            }
        }

        return this;
    }

    /**
     * Renders a parameter through its fillString. A missing parameter becomes the text "<NIL>"; a
     * present but null-valued parameter renders whatever its fillString writes, which is "N/A" for
     * a TextData.
     */
    private TextData buildParameter(final DataValue parameter) {
        final TextData td = new TextData();
        if (parameter != null) {
            parameter.fillString(td);
        } else {
            td.setValue("<NIL>");
        }
        return td;
    }

    /**
     * The one-parameter overloads pass null for the other eight, so any "%2" to "%9" in the
     * template become "<NIL>".
     */
    public TextData replaceParameters(
            final String source,
            final DataValue parameter1) {
        return replaceParameters(
                source,
                parameter1,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);

    }

    public TextData replaceParameters(
            final TextData source,
            final DataValue parameter1) {
        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        return replaceParameters(
                source.getValue(),
                parameter1,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
    }

    /**
     * Replaces from startoffset to the end of the text.
     */
    public TextData replaceRange(final TextData source, final int startoffset) {
        return replaceRange(source, startoffset, sbValue.length());

    }

    public TextData replaceRange(
            final TextData source,
            final int startoffset,
            final int endoffset) {
        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (source.getNull()) {
            throw DatatypeException.getNullUsageException();
        }

        return replaceRange(source.sbValue.toString(), startoffset, endoffset);
    }

    public TextData replaceRange(final String source, final int startoffset) {
        return replaceRange(source, startoffset, sbValue.length());
    }

    /**
     * Replaces the characters from startoffset up to endoffset with source. Negative offsets or a
     * start past the end are parameter errors, and an end past the length is clamped to it.
     * Example: "hello world" with 0, 5 and "hi" gives "hi world".
     */
    public TextData replaceRange(
            final String source,
            final int startoffset,
            int endoffset) {

        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }
        if (startoffset < 0 || endoffset < 0 || startoffset > endoffset) {
            throw UsageException
                    .getParameterErrorException("Invalid offsets specified");
        }
        final int length = sbValue.length();
        if (endoffset > length) {
            endoffset = length;
        }
        sbValue.replace(startoffset, endoffset, source);
        final int removedLength = endoffset - startoffset;
        final int sourceLength = source.length();
        // Keeps the cursor on the same character after the length change. Growth shifts a cursor
        // at or after the old end right by the growth. Shrinkage snaps a cursor inside the removed
        // tail to the start, and shifts a later cursor left. In the example above, a cursor at 6
        // on 'w' becomes 3, which is still on 'w'.
        if (sourceLength > removedLength) {
            if (theOffset >= endoffset) {
                theOffset += (sourceLength - removedLength);
            }
        } else {
            if (sourceLength < removedLength) {

                if (theOffset > startoffset + sourceLength && theOffset < endoffset) {
                    theOffset = startoffset;
                } else if (theOffset > (startoffset + sourceLength)) {
                    theOffset -= (removedLength - sourceLength);
                }
            }
        }

        // A final clamp so the cursor never points past the new length.
        if (theOffset > sbValue.length()) {
            theOffset = sbValue.length();
        }
        return this;
    }

    public void setAllocatedSize(final int size) {
        setAllocatedSize(size, false);
    }

    /**
     * Swaps in a new buffer with the given capacity. With save, the first min(size, length)
     * characters are kept; without it the text becomes empty and the cursor 0. Example: "abcdef"
     * with size 3 and save keeps "abc", and a cursor at 5 is clamped to 3. A negative size makes
     * the StringBuffer constructor throw.
     */
    public void setAllocatedSize(final int size, final boolean save) {
        final StringBuffer newString = new StringBuffer(size);

        final int size2;
        if (size > sbValue.length()) {
            size2 = sbValue.length();
        } else {
            size2 = size;
        }
        if (save) {
            newString.append(sbValue.substring(0, size2));
        } else {
            theOffset = 0; // The remainder of the string won't exist.
        }
        sbValue = newString;
        if (theOffset > sbValue.length()) {
            theOffset = sbValue.length();
        }
    }

    /**
     * Out-of-range values are ignored without error, and the cursor keeps its old position.
     */
    public void setOffset(final int value) {

        // Make sure the value won't go out-of-bounds
        if (value >= 0 && value <= sbValue.length()) {
            theOffset = value;
        }
    }

    /**
     * Stores the Float string form, then drops a trailing ".0". So 2.0f becomes "2" and 2.5f stays
     * "2.5", while exponent forms such as "1.0E10" keep all their characters.
     */
    public void setValue(final float source) {
        clear();
        clearNull();
        sbValue.setLength(0);
        theOffset = 0;
        sbValue.append(source);
        if (sbValue.toString().endsWith(".0")) {
            sbValue.setLength(sbValue.length() - 2);
        }
    }

    public void setValue(final double source) {
        clear();
        clearNull();
        sbValue.setLength(0);
        theOffset = 0;
        sbValue.append(source);
        if (sbValue.toString().endsWith(".0")) {
            sbValue.setLength(sbValue.length() - 2);
        }
    }

    public void setValue(final int source) {
        clear();
        clearNull();
        sbValue.setLength(0);
        theOffset = 0;
        sbValue.append(source);
    }

    /**
     * Goes through setValue(String), so the text is Long.toString of the value, with the cursor
     * reset.
     */
    public void setValue(final long source) {
        setValue(Long.toString(source));
    }

    /**
     * A missing source becomes empty non-null text. A null-valued source only sets the null flag.
     * BinaryData bytes each become one character with the unsigned byte value: byte -1 becomes
     * char 255, up to getActualSize bytes. Other types are rendered with fillString, so the new
     * text never shares the source's buffer.
     */
    @Override
    public void setValue(final DataValue source) {
        if (source == null) {
            setValue((String) null);
        } else if (source.getNull()) {
            setNull(true);
        } else if (source instanceof BinaryData) {
            final StringBuffer sb = new StringBuffer();
            final byte[] bytes = ((BinaryData) source).getByteArray();
            for (int i = 0; i < ((BinaryData) source).getActualSize(); i++) {
                final byte b = bytes[i];
                sb.append((char) (b & 0xFF));
            }
            setValue(sb.toString());
        } else {
            final TextData temp = new TextData();
            source.fillString(temp);
            setValue(temp.toString());
        }
    }

    /**
     * A TextData source takes the fillString path above, so its whole text is copied and its
     * cursor is not.
     */
    @Override
    public void setValue(final TextData source) {
        setValue((DataValue) source);
    }

    /**
     * A null string leaves the text empty but non-null, with the cursor at 0.
     */
    @Override
    public void setValue(final String value) {
        clear();
        clearNull();
        sbValue.setLength(0);
        theOffset = 0;
        if (value != null) {
            sbValue.append(value);
        }
    }

    public void setValue(final boolean source) {
        setValue(source ? "TRUE" : "FALSE");
    }

    /**
     * Each character counts as one, so the size is 1 unless the cursor is at the matching end.
     */
    public int sizeNext() {
        return getOffset() == sbValue.length() ? 0 : 1;
    }

    public int sizePrevious() {
        return getOffset() == 0 ? 0 : 1;
    }

    /**
     * Changes each character in place with Character.toLowerCase; the length and the cursor stay
     * the same. A null value throws.
     */
    public TextData toLower() {
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }
        for (int i = 0; i < sbValue.length(); i++) {
            sbValue.setCharAt(i, Character.toLowerCase(sbValue.charAt(i)));
        }
        return this;
    }

    public TextData toUpper() {
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }
        for (int i = 0; i < sbValue.length(); i++) {
            sbValue.setCharAt(i, Character.toUpperCase(sbValue.charAt(i)));
        }
        return this;
    }

    /**
     * Removes leading whitespace and shifts the cursor left by the amount removed; a cursor inside
     * the removed run goes to 0. Example: "  ab" with the cursor at 3 becomes "ab" with the cursor
     * at 1.
     */
    public TextData trimLeading() {
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }
        int counter = 0;
        for (int i = 0; i < sbValue.length(); i++) {
            if (Character.isWhitespace(sbValue.charAt(i))) {
                counter++;
            } else {
                break;
            }
        }

        sbValue.delete(0, counter);

        theOffset = (theOffset <= counter) ? 0 : theOffset - counter;

        return this;
    }

    /**
     * Removes trailing whitespace, and a cursor beyond the new end is pulled back to it. Example:
     * "ab  " with the cursor at 4 becomes "ab" with the cursor at 2.
     */
    public TextData trimTrailing() {
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }
        final int origlength = sbValue.length();
        int counter = 0;
        for (int i = origlength - 1; i >= 0; i--) {
            if (Character.isWhitespace(sbValue.charAt(i))) {
                counter++;
            } else {
                break;
            }
        }
        if (counter > 0) {
            sbValue.delete(origlength - counter, origlength);

            theOffset = (theOffset < origlength - counter) ? theOffset
                    : origlength - counter;
        }
        return this;
    }

    /**
     * Keeps only the text before the cursor; the cursor then equals the new length.
     */
    public TextData truncate() {
        sbValue.setLength(theOffset);
        return this;
    }

    public TextData wrapText(final int LineWidth, final int TabWidth) {
        return wrapText(null, LineWidth, TabWidth);
    }

    /**
     * Returns a new wrapped TextData and leaves this value unchanged. Tabs in the text and in the
     * prefix become tabWidth spaces. The text is then cut into chunks of lineWidth minus the
     * prefix length, and each chunk gets the prefix. The lines are joined with '\n', with none
     * after the last. Cuts fall at fixed positions, even mid-word, and existing newlines count as
     * ordinary characters. Example: lineWidth 16, prefix "> " and 30 characters give chunks of 14,
     * 14 and 2.
     */
    public TextData wrapText(
            final String prefix,
            final int lineWidth,
            final int tabWidth) {

        // 1. Check the input
        // (The line width must be in 16-255, the tab width in 3-16, and the
        // prefix's length must be less than the line width.)
        if (lineWidth < 16 || lineWidth > 255) {
            throw UsageException
                    .getParameterErrorException("LineWidth must be in the range 16-255.");
        }
        if (tabWidth < 3 || tabWidth > 16) {
            throw UsageException
                    .getParameterErrorException("TabWidth must be in the range 3-16.");
        }

        if (prefix != null && prefix.length() >= lineWidth) {
            throw UsageException
                    .getParameterErrorException("The prefix must be shorter than the LineWidth.");
        }

        // 2. Setup the default values.
        TextData result = new TextData(sbValue.toString());
        String thePrefix = "";
        int theLineWidth = 50;
        int j;
        StringBuffer sbSpaces;

        // 3. Set up the input default values.
        if (prefix != null && prefix.length() > 0) {
            thePrefix = prefix;
        }

        // 4. Expand tabs to spaces in the text and the prefix.
        if (tabWidth > 0) {
            sbSpaces = new StringBuffer();
            for (j = 0; j < tabWidth; j++) {
                sbSpaces.append(' ');
            }
            String resultText = result.toString();
            resultText = resultText.replaceAll("\t", sbSpaces.toString());
            result = new TextData(resultText);
            if (prefix != null || !"".equals(prefix)) {
                thePrefix = thePrefix.replaceAll("\t", sbSpaces.toString());
            }
        }

        // 5. If LineWidth>0 then repeatedly add the specified prefix to
        // the result, then append text out to LineWidth characters,
        // and append the newline char.
        if (lineWidth > 0) {
            theLineWidth = lineWidth;
            final int len = theLineWidth - thePrefix.length();
            int startIndex;
            String resultText = result.toString();
            final int strlen = resultText.length();

            final StringBuffer sb = new StringBuffer();
            // The loop emits only full-length chunks. A 28-character text with chunks of 14 ends
            // with startIndex equal to the length, so the tail step below adds nothing, and empty
            // text yields an empty result.
            for (startIndex = 0; startIndex <= strlen - len; startIndex += len) {
                sb.append(thePrefix);
                sb.append(resultText.substring(startIndex, startIndex + len));
                // don't add new line char if it is the last character
                if (startIndex != (strlen - len)) {
                    sb.append('\n');
                }
            }
            if (startIndex != strlen) {
                sb.append(thePrefix);
                sb.append(resultText.substring(startIndex));
            }
            result = new TextData(sb.toString());
        }
        return result;
    }

    /*
     * StringBuffer-style methods - Start
     */
    public TextData append(final char source) {
        // The StringBuffer-style methods write straight to the buffer; they neither clear the null
        // flag nor move the cursor.
        sbValue.append(source);
        return this;
    }

    public TextData append(final double source) {
        sbValue.append(source);
        return this;
    }

    public TextData append(final float source) {
        sbValue.append(source);
        return this;
    }

    public TextData append(final int source) {
        sbValue.append(source);
        return this;
    }

    public TextData append(final long source) {
        sbValue.append(source);
        return this;
    }

    /**
     * StringBuffer.append(Object) appends String.valueOf(source), so null adds the text "null".
     */
    public TextData append(final Object source) {
        sbValue.append(source);
        return this;
    }

    public TextData append(final String source) {
        sbValue.append(source);
        return this;
    }

    public TextData append(final boolean source) {
        // Appends "true" or "false" in lower case, unlike concat and setValue, which use upper
        // case.
        sbValue.append(source);
        return this;
    }

    public TextData append(final char[] str) {
        sbValue.append(str);
        return this;
    }

    public TextData append(final char[] str, final int offset, final int len) {
        sbValue.append(str, offset, len);
        return this;
    }

    public int capacity() {
        return sbValue.capacity();
    }

    public char charAt(final int index) {
        return sbValue.charAt(index);
    }

    public void ensureCapacity(final int minimumCapacity) {
        sbValue.ensureCapacity(minimumCapacity);
    }

    /**
     * The same instance is equal to itself. Otherwise both must be TextData, neither may be null,
     * and the texts must match exactly, with the cursor ignored. Two distinct null values are
     * therefore unequal.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof TextData)) {
            return false;
        }

        final TextData td = (TextData) obj;

        if (td.getNull() || getNull()) {
            return false;
        }

        if (sbValue == null) {
            return false;
        }

        return sbValue.toString().equals(td.sbValue.toString());
    }

    /**
     * Uses the text only, so values that equals accepts share a hash code.
     */
    @Override
    public int hashCode() {
        return sbValue.toString().hashCode();
    }

    /**
     * A null source value gives a null BooleanNullable, while a null value here throws in the
     * String overload.
     */
    public BooleanNullable isEqual(
            final TextData source,
            final boolean ignorecase) {

        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (source.getNull()) {
            final BooleanNullable bn = new BooleanNullable();
            bn.setNull(true);
            return bn;
        }

        return isEqual(source.getValue(), ignorecase);
    }

    /**
     * Compares the whole text, ignoring the cursor; ignorecase uses String.equalsIgnoreCase.
     */
    public BooleanNullable isEqual(final String source, final boolean ignorecase) {

        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }

        return ignorecase ? new BooleanNullable(sbValue.toString()
                .equalsIgnoreCase(source)) : new BooleanNullable(sbValue
                .toString()
                .equals(source));
    }

    public BooleanNullable isEqual(final TextData source) {
        return isEqual(source, false);
    }

    public BooleanNullable isEqual(final String source) {
        return isEqual(source, false);
    }

    /**
     * The negation of isEqual, with the same null handling: a null source value gives a null
     * result, and a null value here throws.
     */
    public BooleanNullable isNotEqual(final TextData source, final boolean ignorecase) {
        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (source.getNull()) {
            final BooleanNullable bn = new BooleanNullable();
            bn.setNull(true);
            return bn;
        }
        return isNotEqual(source.getValue(), ignorecase);
    }

    public BooleanNullable isNotEqual(final TextData source) {
        return isNotEqual(source, false);
    }

    public BooleanNullable isNotEqual(
            final String source,
            final boolean ignorecase) {

        if (source == null) {
            throw UsageException.getNilOperandException();
        }
        if (getNull()) {
            throw DatatypeException.getNullAssignmentException();
        }
        return ignorecase ? new BooleanNullable(!sbValue
                .toString()
                .equalsIgnoreCase(source)) : new BooleanNullable(!sbValue
                .toString()
                .equals(source));
    }

    public BooleanNullable isNotEqual(final String source) {
        return isNotEqual(source, false);
    }

    public void getChars(
            final int srcBegin,
            final int srcEnd,
            final char[] dst,
            final int dstBegin) {
        sbValue.getChars(srcBegin, srcEnd, dst, dstBegin);
    }

    public TextData insert(final int offset, final char c) {
        // The characters after offset shift right, but the cursor index is not adjusted.
        sbValue.insert(offset, c);
        return this;
    }

    public TextData insert(final int offset, final double d) {
        sbValue.insert(offset, d);
        return this;
    }

    public TextData insert(final int offset, final float f) {
        sbValue.insert(offset, f);
        return this;
    }

    public TextData insert(final int offset, final int i) {
        sbValue.insert(offset, i);
        return this;
    }

    public TextData insert(final int offset, final long l) {
        sbValue.insert(offset, l);
        return this;
    }

    public TextData insert(final int offset, final Object obj) {
        sbValue.insert(offset, obj);
        return this;
    }

    public TextData insert(final int offset, final String str) {
        sbValue.insert(offset, str);
        return this;
    }

    public TextData insert(final int offset, final boolean b) {
        sbValue.insert(offset, b);
        return this;
    }

    public TextData insert(final int offset, final char[] str) {
        sbValue.insert(offset, str);
        return this;
    }

    public int length() {
        return sbValue.length();
    }

    public TextData reverse() {
        sbValue.reverse();
        return this;
    }

    public void setCharAt(final int index, final char ch) {
        sbValue.setCharAt(index, ch);
    }

    public void setLength(final int newLength) {
        sbValue.setLength(newLength);
        if (theOffset > sbValue.length()) {
            theOffset = sbValue.length();
        }
    }

    @Override
    public String toString() {
        return sbValue.toString();
    }

    /**
     * Returns a copy made through fillString, so a null value yields the non-null text "N/A".
     */
    @Override
    public TextData getTextValue() {
        final TextData aTD = new TextData();
        fillString(aTD);
        return aTD;
    }

    public String getValue() {
        return sbValue.toString();
    }

    /**
     * These overloads compare with conversion turned on.
     */
    public int compareValue(final TextData source, final boolean ignoreCase) {
        return compareValue(source, true, ignoreCase);
    }

    public int compareValue(final TextData source) {
        return compareValue(source, true, false);
    }

    /**
     * Returns coded results: 17 for a missing source, 9 when either value is null, and 33 when the
     * source is not TextData and convert is off. BooleanData, numeric, date-time and interval
     * sources are each handled by their own branch below. Any other source must be a TextData, and
     * its texts are compared directly.
     */
    @Override
    public int compareValue(
            final DataValue source,
            final boolean convert,
            final boolean ignoreCase) {

        int compResult = -100; // safety value

        if (source == null) {
            return 17;
        }

        if (getNull() || source.getNull()) {
            return 9;
        }

        // Result codes: 0 equal, 1 greater, -32765 less, 5 differ,
        // 33 type mismatch
        if (convert) {
            TextData sourceDV;
            TextData thisTD;

            try {
                // A BooleanData source matches only the text "TRUE" or "FALSE", in any case, that
                // names its value; other text gives 5.
                if (source instanceof BooleanData) {
                    // Example: a true BooleanData against "true" gives 0, and against "yes" gives
                    // 5.
                    if ((((BooleanData) source).booleanValue() ? "TRUE" : "FALSE").equalsIgnoreCase(getValue())) {
                        compResult = 0;
                        return compResult;
                    }
                    compResult = 5;
                    return compResult;
                } else if (source instanceof IntegerData || source instanceof DecimalData
                        || source instanceof DoubleData) {
                    // The text is converted as DoubleData.setValue converts it, and the two numbers
                    // are compared: "15.20" vs 15 gives 1, "-14.5" vs -14 gives -32765. Text that
                    // is not a number throws a type conversion DatatypeException.
                    final DoubleData thisDD = new DoubleData();
                    thisDD.setValue(this);
                    compResult = thisDD.compareValue(source, true, false);
                    return compResult;
                } else if (source instanceof DateTimeData) {
                    // This text is parsed into a DateTimeData through getTextValue, and the two
                    // values are compared: equal gives 0, later gives 1, earlier gives -32765.
                    final DateTimeData sourceDTD = (DateTimeData) source;
                    final DateTimeData thisDTD = new DateTimeData(
                            getTextValue());

                    if (thisDTD.isEqual(sourceDTD).getValue()) {
                        compResult = 0;
                        return compResult;
                    }
                    if (thisDTD.isGreaterThan(sourceDTD).getValue()) {
                        compResult = 1;
                        return compResult;
                    } else {
                        compResult = -32765;
                        return compResult;
                    }

                } else if (source instanceof IntervalData) {

                    // Both sides are rebuilt from their text. If either interval is not
                    // normalized, the method returns -100.
                    final IntervalData sourceIVData = new IntervalData(source
                            .getTextValue());
                    final IntervalData thisIVData = new IntervalData(
                            getTextValue());

                    // Intervals are only compared when both are normalized;
                    // otherwise the safety value is returned.
                    if (thisIVData.isNormalized() && sourceIVData.isNormalized()) {
                        if (thisIVData.isGreaterThan(sourceIVData).getValue()) {
                            compResult = 1;
                        } else if (thisIVData.isLessThan(sourceIVData)
                                .getValue()) {
                            compResult = -32765;
                        } else {
                            compResult = 0;
                        }
                    }
                    return compResult;
                } else { // it's a TextData
                    // The cast fails for any other DataValue type, and the catch below turns that
                    // into 33.
                    sourceDV = (TextData) source;
                    thisTD = this;
                }
            } catch (final ClassCastException cce) {
                compResult = 33;
                return compResult;
            }

            // The case-insensitive ordering follows String.compareToIgnoreCase: "abc" against
            // "ABD" gives -32765, and "ABC" against "abc" gives 0.
            if (ignoreCase) {
                if (thisTD.toString().equalsIgnoreCase(sourceDV.toString())) {
                    compResult = 0;
                    return compResult;
                }

                final int result = thisTD
                        .toString()
                        .compareToIgnoreCase(sourceDV.toString());

                if (result < 0) {
                    compResult = -32765;
                    return compResult;
                }

                compResult = 1;
                return compResult;
            }

            if (thisTD.toString().equals(sourceDV.toString())) {
                compResult = 0;
                return compResult;
            }

            final int result = thisTD.toString().compareTo(sourceDV.toString());
            if (result < 0) {
                compResult = -32765;
                return compResult;
            }

            compResult = 1;
            return compResult;
        } else if (!(source instanceof TextData)) {
            compResult = 33;
            return compResult;
        }

        // Without conversion only text-to-text is compared, case-sensitively, whatever ignoreCase
        // says.
        final TextData sourceDV = (TextData) source;
        if (toString().equals((sourceDV.toString()))) {
            compResult = 0;
        } else {
            final int result = toString().compareTo(sourceDV.toString());

            if (result < 0) {
                compResult = -32765;
            } else {

                compResult = 1;
            }
        }
        return compResult;
    }

    @Override
    public int dataType() {
        return 6;
    }

    @Override
    public int asI4() {
        return getIntegerValue();
    }

    /*
     * StringBuffer-style methods - End
     */
    /**
     * Used by FindLine to return a start- and end-offset of the line found.
     * This is sometimes used as an internal parameter in FindLine's body.
     */

    public static class FindLineOutputParam extends FObject {

        /**
         * findLine fills these fields. The offsets describe a found line only when returnValue is
         * true, and endOffset is the index of the line's '\n' or the text length.
         */
        public int startOffset;
        public int endOffset;
        public boolean returnValue;

    } // FindLineOutputParam
}
