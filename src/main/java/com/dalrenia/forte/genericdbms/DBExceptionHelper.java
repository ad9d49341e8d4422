/*
 * Translates a failure raised by database code into the framework's exception hierarchy. For an
 * SQLException, createException reads the SQLSTATE, vendor error code and driver message once. It
 * then walks an ordered chain of tests, exact five-character codes first and two-character classes
 * after. The result is a usage, value, operation, remote access, security, deadlock or resource
 * exception that carries those native details, a reason code and severity 3. The first matching
 * test wins, so a specific code keeps its own type and reason even when a broader class branch
 * further down would also match it.
 */
package com.dalrenia.forte.genericdbms;

import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.GenericException;
import com.dalrenia.forte.framework.TextData;

import java.sql.SQLException;

/**
 * Used only through its static methods; the private constructor below prevents instances.
 */
public class DBExceptionHelper
    extends FObject {

  private DBExceptionHelper() {
  }

  /**
   * create exception based on the throwable
   * @param throwable the cause
   * @return the exception describing the cause
   */
  public static GenericException createException(Throwable throwable) {
    // A null prefix means an SQLException keeps only its JDBC message and a GenericException is
    // returned with its message unchanged.
    return (createException(null, throwable));
  }

  /*
   * create exception based on the throwable
   */
  public static GenericException createException(String errorMessage, Throwable t) {
    // Three outcomes: an SQLException is mapped to a DB exception subtype by its SQLSTATE, whole
    // or by its first two characters; a GenericException is returned as the same instance with the
    // message prefixed; anything else, including a null t, is wrapped in a DBResourceException.
    GenericException ge;

    // Tested first, so an SQLException is always classified by its state even when the caller
    // supplies a message; the prefix only becomes part of the text.
    if (t instanceof SQLException) {

      final SQLException sqle = (SQLException) t;
      // Read once and copied into whichever exception is built, so every branch reports the same
      // native code, native message and SQLSTATE.
      final String sqlState = sqle.getSQLState();
      final String jdbcMessage = sqle.getMessage();
      final int nativeCode = sqle.getErrorCode();
      // The whole SQLSTATE, upper case: branches match it whole or by its two-character class
      String categoryCode = (sqlState == null || sqlState.length() < 2) ? null : sqlState.toUpperCase();

      // The caller's text goes on its own line above the driver text, e.g. "Insert failed" and
      // "duplicate key" give "Insert failed\nduplicate key".
      String message = errorMessage == null ? jdbcMessage : errorMessage + '\n' + jdbcMessage;
      DBResourceException dbre;

      // Determine type of exception
      if (categoryCode == null) {
        // A missing or one-character SQLSTATE cannot be classified, so the result is a resource
        // exception with reason 101 whose text says so before repeating the message.
        dbre = new DBResourceException("SQLState is null - refer message for more information.\n" + message, t);
        dbre.nativeCode = nativeCode;
        dbre.nativeMessage = new TextData(jdbcMessage);
        dbre.reasonCode = 101;
        dbre.severity = 3;
        dbre.sqlState = new TextData(sqlState);

        return dbre;
      }
      else if (categoryCode.equals("22019")
               || categoryCode.equals("22025")) {
        DBUsageException due = new DBUsageException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 106;
        due.severity = 3;
        // The stored state is the driver's original string, not the upper-cased categoryCode, so a
        // driver state "s1000" matches the S1000 test but is kept as "s1000".
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.equals("51006")
               || categoryCode.equals("51007")
               || categoryCode.equals("51011")
               || categoryCode.equals("51017")
               || categoryCode.equals("51018")
               || categoryCode.equals("56068")
               || categoryCode.equals("58005")
               || categoryCode.equals("58006")
               || categoryCode.equals("58009")
               || categoryCode.equals("58010")
               || categoryCode.equals("58019")) {
        DBRemoteAccessException dbse = new DBRemoteAccessException(message, t);
        dbse.nativeCode = nativeCode;
        dbse.nativeMessage = new TextData(jdbcMessage);
        dbse.reasonCode = 201;
        dbse.severity = 3;
        dbse.sqlState = new TextData(sqlState);

        return dbse;
      }
      else if (categoryCode.equals("21501")
               || categoryCode.equals("21502")
               || categoryCode.equals("21504")
               || categoryCode.equals("23501")
               || categoryCode.equals("23509")) {
        DBOperationException dbce = new DBOperationException(message, t);
        dbce.nativeCode = nativeCode;
        dbce.nativeMessage = new TextData(jdbcMessage);
        dbce.reasonCode = 101;
        dbce.severity = 3;
        dbce.sqlState = new TextData(sqlState);

        return dbce;
      }
      else if (categoryCode.equals("22002")) {
        // ValueException - null assignment
        DBValueException dve = new DBValueException(message, t);
        dve.nativeCode = nativeCode;
        dve.nativeMessage = new TextData(jdbcMessage);
        dve.reasonCode = 118;
        dve.severity = 3;
        dve.sqlState = new TextData(sqlState);

        return dve;
      }
      else if (categoryCode.equals("22001")
               || categoryCode.equals("22003")
               || categoryCode.equals("22008")
               || categoryCode.equals("22012")
               || categoryCode.equals("22015")
               || categoryCode.equals("22024")
               || categoryCode.equals("22027")
               || categoryCode.equals("22524")) {
        // ValueException - conversion
        DBValueException dve = new DBValueException(message, t);
        dve.nativeCode = nativeCode;
        dve.nativeMessage = new TextData(jdbcMessage);
        dve.reasonCode = 119;
        dve.severity = 3;
        dve.sqlState = new TextData(sqlState);

        return dve;
      }
      else if (categoryCode.equals("53028")
               || categoryCode.equals("57001")
               || categoryCode.equals("57002")
               || categoryCode.equals("57003")
               || categoryCode.equals("57004")
               || categoryCode.equals("57006")
               || categoryCode.equals("57007") || categoryCode.equals("57034") || categoryCode.equals("S1010") || categoryCode.equals("S1109")) {

        DBUsageException due = new DBUsageException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 107;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.equals("21S01")
               || categoryCode.equals("21S02")) {
        // Column list vs Values list don't match
        DBUsageException due = new DBUsageException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 127;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.equals("IM001")
               || categoryCode.equals("IX000")
               || categoryCode.equals("S0023")
               || categoryCode.equals("S1001")) {
        // Generic usage exceptions
        DBUsageException due = new DBUsageException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 101;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.equals("52003")
               || categoryCode.equals("52004")
               || categoryCode.equals("52005")
               || categoryCode.equals("S0000") || categoryCode.equals("S0001") || categoryCode.equals("S0002") || categoryCode.equals("S0011")
               || categoryCode.equals("S0021")) {

        DBUsageException due = new DBUsageException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 102;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.equals("S1000")
               || categoryCode.equals("S1001")
               || categoryCode.equals("S1008")
               || categoryCode.equals("S1011")
               || categoryCode.equals("S1C00")
               || categoryCode.equals("S1T00")) {

        DBResourceException due = new DBResourceException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 101;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.equals("42501")
               || categoryCode.equals("42502")
               || categoryCode.equals("42503")
               || categoryCode.equals("42504")
               || categoryCode.equals("42505")
               || categoryCode.equals("42506")
               || categoryCode.equals("42507")
               || categoryCode.equals("42508")) {

        DBSecurityException due = new DBSecurityException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 101;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.startsWith("07")
               || categoryCode.startsWith("2A")
               || categoryCode.startsWith("37")
               || categoryCode.startsWith("42")
               || categoryCode.startsWith("0A")
               || categoryCode.startsWith("52")
               || categoryCode.startsWith("53")
               || categoryCode.startsWith("56")
               || categoryCode.startsWith("S5")
               || categoryCode.startsWith("S6")
               || categoryCode.startsWith("S7")) {
        // Syntax errors

        DBUsageException due = new DBUsageException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 106;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.startsWith("08")
               || categoryCode.startsWith("HZ")
               || categoryCode.startsWith("IM")) {

        // Generic remote exceptions
        DBRemoteAccessException due = new DBRemoteAccessException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 201;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.startsWith("70")) {
        DBOperationException due = new DBOperationException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 101;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.startsWith("21")) {
        // Cardinality violation (too many rows)
        DBOperationException due = new DBOperationException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 122;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.startsWith("22")) {
        // ValueException - invalid assignment
        DBValueException dve = new DBValueException(message, t);
        dve.nativeCode = nativeCode;
        dve.nativeMessage = new TextData(jdbcMessage);
        dve.reasonCode = 117;
        dve.severity = 3;
        dve.sqlState = new TextData(sqlState);

        return dve;
      }
      else if (categoryCode.startsWith("23")
               || categoryCode.startsWith("44")
               || categoryCode.startsWith("R2")
               || categoryCode.startsWith("R3")) {

        // Constraint violations
        DBOperationException dve = new DBOperationException(message, t);
        dve.nativeCode = nativeCode;
        dve.nativeMessage = new TextData(jdbcMessage);
        dve.reasonCode = 121;
        dve.severity = 3;
        dve.sqlState = new TextData(sqlState);

        return dve;
      }
      else if (categoryCode.startsWith("24") ||
               categoryCode.startsWith("25") ||
               categoryCode.startsWith("2D") ||
               categoryCode.startsWith("55") ||
               categoryCode.startsWith("R4") ||
               categoryCode.startsWith("R5") ||
               categoryCode.startsWith("R7") ||
               categoryCode.startsWith("S0") ||
               categoryCode.startsWith("S2")) {

        DBUsageException due = new DBUsageException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 107;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.startsWith("26") ||
               categoryCode.startsWith("2C") ||
               categoryCode.startsWith("35") ||
               categoryCode.startsWith("54") ||
               categoryCode.startsWith("S1")) {

        DBUsageException due = new DBUsageException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 127;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.startsWith("27") ||
               categoryCode.startsWith("51") ||
               categoryCode.startsWith("RR") ||
               categoryCode.startsWith("S1")) {

        DBUsageException due = new DBUsageException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 101;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.startsWith("28")) {
        DBRemoteAccessException due = new DBRemoteAccessException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 202;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.startsWith("2B") ||
               categoryCode.startsWith("2E") ||
               categoryCode.startsWith("33") ||
               categoryCode.startsWith("34") ||
               categoryCode.startsWith("3C") ||
               categoryCode.startsWith("3D") ||
               categoryCode.startsWith("3F") ||
               categoryCode.startsWith("S0") ||
               categoryCode.startsWith("42") ||
               categoryCode.startsWith("R6") ||
               categoryCode.startsWith("S4")) {

        DBUsageException due = new DBUsageException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 102;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.startsWith("40") || // rollback
               categoryCode.startsWith("R1")) {

        // Deadlock exception
        DBDeadlockException dde = new DBDeadlockException(message, t);
        dde.nativeCode = nativeCode;
        dde.nativeMessage = new TextData(jdbcMessage);
        dde.reasonCode = 128;
        dde.severity = 3;
        dde.sqlState = new TextData(sqlState);

        return dde;
      }
      else if (categoryCode.startsWith("S3")) {
        DBSecurityException due = new DBSecurityException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 110;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else if (categoryCode.startsWith("58")) {
        DBResourceException due = new DBResourceException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 101;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }
      else {
        DBResourceException due = new DBResourceException(message, t);
        due.nativeCode = nativeCode;
        due.nativeMessage = new TextData(jdbcMessage);
        due.reasonCode = 101;
        due.severity = 3;
        due.sqlState = new TextData(sqlState);

        return due;
      }

    }
    else if (t instanceof GenericException) {
      ge = (GenericException) t;
      TextData td = ge.getErrorMessage();
      if (errorMessage != null) {
        td.insert(0, errorMessage + ":\n");
      }

      return ge;
    }
    else {
      // Other throwables are wrapped with the caller's message as text; no native code, reason or
      // SQL state is set on this path.
      ge = new DBResourceException(errorMessage, t);

    }

    // Reached only from the wrapping branch, since every other path returns early.
    return ge;
  }

}
