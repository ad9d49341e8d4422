package com.dalrenia.forte.framework;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Translates templates into SimpleDateFormat patterns to format and decode DateTimeData, caching
 * each translation per template unless caching is disabled.
 */
public class DateFormat extends DataFormat {

    private static final String ALTERNATE_SUFFIX = "Alt";
    // Keeps the decode patterns apart from the format states in the cache
    private static final String DECODE_SUFFIX = "Decode";
    
	/**
	 * Shared by every instance; holds PatternState values keyed by template plus a suffix.
	 */
	private static final HashMap javaPatternCache = new HashMap(); 

    private static final boolean disableCaching;
    
    // TYPES AND SUBTYPES WHICHHOUR PART OF THE FORMAT SHOULD BELONG TO
    private static final int TYPE_NONE = 0;
    /**
     * Style of the quoted AM/PM marker found in the template.
     */
    private static final int TYPE_AM_PM = 1;
    private static final int TYPE_am_pm = 2;
    private static final int TYPE_A_P = 3;
    private static final int TYPE_a_p = 4;

    private static final int SRC_TYPE_NONE = 0;
    /**
     * Style of the AM/PM marker found in a decode source; getAMPMSuffix gives its text.
     */
    private static final int SRC_TYPE_AM = 1;
    private static final int SRC_TYPE_PM = 2;
    private static final int SRC_TYPE_A = 3;
    private static final int SRC_TYPE_P = 4;
    private static final int SRC_TYPE_am = 5;
    private static final int SRC_TYPE_pm = 6;
    private static final int SRC_TYPE_a = 7;
    private static final int SRC_TYPE_p = 8;
    
    //FORTE SPECIAL TEMPLATES TO JAVA TEMPLATES MAPPING
    private static final String DEFAULT_TEMPLATE_DATE = "MM/dd/yyyy";
    private static final String DEFAULT_TEMPLATE_DATETIME = "MM/dd/yyyy hh:mm:ss a";
    private static final String DEFAULT_TEMPLATE_LONGDATE = "EEEE, MMMM dd, yyyy";
    private static final String DEFAULT_TEMPLATE_LONGDATETIME = "EEEE, MMMM dd, yyyy hh:mm:ss a";
    private static final String DEFAULT_TEMPLATE_TIME = "hh:mm:ss a";

    // REGEX PATTERNS TO AVOID RECOMPILING IN MULTIPLE INVOCATIONS OF substituteBackSlashCharacter()
    private static final Pattern backslashPattern = Pattern.compile( "(\\\\.)+");
    
	// CTZ TYPES
	private static final int CTZ_TYPE_NONE = 0;
	private static final int CTZ_TYPE_WITH_GMT = 1;
	private static final int CTZ_TYPE_WITHOUT_GMT = 2;
	
	// GMT TYPES
	private static final int GMT_TYPE_NONE = 0;
	private static final int GMT_TYPE_RETAIN = 1;
	private static final int GMT_TYPE_REMOVE = 2;
    
    // CONSTANTS FOR REPRESENTING CONSTANT FORTE SPECIAL TEMPLATES
	private static final int SPECIAL_TEMPLATE_NONE = 0;
	private static final int SPECIAL_TEMPLATE_DATE = 1;
	private static final int SPECIAL_TEMPLATE_DATETIME = 2;
	private static final int SPECIAL_TEMPLATE_LONGDATE = 3;
	private static final int SPECIAL_TEMPLATE_LONGDATETIME = 4;
	private static final int SPECIAL_TEMPLATE_TIME = 5;

	/**
	 * A translated pattern together with the flags that drive post-processing of its output.
	 */
	private static class PatternState {
		String pattern = null;
		int hourType = TYPE_NONE;
		boolean ctzPresentInTemplate = false;
		int ctzType = CTZ_TYPE_NONE;
		boolean gmtPresentInTemplate = false;
		int gmtType = GMT_TYPE_NONE;
		
		public PatternState() {}
		public PatternState(String pattern, int hourType, boolean ctzPresentInTemplate, int ctzType, boolean gmtPresentInTemplate, int gmtType) {
			super();
			this.pattern = pattern;
			this.hourType = hourType;
			this.ctzPresentInTemplate = ctzPresentInTemplate;
			this.ctzType = ctzType;
			this.gmtPresentInTemplate = gmtPresentInTemplate;
			this.gmtType = gmtType;
		}
	};
	
	static {
		//	Get whether we should not cache based on the Frameworks properties object
		String disableCachingProperty = frameworkProperties.getProperty("com.dalrenia.forte.framework.DateFormat.disablecaching");
		// Boolean.valueOf is true only for "true" in any letter case; a missing property or any
		// other value leaves caching on.
		disableCaching = Boolean.valueOf(disableCachingProperty).booleanValue();
	}
	
	/**
	 * The key is template + suffix: "" for the normal state, "Alt" for the alternate one, and
	 * "Decode" plus CTZ/GMT and AM/PM text for patterns from getPatternForDecoding. Writes hold the map's lock.
	 */
	private static void cacheJavaPattern(String template, String templateSuffix, PatternState patternState) {
		synchronized (javaPatternCache) {
			javaPatternCache.put(template + templateSuffix, patternState);
		}
	}

	private static PatternState generatePatternState(String template) {
		return generatePatternState(template, false);		
	}
	private static PatternState generateAlternatePatternState(String template) {
		return generatePatternState(template, true);		
	}

	/**
	 * Turns a template into a SimpleDateFormat pattern plus the AM/PM, CTZ and GMT flags used
	 * after formatting. alternatePattern selects the decode form, which drops the literal words,
	 * CTZ and GMT.
	 */
	private static PatternState generatePatternState(String template, boolean alternatePattern) {
		//	Java Template for the input Forte Template
		int hourType = TYPE_NONE;
		boolean ctzPresentInTemplate = false;
		int ctzType = CTZ_TYPE_NONE;
		boolean gmtPresentInTemplate = false;
		int gmtType = GMT_TYPE_NONE;
		
        String pattern = template;
        // The special words are looked for with their backslashes, so they go first.
        pattern = substituteSpecialWords(pattern, alternatePattern);

        pattern = substituteBackSlashCharacter(pattern);

        pattern = substituteWeekdayPattern(pattern);

        pattern = substituteMonthPatternNew(pattern);

        HourPatternClass hourPattern = substituteHourPattern(pattern);
        pattern = hourPattern.pattern;
        hourType = hourPattern.hourType;

        CTZPatternClass ctzPattern = substituteCTZPattern(pattern, alternatePattern);
        pattern = ctzPattern.pattern;
        ctzType = ctzPattern.ctzType;
        ctzPresentInTemplate = ctzPattern.ctzPresentInTemplate;

        GMTPatternClass gmtPattern = substituteGMTPattern(pattern, alternatePattern);
		pattern = gmtPattern.pattern;
		gmtPresentInTemplate = gmtPattern.gmtPresentInTemplate;
		gmtType = gmtPattern.gmtType;
		
		return new PatternState(pattern, hourType, ctzPresentInTemplate, ctzType, gmtPresentInTemplate, gmtType);
	}

	
	private static PatternState getPatternState(String template) {
		return getPatternState(template, false);
	}
	
	private static PatternState getAlternatePatternState(String template) {
		return getPatternState(template, true);
	}
	
	/**
	 * On a miss, both the normal and the alternate state are built and cached, under template and
	 * template + "Alt", so the other variant is a hit on its first request. The normal state
	 * quotes CTZ, GMT and the literal words for formatting; the alternate state drops them for
	 * decoding. With caching disabled, only the requested variant is built, on every call.
	 */
	private static PatternState getPatternState(String template, boolean useAlternate) {
		PatternState patternState = null;
	    if (!disableCaching) {
		    patternState  = getPatternStateFromCache(useAlternate ? template + ALTERNATE_SUFFIX : template);
			if (patternState == null) {
	    		patternState = generatePatternState(template);
	    		cacheJavaPattern(template, "", patternState);

	    		PatternState altState = generateAlternatePatternState(template);
	    		cacheJavaPattern(template, ALTERNATE_SUFFIX, altState);
	    		patternState = useAlternate ? altState : patternState;
			}
	    }	
	    else {
	    	if (!useAlternate)
	    		patternState = generatePatternState(template);
	    	else
				patternState = generateAlternatePatternState(template);
	    }
		return patternState;
	}
	
	
    /**
     * Returns null on a miss.
     */
    private static PatternState getPatternStateFromCache(String key) {
        synchronized (javaPatternCache) {
            return (PatternState)javaPatternCache.get(key);
        }
    }
    
    /**
     * TimeZone that the Template will operate on during Data Formatting and Decoding
     */
    private SimpleTimeZone timezone = null;
    
	public SimpleTimeZone getTimeZone() {
		return this.timezone;
	}
	
	/**
	 * Default constructor. Call the {@link DataFormat#setTemplate(TextData)}
	 * method to initialize the class with a template.
	 */
	public DateFormat() {
		super();		// unnecessary, but it's good to be explicit
	}

	/**
	 * Constructs a data format from a known template (e.g., "mm/dd/yy").
	 * 
	 * @param template
	 *            a valid date template
	 */
	public DateFormat(String template) {
		this(template, null);
	}

	/**
	 * Constructs a data format from a known template (e.g., "mm/dd/yy") and
	 * the time zone it operates on.
	 * 
	 * @param template
	 *            a valid date template
	 */
	public DateFormat(String template, SimpleTimeZone stz) {
		setTemplate(template);
		if (stz != null) { 
			if ("".equals(stz.getID()))
				stz.setID("");
			this.timezone = stz;
		}
	}

	/**
	 * Constructs a data format from a known template (e.g., "mm/dd/yy").
	 * 
	 * @param template
	 *            a valid date template
	 */
	public DateFormat(TextData template) {
		setTemplate(template);
	}

	/**
	 * Constructs a data format from a known template (e.g., "mm/dd/yy") and
	 * the time zone it operates on.
	 * 
	 * @param template
	 *            a valid date template
	 */
	public DateFormat(TextData template, SimpleTimeZone stz) {
		setTemplate(template);
		if (stz != null) { 
			if ("".equals(stz.getID()))
			stz.setID("");
			this.timezone = stz;
		}
	}

	/**
	 * Sets the template used to format and decode Dates to and from Text.
	 * 
	 * @param template
	 *            a TextData containing a valid date template
	 */
	@Override
	public void setTemplate(TextData template) {
		setTemplate(template == null || template.getNull() ? null : template
				.getValue());
	}

	/**
	 * Sets the template used to format and decode Dates to and from Text.
	 * A null or empty template clears it.
	 * 
	 * @param template
	 *            a String containing a valid date template
	 */
	public void setTemplate(String template) {
		if (template != null && template.length() != 0)
			this.template = new TextData(template);
		else this.template = null;
	}

	/**
	 * Always returns 0 for date formats.
	 * 
	 * @return 0
	 */
	@Override
	public int getMaxLength() {
		return 0;
	}

	/**
	 * Converts this TextData instance into an instance of UDT DateTime using
	 * the current template. The format-to-be-decoded has to be in compliance
	 * with the template set for this instance.
	 * 
	 * @param source
	 *            A valid TextData Date
	 */
	public DateTimeData decodeDate(TextData source) {
		// Once a template is set, a null TextData or one flagged null decodes to a null
		// DateTimeNullable.
		return decodeDate(source == null || source.getNull() ? null : source
				.getValue());
	}

	/**
	 * Converts a String containing a representation of a DateTime into an
	 * instance of UDT DateTime
	 * 
	 * @param source
	 *            String representation of the DateTime
	 * @return A valid DateTime Instance
	 * @throws UsageException
	 *             thrown whenever a specified token in the template is not
	 *             recognized. Possibly some field was missing or the input was
	 *             exhausted or some "mask" field was invalid
	 */
	public DateTimeData decodeDate(String source) {
		if (template == null || template.length() == 0)
			throw UsageException
					.getInvalidStateException(
							"A valid Date Template has not been set.");

		// An empty source decodes to a null DateTimeNullable instead of failing.
		if (source == null || source.length() == 0) {
			DateTimeNullable dn = new DateTimeNullable();
			dn.setNull(true);
			return dn;
		}

		int src_type = SRC_TYPE_NONE;
        boolean removeOptionalStrings = false;
		String pattern = null;
		SimpleDateFormat formatter = null;
		String templateStr = template.toString();
		
		// "N/A" is what formatDate writes for a null value. It decodes only under the template
		// "N/A", giving 1 January 00:00:00 of the current year.
		if (source.equals("N/A")) {
			if (templateStr.equals("N/A")) {
				GregorianCalendar gcal = new GregorianCalendar();
				return new DateTimeNullable(gcal.get(Calendar.YEAR), 1, 1, 0, 0, 0);
			}
			String msg = "Could not apply date template '" + templateStr + "' to "
					+ "String '" + source + "'.";
			throw UsageException.getParameterErrorException(msg);
		}

		// Special templates skip suffix and AM/PM detection. The template is known to be non-empty
		// here, which the charAt(0) in the lookup needs.
		pattern = getJavaPatternForSpecialForteTemplates(templateStr);
		
		if (pattern == null) {
			SourceStateClass sourceState = removeOptionalStrings(source);
	        removeOptionalStrings = sourceState.removeOptionalStrings;
	        boolean ctzPresentInSource = sourceState.ctzPresentInSource;
	        boolean gmtPresentInSource = sourceState.gmtPresentInSource;
	        // A suffix is found only when removeOptionalStrings comes back false, so the key
	        // suffix used below is always "CTZ" or "GMT", never the '!' form.
	        String ctzString = removeOptionalStrings ? "CTZ!" : "CTZ";
	        String gmtString = removeOptionalStrings ? "GMT!" : "GMT";
			// The AM/PM type of the source picks the cache key and decides whether the quoted AM
			// literal becomes PM.
			src_type = getAMPMSourceType(source);
			// Needed for pre-processing the cached Java pattern
			String ampmIndicator = getAMPMSuffix(src_type);
			if (ctzPresentInSource)
		        pattern = getPatternForDecoding(templateStr, ctzString, src_type, ampmIndicator);
			else if (gmtPresentInSource)
		        pattern = getPatternForDecoding(templateStr, gmtString, src_type, ampmIndicator);
			else
		        pattern = getPatternForDecoding(templateStr, "", src_type, ampmIndicator);
		}		
		
		formatter = getFormatter(pattern);
		ParsePosition pos = new ParsePosition(0);
		Date date = formatter.parse(source, pos);
		if (date == null) {
			// Retry with the pattern cut at the position where parsing failed
			int errorIndex = pos.getErrorIndex();
			
			// The retry runs only when the parser reported a position. Source and pattern
			// positions are compared directly, which lines up only while the fields before the
			// failure have the same width in both. Example: source "12/31/2020" against
			// "MM/dd/yyyy hh:mm" fails at 10, the end of the input; pattern position 10 is a
			// space, so the source is parsed again with "MM/dd/yyyy". No cut is ever made at a y,
			// M or d, so a missing date part still fails, nor inside a quoted literal.
			if (errorIndex != -1) {
				if (errorIndex == source.length()) {
					if (errorIndex < pattern.length() && !endsInsideQuote(pattern.substring(0, errorIndex))) {
						if (Character.isWhitespace(pattern.charAt(errorIndex))) {
							formatter = getFormatter(pattern.substring(0, errorIndex));
							pos = new ParsePosition(0);
							date = formatter.parse(source, pos);
						} else {
							char ch = pattern.charAt(errorIndex);
							if (!(ch == 'y' || ch == 'M' || ch == 'd'))
							{
								formatter = getFormatter(pattern.substring(0, errorIndex));
								pos = new ParsePosition(0);
								date = formatter.parse(source, pos);
							}
						}
					}
				} else {
					// Failure inside the input: the pattern is cut just after the failing
					// position, so the pattern character at that position is kept.
					if (errorIndex < pattern.length() && !endsInsideQuote(pattern.substring(0, errorIndex + 1))) {
						char ch = pattern.charAt(errorIndex);
						if (!(ch == 'y' || ch == 'M' || ch == 'd'))
						{
							formatter = getFormatter(pattern.substring(0, errorIndex+1));
							pos = new ParsePosition(0);
							date = formatter.parse(source, pos);
						}
					}
				}
			}

			if (date == null) {
				// date = null, Either there was an error parsing in the
				// beginning or parsing partially
				String msg = "Possibly some field was missing or the input was exhausted or some "
						+ "'mask' field was invalid.";
				throw UsageException.getParameterErrorException(msg);
			}
		}

		// Initialize the Fields defined in the Template
		// The year defaults to 1970 for the UDT DateTime

		GregorianCalendar dstNeuteredGC = new GregorianCalendar(DateTimeData.getNeuteredDSTTimezoneClone());
		// Copies the parsed wall-clock fields onto a calendar in the DST-neutered zone, so the
		// result keeps the parsed hour rather than an instant moved by a DST rule.
		GregorianCalendar temp = initializeFrom(dstNeuteredGC, (GregorianCalendar)formatter.getCalendar().clone());
		DateTimeData result = new DateTimeData(temp);
		// SimpleDateFormat leaves the year at 1970 when the pattern has no year field, so such a
		// result moves to the current year. A parsed 1970 is kept whenever the pattern contains
		// "yy"; a pattern with a single 'y' counts as having none.
		if (result.getUnit(1) == 1970 && pattern.indexOf("yy") == -1) {
			// replace it with current year
			result.updateYearToCurrentYear();
		}
		// Only the PM forms of the source marker adjust the hour. Special templates leave src_type
		// at SRC_TYPE_NONE, so they never do.
		if (src_type == SRC_TYPE_PM || src_type == SRC_TYPE_pm || src_type == SRC_TYPE_P || src_type == SRC_TYPE_p) {
			result.updateHourIfRequired();
		}
			
		return result;
	}

	private SimpleDateFormat getFormatter(String pattern) {
		SimpleDateFormat formatter = null;
		try {
			formatter = new SimpleDateFormat(pattern);

		} catch (IllegalArgumentException iae) {
			String errMsg = iae.getMessage();
			
			// A message of one character or less cannot name a quoted character, so it is reported
			// as it is.
			if ((errMsg == null) | (!(errMsg.length() > 1))) {
				throw UsageException.getParameterErrorException(iae.getMessage());
			}
			
			formatter = getProperFormatter(pattern, errMsg);
		}
		// Strict parsing makes out-of-range values such as month 13 fail instead of rolling over.
		// An explicit zone wins; otherwise a default zone that observes DST is swapped for the
		// neutered clone, so parsing does not apply that DST shift.
		formatter.setLenient(false);
		// Setting our special Timezone if specified
		if (timezone != null)
			formatter.setTimeZone(timezone);
		// Otherwise if default Timezone
		else if (TimeZone.getDefault().useDaylightTime())
			formatter.setTimeZone(DateTimeData.getNeuteredDSTTimezoneClone());
		return formatter;
	}

	/**
	 * Requires a non-empty string. The length bound of 12, the length of "LONGDATETIME", and the
	 * first-letter test skip the equality checks for most templates.
	 */
	private String getJavaPatternForSpecialForteTemplates(String forteSpecialPattern) {
		String result = null;
		
		// FORTE SPECIAL TEMPLATES ->
		// DATE / DATETIME / LONGDATE / LONGDATETIME / TIME
		if ((forteSpecialPattern.length() <= 12) && ((forteSpecialPattern.charAt(0) == 'D') || (forteSpecialPattern.charAt(0) == 'L') || (forteSpecialPattern.charAt(0) == 'T'))) {
			if ("DATE".equals(forteSpecialPattern)) {
				result = DEFAULT_TEMPLATE_DATE;
			}
			else if ("DATETIME".equals(forteSpecialPattern)) {
				result = DEFAULT_TEMPLATE_DATETIME;
			}
			else if ("LONGDATE".equals(forteSpecialPattern)) {
				result = DEFAULT_TEMPLATE_LONGDATE;
			}
			else if ("LONGDATETIME".equals(forteSpecialPattern)) {
				result = DEFAULT_TEMPLATE_LONGDATETIME;
			}
			else if ("TIME".equals(forteSpecialPattern)) {
				result = DEFAULT_TEMPLATE_TIME;
			}
		}
		return result;
	}
	
	/**
	 * Decode patterns are cached under template + "Decode" + suffix + AM/PM text, with the AM/PM text left
	 * out when the source has no marker. One template therefore gets separate entries for AM and
	 * PM sources, whose quoted literals differ. On a miss, the alternate state is the base.
	 */
	private String getPatternForDecoding(String templateStr, String suffix, int hourTypeInSource, String ampmIndicator) {
		PatternState patternState = null;
		String pattern = null;
	    if (!disableCaching) {
	    	if (hourTypeInSource != SRC_TYPE_NONE)
	    		patternState =  getPatternStateFromCache(templateStr + DECODE_SUFFIX + suffix + ampmIndicator);
	    	else
	    		patternState =  getPatternStateFromCache(templateStr + DECODE_SUFFIX + suffix);
	    }
		if (patternState == null) {
    		patternState = getAlternatePatternState(templateStr);		// Cache contains alternate template
    		
    		pattern = patternState.pattern; 
    		// Deal with trailing source pm and leading template pm          
    		if (patternState.hourType != TYPE_NONE)
    			pattern = getPatternWithProperAMPMText(pattern, hourTypeInSource);
        	pattern = removeAdjacentSingleQuotesIfPresent(pattern);
        	if (!disableCaching) {
        		patternState = new PatternState(pattern, patternState.hourType, patternState.ctzPresentInTemplate, patternState.ctzType, patternState.gmtPresentInTemplate, patternState.gmtType);
        		cacheJavaPattern(templateStr, DECODE_SUFFIX+suffix+ampmIndicator, patternState);
        	}
		}
		else pattern = patternState.pattern;
		
		return pattern;
	}

	/**
	 * SimpleDateFormat reads "''" as a literal quote. Consecutive escapes produce one: \h\e
	 * becomes 'h''e', and removing the first pair gives 'he'. Later pairs are left as they are.
	 */
	private static String removeAdjacentSingleQuotesIfPresent(String pattern) {
		StringBuffer temp = new StringBuffer(pattern);
		int indexOfTwoQuotes = temp.indexOf("''");
		// Removes only the first pair of adjacent quotes
		if (indexOfTwoQuotes != -1)
			temp.delete(indexOfTwoQuotes, indexOfTwoQuotes + 2);
		return temp.toString();
	}
	
	// Whether a CTZ or GMT suffix was found at the end of a decode source
    private static class SourceStateClass {
        boolean removeOptionalStrings = true;
		boolean ctzPresentInSource;
		boolean gmtPresentInSource;
		
		public SourceStateClass(boolean removeOptionalStrings, boolean ctzPresentInSource, boolean gmtPresentInSource) {
			super();
			this.removeOptionalStrings = removeOptionalStrings;
			this.ctzPresentInSource = ctzPresentInSource;
			this.gmtPresentInSource = gmtPresentInSource;
		}
    };
    
    /**
     * After trimming, only a trailing CTZ or GMT counts, optionally followed by '!': for "10:30
     * CTZ!" the three characters before the '!' are read. A source shorter than 3 is never marked.
     * removeOptionalStrings comes back true when no suffix was found.
     */
    private static SourceStateClass removeOptionalStrings(String source) {
    	boolean ctzPresentInSource = false;
    	boolean gmtPresentInSource = false;
    	boolean removeStrings = true;
        String trimmedSource = source.trim();
        int length = trimmedSource.length();

		/* Start with -3 because normally we would be only checking for CTZ or GMT.
		 * If right side is '!', continue with checking CTZ! or GMT!, for which 
		 * starting index would be -4 from the end
		 */
        if (length >= 3) {
            int lastCharOffset = 3;
            if (trimmedSource.charAt(length - 1) == '!') {
                lastCharOffset = 4;
            }
            if (trimmedSource.charAt(length - lastCharOffset) == 'C') {
                if ((trimmedSource.charAt(length - lastCharOffset + 1) == 'T')
                        && (trimmedSource.charAt(length - lastCharOffset + 2) == 'Z')) {
                    ctzPresentInSource = true;
                    removeStrings = false;
                }
            }
            else if ((trimmedSource.charAt(length - lastCharOffset) == 'G')
                    && (trimmedSource.charAt(length - lastCharOffset + 1) == 'M')
                    && (trimmedSource.charAt(length - lastCharOffset + 2) == 'T')) {
				gmtPresentInSource = true;
                removeStrings = false;
            }
        }
        
        return new SourceStateClass(removeStrings, ctzPresentInSource, gmtPresentInSource);
    }

    private static String getAMPMSuffix(int src_type) {
		String result = "";
		switch (src_type) {
		case SRC_TYPE_AM:
			result = "AM";
			break;
		case SRC_TYPE_PM:
			result = "PM";
			break;
		case SRC_TYPE_A:
			result = "A";
			break;
		case SRC_TYPE_P:
			result = "P";
			break;
		case SRC_TYPE_am:
			result = "am";
			break;
		case SRC_TYPE_pm:
			result = "pm";
			break;
		case SRC_TYPE_a:
			result = "a";
			break;
		case SRC_TYPE_p:
			result = "p";
			break;
		}
		return result;
	}

    // A single A/P (or a/p) counts only after a space or directly after a digit
    private static int getAMPMSourceType(String source) {
        int result = SRC_TYPE_NONE;
        int index = -1;
        if (source.indexOf("AM") != -1) {
            result = SRC_TYPE_AM;
        }
        else if (source.indexOf("PM") != -1) {
            result = SRC_TYPE_PM;
        }
        else if (((index = source.indexOf(" A")) != -1)
                && ((index == source.length() - 2) || ((index < source.length() + 3) && (Character
                        .isWhitespace(source.charAt(index + 2)))))) {
            result = SRC_TYPE_A;
        }
        else if (((index = source.indexOf(" P")) != -1)
                && ((index == source.length() - 2) || ((index < source.length() + 3) && (Character
                        .isWhitespace(source.charAt(index + 2)))))) {
            result = SRC_TYPE_P;
        }
        else if (pattern_A.matcher(source).matches()) {
            result = SRC_TYPE_A;
        }
        else if (pattern_P.matcher(source).matches()) {
            result = SRC_TYPE_P;
        }
        else if (source.indexOf("am") != -1) {
            result = SRC_TYPE_am;
        }
        else if (source.indexOf("pm") != -1) {
            result = SRC_TYPE_pm;
        }
        else if (((index = source.indexOf(" a")) != -1)
                && ((index == source.length() - 2) || ((index < source.length() + 3) && (Character
                        .isWhitespace(source.charAt(index + 2)))))) {
            result = SRC_TYPE_a;
        }
        else if (((index = source.indexOf(" p")) != -1)
                && ((index == source.length() - 2) || ((index < source.length() + 3) && (Character
                        .isWhitespace(source.charAt(index + 2)))))) {
            result = SRC_TYPE_p;
        }
        else if (pattern_a.matcher(source).matches()) {
            result = SRC_TYPE_a;
        }
        else if (pattern_p.matcher(source).matches()) {
            result = SRC_TYPE_p;
        }
        return result;
    }
    
    private static String getPatternWithProperAMPMText(String pattern, int src_type) {
        switch (src_type) {
        	case SRC_TYPE_PM:
        	case SRC_TYPE_P:
        	case SRC_TYPE_pm:
        	case SRC_TYPE_p:
        		pattern = replaceAMWithPMSuffix(pattern);
        		break;
        }
        return pattern;
	}

    /**
     * Only the first quoted marker is switched, checked in the order 'AM', 'am', 'A', 'a', so the
     * decode literal matches a PM source.
     */
    private static String replaceAMWithPMSuffix(String srcString) {
        if (srcString.indexOf("'AM'") != -1) {
            srcString = srcString.replaceFirst("'AM'", "'PM'");
        }
        else if (srcString.indexOf("'am'") != -1) {
            srcString = srcString.replaceFirst("'am'", "'pm'");
        }
        else if (srcString.indexOf("'A'") != -1) {
            srcString = srcString.replaceFirst("'A'", "'P'");
        }
        else if (srcString.indexOf("'a'") != -1) {
            srcString = srcString.replaceFirst("'a'", "'p'");
        }
        return srcString;
    }

    /**
	 * Converts the existing DateTime into Text using the current template. If
	 * the DateTime is null, a TextData with value "N/A" is returned.
	 * 
	 * @param source
	 *            The DateTime to be formatted
	 * @return A TextData instance containing the formatted DateTime
	 */
	public TextData formatDate(DateTimeData source) {
		// A null template throws. A null source, or one flagged null, formats as "N/A", which
		// decodeDate accepts only under the template "N/A".
		if (template == null)
			throwInvalidStateException();

		if (source != null && !source.getNull()) {
			TextData result = null;
			SimpleDateFormat formatter = null;
			String templateStr = template.toString();

	        // Special templates return here and skip the CTZ, GMT and hour handling.
	        result = processIfSpecialTemplates(templateStr, source);
	        if(result != null)
	        	return result;
	        
			//	Java Template for the input Forte Template
			PatternState patternState = getPatternState(templateStr);
			String pattern = patternState.pattern;
			String templateForFormatting = getTemplateForFormatting(pattern);
			
			try {
				formatter = new SimpleDateFormat(templateForFormatting.toString());
			} catch (IllegalArgumentException iae) {
				String errMsg = iae.getMessage();
				
				if ((errMsg == null) | (!(errMsg.length() > 1))) {
					throw UsageException.getParameterErrorException(iae.getMessage());
				}
				
				formatter = getProperFormatter(templateForFormatting, errMsg);

			}
			
			// Setting our special Timezone if specified
			if (timezone != null) {
				formatter.setTimeZone(timezone);
			}
			else {
				// Without an explicit zone, the formatter takes the source's raw offset and
				// ZONE_OFFSET.
				formatter.getTimeZone().setRawOffset(source.theValue.getTimeZone().getRawOffset());
				formatter.getCalendar().set(Calendar.ZONE_OFFSET, source.theValue.get(Calendar.ZONE_OFFSET));
			}
			String dateString;
			// With an explicit zone, the instant is shifted by the raw-offset gap between that
			// zone and the JVM default, plus the source's DST offset when the two differ. Example:
			// zone +3h and default +1h subtract 7,200,000 ms. A zone with raw offset 0 is not
			// shifted at all.
			if(timezone != null) {
				boolean deduct = false;
				int diff = 0;
				int dstSavings = 0;
				int TZOffset = timezone.getRawOffset();
				GregorianCalendar tempGC = (GregorianCalendar)source.toGregorianCalendar().clone();
				TimeZone currentTZ = java.util.Calendar.getInstance().getTimeZone();
				int currentTZOffset = currentTZ.getRawOffset();
				if(TZOffset != 0){
					if (currentTZOffset != TZOffset)
						dstSavings = tempGC.get(Calendar.DST_OFFSET);
					if (TZOffset > currentTZOffset) {
						deduct = true;
						diff = TZOffset - currentTZOffset;
					}
					else if (TZOffset < currentTZOffset) {
						deduct = false;
						diff = currentTZOffset - TZOffset;
					}
				}
				tempGC.setTimeInMillis(tempGC.getTimeInMillis() + (deduct ? -1 * diff : diff) + dstSavings);
				dateString = formatter.format(tempGC.getTime());
			}
			else {
				dateString = formatWallClock(formatter, source.toGregorianCalendar());
			}
			
			// The formatter's calendar still holds the time just formatted, so AM_PM describes
			// that time. The hour step leaves the marker as quoted literal text such as 'AM',
			// which always prints the AM form, so afternoon times have the first AM, am, or
			// trailing A/a switched to its PM form here.
			int AMPM_Value = formatter.getCalendar().get(Calendar.AM_PM);
			if(AMPM_Value == 1) {	//is PM
				dateString = putAppropriateAMPMSuffix(dateString);
			}
			
			
			
			// Only this path passes CTZ and GMT flags; special templates never carry them.
			dateString = processFormattedOutput(dateString, patternState.ctzPresentInTemplate, patternState.ctzType, patternState.gmtPresentInTemplate, patternState.gmtType, SPECIAL_TEMPLATE_NONE);
			
			result = new TextData(dateString);
			return result;
		} 

		TextData result = new TextData("N/A");
		return result;
	}

	private static String getTemplateForFormatting(String pattern) {
		// A quoted CTZ becomes the Java 'z' field; CTZ! is dropped together
		// with the rest of the pattern and any whitespace before it
		if (pattern != null) {
			StringBuffer templateForFormatting = new StringBuffer(pattern);
			// The pattern comes from the normal state, where wrapInQuotes puts a quote before CTZ,
			// so index - 1 exists. Example: "hh:mm 'CTZ'" becomes "hh:mm z", and "hh:mm 'CTZ!'"
			// becomes "hh:mm".
			int index = pattern.indexOf("CTZ");
			if (index != -1) {
				int startIndexForReplacement = index;
				if (templateForFormatting.charAt(index - 1) == '\'')
					startIndexForReplacement -= 1;
				if (templateForFormatting.charAt(index + 3) == '!') {
					templateForFormatting = templateForFormatting.replace(startIndexForReplacement, templateForFormatting.length(), "");
					for (int len = templateForFormatting.length(); Character.isWhitespace(templateForFormatting.charAt(len-1));) {
						templateForFormatting.deleteCharAt(len-1);
						len--;
					}
				}
				else {
					templateForFormatting = templateForFormatting.replace(startIndexForReplacement, index + 4, "z");					
				}
				return templateForFormatting.toString(); 
			}
		}
		return pattern;
	}
	
	/**
	 * The output is trimmed first. "AM" and "am" may be anywhere, but a lone A or a must be the
	 * last character, after a space.
	 */
	private static String putAppropriateAMPMSuffix(String srcString) {
		int index = -1;
		int len;
		
		srcString = srcString.trim();
		len = srcString.length();
		if(srcString.indexOf("AM") != -1) {
			srcString = srcString.replaceFirst("AM", "PM");
		} else if(srcString.indexOf("am") != -1) {
			srcString = srcString.replaceFirst("am", "pm");
		} else if(((index = srcString.indexOf(" A")) != -1) && (index == (len - 2))) {
			srcString = srcString.replaceFirst(" A", " P");
		} else if(((index = srcString.indexOf(" a")) != -1) && (index == (len - 2))) {
			srcString = srcString.replaceFirst(" a", " p");
		}
		
		
		return srcString;
	}
	
	private static TextData processIfSpecialTemplates(String templateStr, DateTimeData source) {
		TextData result = null;
		SimpleDateFormat specialTemplateFormatter = null;
		int currentSpecialTemplate = SPECIAL_TEMPLATE_NONE;
        boolean uses_am_pm = false;
		
		try {
			// Formatting for FORTE special templates ->
			// DATE / DATETIME / LONGDATE / LONGDATETIME / TIME
			if (templateStr.length() <= 12) {
				// setTemplate never stores an empty template, so charAt(0) has a character to
				// read.
				char startChar = templateStr.charAt(0);
				if ((startChar == 'D') || (startChar == 'L') || (startChar == 'T')) {
					if ("DATE".equals(templateStr)) {
						specialTemplateFormatter = new SimpleDateFormat(DEFAULT_TEMPLATE_DATE);
						currentSpecialTemplate = SPECIAL_TEMPLATE_DATE;
					}
					else if ("DATETIME".equals(templateStr)) {
						specialTemplateFormatter = new SimpleDateFormat(DEFAULT_TEMPLATE_DATETIME);
						currentSpecialTemplate = SPECIAL_TEMPLATE_DATETIME;
                        uses_am_pm = true;
					}
					else if ("LONGDATE".equals(templateStr)) {
						specialTemplateFormatter = new SimpleDateFormat(DEFAULT_TEMPLATE_LONGDATE);
						currentSpecialTemplate = SPECIAL_TEMPLATE_LONGDATE;
					}
					else if ("LONGDATETIME".equals(templateStr)) {
						specialTemplateFormatter = new SimpleDateFormat(DEFAULT_TEMPLATE_LONGDATETIME);
						currentSpecialTemplate = SPECIAL_TEMPLATE_LONGDATETIME;
                        uses_am_pm = true;
					}
					else if ("TIME".equals(templateStr)) {
						specialTemplateFormatter = new SimpleDateFormat(DEFAULT_TEMPLATE_TIME);
						currentSpecialTemplate = SPECIAL_TEMPLATE_TIME;
                        uses_am_pm = true;
					}			
				}
			}
		} catch (IllegalArgumentException iae) {
			throw UsageException.getParameterErrorException(iae.getMessage());
		}
		if(specialTemplateFormatter != null) {
			GregorianCalendar tempGC = (GregorianCalendar)source.toGregorianCalendar().clone();
			String dateString = formatWallClock(specialTemplateFormatter, tempGC);

			if (dateString != null)
			{
	            // Strip leading zeros from the numeric '/'-separated fields
				dateString = processFormattedOutput(dateString, currentSpecialTemplate);
				// Assumes the 'a' field renders as the last two characters, starting with A or P.
				// They become lower-case "am" or "pm". After 12:59 the time is rebuilt 12 hours
				// earlier in the default zone and formatted again; hh prints the same digits for
				// both, and the suffix is then forced to "pm".
				if (uses_am_pm) {
                    int len =dateString.length();
                    if (dateString.charAt(len - 2) == 'A') {
                        dateString = dateString.substring(0, len - 2) + "am";
                    }
                    else if (dateString.charAt(len - 2) == 'P') {
                        if (tempGC.get(Calendar.HOUR_OF_DAY) > 12) {
                            int millis = tempGC.get(Calendar.MILLISECOND);
                            tempGC = new GregorianCalendar(tempGC.get(Calendar.YEAR), tempGC.get(Calendar.MONTH), 
                                    tempGC.get(Calendar.DAY_OF_MONTH), tempGC.get(Calendar.HOUR_OF_DAY) - 12, 
                                    tempGC.get(Calendar.MINUTE), tempGC.get(Calendar.SECOND));
                            tempGC.add(Calendar.MILLISECOND, millis);
                            dateString = specialTemplateFormatter.format(tempGC.getTime());
                            dateString = processFormattedOutput(dateString, currentSpecialTemplate);
                        }
                        dateString = dateString.substring(0, len - 2) + "pm";
                    }
                }
				result = new TextData(dateString);
			}
		}
		
		return result;
	}

	private static String processFormattedOutput(String string, int specialTemplate) {
		return processFormattedOutput(string, false, CTZ_TYPE_NONE, false, GMT_TYPE_NONE, specialTemplate);
	}
	
	private static String processFormattedOutput(String string, boolean ctzPresentInTemplate, int ctzType, boolean gmtPresentInTemplate, int gmtType, int currentSpecialTemplate) {
		String result = string;
		int index = -1;
		
		if(ctzPresentInTemplate) {
			// CTZ! cuts the output from the first "GMT" onward; GMT! below does the same.
			if (ctzType == CTZ_TYPE_WITHOUT_GMT)
			{
				if((index = string.indexOf("GMT")) != -1) {
					result = string.substring(0, index);
				}
			}
			//	Following functionality is to change the Java's +HH:MM or hh:mm to +H:M format
			else if(ctzType == CTZ_TYPE_WITH_GMT) {
				// Example: "10:30 GMT+05:30" becomes "10:30 GMT-5:-30", and "10:30 GMT-05:00"
				// becomes "10:30 GMT+5". A bare trailing "GMT" gets "+0".
				StringBuffer buf = new StringBuffer(string);
				if((index = buf.indexOf("GMT")) != -1) {
					if((index + 3) == string.length()) {
						result = string + "+0";
					} else {
						// Remove 0 from +/- 04
						buf = removeZeroPrefixIfPresent(buf, index+4);
						// Reverse the signage -> -/+ in front of the ctz abbrev 
						buf = toggleSigns(buf, index + 3);
						result = buf.toString();
					}
				}
			}
		}
		else if(gmtPresentInTemplate) {
			if (gmtType == GMT_TYPE_REMOVE)
			{
				if((index = string.indexOf("GMT")) != -1) {
					result = string.substring(0, index);
				}
			}
		}
		else if((currentSpecialTemplate == SPECIAL_TEMPLATE_DATE) || (currentSpecialTemplate == SPECIAL_TEMPLATE_DATETIME)) {
			StringBuffer buf = new StringBuffer();
			String[] fields = string.split("/");
			int i = 0;
			try {				
				for(i=0; i<fields.length-1; i++) {
					buf.append(Integer.parseInt(fields[i]));
					buf.append('/');
				}
			} catch(NumberFormatException nfe) {
				
			}
			buf.append(fields[i]);
			result = buf.toString();
		}
		else if((currentSpecialTemplate == SPECIAL_TEMPLATE_LONGDATE) || (currentSpecialTemplate == SPECIAL_TEMPLATE_LONGDATETIME) || (currentSpecialTemplate == SPECIAL_TEMPLATE_TIME)) {
			StringBuffer buf = new StringBuffer();
			String[] fields = string.split("/");
			int i = 0;
			try {				
				for(i=0; i<fields.length-1; i++) {					
					buf.append(Integer.parseInt(fields[i]));
					buf.append(',');
				}
			} catch(NumberFormatException nfe) {
				
			}
			buf.append(fields[i]);
			result = buf.toString();
		}		
		return result;
	}
	
	private static StringBuffer removeZeroPrefixIfPresent(StringBuffer bufferToUpdate, int indexToInspect) {
		if(bufferToUpdate.charAt(indexToInspect) == '0')
			bufferToUpdate.deleteCharAt(indexToInspect);
		return bufferToUpdate;
	}
	private static StringBuffer toggleSigns(StringBuffer buf, int index)
	{
		if (buf.charAt(index) == '+') {
			buf.replace(index, index+1, "-");
			buf.insert(buf.indexOf(":", index) + 1, '-');
		}
		else if (buf.charAt(index) == '-') {
			buf.replace(index, index+1, "+");
			int colonPos = buf.indexOf(":", index);
			if ((buf.charAt(colonPos + 1) == '0') && (buf.charAt(colonPos + 2) == '0'))
				buf.delete(colonPos, colonPos + 3);
		}

		return buf;
	}

	/**
	 * True when the nChars characters after startIndex, not counting startIndex itself, all equal
	 * charToFind. False when the array is too short. Example: "nnn" with startIndex 0 and nChars 2
	 * checks positions 1 and 2.
	 */
	private static boolean checkNextNChars(char[] charArray, int startIndex, int nChars, char charToFind) {
		int i;
		if (charArray.length <= startIndex + nChars)
			return false;
		for (i = 1; i <= nChars; i++) {
			if (charArray[startIndex + i] == charToFind)
				continue;
			else
				break;
		}
		if (i == (nChars + 1))
			return true;
		else return false;
	}

	private static String substituteMonthPatternNew (String pattern) {
		//	Replacing the Forte month characters with the Java 'M' field
        int curIndex = pattern.indexOf('m');
        pattern = tryMonthPatternSubstitution(pattern, curIndex);
        return pattern;
	}
	
	/**
	 * Only the first 'm' run is converted: "mm/dd/yy hh:mm" becomes "MM/dd/yy hh:mm". A run after
	 * an hour and a ':' or '.' is minutes, and the search moves to the next 'm', so "hh:mm:ss" is
	 * unchanged.
	 */
	private static String tryMonthPatternSubstitution(String pattern, int curIndex) {
        StringBuffer sb = null;
        char[] patternChars = pattern.toCharArray();
		int startIndexOfSuffix = 0;
		// With no 'm', "nnn" and "nnnn" are month names. When there is no 'n' either, curIndex -1
		// is passed on and checkNextNChars finds no match.
		if (curIndex == -1) {
			//	No 'm' : handling 'nnn' -> MMM and 'nnnn' -> MMMM
			curIndex = pattern.indexOf('n');
			if (checkNextNChars(patternChars, curIndex, 2, 'n')) {
				startIndexOfSuffix = curIndex + 3;						// put "MMM" in place of "nnn"
				sb = new StringBuffer();
				sb.append(pattern.substring(0, curIndex));
				sb.append("MMM");
				if (patternChars.length > curIndex + 3) {
					if (patternChars[curIndex + 3] == 'n') {
						startIndexOfSuffix += 1;
						sb.append('M');									// put "MMMM" in place of "nnnn"
					}
				}
				sb.append(pattern.substring(startIndexOfSuffix));
			}
		}
		else if (patternChars.length > (curIndex + 1) && patternChars[curIndex+1] == 'm') {
			startIndexOfSuffix = curIndex + 2;
			if ((patternChars.length > (curIndex + 2)) && patternChars[curIndex + 2] == '/') {							// 'mm/' (as in mm/dd/yy) becomes 'MM'
				sb = new StringBuffer();
				sb.append(pattern.substring(0, curIndex));
				sb.append("MM");
				sb.append(pattern.substring(startIndexOfSuffix));
			}
			//		'/mm' (as in dd/mm/yy) becomes 'MM'
			else if (curIndex > 0 && patternChars[curIndex-1] == '/') {								
				sb = new StringBuffer();
				sb.append(pattern.substring(0, curIndex));
				sb.append("MM");
				sb.append(pattern.substring(startIndexOfSuffix));
			}		
			else if (patternChars.length > (curIndex + 2) && (patternChars[curIndex + 2] == ':' || patternChars[curIndex + 2] == '.')) {	// 'mm' after an hour field stays minutes
				// Without h or H just before it, mm followed by ':' or '.' counts as a month:
				// "mm.dd.yy" becomes "MM.dd.yy".
				sb = new StringBuffer();
				sb.append(pattern.substring(0, curIndex));
				if (curIndex > 1) {																											
					if (	(patternChars[curIndex-1] == 'h' || patternChars[curIndex-1] == 'H')	||																// h:mm h.mm H:mm H.mm
							((patternChars[curIndex-2] == 'h' || patternChars[curIndex-2] == 'H') && 	
									(patternChars[curIndex-1] == ':' || patternChars[curIndex-1] == '.'))) 	{																			// hh:mm hh.mm HH:mm HH.mm
						curIndex = pattern.indexOf('m', curIndex + 2);
						if (curIndex != -1)
							return tryMonthPatternSubstitution(pattern, curIndex);
						else return pattern;
					}
					else {
						sb.append("MM");
						sb.append(pattern.substring(startIndexOfSuffix));
					}
				}
				else if (curIndex > 0) {
					if (	(patternChars[curIndex-1] == 'h' || patternChars[curIndex-1] == 'H'))	{										// hmm: hmm.
						curIndex = pattern.indexOf('m', curIndex + 1);
						if (curIndex != -1)
							return tryMonthPatternSubstitution(pattern, curIndex);
						else return pattern;
					}
					else {
						sb.append("MM");
						sb.append(pattern.substring(startIndexOfSuffix));
					}
				}
				else {
					sb.append("MM");
					sb.append(pattern.substring(startIndexOfSuffix));
				}
			}
			else if (patternChars.length > (curIndex + 2) && patternChars[curIndex + 2] == 'm') {							
				startIndexOfSuffix += 1;
				sb = new StringBuffer();
				sb.append(pattern.substring(0, curIndex));
				sb.append("MMM");																								// substitute 'mmm' with 'MMM'
				if (patternChars.length > (curIndex+3) && patternChars[curIndex + 3] == 'm') {						
					startIndexOfSuffix += 1;																					// substitute 'mmmm' with 'MMMM'
					sb.append('M');
				}
				sb.append(pattern.substring(startIndexOfSuffix));
			}
			else {
				// Case mm
				String temp = replaceMonthCharacter(pattern, curIndex, "mm");
				if (temp != null) {
					return temp;
				}
				// Otherwise this run is minutes, as in "hh:mm dd/mm/yy", and the search moves to
				// the next 'm'.
				curIndex = pattern.indexOf('m', curIndex + 2);
				if (curIndex != -1)
					return tryMonthPatternSubstitution(pattern, curIndex);
			}
		}
		//	Single 'm'
		else {
			// Case m
			String temp = replaceMonthCharacter(pattern, curIndex, "m");
			if (temp != null) {
				return temp;
			}
			// otherwise stringbuffer sb will be null			
		}
        if (sb != null)
        	return sb.toString();
        else return pattern;
	}
	

	private static class HourPatternClass {
		String pattern;
		int hourType = TYPE_NONE;

		public HourPatternClass(String pattern, int hourType) {
			super();
			this.pattern = pattern;
			this.hourType = hourType;
		}
	}

	// Quotes an AM/PM style marker, or switches 'h' to the 24-hour 'H' when there is none
	private static HourPatternClass substituteHourPattern(String pattern) {
		int hourType = TYPE_NONE;
		int tempindex;

		// Marker kinds are checked in this order, and only the first one found is handled.
		// Example: "hh:mm AM/PM" becomes "hh:mm 'AM'" and keeps the 12-hour h.
		if ((tempindex = pattern.indexOf("AM/PM")) != -1) {
			hourType = TYPE_AM_PM;
			pattern = wrapInQuotes(pattern, tempindex, "AM/PM");
			pattern = replaceAMPMPatternBasedOnPosition(pattern, tempindex, "AM",
					hourType);
		}
		else if ((tempindex = pattern.indexOf("am/pm")) != -1) {
			hourType = TYPE_am_pm;
			pattern = wrapInQuotes(pattern, tempindex, "am/pm");
			pattern = replaceAMPMPatternBasedOnPosition(pattern, tempindex, "am",
					hourType);
		}
		else if ((tempindex = pattern.indexOf("A/P")) != -1) {
			hourType = TYPE_A_P;
			pattern = wrapInQuotes(pattern, tempindex, "A/P");
			pattern = replaceAMPMPatternBasedOnPosition(pattern, tempindex, "A",
					hourType);
		}
		else if ((tempindex = pattern.indexOf("a/p")) != -1) {
			hourType = TYPE_a_p;
			pattern = wrapInQuotes(pattern, tempindex, "a/p");
			pattern = replaceAMPMPatternBasedOnPosition(pattern, tempindex, "a",
					hourType);
		}
		else {
			// With no marker, hours are 24-hour: "hh:mm" becomes "HH:mm", and a template ending in
			// "hh" gets "HH" too. A single h at the end changes alone.
			int indexOfH = pattern.indexOf('h');
			if (indexOfH != -1) {
				int length = pattern.length();
				if (indexOfH < (length - 1)) {
					if (pattern.charAt(indexOfH + 1) == 'h') {
						pattern = replaceOutsideQuotes(pattern, "hh", "HH");
					}
					else if (pattern.charAt(indexOfH + 1) == ':') {
						pattern = replaceOutsideQuotes(pattern, "h:", "H:");
					}
					else if (pattern.charAt(indexOfH + 1) == '.') {
						pattern = replaceOutsideQuotes(pattern, "h.", "H.");
					}
					else {
						pattern = replaceOutsideQuotes(pattern, "h", "H");
					}
				}
				else {
					pattern = pattern.replaceFirst("h", "H");
				}
			}
		}
		return new HourPatternClass(pattern, hourType);
	}

	//	\x -> 'x', and a run of escapes as one quoted text: \D\a\y -> 'Day'
	private static String substituteBackSlashCharacter (String pattern) {
        Matcher matcher = backslashPattern.matcher(pattern);
        StringBuffer buf = new StringBuffer();
        while (matcher.find()) {
            String text = matcher.group().replaceAll("\\\\(.)", "$1").replace("'", "''");
            matcher.appendReplacement(buf, Matcher.quoteReplacement("'" + text + "'"));
        }
        matcher.appendTail(buf);
        return buf.toString();
	}
	
	/**
	 * Only one weekday run is replaced, longest first, so "dddd" is not read as "ddd" plus a day
	 * field. The "aaaa" and "aaa" forms map the same way.
	 */
	private static String substituteWeekdayPattern(String pattern) {
		boolean weekdayCharReplaced = false;
		String tempPattern = null;

		if (!weekdayCharReplaced) {
			tempPattern = pattern.replaceFirst("dddd", "EEEE");
			if ((tempPattern != null) && (!tempPattern.equals(pattern))) {
				pattern = tempPattern;
				weekdayCharReplaced = true;
				tempPattern = null;
			}
		}
		if (!weekdayCharReplaced) {
			tempPattern = pattern.replaceFirst("ddd", "EEE");
			if ((tempPattern != null) && (!tempPattern.equals(pattern))) {
				pattern = tempPattern;
				weekdayCharReplaced = true;
				tempPattern = null;
			}
		}
		if (!weekdayCharReplaced) {
			tempPattern = pattern.replaceFirst("aaaa", "EEEE");
			if ((tempPattern != null) && (!tempPattern.equals(pattern))) {
				pattern = tempPattern;
				weekdayCharReplaced = true;
				tempPattern = null;
			}
		}
		if (!weekdayCharReplaced) {
			tempPattern = pattern.replaceFirst("aaa", "EEE");
			if ((tempPattern != null) && (!tempPattern.equals(pattern))) {
				pattern = tempPattern;
				weekdayCharReplaced = true;
				tempPattern = null;
			}
		}

		return pattern;
	}

	/**
	 * useBlank true builds the decode variant, which removes each word and the whitespace before
	 * it; otherwise the word is quoted as literal text. Only the first occurrence of each word is
	 * handled, and "of" also matches inside longer text.
	 */
	private static String substituteSpecialWords(String pattern, boolean useBlank) {
		if (!useBlank) {
			int tempindex;

			// quote the literal words
			if ((tempindex = pattern.indexOf("\\hour\\s")) != -1) {
				pattern = wrapInQuotes(pattern, tempindex, "\\hour\\s");
			}
			if ((tempindex = pattern.indexOf("t\\h\\e")) != -1) {
				pattern = wrapInQuotes(pattern, tempindex, "t\\h\\e");
			}
			if ((tempindex = pattern.indexOf("of")) != -1) {
				pattern = wrapInQuotes(pattern, tempindex, "of");
			}
			if ((tempindex = pattern.indexOf("Local")) != -1) {
				pattern = wrapInQuotes(pattern, tempindex, "Local");
			}
		}
		else {
			int tempindex;

			// remove the literal words and any space before them
			if ((tempindex = pattern.indexOf("\\hour\\s")) != -1) {
				pattern = removePreSpaces(pattern, tempindex);
				pattern = pattern.replaceFirst(Pattern.quote("\\hour\\s"), "");
			}
			if ((tempindex = pattern.indexOf("t\\h\\e")) != -1) {
				pattern = removePreSpaces(pattern, tempindex);
				pattern = pattern.replaceFirst(Pattern.quote("t\\h\\e"), "");
			}
			if ((tempindex = pattern.indexOf("of")) != -1) {
				pattern = removePreSpaces(pattern, tempindex);
				pattern = pattern.replaceFirst("of", "");
			}
			if ((tempindex = pattern.indexOf("Local")) != -1) {
				pattern = removePreSpaces(pattern, tempindex);
				pattern = pattern.replaceFirst("Local", "");
			}
		}
		return pattern;
	}

	private static class CTZPatternClass {
		String pattern;
		int ctzType = CTZ_TYPE_NONE;
		boolean ctzPresentInTemplate;

		public CTZPatternClass(String pattern, int ctzType, boolean ctzPresent) {
			super();
			this.pattern = pattern;
			this.ctzType = ctzType;
			this.ctzPresentInTemplate = ctzPresent;
		}
	}

	/**
	 * For formatting, CTZ! is quoted and later cuts the zone's GMT part, while plain CTZ keeps it.
	 * For decoding, either form is removed along with the whitespace before it.
	 */
	private static CTZPatternClass substituteCTZPattern(String pattern, boolean useBlank) {
		int ctzType = CTZ_TYPE_NONE;
		boolean ctzPresentInTemplate = false;
		int tempindex;
		// //////////// CURRENT-TIME-ZONE
		// ctz[!]
		int patternLength = pattern.length();

		if (!useBlank) {
			if ((tempindex = pattern.indexOf("CTZ")) != -1) {
				if ((tempindex + 3) < patternLength
						&& pattern.charAt(tempindex + 3) == '!') {
					pattern = wrapInQuotes(pattern, tempindex, "CTZ!");
					ctzPresentInTemplate = true;
					ctzType = CTZ_TYPE_WITHOUT_GMT;
				}
				else {
					pattern = wrapInQuotes(pattern, tempindex, "CTZ");
					ctzPresentInTemplate = true;
					ctzType = CTZ_TYPE_WITH_GMT;
				}
			}
		}
		else {
			if ((tempindex = pattern.indexOf("CTZ")) != -1) {
				if ((tempindex + 3) < patternLength
						&& pattern.charAt(tempindex + 3) == '!') {
					pattern = removePreSpaces(pattern, tempindex);
					pattern = pattern.replaceFirst("CTZ!", "");
					ctzPresentInTemplate = false;
					ctzType = CTZ_TYPE_NONE;
				}
				else {
					pattern = removePreSpaces(pattern, tempindex);
					pattern = pattern.replaceFirst("CTZ", "");
					ctzPresentInTemplate = false;
					ctzType = CTZ_TYPE_NONE;
				}
			}
		}
		return new CTZPatternClass(pattern, ctzType, ctzPresentInTemplate);
	}

	private static class GMTPatternClass {
		String pattern;
		boolean gmtPresentInTemplate;
		int gmtType = GMT_TYPE_NONE;

		public GMTPatternClass(String pattern, boolean gmtPresentInTemplate, int gmtType) {
			super();
			this.pattern = pattern;
			this.gmtPresentInTemplate = gmtPresentInTemplate;
			this.gmtType = gmtType;
		}
	}

	/**
	 * GMT! marks GMT_TYPE_REMOVE, which cuts the output from the first "GMT"; plain GMT is quoted
	 * and kept. Decoding removes either form.
	 */
	private static GMTPatternClass substituteGMTPattern(String pattern, boolean useBlank) {
		int gmtType = GMT_TYPE_NONE;
		boolean gmtPresentInTemplate = false;
		int tempindex = -1;
		// //////////// greenwich mean time gmt[!]
		int patternLength = pattern.length();

		if (!useBlank) {
			if ((tempindex = pattern.indexOf("GMT")) != -1) {
				if ((tempindex + 3) < patternLength && pattern.charAt(tempindex + 3) == '!') {
					pattern = wrapInQuotes(pattern, tempindex, "GMT!");
					gmtPresentInTemplate = true;
					gmtType = GMT_TYPE_REMOVE;
				}
				else {
					pattern = wrapInQuotes(pattern, tempindex, "GMT");
					gmtPresentInTemplate = true;
					gmtType = GMT_TYPE_RETAIN;
				}
			}
		}
		else if ((tempindex = pattern.indexOf("GMT")) != -1) {
			if ((tempindex + 3) < patternLength && pattern.charAt(tempindex + 3) == '!') {
				pattern = removePreSpaces(pattern, tempindex);
				pattern = pattern.replaceFirst("GMT!", "");
				gmtPresentInTemplate = false;
				gmtType = GMT_TYPE_NONE;
			}
			else if ((tempindex = pattern.indexOf("GMT")) != -1) {
				pattern = removePreSpaces(pattern, tempindex);
				pattern = pattern.replaceFirst("GMT", "");
				gmtPresentInTemplate = false;
				gmtType = GMT_TYPE_NONE;
			}
		}
		return new GMTPatternClass(pattern, gmtPresentInTemplate, gmtType);
	}

	// Replaces 'm'/'mm' at index with 'M'/'MM' when it stands next to a year or day field;
	// returns null when nothing was replaced
	private static String replaceMonthCharacter(String pattern, int index, String regex)
	{
		boolean monthCharReplaced = false;
		int patternLen = 0;
		String replaceRegex = null;
		// Case 1: yyyy-m-dd
		// Case 2: dd-m-yy
		// Case 3: dd.m.yy
		try {
			patternLen = pattern.length();
			// A whole pattern of "m" or "mm" is always a month.
			if (pattern.equals("m"))
				return "M";
			if (pattern.equals("mm"))
				return "MM";
			if ("mm".equals(regex))
				replaceRegex = "MM";
			else if ("m".equals(regex))
				replaceRegex = "M";

			if ((index >= 1 && (pattern.charAt(index-1) == 'y' || pattern.charAt(index-1) == 'd')) ||	// (Case 2)
					(index >= 2 && pattern.charAt(index-1) == '-' && (  (pattern.charAt(index-2) == 'y' || pattern.charAt(index-2) == 'd'))) || // (Case 1)
					(patternLen > index + 2 && (pattern.charAt(index+2) == 'y' || pattern.charAt(index+2) == 'd'))) 	 	// Covering unique cases like mdyyyy
			{
				String prefixstring = pattern.substring(0, index);
				String suffixstring = pattern.substring(index);
				suffixstring = suffixstring.replaceFirst(regex, replaceRegex);
				pattern = prefixstring.concat(suffixstring);
				monthCharReplaced = true;
			}
			// Second set of cases
			if (!monthCharReplaced) {
				char ch = (char)0;
				if (index >= 1) {
					ch = pattern.charAt(index-1);
					if(ch != ':') {
						if ((ch == '.') && (pattern.charAt(index-2) == 'y' || pattern.charAt(index-2) == 'd')) {	// (Case 3)
							String prefixstring = pattern.substring(0, index);
							String suffixstring = pattern.substring(index);
							suffixstring = suffixstring.replaceFirst(regex, replaceRegex);
							pattern = prefixstring.concat(suffixstring);
							monthCharReplaced = true;
						} else if ((ch == '-') && (pattern.charAt(index-2) == 'y' || pattern.charAt(index-2) == 'd')) {
							String prefixstring = pattern.substring(0, index);
							String suffixstring = pattern.substring(index);
							suffixstring = suffixstring.replaceFirst(regex, replaceRegex);
							pattern = prefixstring.concat(suffixstring);
							monthCharReplaced = true;
						}
					}
				}
				if ((!monthCharReplaced) && (patternLen > index + 2)){
					ch = pattern.charAt(index+2);
					if(ch != ':') {
						if (((ch == '.') && (patternLen > index + 3 && (pattern.charAt(index+3) == 'd' || pattern.charAt(index+3) == 'y'))) ||
								((ch == '-') && (patternLen > index + 3 && (pattern.charAt(index+3) == 'y' || pattern.charAt(index+3) == 'd')))) {
							String prefixstring = pattern.substring(0, index);
							String suffixstring = pattern.substring(index);
							suffixstring = suffixstring.replaceFirst(regex, replaceRegex);
							pattern = prefixstring.concat(suffixstring);
							monthCharReplaced = true;
						}
					}
				}
			}
		} catch (IndexOutOfBoundsException ioobe) {
			return null;
		} catch (Exception e) {
			return null;
		}
		if (monthCharReplaced)
			return pattern;
		else return null;
	}
	
	// Utility methods
	
	private static String wrapInQuotes(String pattern, int index, String string) {
		// Example: for "t\h\e" at index 0, a quote goes in at 0, both backslashes are deleted, and
		// the closing quote lands at 0 + 5 + 1 - 2 = 4, giving 'the'. Every backslash from index
		// onward is deleted, so the closing position is right only when they all belong to string.
		StringBuffer buf = new StringBuffer(pattern);
		buf.insert(index, '\''); // convention : add prior to string
		int nextIndex = index;
		int curIndex = index;
		int numOccurance = 0;		// number of backslashes removed
		while ((curIndex = buf.indexOf("\\", nextIndex)) != -1) {
			buf.deleteCharAt(curIndex);
			nextIndex = curIndex;
			numOccurance++;
		}
		buf.insert(index + string.length() + 1 - numOccurance, '\'');
		return new String(buf);
	}

	// Replaces the quoted marker that follows startIndex with newString
	private static String replaceAMPMPatternBasedOnPosition(String pattern, int startIndex, String newString, int currentHourType)
	{
		// startIndex is where wrapInQuotes put the opening quote. The 5 or 3 marker characters
		// after it are replaced, so 'AM/PM' becomes 'AM'. Any other hour type deletes nothing and
		// only inserts.
		StringBuffer buf = new StringBuffer(pattern);
		if (startIndex < 0)
		{
			throw new IllegalStateException("This method should not get called with startIndex argument < 0");
		}
		int len = 0;

		switch (currentHourType)
		{
		case TYPE_AM_PM:
		case TYPE_am_pm:
			len = 5;
			break;
		case TYPE_A_P:
		case TYPE_a_p:
			len = 3;
			break;
		}		
		buf.delete(startIndex+1, startIndex + 1 + len);
		buf.insert(startIndex+1, newString);
		return buf.toString();
	}

	// A pattern cut inside a quoted literal has an odd number of quotes and cannot be built.
	private static boolean endsInsideQuote(String pattern) {
		return (pattern.length() - pattern.replace("'", "").length()) % 2 == 1;
	}

	// Replaces each literal occurrence of target that lies outside quoted text
	private static String replaceOutsideQuotes(String pattern, String target, String replacement) {
		StringBuffer buf = new StringBuffer();
		boolean inQuote = false;
		int i = 0;
		while (i < pattern.length()) {
			char ch = pattern.charAt(i);
			if (ch == '\'') {
				inQuote = !inQuote;
			} else if (!inQuote && pattern.startsWith(target, i)) {
				buf.append(replacement);
				i += target.length();
				continue;
			}
			buf.append(ch);
			i++;
		}
		return buf.toString();
	}

	// Removes the whitespace directly before index
	private static String removePreSpaces(String pattern, int index)
	{
		StringBuffer buf = new StringBuffer(pattern);
		// The whitespace run stops at the start of the string, so a word at index 0 has none.
		while (index > 0 && Character.isWhitespace(buf.charAt(index-1)))
		{
			buf = buf.deleteCharAt(index-1);
			--index;
		}
		return buf.toString();
	}



	protected void throwInvalidStateException() {
		throw UsageException.getInvalidStateException(
				"A valid Date Template has not been set.");
	}

    /**
     * Copies year through millisecond by value into a clone of destGregCal, whose zone is kept;
     * the instant is recomputed from these fields. HOUR_OF_DAY is set after HOUR, so it decides
     * the hour when Calendar resolves the fields.
     */
    private static GregorianCalendar initializeFrom(GregorianCalendar destGregCal, GregorianCalendar sourceGregCal) {
    	GregorianCalendar theValue = (GregorianCalendar)destGregCal.clone();
    	theValue.set(Calendar.YEAR, sourceGregCal.get(Calendar.YEAR));
        theValue.set(Calendar.MONTH, sourceGregCal.get(Calendar.MONTH));
        theValue.set(Calendar.DAY_OF_MONTH, sourceGregCal.get(Calendar.DAY_OF_MONTH));
        theValue.set(Calendar.HOUR, sourceGregCal.get(Calendar.HOUR));
        theValue.set(Calendar.HOUR_OF_DAY, sourceGregCal.get(Calendar.HOUR_OF_DAY));
        theValue.set(Calendar.MINUTE, sourceGregCal.get(Calendar.MINUTE));
        theValue.set(Calendar.SECOND, sourceGregCal.get(Calendar.SECOND));
        theValue.set(Calendar.MILLISECOND, sourceGregCal.get(Calendar.MILLISECOND));
        return theValue;
    }

    /**
     * The same wall-clock copy onto a new calendar in the JVM default zone: 09:00 in any source
     * zone becomes the instant for 09:00 local time.
     */
    protected static Date getDateInCurrentTimeZone(GregorianCalendar sourceGregCal) {
        GregorianCalendar theValue = new GregorianCalendar();
        theValue.set(Calendar.YEAR, sourceGregCal.get(Calendar.YEAR));
        theValue.set(Calendar.MONTH, sourceGregCal.get(Calendar.MONTH));
        theValue.set(Calendar.DAY_OF_MONTH, sourceGregCal.get(Calendar.DAY_OF_MONTH));
        theValue.set(Calendar.HOUR, sourceGregCal.get(Calendar.HOUR));
        theValue.set(Calendar.HOUR_OF_DAY, sourceGregCal.get(Calendar.HOUR_OF_DAY));
        theValue.set(Calendar.MINUTE, sourceGregCal.get(Calendar.MINUTE));
        theValue.set(Calendar.SECOND, sourceGregCal.get(Calendar.SECOND));
        theValue.set(Calendar.MILLISECOND, sourceGregCal.get(Calendar.MILLISECOND));
        return theValue.getTime();
    }
    
    /**
     * Formats the wall clock of sourceGregCal. Where the formatter's zone cannot show it, as for a
     * time skipped at the change to daylight saving, the formatter takes the source's own zone.
     */
    private static String formatWallClock(SimpleDateFormat formatter, GregorianCalendar sourceGregCal) {
        Date date = getDateInCurrentTimeZone(sourceGregCal);
        Calendar shown = (Calendar)formatter.getCalendar().clone();
        shown.setTime(date);
        if (shown.get(Calendar.HOUR_OF_DAY) != sourceGregCal.get(Calendar.HOUR_OF_DAY)) {
            formatter.setTimeZone(sourceGregCal.getTimeZone());
            date = sourceGregCal.getTime();
        }
        return formatter.format(date);
    }

    /**
     * Relies on the message ending with the illegal character and a closing quote, as in Illegal
     * pattern character 'q'. The first occurrence of that character in the pattern is quoted. Each
     * failure quotes one more character and recurses, so a pattern with several unknown letters
     * takes several rounds.
     */
    private SimpleDateFormat getProperFormatter(String templateForFormatting, String errMsg) {
		SimpleDateFormat formatter = null;
		
		// The illegal character is the quoted one at the end of the message
		char illegalChar = errMsg.charAt(errMsg.length() - 2);
		int indexOfIllegalChar = templateForFormatting.indexOf(illegalChar);
		
		templateForFormatting = wrapInQuotes(templateForFormatting, indexOfIllegalChar, Character.toString(illegalChar));

		templateForFormatting = removeAdjacentSingleQuotesIfPresent(templateForFormatting); 

		try {
			templateForFormatting = removeAdjacentSingleQuotesIfPresent(templateForFormatting);
			// The 24-hour step may turn the h of a literal "the" into H; this restores it before
			// the retry.
			if(templateForFormatting.indexOf("tHe") != -1) {
				templateForFormatting = templateForFormatting.replaceAll("tHe", "the");
			}
			formatter = new SimpleDateFormat(templateForFormatting.toString());
		} catch (IllegalArgumentException iaeex) {
			if (indexOfIllegalChar < templateForFormatting.length())
				return getProperFormatter(templateForFormatting, iaeex.getMessage());
			else throw UsageException.getParameterErrorException(iaeex.getMessage());
		}
		return formatter;
	}
    
	/**
	 * matches() tests the whole source, so each of these holds when a digit is immediately
	 * followed by the letter anywhere in it.
	 */
	private static Pattern pattern_A = Pattern.compile(".*\\dA.*");
	private static Pattern pattern_P = Pattern.compile(".*\\dP.*");
	private static Pattern pattern_a = Pattern.compile(".*\\da.*");
	private static Pattern pattern_p = Pattern.compile(".*\\dp.*");

}
