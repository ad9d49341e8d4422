package com.dalrenia.forte.framework;

/**
 * Provides the equivalent functionality of a Forte TextFormat. Can apply
 * formatting or decoding to an instance of TextData.
 * 
 * The template is compiled to the following fixed format chars along with
 * the raw template data that will not be modified.
 * 
 * '@' = any single alpha char, 
 * 'A' = any single alpha char, converted to uppercase,
 * 'a' = any single alpha char, converted to lowercase,
 * '#' = any single numeric char, 
 * 'N' = any single alpha or numeric char, converted to uppercase,
 * 'n' = any single alpha or numeric char, converted to lowercase,
 * '&' = any single alpha or numeric char,
 * '?' = any single char is accepted;
 * 
 * Furthermore: 
 * Use a backslash sequence to insert the next character in the 
 * template literally.
 * Use (repeat-count) before a character to repeat that character the
 * specified amount of times.
 * A <...> sequence ending in '!' or a digit is checked and skipped.
 * Use [val1-val2 ..] to specify a range of accepted characters.
 * 
 */

public class TextFormat extends DataFormat {

	/**
	 * Compiled template: placeholder and literal chars as they are, escapes kept as '\' plus the
	 * char, repeats expanded, and ranges stored as '[' low/high pairs ']'. For example "(3)#-(4)#"
	 * compiles to "###-####".
	 */
	private char[] compiledTemplate;
	/**
	 * Number of chars in a decoded value, one per placeholder or range. Literals and escapes do
	 * not count, so "###-####" gives 7.
	 */
	private int maxDecodeLength;
	/**
	 * Number of chars in a formatted value, counting both placeholders and literals, so "###-####"
	 * gives 8. This is also what getMaxLength returns.
	 */
	private int maxFormatLength;
	private boolean lenient;
	
	public TextFormat() {
		super();
	}
	
	public TextFormat(TextData formatTemplate) {
		this();
		setMyTemplate(formatTemplate);
	}

	public TextFormat(String formatTemplate) {
		this();
		setMyTemplate(formatTemplate);
	}
	
	public void setTemplate(String template) {
		setMyTemplate(template);
	}
	
	/**
	 * @see com.dalrenia.forte.framework.DataFormat#setTemplate(com.dalrenia.forte.framework.TextData)
	 */
	public void setTemplate(TextData template) {
		setMyTemplate(template);
	}
	
	/**
	 * Returns true if characters that are in the source data, but do not match the
	 * template are replace by and underscore ("_"). False means the operation 
	 * should throw an exception if an invalid character is encountered. 
	 * The default value is false.
	 * @return whether invalid characters are replaced instead of rejected
	 */
	public boolean isLenient() {
		return lenient;
	}

	/**
	 * @param lenient The lenient to set.
	 */
	public void setLenient(boolean lenient) {
		this.lenient = lenient;
	}

	private void setMyTemplate(String template) {
		// A null or empty template leaves no template, and decodeText and formatText throw until
		// one is set. compile runs only for a non-empty template and throws on a malformed one.
		if (template == null || template.length() == 0) {
			this.template = null;
		} else {
			this.template = new TextData(template);
			compile();
		}
	}
	
	private void setMyTemplate(TextData template) {
		// Goes through setTemplate(String), so both a null reference and a NULL TextData end up as
		// no template.
		setTemplate((template == null || template.getNull()) ? null : template.getValue());
	}
		
	/**
	 * A null or NULL source gives a new TextNullable without consulting the template.
	 */
	public TextData decodeText(TextData source) {
		if (source == null || source.getNull()) return new TextNullable();
		else return decodeText(source.getValue());
	}

	public TextData decodeText(String source) {
		// The template check comes before the null-source check, so an unset template throws even
		// for null data. Decoding drops literals: with "###-####", "555-1234" gives "5551234".
		if (template == null || "".equals(template.getValue()) || compiledTemplate == null) {
			throw UsageException.getInvalidStateException(" A valid Template has not been set");
		} else if (source == null) {
			return new TextNullable();
		}

		StringBuffer sb = new StringBuffer();
		char[] srcChars = source.toCharArray();
		char srcChar;
		int srcLen = source.length();
		int srcIndex = 0;
		char tplChar;
		// Each template step consumes exactly one source char. Running out of source first means
		// the data is too short.
		for (int i=0; i<compiledTemplate.length; i++) {
			if (srcIndex >= srcLen) throw UsageException.getParameterErrorException(" Data '" + source + "' is too short for template" + template);
			tplChar = compiledTemplate[i];
			srcChar = srcChars[srcIndex];
			switch (tplChar) {
				// Falls through to default on purpose: step to the escaped char and require the
				// source to match it literally.
				case '\\' :  i++;
				// Literal template chars must match the source but are not copied to the result.
				default : if (srcChar != compiledTemplate[i]) throw getException(template, source, srcIndex);
					break;
				case '?' : 	sb.append(srcChar); break;
				case '@' : 	if (Character.isLetter(srcChar)) sb.append(srcChar); else throw getException(template, source, srcIndex); break; 
				case 'a' : 	if (Character.isLetter(srcChar)) sb.append(Character.toLowerCase(srcChar)); else throw getException(template, source, srcIndex); break; 
				case 'A' : 	if (Character.isLetter(srcChar)) sb.append(Character.toUpperCase(srcChar)); else throw getException(template, source, srcIndex); break; 
				case '#' : 	if (Character.isDigit(srcChar)) sb.append(srcChar); else throw getException(template, source, srcIndex); break;
				case '&' : 	if (Character.isLetterOrDigit(srcChar)) sb.append(srcChar); else throw getException(template, source, srcIndex); break;
				case 'N' : 	if (Character.isLetterOrDigit(srcChar)) sb.append(Character.toUpperCase(srcChar)); else throw getException(template, source, srcIndex); break;
				case 'n' : 	if (Character.isLetterOrDigit(srcChar)) sb.append(Character.toLowerCase(srcChar)); else throw getException(template, source, srcIndex); break;
				// Each pair gives inclusive bounds, so "[acxx]" accepts a to c, or x. The loop
				// keeps going after a match so that i ends just before ']'.
				case '[' : 	boolean found = false;
							char low = '\0';
							char high = '\0';
							while (compiledTemplate[i+1] != ']') {
								low = compiledTemplate[++i];
								high = compiledTemplate[++i];
								if (!found && srcChar >= low && srcChar<= high) {
									sb.append(srcChar);
									found = true;
								}								
							}
							if (!found) throw getException(template, source, srcIndex); 
							i++; // bypass ending ']' on next loop iteration
							break;
			}
			srcIndex++;
		}
		
		// Leftover source means the data is too long. The check against maxDecodeLength also
		// catches any mismatch between the compiled lengths and what was decoded.
		if (srcIndex != srcLen || sb.length() != maxDecodeLength) {
			throw UsageException.getParameterErrorException(" Data '" + source + "' is too long for template" + template);
		}
		
		return (new TextData(sb.toString()));
	}

	public TextData formatText(TextData source) {
		if (source == null || source.getNull()) return new TextNullable("N/A");
		else return formatText(source.getValue());
	}
	
	/**
	 * Formatting inserts literals: with "###-####", "5551234" gives "555-1234".
	 */
	public TextData formatText(String source) {
		if (template == null || "".equals(template.getValue()) || compiledTemplate == null) {
			throw UsageException.getInvalidStateException(" A valid Template has not been set");
		} else if (source == null) {
			return new TextNullable();
		}

		StringBuffer sb = new StringBuffer();
		char[] srcChars = source.toCharArray();
		char srcChar;
		int srcLen = source.length();
		// -1 means no source char has been used yet. It is pre-incremented before each read.
		int srcIndex = -1;
		char tplChar;
		for (int i=0; i<compiledTemplate.length; i++) {
			tplChar = compiledTemplate[i];
			// In this first pass, literals and escapes are written out and skip the second switch,
			// so they consume no source. Every placeholder or range takes the next source char.
			switch (tplChar) {
				default : sb.append(compiledTemplate[i]); continue;
				case '\\' :  i++;
					sb.append(compiledTemplate[i]); 
					continue;
				case '?' : 
				case '@' : 	
				case 'a' : 	
				case 'A' : 	
				case '#' : 
				case '&' : 	
				case 'N' : 	
				case 'n' : 	
				case '[' : 
					if (srcIndex+1 < srcLen) { 
						srcChar = srcChars[++srcIndex]; 
					} else if (lenient) {
						srcChar = '\0';
					} else {
						throw UsageException.getParameterErrorException(" Data '" + source + "' is too short for template" + template);
					}
					break;
				// A literal ']' reaches here. Assigning srcChar keeps it definitely assigned for
				// the second switch, whose default appends the ']'.
				case ']' : srcChar = '\0';
			}
			
			switch (tplChar) {
				case '\\' :  i++;
				default : sb.append(compiledTemplate[i]); break;
				case '?' : 	sb.append(srcChar); break;
				case '@' : 	if (!Character.isLetter(srcChar))
								if (lenient) { sb.append('_'); break; }
								else throw getException(template, source, srcIndex);  
							sb.append(srcChar);
							break; 
				case 'a' : 	if (!Character.isLetter(srcChar))
								if (lenient) { sb.append('_'); break; }
								else throw getException(template, source, srcIndex); 
							sb.append(Character.toLowerCase(srcChar)); 
							break; 
				case 'A' : 	if (!Character.isLetter(srcChar))
								if (lenient) { sb.append('_'); break; }
								else throw getException(template, source, srcIndex); 
							sb.append(Character.toUpperCase(srcChar)); 
							break; 
				case '#' : 	if (!Character.isDigit(srcChar)) 
								if (lenient) {	sb.append('_'); break; }
								else throw getException(template, source, srcIndex); 
							sb.append(srcChar); 
							break;
				case '&' : 	if (!Character.isLetterOrDigit(srcChar))
								if (lenient) { sb.append('_'); break; }
								else throw getException(template, source, srcIndex); 
							sb.append(srcChar); 
							break;
				case 'N' : 	if (!Character.isLetterOrDigit(srcChar))
								if (lenient) { sb.append('_'); break; }
								else throw getException(template, source, srcIndex); 
							sb.append(Character.toUpperCase(srcChar)); 
							break;
				case 'n' : 	if (!Character.isLetterOrDigit(srcChar))
								if (lenient) { sb.append('_'); break; }
								else throw getException(template, source, srcIndex); 
							sb.append(Character.toLowerCase(srcChar)); 
							break;
				case '[' : 	boolean found = false;
							char low = '\0';
							char high = '\0';
							// Same pair scan as in decodeText; i must end just before ']'.
							while (compiledTemplate[i+1] != ']') {
								low = compiledTemplate[++i];
								high = compiledTemplate[++i];
								if (!found && srcChar >= low && srcChar<= high) {
									sb.append(srcChar);
									found = true;
								}								
							}
							if (!found)	
								if (lenient) sb.append('_');
								else throw getException(template, source, srcIndex); 
							i++; // bypass ending ']' on next loop iteration
							break;
			}
		}
		
		// The length checks apply only when not lenient. Leftover source is reported as too long,
		// and output shorter than maxFormatLength as too short.
		if (!lenient) {
			if (srcIndex+1 != srcLen)
				throw UsageException.getParameterErrorException(" Data '" + source + "' is too long for template" + template);
			if (sb.length() != maxFormatLength)
				throw UsageException.getParameterErrorException(" Data '" + source + "' is too short for template" + template);
		}
		
		return (new TextData(sb.toString()));
	}

	/**
	 * @see com.dalrenia.forte.framework.DataFormat#getMaxLength()
	 */
	public int getMaxLength() {
		return maxFormatLength;
	}
	
	/**
	 * index is the zero-based position of the rejected char in the source.
	 */
	private UsageException getException(TextData template, String data, int index) {
		return UsageException.getParameterErrorException(
				"String '" + data + "'" +
				" cannot be processed using template '" + template.getValue() + "'" +
				" because of bad data characters at position " + index + ".");
	}
	
	/**
	 * Rebuilds compiledTemplate and both lengths from the current template text. Any malformed
	 * construct throws, reporting its template position.
	 */
	private void compile() {
		maxDecodeLength = 0;
		maxFormatLength = 0;
		StringBuffer sb = new StringBuffer();
		char[] chars = template.getValue().toCharArray();
		for (int i=0; i<chars.length; i++) {
			char c = chars[i];
			switch (c) {
				default : sb.append(c);
					maxFormatLength++;
					continue;
				case '@': 
				case 'A': 
				case 'a': 
				case '#': 
				case '&': 
				case 'N': 
				case 'n': 
				case '?':
					sb.append(c);
					maxDecodeLength++; 
					maxFormatLength++; 
					break;

				case '[':
					// The offset to ']' minus one is the number of chars inside the brackets. "[]"
					// gives 0 and is rejected; with no ']', the rest of the template is taken as
					// the range body.
					int ct = lookAheadForChar(chars, i, ']')-1;
					if (ct == 0) {
						throw UsageException.getParameterErrorException(
								"Invalid template: postion " + i + " contains an invalid character");
					} else if (ct < 0) ct = chars.length-i-1;
					char low = '\0';
					char high = '\0';
					sb.append('[');
					// A char followed by '-' and another char becomes a low/high pair. A lone char
					// becomes a pair of itself, so "[a-cx]" compiles to "[acxx]".
					for (i++; ct>0; i++) {
						if (low == '\0') low = chars[i];
						else if (high == '-') {sb.append(low); sb.append(chars[i]); low='\0'; high='\0';} 
						else if (chars[i] == '-') high = '-';
						else {sb.append(low); sb.append(low); low = chars[i];}
						ct--;
					} 
					// Flushes a final lone char as a pair of itself.
					if (low != '\0') {sb.append(low); sb.append(low);}
					sb.append(']');
					// A whole range matches a single source char. i is on the ']', which the loop
					// steps past.
					maxDecodeLength++;
					maxFormatLength++; 
					break;
					
				case '<':		// <...> sequence: checked and skipped
					// Requires one or two chars between '<' and '>', the last being '!' or a
					// digit, as in "<9>". Nothing is emitted or counted, and i lands on '>' so the
					// loop steps past it.
					ct = lookAheadForChar(chars, i, '>');
					if (ct <= 1 || ct > 3) {
						throw UsageException.getParameterErrorException(
								"Invalid template: postion " + i + " contains an invalid character");
					} else {
						if (chars[i+ct-1] == '!' || Character.isDigit(chars[i+ct-1])) i += ct;
						else {
							throw UsageException.getParameterErrorException(
									"Invalid template: postion " + i + " contains an invalid character");
						}
					}
					break;
					
				case '(':		// character repeater (repeat-count)<control-char>
					// The count is the text between the brackets. "()", a missing ')' and a
					// non-numeric count are all rejected.
					ct = lookAheadForChar(chars, i, ')');
					if (ct <= 1) {
						throw UsageException.getParameterErrorException(
								"Invalid template: postion " + i + " contains an invalid character");
					} 
					
					int repeatCount;
					try {
						repeatCount= Integer.parseInt(template.asCharPtr().substring(i+1, i+ct));
					} catch (NumberFormatException e) {
						throw UsageException.getParameterErrorException(
								"Invalid template: postion " + i + " contains an invalid character");
					}

					// set i to the position of the ')' char, then continue to next char an expand it out.
					i += ct;
					// The char after ')' is copied repeatCount times without further parsing, so
					// "(3)#" emits "###" and adds 3 to both lengths. With nothing after ')', the
					// count is ignored.
					if (areCharsAvailable(chars, i+1, 1) > 0) {
						i++;
						for (int j=0; j<repeatCount; j++) {						
							sb.append(chars[i]);
						}
						if ("@Aa#&Nn?".indexOf(chars[i]) >= 0) maxDecodeLength += repeatCount;
						maxFormatLength += repeatCount;
					}
					
					break;

				case '\\':		// escaped character
					// A trailing backslash is rejected. The pair is kept so that format and decode
					// treat the next char literally; it adds to the format length only.
					if (areCharsAvailable(chars, i+1, 1) != 1) {
						throw UsageException.getParameterErrorException(
								"Invalid template: postion " + i + " contains an invalid character");
					} else {	
						sb.append(c);
						sb.append(chars[++i]);
					}
					maxFormatLength++;
					break;
			}
		}
		
		int len = sb.length();
		compiledTemplate = new char[len];
		sb.getChars(0, len, compiledTemplate, 0);
	}
	
	/**
	 * Returns the offset of c from start, or -1 if c does not occur.
	 */
	private static int lookAheadForChar(char[] array, int start, char c) {
		int i;
		for (i=start; i<array.length && array[i] != c; i++);
		return i == array.length ? -1 : i-start;
	}
	
	/**
	 * Returns how many of the count positions from start exist, never more than count.
	 */
	private static int areCharsAvailable(char[] array, int start, int count) {
		int i=start;
		for (; i<array.length && count != 0; count--, i++);
		return i-start;
	}
}
