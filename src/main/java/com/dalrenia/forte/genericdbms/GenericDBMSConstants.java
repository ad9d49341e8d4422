/*
 * Holds the integer codes the generic DBMS layer passes around for vendor types, result-set fetch
 * operations, result kinds, command verbs, error numbers, session info flags and column data
 * types. DBDataSetFactory uses the vendor-type codes to pick a DBDataSet subclass, and each
 * subclass's getDBDataType turns a column type name into one of the DB_DT codes. Codes repeat
 * across groups: 1 is DB_ST_UNKNOWN, DB_VT_SYBASE, DB_RS_ROW and DB_CV_OTHER alike. A code
 * therefore means nothing unless you know which group it came from.
 */
package com.dalrenia.forte.genericdbms;

import com.dalrenia.forte.framework.FObject;

/**
 * <p>Title: GenericDBMSConstants</p>
 * <p>Description: Contains constants relating to GenericDBMS.</p>
 */
public class GenericDBMSConstants extends FObject {


  // General Constants

  public final static int DB_ST_UNKNOWN                     = 1;


  // Database Vendor Type

  public final static int DB_VT_SYBASE                      = 1;
  /**
   * Vendor codes run from 1 to 7. DBDataSetFactory has a case for each of them except
   * DB_VT_INGRES, which it rejects by throwing a UsageException.
   */
  public final static int DB_VT_ORACLE                      = 2;
  public final static int DB_VT_RDB                         = 3;
  public final static int DB_VT_DB2                         = 4;
  public final static int DB_VT_ODBC                        = 5;
  public final static int DB_VT_INFORMIX                    = 6;
  public final static int DB_VT_INGRES                      = 7;


  // ResultSet Operations

  public final static int DB_FK_NEXT                        = 0;
  /**
   * Fetch operation codes count up from 0 with no gaps, so DB_FK_NEXT is 0 and DB_FK_PREVIOUS
   * through DB_FK_ABSOLUTE are 1 to 6.
   */
  public final static int DB_FK_PREVIOUS                    = 1;
  public final static int DB_FK_FIRST                       = 2;
  public final static int DB_FK_LAST                        = 3;
  public final static int DB_FK_CURRENT                     = 4;
  public final static int DB_FK_RELATIVE                    = 5;
  public final static int DB_FK_ABSOLUTE                    = 6;


  // Result Types

  public final static int DB_RS_ROW                         = 1;
  /**
   * Result kinds are 1 to 3, and DB_RS_NONE is the last of them.
   */
  public final static int DB_RS_OUTPUTPARAM                 = 2;
  public final static int DB_RS_NONE                        = 3;


  // CommandVerb

  public final static int DB_CV_OTHER                       = 1;
  /**
   * Command verb codes are not in numeric order. OTHER is 1, the data-changing INSERT, UPDATE and
   * DELETE are 16 to 18, and SELECT and EXECUTE are 32 and 33. Compare against the names; no
   * single range test groups them.
   */
  public final static int DB_CV_SELECT                      = 32;
  public final static int DB_CV_INSERT                      = 16;
  public final static int DB_CV_UPDATE                      = 17;
  public final static int DB_CV_DELETE                      = 18;
  public final static int DB_CV_EXECUTE                     = 33;


  // ErrorNumber

  public final static int DB_ER_UNKNOWN                     = 101;
  /**
   * Error numbers are listed out of order and leave gaps in the 101 to 128 band, for example 103
   * to 105. Check the whole list before reusing a value; 201 and 202 sit apart as the connection
   * and security codes.
   */
  public final static int DB_ER_OBJECTEXISTENCE             = 102;
  public final static int DB_ER_INVALIDSTATE                = 107;
  public final static int DB_ER_COLUMNSECURITY              = 108;
  public final static int DB_ER_DATABASESECURITY            = 111;
  public final static int DB_ER_PROCEDURESECURITY           = 110;
  public final static int DB_ER_COMMANDSECURITY             = 112;
  public final static int DB_ER_SYNTAXERROR                 = 106;
  public final static int DB_ER_TABLESECURITY               = 109;
  public final static int DB_ER_USERERROR                   = 124;
  public final static int DB_ER_USERMESSAGE                 = 125;
  public final static int DB_ER_TOOMANYROWS                 = 122;
  public final static int DB_ER_DEADLOCK                    = 128;
  public final static int DB_ER_PARAMETERERROR              = 127;
  public final static int DB_ER_NULLASSIGNMENT              = 118;
  public final static int DB_ER_CONVERSION                  = 119;
  public final static int DB_ER_CONSTRAINT                  = 121;
  public final static int DB_ER_INVALIDASSIGNMENT           = 117;
  public final static int DB_ER_SECURITYERROR               = 202;
  public final static int DB_ER_DBMSCONNECTION              = 201;


  // SessionDataSource

  public final static int DB_IN_COLUMNINFO                  = 1;
  /**
   * These three are distinct powers of two, so they can be OR-ed without overlap. For example,
   * COLUMNINFO | FOREIGNKEYINFO is 5, and a bitwise AND with 4 recovers FOREIGNKEYINFO from it.
   */
  public final static int DB_IN_KEYINFO                     = 2;
  public final static int DB_IN_FOREIGNKEYINFO              = 4;


  // DBDataType

  public final static int DB_DT_UNKNOWN                     = 0;

  /**
   * Generic column types start at 1. DB_DT_UNKNOWN (0) is the fallback that each vendor
   * getDBDataType shown returns, after logging a warning, when it does not recognise a type name.
   * Values 9 to 16 are not assigned in this list.
   */
  public final static int DB_DT_DECIMAL                     = 1;
  public final static int DB_DT_BOOLEAN                     = 2;
  public final static int DB_DT_DATE                        = 3;
  public final static int DB_DT_INTEGER                     = 4;
  public final static int DB_DT_INTERVAL                    = 5;
  public final static int DB_DT_CHARACTERVARYING            = 6;
  public final static int DB_DT_DOUBLEPRECISION             = 7;
  public final static int DB_DT_BLOB                        = 8;
  public final static int DB_DT_NUMERIC                     = 17;
  public final static int DB_DT_BIT                         = 18;
  public final static int DB_DT_BITVARYING                  = 19;
  public final static int DB_DT_BINARYVARYING               = 20;
  public final static int DB_DT_CHARACTER                   = 21;
  public final static int DB_DT_FLOAT                       = 22;
  public final static int DB_DT_IMAGE                       = 23;
  public final static int DB_DT_MONEY                       = 24;
  public final static int DB_DT_REAL                        = 25;
  public final static int DB_DT_SMALLFLOAT                  = 26;
  public final static int DB_DT_SMALLINT                    = 27;
  public final static int DB_DT_TIME                        = 28;
  public final static int DB_DT_TIMESTAMP                   = 29;
  public final static int DB_DT_BINARY                      = 30;
  public final static int DB_DT_TINYINT                     = 31;
  public final static int DB_DT_BIGINT                      = 32;
  public final static int DB_DT_SCALEDTINYINT               = 33;
  public final static int DB_DT_SCALEDSMALLINT              = 34;
  public final static int DB_DT_SCALEDINTEGER               = 35;
  public final static int DB_DT_SCALEDBIGINT                = 36;
  public final static int DB_DT_LONGCHARACTERVARYING        = 37;
  public final static int DB_DT_ANSITIME                    = 38;
  public final static int DB_DT_ANSIDATE                    = 39;
  public final static int DB_DT_BLOBTEXT                    = 40;
  public final static int DB_DT_NCHAR                       = 41;
  public final static int DB_DT_NVARCHAR                    = 42;

  /**
   * Vendor-specific codes sit in their own numeric bands above the generic 0 to 42 range: 129-135,
   * 201-202, 257-259, 387-388, 413, 513-515, 701 and 1025.
   */
  public final static int DB_DT_IIDATEINTERVAL              = 701;

  /**
   * DBDataSetSybase returns SYBIMAGE, SYBSMALLMONEY, SYBTEXT and SYBSMALLDATETIME. It returns
   * neither SYBMONEY nor SYBTIMESTAMP, because it maps MONEY to the generic DB_DT_MONEY.
   */
  public final static int DB_DT_SYBIMAGE                    = 129;
  public final static int DB_DT_SYBMONEY                    = 130;
  public final static int DB_DT_SYBSMALLMONEY               = 131;
  public final static int DB_DT_SYBTEXT                     = 132;
  public final static int DB_DT_SYBTIMESTAMP                = 133;
  public final static int DB_DT_SYBSMALLDATETIME            = 135;

  /**
   * Of these two codes, DBDataSetRdb returns only DB_DT_RDBDBKEY, for the name DBKEY. It maps DATE
   * to the generic DB_DT_DATE.
   */
  public final static int DB_DT_RDBDATE                     = 387;
  public final static int DB_DT_RDBDBKEY                    = 388;

  public final static int DB_DT_ORAROWID                    = 257;
  public final static int DB_DT_ORALONG                     = 259;
  public final static int DB_DT_ORARAW                      = 201;
  public final static int DB_DT_ORALONGRAW                  = 202;
  public final static int DB_DT_ORAMLSLABEL                 = 258;
  /**
   * DB_DT_ORACLEROWID has the same value as DB_DT_ORARAW, 201, so a type code of 201 matches both
   * names. DBDataSetOracle returns neither: it maps ROWID to DB_DT_ORAROWID (257) and RAW to
   * DB_DT_BINARYVARYING.
   */
  public final static int DB_DT_ORACLEROWID                 = 201;

  /**
   * DBDataSetDB2 returns all three graphic codes. DBDataSetODBC returns only LONGVARGRAPHIC and
   * VARGRAPHIC.
   */
  public final static int DB_DT_GRAPHIC                     = 513;
  public final static int DB_DT_VARGRAPHIC                  = 514;
  public final static int DB_DT_LONGVARGRAPHIC              = 515;

  /**
   * DBDataSetInformix returns this code for SERIAL columns.
   */
  public final static int DB_DT_IXSERIAL                    = 1025;

  /**
   * DBDataSetDB2 and DBDataSetODBC both return this code for the type name LONGVARBINARY.
   */
  public final static int DB_DT_LONGVARBINARY               = 413;

}
