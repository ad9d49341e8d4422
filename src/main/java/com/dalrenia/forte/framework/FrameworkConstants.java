/*
 * Holds the framework's numeric and string codes as public static final fields, grouped by name
 * prefix (SP_, DO_, DV_, LO_, MM_, OS_, SH_ and others), with no methods and no state that
 * changes. Within a group, the int fields are either small consecutive enumeration values or
 * powers of two that can be combined with | and tested with &. A few fields are already such
 * combinations. Values are not unique across the class, and often not within one prefix, so a
 * value must be compared only against constants of the group it is expected to belong to. Every
 * int and String here is a compile-time constant, so the compiler copies the values into the
 * classes that use them, and changing one requires those classes to be recompiled.
 */
package com.dalrenia.forte.framework;

/**
 * Extends FObject but adds only static constants, so callers read them as FrameworkConstants.NAME
 * without needing an instance.
 */
public class FrameworkConstants extends FObject {

	/**
	 * The four CMDSHELL codes lie far above every other enumeration here and form two consecutive
	 * pairs: CMDTABLE 32027 with HELP 32028, and EMPTYLINE 33000 with QBREAK 33001.
	 */
	public static final int CMDSHELL_HELP = 32028;

	public static final int CMDSHELL_EMPTYLINE = 33000;

	public static final int CMDSHELL_QBREAK = 33001;

	public static final int CMDSHELL_CMDTABLE = 32027;

	/**
	 * SP_ST codes are declared out of value order and some share a value: WR and CR are both 44,
	 * CD and WF are both 43, and XD equals MAX at 55. A switch over these codes cannot list both
	 * names of a pair as separate cases, because Java rejects duplicate case constants.
	 */
	public static final int SP_ST_EW = 39;

	public static final int SP_ST_PW = 38;

	public static final int SP_ST_WR = 44;

	public static final int SP_ST_WW = 51;

	public static final int SP_ST_XT = 52;

	public static final int SP_ST_IB = 53;

	public static final int SP_ST_ID = 54;

	/**
	 * Inclusive bound: it equals SP_ST_XD, the highest code declared, so a range check must use <=
	 * to admit that code. OS_MA_END and OS_OT_END below work differently, since they are one past
	 * their last value.
	 */
	public static final int SP_ST_MAX = 55;

	public static final int SP_ST_SM = 35;

	public static final int SP_ST_DG = 37;

	public static final int SP_ST_UI = 36;

	public static final int SP_ST_DE = 40;

	public static final int SP_ST_CD = 43;

	public static final int SP_ST_CR = 44;

	public static final int SP_ST_WF = 43;

	public static final int SP_ST_XD = 55;

	public static final int SP_ST_TH = 42;

	public static final int SP_ST_EX = 41;

	/**
	 * The user codes run consecutively, so SP_ST_USERn is 23 + n; for example, SP_ST_USER5 is 28.
	 * They end at 33, leaving 34 unused below the lowest named code, SP_ST_SM at 35.
	 */
	public static final int SP_ST_USER1 = 24;

	public static final int SP_ST_USER2 = 25;

	public static final int SP_ST_USER3 = 26;

	public static final int SP_ST_USER4 = 27;

	public static final int SP_ST_USER5 = 28;

	public static final int SP_ST_USER6 = 29;

	public static final int SP_ST_USER7 = 30;

	public static final int SP_ST_USER8 = 31;

	public static final int SP_ST_USER9 = 32;

	public static final int SP_ST_USER10 = 33;

	/**
	 * Both are inclusive maxima that fit exactly in a bit width: 63 is 2^6 − 1 and 255 is 2^8 − 1.
	 */
	public static final int SP_LGR_GROUP_MAX = 63;

	public static final int SP_LGR_LEVEL_MAX = 255;

	/**
	 * Message types run 1 to 7 with no 0 entry, and SP_MT_MAX equals SP_MT_DEBUG, so the last type
	 * is itself the maximum.
	 */
	public static final int SP_MT_ERROR = 1;

	public static final int SP_MT_SECURITY = 2;

	public static final int SP_MT_RESOURCE = 3;

	public static final int SP_MT_AUDIT = 4;

	public static final int SP_MT_CONFIGURATION = 5;

	public static final int SP_MT_PERFORMANCE = 6;

	public static final int SP_MT_DEBUG = 7;

	public static final int SP_MT_MAX = 7;

	/**
	 * Interval units run 1 to 8 in declaration order, from year down to millisecond, with no 0
	 * entry.
	 */
	public static final int DR_YEAR = 1;

	public static final int DR_QUARTER = 2;

	public static final int DR_MONTH = 3;

	public static final int DR_DAY = 4;

	public static final int DR_HOUR = 5;

	public static final int DR_MINUTE = 6;

	public static final int DR_SECOND = 7;

	public static final int DR_MILLISECOND = 8;

	public static final int CM_CM_BLOCK = 1;

	public static final int CM_CM_POLL = 2;

	/**
	 * Address kinds are distinct powers of two (1, 2, 4, 8, 16), so a set of them fits in one int.
	 * For example, INTERNET_NAME | INTERNET_DOT is 5, and (mask & CM_ADDR_UNIXDOM) != 0 tests for
	 * one kind.
	 */
	public static final int CM_ADDR_INTERNET_NAME = 1;

	public static final int CM_ADDR_UNIXDOM = 2;

	public static final int CM_ADDR_INTERNET_DOT = 4;

	public static final int CM_ADDR_DECNET = 8;

	public static final int CM_ADDR_SPXIPX = 16;

	/**
	 * The DO_ values form several small overlapping groups: REG_MEMBER and SITE_EXTENT are both 1,
	 * and NS_DONT_REMEMBER, NO_APP_CONTEXT and DONT_GARBAGE_COLLECT are all 2. A DO_ value alone
	 * therefore does not identify a single option.
	 */
	public static final int DO_REG_MEMBER = 1;

	/**
	 * The extent levels are consecutive, 1 to 3; ROUTER (4) and UNNAMED (8) are separate single
	 * bits above them.
	 */
	public static final int DO_SITE_EXTENT = 1;

	public static final int DO_NODE_EXTENT = 2;

	public static final int DO_INSTANCE_EXTENT = 3;

	public static final int DO_UNNAMED = 8;

	public static final int DO_ROUTER = 4;

	/**
	 * The proxy settings are distinct single bits (2^10, 2^12, 2^13 and 2^14), so they combine
	 * without overlap; for example, KEEP_PROXY | NO_CHECK_ACCESS is 12288.
	 */
	public static final int DO_PROXY_STATUS_REMEMBERNAME = 1024;

	public static final int DO_PROXY_OPTIONS_NO_CHECK_ACCESS = 8192;

	public static final int DO_PROXY_OPTIONS_NO_UPDATE_ADDRESS = 16384;

	public static final int DO_PROXY_OPTIONS_KEEP_PROXY = 4096;

	public static final int DO_NS_DONT_REMEMBER = 2;

	public static final int DO_VERSION_CURRENT = 14;

	public static final int DO_NO_PROPAGATEXACT = 4;

	public static final int DO_NO_APP_CONTEXT = 2;

	public static final int DO_SEARCH_ONLY_LOCAL_ENV = 32;

	public static final int DO_DONT_GARBAGE_COLLECT = 2;

	public static final int DO_BIND_HIDDEN = 16;

	public static final int DO_SERVICE_OBJECT = 256;

	public static final int DO_DISTPRM_NO_METHOD_BODY_OK = 1;

	public static final int DO_DISTPRM_FROM_LOCATION_DESC = 2;

	public static final int DO_NO_AUTOSTART = 64;

	public static final int DO_IGNORE_SESSION_INSTANCE = 128;

	/**
	 * Duration scopes are consecutive, 1 to 5.
	 */
	public static final int DO_DURATION_MESSAGE = 1;

	public static final int DO_DURATION_TRANSACTION = 2;

	public static final int DO_DURATION_SESSION = 3;

	public static final int DO_DURATION_ROUTER = 4;

	public static final int DO_DURATION_ROUTER_MEMBER = 5;

	/**
	 * The counters run 101 to 106 with sent and received alternating: each sent code is odd and
	 * its received partner is the next even value, such as METHODS 101 and 102.
	 */
	public static final int DO_METHODS_SENT = 101;

	public static final int DO_METHODS_RECEIVED = 102;

	public static final int DO_MESSAGES_SENT = 103;

	public static final int DO_MESSAGES_RECEIVED = 104;

	public static final int DO_EVENTS_SENT = 105;

	public static final int DO_EVENTS_RECEIVED = 106;

	/**
	 * The base data types run 0 to 9, but not in declaration order; DECIMAL is 1 yet is declared
	 * after DATETIME at 3.
	 */
	public static final int DV_DT_UNKNOWN = 0;

	public static final int DV_DT_BOOLEAN = 2;

	public static final int DV_DT_DATETIME = 3;

	public static final int DV_DT_DECIMAL = 1;

	public static final int DV_DT_INTEGER = 4;

	public static final int DV_DT_INTERVAL = 5;

	public static final int DV_DT_TEXT = 6;

	public static final int DV_DT_DOUBLE = 7;

	public static final int DV_DT_BINARY = 8;

	public static final int DV_DT_IMAGE = 9;

	/**
	 * Each nullable type is its base type plus 128, which sets bit 0x80: BOOLEAN 2 becomes 130 and
	 * IMAGE 9 becomes 137. Masking with 0x7F recovers the base, since 130 & 0x7F is 2.
	 * DV_DT_UNKNOWN has no nullable partner.
	 */
	public static final int DV_DT_BOOLEAN_NULLABLE = 130;

	public static final int DV_DT_DECIMAL_NULLABLE = 129;

	public static final int DV_DT_DATETIME_NULLABLE = 131;

	public static final int DV_DT_INTEGER_NULLABLE = 132;

	public static final int DV_DT_INTERVAL_NULLABLE = 133;

	public static final int DV_DT_TEXT_NULLABLE = 134;

	public static final int DV_DT_DOUBLE_NULLABLE = 135;

	public static final int DV_DT_BINARY_NULLABLE = 136;

	public static final int DV_DT_IMAGE_NULLABLE = 137;

	/**
	 * Only LT is negative and only EQ is 0. NE, NULL, NIL and UNCONVERTIBLE equal GT (1) plus 4,
	 * 8, 16 and 32 respectively. As a result, (r & DV_CMP_GT) != 0 holds for each of those five,
	 * and only an == comparison tells GT apart from them.
	 */
	public static final int DV_CMP_LT = -32765;

	public static final int DV_CMP_EQ = 0;

	public static final int DV_CMP_GT = 1;

	public static final int DV_CMP_NE = 5;

	public static final int DV_CMP_NULL = 9;

	public static final int DV_CMP_NIL = 17;

	public static final int DV_CMP_UNCONVERTIBLE = 33;

	/**
	 * Machine codes run 1 to 12 with no gaps, and OS_MA_END is one past the last. A loop from
	 * OS_MA_ALPHA while t < OS_MA_END therefore visits exactly 12 values.
	 */
	public static final int OS_MA_ALPHA = 1;

	public static final int OS_MA_MACINTOSH = 2;

	public static final int OS_MA_PC = 3;

	public static final int OS_MA_SEQUENT = 4;

	public static final int OS_MA_SPARC = 5;

	public static final int OS_MA_VAX = 6;

	public static final int OS_MA_RS6000 = 7;

	public static final int OS_MA_PARISC = 8;

	public static final int OS_MA_AVIION = 9;

	public static final int OS_MA_AVIION_INTEL = 10;

	public static final int OS_MA_MIPS = 11;

	public static final int OS_MA_S390 = 12;

	public static final int OS_MA_END = 13;

	/**
	 * Visibility levels run 0 to 2, with public as 0.
	 */
	public static final int LO_VIS_PUBLIC = 0;

	public static final int LO_VIS_PRIVATE = 1;

	public static final int LO_VIS_PROTECTED = 2;

	/**
	 * COMPTYPE and MEMTYP (below) number the same kinds differently. METHOD is 1 versus 2, EVENT 2
	 * versus 4, ATTRIBUTE 3 versus 1 and CONSTANT 4 versus 3; only PROPERTY agrees at 5.
	 * Converting between the two groups needs a lookup, not a copy of the int.
	 */
	public static final int LO_COMPTYPE_METHOD = 1;

	public static final int LO_COMPTYPE_EVENT = 2;

	public static final int LO_COMPTYPE_ATTRIBUTE = 3;

	public static final int LO_COMPTYPE_CONSTANT = 4;

	public static final int LO_COMPTYPE_PROPERTY = 5;

	/**
	 * Each CP_ form is its plain form plus 1: INPUT 1 and CP_INPUT 2, OUTPUT 3 and 4, INPUT_OUTPUT
	 * 5 and 6. REFERENCE at 7 has no CP_ partner.
	 */
	public static final int LO_PARAM_INPUT = 1;

	public static final int LO_PARAM_CP_INPUT = 2;

	public static final int LO_PARAM_OUTPUT = 3;

	public static final int LO_PARAM_CP_OUTPUT = 4;

	public static final int LO_PARAM_INPUT_OUTPUT = 5;

	public static final int LO_PARAM_CP_INPUT_OUTPUT = 6;

	public static final int LO_PARAM_REFERENCE = 7;

	public static final int LO_MEMTYP_ATTRIBUTE = 1;

	public static final int LO_MEMTYP_METHOD = 2;

	public static final int LO_MEMTYP_CONSTANT = 3;

	public static final int LO_MEMTYP_EVENT = 4;

	public static final int LO_MEMTYP_PROPERTY = 5;

	/**
	 * Tag operation codes run 1 to 19 with 15 unused between MAX_HIGHWATER and CHECK_DUPLICATES.
	 */
	public static final int LO_TAG_CLEAR = 1;

	public static final int LO_TAG_CLONE = 2;

	public static final int LO_TAG_NEW_WIDGETS = 3;

	public static final int LO_TAG_VERIFY_LINEAGE = 4;

	public static final int LO_TAG_INTEGRATE = 5;

	public static final int LO_TAG_FILLHASH = 6;

	public static final int LO_TAG_ADDSUPER = 7;

	public static final int LO_TAG_DELETESUPER = 8;

	public static final int LO_TAG_SET_LINEAGE = 9;

	public static final int LO_TAG_CLEAR_HIGHWATER = 10;

	public static final int LO_TAG_PRINT_TAGS = 11;

	public static final int LO_TAG_SET_BY_NAME = 12;

	public static final int LO_TAG_SHUFFLE_TOGETHER = 13;

	public static final int LO_TAG_MAX_HIGHWATER = 14;

	public static final int LO_TAG_CHECK_DUPLICATES = 16;

	public static final int LO_TAG_DELETERANGE = 17;

	public static final int LO_TAG_COPYRANGE = 18;

	public static final int LO_TAG_OFFSETRANGE = 19;

	/**
	 * The two object options are distinct bits, so both together are 3.
	 */
	public static final int LO_OBJOPT_NO_APP_CONTEXT = 1;

	public static final int LO_OBJOPT_NOT_CLONABLE = 2;

	/**
	 * These are bare names containing no path separator.
	 */
	public static final String LO_APPDISTCGEN_DIR = "codegen";

	public static final String LO_APPDEPEND_FILE = "depends.out";

	public static final String LO_APPINSTALL_DIR = "userapp";

	/**
	 * MM_ values repeat across names. ALLOCATIONINCREMENT and COPY_COLLECTIONS are both 15,
	 * UTILIZATIONPERCENT and TRACE_COLLECTIONS are both 16, DEBUG and APP_CPU_IN_MS are both 17,
	 * and CONTRACT_PERCENT matches ALLOCATEDPAGES at 3. A raw MM_ number therefore cannot be
	 * mapped back to a single name.
	 */
	public static final int MM_PAGESIZE = 1;

	public static final int MM_UTILIZATIONPERCENT = 16;

	public static final int MM_MAXIMUMALLOCATION = 14;

	public static final int MM_MINIMUMALLOCATION = 13;

	public static final int MM_ALLOCATIONINCREMENT = 15;

	public static final int MM_ACTIVEPAGES = 2;

	public static final int MM_ALLOCATEDPAGES = 3;

	public static final int MM_AVAILABLEPAGES = 4;

	public static final int MM_COLLECTIONS = 5;

	public static final int MM_PAGESALLOCATEDTOTAL = 10;

	public static final int MM_PAGESALLOCATEDSINCECOLLECT = 11;

	public static final int MM_PEAKALLOCATEDPAGES = 12;

	public static final int MM_CONTRACTATPERCENT = 6;

	public static final int MM_CONTRACTBYPERCENT = 7;

	public static final int MM_CONTRACT_PERCENT = 3;

	/**
	 * The underscored and run-together spellings are not interchangeable: each run-together value
	 * is the underscored one plus 3. COPY_COLLECTIONS is 15 and COPYCOLLECTIONS 18, TRACE 16 and
	 * 19, APP_CPU 17 and 20, GC_CPU 18 and 21.
	 */
	public static final int MM_COPY_COLLECTIONS = 15;

	public static final int MM_COPYCOLLECTIONS = 18;

	public static final int MM_EXPANDATPERCENT = 8;

	public static final int MM_EXPANDBYPERCENT = 9;

	/**
	 * Also differs from its run-together neighbours: EXPAND_PERCENT is 7, while EXPANDATPERCENT is
	 * 8 and EXPANDBYPERCENT is 9. Likewise CONTRACT_PERCENT is 3, while CONTRACTATPERCENT is 6.
	 */
	public static final int MM_EXPAND_PERCENT = 7;

	public static final int MM_TRACE_COLLECTIONS = 16;

	public static final int MM_TRACECOLLECTIONS = 19;

	public static final int MM_DEBUG = 17;

	/**
	 * The debug options are the distinct bits 1, 2, 4, 8 and 16, declared starting from the
	 * highest, so any mix can be OR-ed; for example, VERIFY_BEFORE_COLLECT | VERIFY_AFTER_COLLECT
	 * is 3.
	 */
	public static final int MM_DEBUG_PATTERN_FILL_FREE_MEMORY = 16;

	public static final int MM_DEBUG_VERIFY_BEFORE_COLLECT = 1;

	public static final int MM_DEBUG_VERIFY_AFTER_COLLECT = 2;

	public static final int MM_DEBUG_VERIFY_EVERY_ALLOCATION = 4;

	public static final int MM_DEBUG_ZERO_FILL_FREE_MEMORY = 8;

	/**
	 * At 63, it lies above every other MM_ item code, the highest of which is 21.
	 */
	public static final int MM_ITEM_LIST_END = 63;

	public static final int MM_APP_CPU_IN_MS = 17;

	public static final int MM_APPCPUINMS = 20;

	public static final int MM_GC_CPU_IN_MS = 18;

	public static final int MM_GCCPUINMS = 21;

	/**
	 * Status results run 0 to 5, and SP_OK is 0, so any nonzero status is something other than OK.
	 */
	public static final int SP_OK = 0;

	public static final int SP_FAIL = 1;

	public static final int SP_TIMEOUT = 2;

	public static final int SP_WARNING = 3;

	public static final int SP_INFO = 4;

	public static final int SP_INTERRUPT = 5;

	/**
	 * Type codes 1 through 36 are each used exactly once in the run from SP_TYPE_INT to
	 * SP_TYPE_USHORT.
	 */
	public static final int SP_TYPE_INT = 1;

	public static final int SP_TYPE_SHORT = 2;

	public static final int SP_TYPE_LONG = 3;

	public static final int SP_TYPE_FLOAT = 4;

	public static final int SP_TYPE_DOUBLE = 5;

	public static final int SP_TYPE_CHAR = 6;

	public static final int SP_TYPE_STRING = 7;

	public static final int SP_TYPE_BOOL = 8;

	public static final int SP_TYPE_I1 = 9;

	public static final int SP_TYPE_I2 = 10;

	public static final int SP_TYPE_I4 = 11;

	public static final int SP_TYPE_UI2 = 12;

	public static final int SP_TYPE_GENOBJ = 13;

	public static final int SP_TYPE_VOIDPTR = 14;

	public static final int SP_TYPE_UI1 = 15;

	public static final int SP_TYPE_UI4 = 16;

	public static final int SP_TYPE_STRUCT = 17;

	public static final int SP_TYPE_UNION = 18;

	public static final int SP_TYPE_ARRAY = 19;

	public static final int SP_TYPE_VARRAY = 20;

	public static final int SP_TYPE_POINTER = 21;

	public static final int SP_TYPE_VOID = 22;

	public static final int SP_TYPE_CPTR = 23;

	public static final int SP_TYPE_CREF = 24;

	public static final int SP_TYPE_CARRAY = 25;

	public static final int SP_TYPE_COBJECT = 26;

	public static final int SP_TYPE_GENMIXIN = 27;

	public static final int SP_TYPE_OBJECT = 28;

	public static final int SP_TYPE_MIXIN = 29;

	public static final int SP_TYPE_DYNARRAY = 30;

	public static final int SP_TYPE_UINT = 31;

	public static final int SP_TYPE_ENUM = 32;

	public static final int SP_TYPE_I8 = 33;

	public static final int SP_TYPE_UI8 = 34;

	public static final int SP_TYPE_ULONG = 35;

	public static final int SP_TYPE_USHORT = 36;

	/**
	 * These are aliases rather than new types: BOOLEAN equals BOOL at 8, INTEGER equals I4 at 11
	 * and STRPTR equals STRING at 7. NOTYPE is 0, outside the 1 to 36 range.
	 */
	public static final int SP_TYPE_BOOLEAN = 8;

	public static final int SP_TYPE_INTEGER = 11;

	public static final int SP_TYPE_NOTYPE = 0;

	public static final int SP_TYPE_STRPTR = 7;

	public static final int SP_KT_NONE = 0;

	public static final int SP_KT_INTERNAL = 1;

	public static final int SP_KT_INTEGER = 2;

	public static final int SP_KT_STRING = 3;

	public static final int SP_KT_OBJECT = 4;

	public static final int SP_CT_FORTE = 1;

	public static final int SP_CT_DCE = 2;

	public static final int SP_CT_CORBA = 3;

	/**
	 * The two protocol values are separate bits, 2 and 4, so both together are 6.
	 */
	public static final int SP_PROTOCOL_IIOP = 2;

	public static final int SP_PROTOCOL_JAVA_OVER_IIOP = 4;

	/**
	 * Severity levels run 0 to 5 in declaration order.
	 */
	public static final int SP_ER_INFORMATION = 0;

	public static final int SP_ER_WARNING = 1;

	public static final int SP_ER_DEADLOCK = 2;

	public static final int SP_ER_ERROR = 3;

	public static final int SP_ER_FATAL = 4;

	public static final int SP_ER_COMMFAILURE = 5;

	/**
	 * The SP_ER reason codes from here on reuse small values heavily. PARAMETERERROR,
	 * TYPECONVERSION, LOCKLIMIT and USERABORT are all 1, and INVALIDSTATE, OUTOFMEMORY, USER and
	 * NULLASSIGNMENT are all 2. A code alone does not name one reason, and duplicates cannot share
	 * one switch.
	 */
	public static final int SP_ER_PARAMETERERROR = 1;

	public static final int SP_ER_TYPECONVERSION = 1;

	public static final int SP_ER_USER = 2;

	public static final int SP_ER_INDEXINGERROR = 3;

	public static final int SP_ER_INVALIDSTATE = 2;

	public static final int SP_ER_OUTOFRANGE = 4;

	public static final int SP_ER_RESOURCELIMIT = 3;

	public static final int SP_ER_OUTOFMEMORY = 2;

	public static final int SP_ER_RESOURCETIMEOUT = 4;

	public static final int SP_ER_LOCKLIMIT = 1;

	public static final int SP_ER_MUTEXLIMIT = 6;

	public static final int SP_ER_TIMERLIMIT = 3;

	public static final int SP_ER_COMMTIMEOUT = 8;

	public static final int SP_ER_MUTEXDEADLOCK = 7;

	public static final int SP_ER_TASKLIMIT = 9;

	public static final int SP_ER_WINDOWLIMIT = 4;

	public static final int SP_ER_APPQUEUELIMIT = 13;

	public static final int SP_ER_DDE_SERVERAPPNORESPONSE = 10;

	public static final int SP_ER_DDE_SERVERAPPNOTACTIVE = 11;

	public static final int SP_ER_DDE_SERVERAPPNOTLAUNCHED = 12;

	public static final int SP_ER_COMMITFAIL = 5;

	public static final int SP_ER_LIBLOADFAIL = 5;

	public static final int SP_ER_LOCATIONNOTFOUND = 6;

	public static final int SP_ER_TRANNOTFOUND = 6;

	public static final int SP_ER_TPORTNOTFOUND = 7;

	public static final int SP_ER_DESERIALIZATIONERROR = 7;

	public static final int SP_ER_TRANSACTIONNOTFOUND = 8;

	public static final int SP_ER_SERIALIZATIONERROR = 6;

	public static final int SP_ER_PARTITIONLOST = 8;

	public static final int SP_ER_TRANSACTIONINACTIVE = 4;

	public static final int SP_ER_TRANSACTIONNOTACTIVE = 5;

	public static final int SP_ER_REMOTEABORT = 7;

	public static final int SP_ER_UNSUPPORTEDTYPE = 5;

	public static final int SP_ER_UNSUPPORTEDMETHOD = 8;

	public static final int SP_ER_WINDOWSYSTEM = 14;

	public static final int SP_ER_DCESYSTEM = 15;

	public static final int SP_ER_OLESYSTEM = 17;

	public static final int SP_ER_OBBSYSTEM = 16;

	public static final int SP_ER_OBJECTNOTFOUND = 18;

	public static final int SP_ER_OBJECTALREADYREGISTERED = 19;

	public static final int SP_ER_APPLEEVENT_SERVERAPPNOTACTIVE = 20;

	public static final int SP_ER_APPLEEVENT_SERVERAPPNOTLAUNCHED = 21;

	public static final int SP_ER_APPLEEVENT_TIMEOUT = 22;

	public static final int SP_ER_TRANSACTIONSYSTEM = 23;

	public static final int SP_ER_USERVALIDATION = 5;

	public static final int SP_ER_NULLASSIGNMENT = 2;

	public static final int SP_ER_NULLUSAGE = 3;

	/**
	 * At 1000 and 1001, these stand well clear of the other reason codes, the highest of which is
	 * TRANSACTIONSYSTEM at 23.
	 */
	public static final int SP_ER_RETRYPOSSIBLE = 1000;

	public static final int SP_ER_RELEASEDISTREFERENCE = 1001;

	public static final int SP_ER_OTHERABORT = 0;

	public static final int SP_ER_USERABORT = 1;

	public static final int SP_AC_CHANGED = 0;

	public static final int SP_AC_DELETED = 1;

	public static final int SP_AC_INSERTED = 2;

	public static final int SP_AC_CLEARED = 3;

	public static final int SP_AC_COPIED = 4;

	public static final int SP_RP_START = 0;

	public static final int SP_RP_CURRENT = 1;

	public static final int SP_RP_END = 2;

	public static final int SP_AO_OTHER = 0;

	public static final int SP_AO_USER = 1;

	public static final int SP_AO_DBMS = 2;

	public static final int SP_AO_REPOSITORY = 3;

	public static final int SP_AO_COMMMGR = 4;

	public static final int SP_AO_LOCKMGR = 5;

	public static final int SP_AO_XACTMGR = 6;

	public static final int SP_AO_MEMORYMGR = 7;

	/**
	 * The command flags are the bits 1 through 16, and EMPTY (0) sets none of them. Any
	 * combination of the flags stays between 0 and 31, so the negative lookup results below (−1 to
	 * −6) never collide with a flag value.
	 */
	public static final int SP_CMD_EMPTY = 0;

	public static final int SP_CMD_INTERNAL = 1;

	public static final int SP_CMD_EXPANDVARS = 2;

	public static final int SP_CMD_ONLYSIMPLE = 4;

	public static final int SP_CMD_NOARGS = 8;

	public static final int SP_CMD_NORETURN = 16;

	public static final int SP_CMD_NOTFOUND = -1;

	public static final int SP_CMD_NOTUNIQUE = -2;

	public static final int SP_CMD_NEEDPARAM = -3;

	public static final int SP_CMD_EXTRAPARAM = -4;

	public static final int SP_CMD_ILLPARAM = -5;

	public static final int SP_CMD_BADOBJLIST = -6;

	/**
	 * Image formats are sparse: 0, 67, 68, then 129 to 134 with 132 unused.
	 */
	public static final int SP_IF_DEFAULT = 0;

	public static final int SP_IF_PICT = 67;

	public static final int SP_IF_IMAGEDATA = 68;

	public static final int SP_IF_DIB = 129;

	public static final int SP_IF_GIF = 130;

	public static final int SP_IF_XBM = 131;

	public static final int SP_IF_SUNRASTER = 133;

	public static final int SP_IF_XPM = 134;

	/**
	 * The phases are single bits with 32 unused, so they can be combined; for example, SERIALIZE |
	 * NETWORKED is 5.
	 */
	public static final int SP_PHASE_SERIALIZE = 1;

	public static final int SP_PHASE_DESERIALIZE = 2;

	public static final int SP_PHASE_NETWORKED = 4;

	public static final int SP_PHASE_REPOSITORY = 8;

	public static final int SP_PHASE_CGENFILE = 16;

	public static final int SP_PHASE_XML = 128;

	public static final int SP_PHASE_EXTERNAL = 64;

	/**
	 * READ, WRITE and BINARY are single bits, and the later modes are combinations. APPEND is
	 * 16|2, MODIFY 8|2, UPDATE 32|2|1 and READ_WRITE 32|16|2|1. As a result, (mode & SP_AM_READ)
	 * != 0 is true for UPDATE and READ_WRITE but false for APPEND and MODIFY, while the WRITE bit
	 * is set in all four.
	 */
	public static final int SP_AM_READ = 1;

	public static final int SP_AM_WRITE = 2;

	public static final int SP_AM_BINARY = 4;

	public static final int SP_AM_APPEND = 18;

	public static final int SP_AM_MODIFY = 10;

	public static final int SP_AM_UPDATE = 35;

	public static final int SP_AM_READ_WRITE = 51;

	public static final int SP_XLATEVERSION = 29;

	public static final int SP_XLATE_BUFFER_MAX = 496;

	/**
	 * EALL (3) is EO | ESO.
	 */
	public static final int SP_XLTAG_EO = 1;

	public static final int SP_XLTAG_ESO = 2;

	public static final int SP_XLTAG_EALL = 3;

	/**
	 * Both managers are looked up under the same scope string and differ only in their object
	 * names.
	 */
	public static final String EM_ENVMGR_OBJECT = "EnvironmentMgr";

	public static final String EM_ENVMGR_SCOPE = "SystemMonitor";

	public static final String EM_NODEMGR_OBJECT = "NodeMgr";

	public static final String EM_NODEMGR_SCOPE = "SystemMonitor";

	public static final int TZ_GMT = 1;

	public static final int TZ_LOCAL = 2;

	public static final int TZ_CREATION_ZONE = 3;

	/**
	 * UNLOCKED is 0, and shared and exclusive locks follow as 1 and 2.
	 */
	public static final int SH_XACT_LM_SHARED = 1;

	public static final int SH_XACT_LM_EXCLUSIVE = 2;

	public static final int SH_XACT_LM_UNLOCKED = 0;

	public static final int SH_XACT_LD_NESTED = 0;

	public static final int SH_XACT_LD_TRANSACTION = 1;

	public static final int SH_XACT_LT_IMMEDIATE = 0;

	/**
	 * FOREVER is −1 and IMMEDIATE is 0, so neither collides with a positive wait length.
	 */
	public static final int SH_XACT_LT_FOREVER = -1;

	public static final int SH_TASK_THREAD_COMPLETION_EXIT = 2;

	public static final int SH_TASK_PROCESSOR_AFFINITY = 1;

	/**
	 * The mutex options are the bits 1 to 32; for example, CRITICAL | CHECK_DEADLOCK is 10.
	 */
	public static final int SH_MU_INTERNAL = 1;

	public static final int SH_MU_CRITICAL = 2;

	public static final int SH_MU_MULTI = 4;

	public static final int SH_MU_CHECK_DEADLOCK = 8;

	public static final int SH_MU_TEST = 16;

	public static final int SH_MU_BROKEN = 32;

	public static final int SH_FINDLIB_NOLOAD = 0x01;

	public static final int SH_FINDLIB_PERMANENT = 0x02;

	/**
	 * TASKANDCHILDREN is 0, so it is the value left when neither TASKONLY nor CHILDRENONLY is set.
	 * FORCE is a separate bit, so TASKONLY | FORCE is 0x101.
	 */
	public static final int SH_TP_TASKANDCHILDREN = 0x00000000;

	public static final int SH_TP_TASKONLY = 0x00000001;

	public static final int SH_TP_CHILDRENONLY = 0x00000002;

	public static final int SH_TP_FORCE = 0x00000100;

	public static final int SM_ACTSVR_PARTNAME = 120;

	public static final int SM_ACTSVR_PROCESSID = 121;

	/**
	 * Source kinds run 2 to 9 with 7 unused.
	 */
	public static final int SH_SA_SIGNAL = 2;

	public static final int SH_SA_FD_READ = 3;

	public static final int SH_SA_FD_WRITE = 4;

	public static final int SH_SA_FD_OOB = 5;

	public static final int SH_SA_USER = 6;

	public static final int SH_SA_TIMER = 8;

	public static final int SH_SA_AST = 9;

	/**
	 * From here on, several OS_ groups are interleaved (FM, FS, FA, ER, EC, FP, FE, OT, SEC and
	 * RFCMDFLG), so the prefix rather than the position decides the group. Within FM, EXECUTE is 1
	 * and READ is 4; READEXECUTE 5 is 4|1, READWRITE 6 is 4|2 and ALL 7 is 4|2|1. ADD, SUBTRACT
	 * and REPLACE reuse 1, 2 and 0.
	 */
	public static final int OS_FM_EXECUTE = 1;

	public static final int OS_FM_READ = 4;

	public static final int OS_FM_ADD = 1;

	public static final int OS_FM_SUBTRACT = 2;

	/**
	 * The OS_FS options use the eight bits from 1 to 128 once each: REPLACEDIR 1, RECURSIVE 2,
	 * COPYPERMISSIONS 4, CREATEDIR 8, SKIPMISS 16, EXCLUDEPATH 32, COPYTEXT 64 and COPYMIXED 128.
	 */
	public static final int OS_FS_CREATEDIR = 8;

	public static final int OS_FM_NONE = 0;

	public static final int OS_FM_READWRITE = 6;

	public static final int OS_FS_EXCLUDEPATH = 32;

	public static final int OS_FM_READEXECUTE = 5;

	public static final int OS_FS_SKIPMISS = 16;

	public static final int OS_FM_ALL = 7;

	public static final int OS_FS_COPYTEXT = 64;

	public static final int OS_EXTREF_RELEASE_PARTITION = 1;

	/**
	 * File attribute values are NOTSET 0, SHARED 1, STREAMFILE 2 and NONE 4.
	 */
	public static final int OS_FA_SHARED = 1;

	public static final int OS_EXTREF_RELEASE_OBJECT = 2;

	public static final int OS_FM_REPLACE = 0;

	public static final int OS_FA_NONE = 4;

	public static final int OS_FS_REPLACEDIR = 1;

	public static final int OS_FA_NOTSET = 0;

	public static final int OS_FS_COPYPERMISSIONS = 4;

	public static final int OS_FA_STREAMFILE = 2;

	public static final int OS_FS_RECURSIVE = 2;

	/**
	 * OS_ER values repeat: SIGINT, DIVIDEBYZERO and ADDRESSING are all 1; TERMINATION and TLOSS
	 * are both 5; ALIGNMENT and DOMAIN are both 4. An OS_ER number alone cannot be mapped back to
	 * one name. The OS_EC codes run 1 to 3.
	 */
	public static final int OS_ER_ALIGNMENT = 4;

	public static final int OS_EC_MACHINE = 3;

	public static final int OS_ER_SIGINT = 1;

	public static final int OS_ER_TERMINATION = 5;

	public static final int OS_EC_USER = 2;

	public static final int OS_ER_OVERFLOW = 2;

	public static final int OS_ER_PLOSS = 6;

	public static final int OS_ER_TLOSS = 5;

	public static final int OS_ER_DIVIDEBYZERO = 1;

	public static final int OS_ER_DOMAIN = 4;

	public static final int OS_ER_UNDERFLOW = 3;

	public static final int OS_EC_PROCESS = 1;

	/**
	 * The OS_FP values are positions 0 through 20 rather than bit masks, with 7 named twice (EXE
	 * and OWNEXE). Values such as 3 and 6 are not powers of two, so these cannot be OR-ed into a
	 * set.
	 */
	public static final int OS_FP_EXE = 7;

	public static final int OS_FP_HASLINK = 12;

	public static final int OS_FS_COPYMIXED = 128;

	public static final int OS_FP_ISDEV = 13;

	public static final int OS_FP_GROUPREAD = 5;

	public static final int OS_FP_GROUPWRITE = 6;

	public static final int OS_FP_ISDIR = 10;

	public static final int OS_FP_ISFIFO = 16;

	public static final int OS_FP_OWNEXE = 7;

	public static final int OS_FP_OWNREAD = 8;

	public static final int OS_FP_OWNWRITE = 9;

	public static final int OS_FP_WORLDEXE = 1;

	public static final int OS_FP_WORLDWRITE = 3;

	public static final int OS_ER_ADDRESSING = 1;

	public static final int OS_FP_GROUPEXE = 4;

	public static final int OS_FP_ISSOCK = 15;

	public static final int OS_FP_ISREG = 14;

	public static final int OS_FP_WORLDREAD = 2;

	public static final int OS_ER_OTHER = 3;

	public static final int OS_ER_HARDWARE = 2;

	public static final String OS_AS_MACWRITE = "MWII";

	public static final String OS_AS_MSWORD = "MSWD";

	public static final String OS_AS_TEACHTEXT = "ttxt";

	public static final int OS_FP_ISSLINK = 11;

	public static final int OS_FP_EXISTS = 0;

	/**
	 * File error codes run 1 to 18, each used once, with no 0 entry.
	 */
	public static final int OS_FE_FILEEXISTENCE = 1;

	public static final int OS_FE_FILEPROTECTION = 2;

	public static final int OS_FE_DIRECTORYNOTEMPTY = 11;

	public static final String OS_AS_WRITENOW = "nX^n";

	/**
	 * Platform codes run 1 to 16 without gaps, and OS_OT_END (17) is one past the last, so t <
	 * OS_OT_END bounds a loop over all 16 values.
	 */
	public static final int OS_OT_AIX = 1;

	public static final int OS_FE_NAMEERROR = 6;

	public static final int OS_FE_SERIALIZEERROR = 8;

	public static final int OS_OT_SOLARIS64 = 16;

	public static final int OS_OT_MACOS = 4;

	public static final int OS_FE_DISKREAD = 4;

	public static final int OS_OT_OS390 = 15;

	public static final int OS_FE_UNKNOWNERROR = 12;

	public static final int OS_FP_REMOTE = 20;

	public static final int OS_OT_SOLARIS = 5;

	public static final int OS_OT_SUNOS = 6;

	public static final int OS_FE_ATTRIBUTE = 16;

	public static final int OS_FE_ATTRIBUTETYPE = 17;

	public static final int OS_OT_NT = 11;

	/**
	 * The three SEC keys are bits 28, 29 and 30, above every other OS_ flag, so they can be OR-ed
	 * with the small flags without clashing. 0x40000000 is the largest power of two that is still
	 * a positive int.
	 */
	public static final int OS_SEC_OVERWRITE_KEY = 0x10000000;

	public static final int OS_PRESERVE_TARGET_FILE = 1;

	public static final int OS_FE_ATTRIBUTECHANGE = 18;

	public static final int OS_SEC_USEEXISTING_KEY = 0x20000000;

	public static final int OS_SEC_SILENTDELETE_KEY = 0x40000000;

	public static final int OS_OT_SINIX = 14;

	public static final int OS_FE_UNSUPPORTEDFEATURE = 15;

	public static final int OS_FE_DIRECTORYEXISTS = 10;

	public static final int OS_OT_END = 17;

	public static final int OS_FE_DISKWRITE = 5;

	public static final int OS_FE_OFFSETERROR = 7;

	public static final int OS_OT_DOS = 2;

	public static final int OS_OT_DGUX = 10;

	public static final int OS_FE_ENDOFSTREAM = 9;

	public static final int OS_OT_DYNIX = 3;

	public static final int OS_FE_INVALIDMODE = 3;

	public static final int OS_FE_UNSUPPORTEDFORMAT = 14;

	public static final int OS_FE_FILECORRUPT = 13;

	public static final int OS_OT_VMS = 7;

	public static final int OS_OT_HPUX = 8;

	/**
	 * The remote-command flags use the bits 1 to 256 with 16 unused. Their values differ from the
	 * same-named OS_FS options: SKIPMISS is 128 here versus 16 there, CREATEDIR 2 versus 8 and
	 * RECURSIVE 8 versus 2. The two sets cannot be substituted for each other.
	 */
	public static final int OS_RFCMDFLG_SKIPMISS = 128;

	public static final int OS_FP_READ = 18;

	public static final int OS_RFCMDFLG_CREATEDIR = 2;

	public static final int OS_RFCMDFLG_CREATEFILE = 1;

	public static final int OS_RFCMDFLG_COPYPERM = 32;

	public static final int OS_OT_OSF1 = 9;

	public static final int OS_RFCMDFLG_OPENBINARY = 64;

	public static final int OS_RFCMDFLG_EXLCDPATH = 256;

	public static final int OS_RFCMDFLG_REPLACE = 4;

	public static final int OS_OT_PTXV4 = 13;

	public static final int OS_RFCMDFLG_RECURSIVE = 8;

	public static final int OS_FP_WRITE = 17;

	public static final int OS_FP_EXECUTE = 19;

	public static final int OS_OT_WIN95 = 12;

	/**
	 * These equal Integer.MAX_VALUE and Integer.MIN_VALUE. In int arithmetic, MAX_LIMIT_INTEGER +
	 * 1 wraps to MIN_LIMIT_INTEGER, and negating MIN_LIMIT_INTEGER yields MIN_LIMIT_INTEGER again.
	 */
	public static final int MAX_LIMIT_INTEGER = 2147483647;
	public static final int MIN_LIMIT_INTEGER = -2147483648;


}
