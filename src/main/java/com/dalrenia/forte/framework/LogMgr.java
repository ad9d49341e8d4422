/*
 * Routes text to Log4j, either straight to one default logger or through a filter table indexed by
 * message type (1 to 7), service type (1 to 55) and group (1 to 63). Each valid table slot holds a
 * LoggerBin with a level and a logger, and all of them start as one shared level-0 bin that blocks
 * filtered output. Filter strings such as "+(err:user1:1-5:3)" or "-(trc)" come from a framework
 * property at construction or from modifyFlags later; they are parsed into ranges that set slot
 * levels. The filtered put, putLine and test methods validate type and service, then ask the
 * slot's bin whether the requested level passes.
 */
package com.dalrenia.forte.framework;

import org.apache.log4j.Logger;

/**
 * LogMgr class represents LogMgr Stingray class. It's implemented using
 * Log4j. The default logger is always named<br>
 *      'com.dalrenia.forte.framework.LogMgr' 
 */

public class LogMgr extends FObject {
	
	/**
	 * Created by the first getInstance call and then returned to every later caller.
	 */
	private static LogMgr instance = null;
	
	public static LogMgr getInstance() {
		if(instance == null) {
			instance = new LogMgr();
		}
		return instance;
	}
	
	/**
	 * Field initializers have already built the 8x56x64 array when this body runs; index 0 in each
	 * dimension stays null because checkParams never lets it be reached, and every other slot
	 * points at the same defaultLoggerBin.
	 */
	private LogMgr() {
		for(int i=1; i < loggerBins.length; i++) {
			LoggerBin[][] bins1 = loggerBins[i];
			for(int j=1; j < bins1.length; j++) {
				LoggerBin[] bins2 = bins1[j];
				for(int k=1; k < bins2.length ; k++) {
					bins2[k] = defaultLoggerBin;
				}
			}
		}
		
		// A missing or empty property leaves all slots at level 0; a malformed one makes
		// modifyFlags throw, so construction, and with it getInstance, fails.
		String forteLoggerSetup = getFrameworkProperties().getProperty(FORTE_LOGGER_SETUP_PROPERTY);
	    if(forteLoggerSetup != null && forteLoggerSetup.length() > 0) {
	    	defaultLogger.debug("FORTE_LOGGER_SETUP:" + forteLoggerSetup);
	    	modifyFlags(forteLoggerSetup);
	    }
	}

    private static final String LINE_SEPARATOR =  System.getProperty("line.separator");

    private static final String FORTE_LOGGER_SETUP_PROPERTY = 
    	"com.dalrenia.forte.framework.LogMgr.FileFilter";

    private static final Logger defaultLogger = Logger.getLogger(LogMgr.class);
    private static final String defaultLoggerName = LogMgr.class.getName();
    
    /**
     * Shared by every slot until modifyFlags gives that slot its own bin; its level stays 0
     * because modifyFlags never writes to it.
     */
    private static final LoggerBin defaultLoggerBin = 
    	new LoggerBin(0, defaultLogger);

    // We can keep loggers by msgtype, service type and group number.
    //
    // First dimension = msgtype, index = 1 - 7
    // Second dimension = servicetype, index = 1 - 55
    // Third dimension = group number, index = 1 - 63
    //
    // By default, all loggers have log level zero which means 'off'.
    
    private LoggerBin[][][] loggerBins =  
    	new LoggerBin[8][56][64]; // 0 -> all disabled
    													
    /**
     * Has no body, so it returns without touching any logger.
     */
    public void flush() {
    }

	/**
	 * A group outside 1..63 reads as level 0 instead of failing, while a bad type or service
	 * throws.
	 */
	public int getLevel(int type, int serviceID, int group) {
		checkParams(type, serviceID);
		return (group >= 1 && group <= 63) ? loggerBins[type][serviceID][group].level : 0;
	}
	
	/**
	 * A slot still holding the shared default gets a private bin before its level changes, so the
	 * shared bin keeps level 0. Example: modifyFlags(true, 1, 24, 5, 3) gives slot [1][24][5] a
	 * private bin at level 3; modifyFlags(false, 1, 24, 5, 0) then sets it to 0 but keeps that
	 * bin.
	 */
	public void modifyFlags(boolean add, int type, int serviceID, int group, int level) {
		checkParams(type, serviceID, group);
		LoggerBin loggerBin = loggerBins[type][serviceID][group];
		if(!add && loggerBin.level == 0) {
			return;
		}
		if(loggerBin == defaultLoggerBin) {
			loggerBin = new LoggerBin(level, defaultLogger);
			loggerBins[type][serviceID][group] = loggerBin;
		}
		loggerBin.level = add ? level : 0;
	}
	
	/**
	 * A null TextData is ignored, unlike a null or empty String, which throws.
	 */
	public void modifyFlags(TextData source) {
		if(source == null) {
			return;
		}
		modifyFlags(source.getValue());
	}
	
	/**
	 * Each group such as "+(err:user1)", "-(trc)" or "name(prf:*:2)" is applied in order, so a
	 * later group can undo an earlier one. A leading '+' or nothing adds, '-' removes, and any
	 * other prefix adds through a child logger of that name.
	 */
	public void modifyFlags(String source) {
		if(source == null || source.length() == 0) {
			throwFilterSyntaxError(source);
		}
		if(!source.endsWith(")")) {
			throwFilterSyntaxError(source);
		}
		// The trailing ')' check means the last piece ends in a group, and split drops the
		// trailing empty string: "+(err) -(trc)" gives "+(err" and " -(trc".
		String[] flags = source.split("\\)");
		for(int i=0; i<flags.length; i++) {
			// Spaces between groups are dropped, so "+(x) -(x)" removes x again.
			String flag = flags[i].trim();
			if(flag.indexOf('(') == -1) {
				throwFilterSyntaxError(source);
			}
			String[] flagarr = flag.split("\\(");
			boolean add;
			String loggerFlag, loggerName;
			// Happens when nothing follows '(', as in "+(", because split drops trailing empties;
			// the prefix "+" is then parsed as a filter and rejected as an unknown message type.
			if(flagarr.length == 1) {
				add = true;
				loggerFlag = flagarr[0];
				loggerName = null;
			}
			else {
			   if ("+".equals(flagarr[0]) || flagarr[0].length() == 0) {
				   add = true;
				   loggerName = null;
			   } else if ("-".equals(flagarr[0])) {
				   add = false;
				   loggerName = null;
			   } else {
				   add = true;
				   loggerName = flagarr[0];
			   }
			   loggerFlag = flagarr[1];
			}
			// Splits on a single space, so two spaces in a row give an empty filter, which
			// parseAndSetAFlag rejects.
			String[] filters = loggerFlag.split(" ");
			for(int j=0; j<filters.length; j++) {
				String filter = filters[j];
				parseAndSetAFlag(add, filter, loggerName);
			}
		}
		
	}

    /**
     * The unfiltered put and putLine overloads log at INFO through the LogMgr logger whatever the
     * table holds; the putLine forms append the platform line separator.
     */
    public void put(boolean source) {
    	defaultLogger.info(Boolean.toString(source));
    }

    public void put(long source) {
    	defaultLogger.info(Long.toString(source));
    }

    public void put(double source) {
    	defaultLogger.info(Double.toString(source));
    }

    public void put(String source) {
    	defaultLogger.info(source);
    }

    public void put(Object source)
    {
		defaultLogger.info(source);
    }

    /**
     * The value is not logged; the call is only reported through logUnsupportedOperation, as in
     * the other putHex and putHexLine overloads.
     */
    public void putHex(long source) {
    	logUnsupportedOperation(LogMgr.class, "PutHex");
    }

    public void putHex(Object source) {
    	logUnsupportedOperation(LogMgr.class, "PutHex");
    }

    public void putHexLine(long source) {
    	logUnsupportedOperation(LogMgr.class, "PutHexLine");
    }

    public void putHexLine(Object source) {
    	logUnsupportedOperation(LogMgr.class, "PutHexLine");
    }

    public void putLine() {
    	defaultLogger.info(LINE_SEPARATOR);
    }

    public void putLine(boolean source) {
    	defaultLogger.info(Boolean.toString(source) + LINE_SEPARATOR);
    }

    public void putLine(long source) {
    	defaultLogger.info(Long.toString(source) + LINE_SEPARATOR);
    }

    public void putLine(double source) {
    	defaultLogger.info(Double.toString(source) + LINE_SEPARATOR);
    }

    public void putLine(String source) {
    	defaultLogger.info(source + LINE_SEPARATOR);
    }

    public void putLine(Object source) {
		defaultLogger.info(source + LINE_SEPARATOR);
    }

    /**
     * A type or service out of range throws, but a group out of range just skips logging;
     * otherwise the slot's bin tests the level and, if it passes, logs at INFO to that bin's
     * logger, which may be a named child logger. The other filtered put and putLine overloads take
     * the same steps.
     */
    public void put(int type, int serviceID, int group, int level, boolean source) {
		checkParams(type, serviceID);
		LoggerBin loggerBin = (group >= 1 && group <= 63) ? loggerBins[type][serviceID][group] : null;
		if(loggerBin != null && loggerBin.test(group, level)) {
	    	loggerBin.logger.info(Boolean.toString(source));
		}
    }

    public void put(int type, int serviceID, int group, int level, long source) {
		checkParams(type, serviceID);
		LoggerBin loggerBin = (group >= 1 && group <= 63) ? loggerBins[type][serviceID][group] : null;
		if(loggerBin != null && loggerBin.test(group, level)) {
	    	loggerBin.logger.info(Long.toString(source));
		}
    }

    public void put(int type, int serviceID, int group, int level, double source) {
		checkParams(type, serviceID);
		LoggerBin loggerBin = (group >= 1 && group <= 63) ? loggerBins[type][serviceID][group] : null;
		if(loggerBin != null && loggerBin.test(group, level)) {
	    	loggerBin.logger.info(Double.toString(source));
		}
    }

    public void put(int type, int serviceID, int group, int level, String source) {
		checkParams(type, serviceID);
		LoggerBin loggerBin = (group >= 1 && group <= 63) ? loggerBins[type][serviceID][group] : null;
		if(loggerBin != null && loggerBin.test(group, level)) {
	    	loggerBin.logger.info(source);
		}
    }

    public void put(int type, int serviceID, int group, int level, Object source)
    {
		checkParams(type, serviceID);
		LoggerBin loggerBin = (group >= 1 && group <= 63) ? loggerBins[type][serviceID][group] : null;
		if(loggerBin != null && loggerBin.test(group, level)) {
	    	loggerBin.logger.info(source);
		}
    }

    public void putLine(int type, int serviceID, int group, int level) {
		checkParams(type, serviceID);
		LoggerBin loggerBin = (group >= 1 && group <= 63) ? loggerBins[type][serviceID][group] : null;
		if(loggerBin != null && loggerBin.test(group, level)) {
	    	loggerBin.logger.info(LINE_SEPARATOR);
		}
    }

    public void putLine(int type, int serviceID, int group, int level, boolean source) {
		checkParams(type, serviceID);
		LoggerBin loggerBin = (group >= 1 && group <= 63) ? loggerBins[type][serviceID][group] : null;
		if(loggerBin != null && loggerBin.test(group, level)) {
	    	loggerBin.logger.info(Boolean.toString(source) + LINE_SEPARATOR);
		}
    }

    public void putLine(int type, int serviceID, int group, int level, long source) {
		checkParams(type, serviceID);
		LoggerBin loggerBin = (group >= 1 && group <= 63) ? loggerBins[type][serviceID][group] : null;
		if(loggerBin != null && loggerBin.test(group, level)) {
	    	loggerBin.logger.info(Long.toString(source) + LINE_SEPARATOR);
		}
    }

    public void putLine(int type, int serviceID, int group, int level, double source) {
		checkParams(type, serviceID);
		LoggerBin loggerBin = (group >= 1 && group <= 63) ? loggerBins[type][serviceID][group] : null;
		if(loggerBin != null && loggerBin.test(group, level)) {
	    	loggerBin.logger.info(Double.toString(source) + LINE_SEPARATOR);
		}
    }

    public void putLine(int type, int serviceID, int group, int level, String source) {
		checkParams(type, serviceID);
		LoggerBin loggerBin = (group >= 1 && group <= 63) ? loggerBins[type][serviceID][group] : null;
		if(loggerBin != null && loggerBin.test(group, level)) {
	    	loggerBin.logger.info(source + LINE_SEPARATOR);
		}
    }

    public void putLine(int type, int serviceID, int group, int level, Object source) {
		checkParams(type, serviceID);
		LoggerBin loggerBin = (group >= 1 && group <= 63) ? loggerBins[type][serviceID][group] : null;
		if(loggerBin != null && loggerBin.test(group, level)) {
	    	loggerBin.logger.info(source + LINE_SEPARATOR);
		}
    }

	/**
	 * Same gating as the filtered put methods, returning the decision instead of logging.
	 */
	public boolean test(int type, int serviceID, int group, int level) {
		checkParams(type, serviceID);
		return (group >= 1 && group <= 63) ? loggerBins[type][serviceID][group].test(group, level) : false;
	}
	
	/**
	 * These ranges match the array sizes 8, 56 and 64, so index 0 is never used.
	 */
	private void checkParams(int msgType, int serviceID, int group) {
		if(msgType < 1 || msgType > 7) {
			String msg = "Invalid value of message type (" + msgType + "). Valid range is 1 to 7."; 
			throw UsageException.getParameterErrorException(msg);			
		}
		if(serviceID < 1 || serviceID > 55) {
			String msg = "Invalid value of service type (" + serviceID + "). Valid range is 1 to 55."; 
			throw UsageException.getParameterErrorException(msg);			
		}
		if(group < 1 || group > 63) {
			String msg = "Invalid value of group number (" + group + "). Valid range is 1 to 63."; 
			throw UsageException.getParameterErrorException(msg);
		}
	}
	
	private void checkParams(int msgType, int serviceID) {
		if(msgType < 1 || msgType > 7) {
			String msg = "Invalid value of message type (" + msgType + "). Valid range is 1 to 7."; 
			throw UsageException.getParameterErrorException(msg);			
		}
		if(serviceID < 1 || serviceID > 55) {
			String msg = "Invalid value of service type (" + serviceID + "). Valid range is 1 to 55."; 
			throw UsageException.getParameterErrorException(msg);			
		}
	}
	
	/**
	 * Position i names message type i+1, so "err" is 1 and "trc" is 7.
	 */
	private static final String[] MESSAGE_TYPES = {
		"err", "sec", "res", "aud", "cfg", "prf", "trc"
	};
	/**
	 * Position i names service type 24+i, so "user1" is 24 and "user10" is 33; no other service
	 * number can be named in a filter.
	 */
	private static final String[] SERVICE_TYPES = {
		"user1", "user2", "user3", "user4", "user5", "user6",
	    "user7", "user8", "user9", "user10"
	};
	
	// Parses a single filter of the form msgtype[:servicetype[:group1[-group2][:level]]]
	private void parseAndSetAFlag(boolean add, String source, String loggerName) {
		if(source == null || source.length() == 0) {
			throwFilterSyntaxError(source);
		}
		// default values:
		int 
		m1=1, m2=7, // all msg types
		s1=24, s2=33,  //for USER1-USER10
		g1=1, g2=63, // all groups
		l=255; // not disabled, unknown
		String[] flags = source.split(":");
		int[] vals;
		// The cases have no break until case 1, so four parts set level, groups, service and type,
		// and shorter filters keep the defaults for what they omit. Example: "err:user2:5-7:3"
		// gives type 1, service 25, groups 5..7, level 3; "aud" alone gives type 4, services
		// 24..33, groups 1..63, level 255. More than four parts, or none as with ":", is a syntax
		// error.
		switch (flags.length) {
		case 4: // logLevel
			l = parseNumber(source, flags[3]);
		case 3: //groups
			vals = parseGroupNumber(source, flags[2]);
			g1 = vals[0];
			g2 = vals[1];
		case 2: //serviceNumber
			vals = parseServiceType(source, flags[1]);
			s1 = vals[0];
			s2 = vals[1];
		case 1: //msgType
			vals = parseMessageType(source, flags[0]);
			m1 = vals[0];
			m2 = vals[1];
			break;
		default:
			throwFilterSyntaxError(source);
		}
		//now we have (m1 .. m2), (s1..s2), (g1..g2), and level (l) 
		for(int i=m1; i<=m2; i++) {
			for(int j=s1; j<=s2; j++) {
				// With a logger name, each group gets its own new bin. The bin starts at level 0,
				// and modifyFlags then sets its level.
					for(int k=g1; k<=g2; k++) {
						LoggerBin bin = loggerName == null ? null :
						   new LoggerBin(0, Logger.getLogger(defaultLoggerName + '.' + loggerName));
						if(bin != null) {
							loggerBins[i][j][k] = bin;
						}
						// Group numbers are not range-checked while parsing, so once k passes 63
						// checkParams here throws, after the earlier slots in the loop have
						// already been set.
						modifyFlags(add, i, j, k, l);
					}
			}
		}
	}
	
	/**
	 * Any parse failure, including an empty string, becomes the syntax error for the whole source;
	 * the return 0 is not reached because throwFilterSyntaxError always throws.
	 */
	private int parseNumber(String source, String str) {
		try {
			return Integer.parseInt(str);
		}
		catch(Throwable t) {
			throwFilterSyntaxError(source);
			return 0;
		}
	}
	
	// This parser is called only when there is no ":" in a string
	private int[] parseGroupNumber(String source, String group) {
		// "5" gives 5..5 and "2-6" gives 2..6; "6-2" is rejected, and a missing bound such as "5-"
		// or "-5" fails in parseNumber.
		String[] groups = group.split("-");
		if(groups.length == 1) {
			int g = parseNumber(source, group);
			return new int[]{g, g};
		}
		int g1 = parseNumber(source, groups[0]);
		int g2 = parseNumber(source, groups[1]);
		if(g1 > g2) {
			throwFilterSyntaxError(source);
		}
		return new int[]{g1, g2};
	}
	
	private int[] parseServiceType(String source, String servicetype) {
		// "*" and "user" both select all ten user services, 24..33; names match regardless of
		// case.
		if("*".equalsIgnoreCase(servicetype) || "user".equalsIgnoreCase(servicetype)) {
			return new int[]{24, 33};
		}
		for(int i=0; i<SERVICE_TYPES.length; i++) {
			if(SERVICE_TYPES[i].equalsIgnoreCase(servicetype)) {
				return new int[]{24+i, 24+i};
			}
		}
		throwFilterSyntaxError(source);
		return new int[]{0,0}; // this will never happen
	}
	
	private int[] parseMessageType(String source, String msgtype) {
		// "*" selects all seven message types; names match regardless of case.
		if("*".equalsIgnoreCase(msgtype)) {
			return new int[]{1, 7};
		}
		for(int i=0; i<MESSAGE_TYPES.length; i++) {
			if(MESSAGE_TYPES[i].equalsIgnoreCase(msgtype)) {
				return new int[]{i+1, i+1};
			}
		}
		throwFilterSyntaxError(source);
		return new int[]{0,0}; // this will never happen
	}
	
	/**
	 * Always throws the exception built by getParameterErrorException, so code after a call to it
	 * does not run.
	 */
	private void throwFilterSyntaxError(String value) {
		throw UsageException.getParameterErrorException(
				"Syntax error in log manager (logger) settings. No settings found " +
				"in '" + value + "'' (possible misplaced parenthesis or colon)." +
				" The correct syntax is (type[:service[:group[:level]]]) or " +
				"(type[:service[:group1-group2[:level]]]).");		
	}
	  
	
	// Holds the log level and the Log4j logger for one (msgtype, service, group) slot
	private static class LoggerBin {
		/**
		 * Zero blocks all filtered output except a call with both group and level 0; a filter with
		 * no level part sets 255.
		 */
		public int level;
		public Logger logger;
		public LoggerBin(int level, Logger logger) {
			this.level = level;
			this.logger = logger;
		}
		/**
		 * A level above 0 passes when it is at most this bin's level; for example, bin level 3
		 * passes 1..3 but not 4. Level 0 passes for any bin whose own level is above 0, so a slot
		 * whose filter was removed logs nothing.
		 */
		public boolean test(int groupToTest, int levelToTest) {
			return 
				(groupToTest == 0 && levelToTest == 0) ||
				(levelToTest > 0 && levelToTest <= this.level) ||
				(levelToTest == 0 && this.level > 0);
		}
	}
}
