/*
 * Keeps the rows of a query result in memory and moves values between its typed cells and a
 * caller's typed variables. One of three initialize methods builds the column descriptors and an
 * upper-cased name-to-position map: from bare names, from JDBC metadata, or from a ready column
 * list plus a ResultSet whose rows it copies in, up to a limit. Every value getter and setter
 * works on the one row chosen by currentRow and finds a column by 1-based position, or by name
 * through the map. Reads convert the stored cell to the variable's type through convertNumeric,
 * convertText, convertDate or convertBinary, using integer type codes kept on each DBColumnDesc.
 * Each typed setter first overwrites that column's code with the incoming value's code, then
 * stores the converted value. Conversion failures surface as DatatypeException, and bad positions,
 * names or nil variables as UsageException.
 */
package com.dalrenia.forte.genericdbms;

import com.dalrenia.forte.framework.Array;
import com.dalrenia.forte.framework.BinaryData;
import com.dalrenia.forte.framework.BinaryNullable;
import com.dalrenia.forte.framework.BooleanData;
import com.dalrenia.forte.framework.BooleanNullable;
import com.dalrenia.forte.framework.DataValue;
import com.dalrenia.forte.framework.DatatypeException;
import com.dalrenia.forte.framework.DateTimeData;
import com.dalrenia.forte.framework.DateTimeNullable;
import com.dalrenia.forte.framework.DecimalData;
import com.dalrenia.forte.framework.DecimalNullable;
import com.dalrenia.forte.framework.DoubleData;
import com.dalrenia.forte.framework.DoubleNullable;
import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.IntegerData;
import com.dalrenia.forte.framework.IntegerNullable;
import com.dalrenia.forte.framework.TextData;
import com.dalrenia.forte.framework.TextNullable;
import com.dalrenia.forte.framework.UsageException;

import java.math.BigDecimal;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.HashMap;

public class DBDataSet extends FObject {
    /**
     * Maps each column name, upper-cased, to its 1-based position as an Integer, so lookups by
     * name ignore letter case. When two columns share a name, the later put wins and lookups find
     * the later column.
     */
    protected HashMap columnsByNameMap;

    /**
     * Holds one DBColumnDesc per column, read by 1-based position through findObjectForRow. A
     * descriptor, and so its type code, is shared by every row of the set.
     */
    protected Array columnList;

    /**
     * Holds the rows. Each row is an Object[] with one cell per column, fetched with
     * get(currentRow), and column position p lives at index p - 1. A cell holds either Java null
     * or a DataValue.
     */
    protected Array valueList;

    /**
     * The 1-based row that every value read and write uses. setCurrentRow only accepts values in
     * 1..getActualRows().
     */
    protected int currentRow;

    /**
     * Row count recorded by the ResultSet initialize or by setMaxRows. It can differ from
     * getActualRows, which counts the rows actually held in valueList.
     */
    protected int maxRows;

    /**
     * Set once the ResultSet initialize has copied a column list in, so later calls to it skip
     * adding descriptors and mapping names again.
     */
    private boolean initializedFlag = false;

    /**
     * Starts with no columns and no rows, but with currentRow and maxRows at 1. One of the
     * initialize methods has to insert a row before any value is read or written, because every
     * access indexes valueList by currentRow.
     */
    public DBDataSet() {
        columnList = new Array(DBColumnDesc.class);
        columnsByNameMap = new HashMap();
        valueList = new Array();
        // set current row to be 1 which is the default row
        currentRow = 1;
        maxRows = 1;
    }

    /**
     * Builds columns from bare names only: each descriptor gets just its name set here, and the
     * names map to positions 1..n in array order. For example {"id","Name"} maps ID to 1 and NAME
     * to 2. Then one empty row of n cells is inserted at row 1, which currentRow already points
     * to, so values can be set at once. An empty array gives no columns and a zero-length row.
     */
    protected void initialize(String[] columnNames) {
        for (int i = 0; i < columnNames.length; i++) {
            // take the column name
            String columnName = columnNames[i];

            // create a DBColumnDesc
            DBColumnDesc columnDesc = new DBColumnDesc();
            columnDesc.setName(new TextData(columnName));

            // add the column desc. to column list
            columnList.add(columnDesc);

            // map column name to position
            // insert into hash map with column name as key and its position as
            // value
            columnsByNameMap.put(columnName.toUpperCase(), new Integer(i + 1));
        }
        // All cells start as Java null, which the nullable getters report as null and the
        // plain-class getters reject with UsageException.
        valueList.insertRow(1, new Object[columnNames.length]);
    }

    /**
     * Builds the columns from JDBC metadata, numbering them from 1 as JDBC does. For each column
     * it records precision as data length, the scale, the JDBC type, a type code from
     * getUDSDataType and a vendor type from getDBDataType. In this class getDBDataType always
     * throws, so this method completes only in a subclass that overrides it. Like the name-based
     * initialize, it ends by inserting one empty row at row 1.
     */
    protected void initialize(DatabaseMetaData databaseMetaData,
            ResultSetMetaData resultSetMetaData) throws SQLException {
        // The product name is read once and then handed to getDBDataType for each column.
        String vendorName = databaseMetaData.getDatabaseProductName();

        int columnCount = resultSetMetaData.getColumnCount();
        for (int i = 1; i <= columnCount; i++) { // columnStartIndex = 1
            String columnName = resultSetMetaData.getColumnName(i);
            int sqlType = resultSetMetaData.getColumnType(i);
            int isNullable = resultSetMetaData.isNullable(i);
            int precision = resultSetMetaData.getPrecision(i);
            int scale = resultSetMetaData.getScale(i);
            String colTypeName = resultSetMetaData.getColumnTypeName(i);

            DBColumnDesc columnDesc = new DBColumnDesc();
            columnDesc.name = new TextData(columnName);

            columnDesc.setDataLength(precision);
            columnDesc.setScale(scale);

            // The code depends on nullability, precision and scale. A nullable NUMERIC(5,0) column
            // gets 132, while a nullable NUMERIC(12,0) gets 129; see getUDSDataType.
            columnDesc.setDataType(getUDSDataType(sqlType, isNullable,
                    precision, scale));
            columnDesc.setDBDataType(getDBDataType(vendorName, colTypeName,
                    scale));
            // The JDBC type is kept as well, because the ResultSet initialize chooses its read
            // path by this type first and only then by the type code.
            columnDesc.setSqlDataType(sqlType);

            columnList.add(columnDesc);
            // map column name to position
            columnsByNameMap.put(columnName.toUpperCase(), new Integer(i));
        }
        // When columnCount is 0, this still inserts a zero-length row at row 1.
        valueList.insertRow(1, new Object[columnCount]);
    }

    /**
     * Copies a prepared column list in and reads up to maxRows rows from resultSet into valueList
     * as rows 1, 2 and so on. Columns are taken only on the first call, guarded by
     * initializedFlag. Each cell is read through DBHelper into a fresh DataValue. Its class comes
     * first from the column's JDBC type, then from its code: the plain class for the non-nullable
     * code, otherwise the nullable class. On return maxRows holds the number of rows read, and
     * currentRow is 1 when at least one row was read.
     */
    protected void initialize(Array columnList, ResultSet resultSet, int maxRows)
            throws SQLException {
        // Counts the rows read in this call, and also gives the row number at which the next row
        // is inserted.
        int rowNumber = 0;

        // for columns and column names
        if (!initializedFlag) {
            // The caller's descriptors are appended to this set's list, and each name is then
            // mapped to its position, upper-cased as in the other initialize methods.
            getColumnList().addAll(columnList);
            for (int i = 1; i <= columnList.size(); i++) {
                DBColumnDesc dbColumnDesc = (DBColumnDesc) columnList.findObjectForRow(i);
                columnsByNameMap.put(dbColumnDesc.getName().toString().toUpperCase(), new Integer(i));
            }
            initializedFlag = true;
        }
        // The width and the descriptors used below come from the parameter list, not from
        // getColumnList().
        int columnCount = columnList.getItems();

        // for column values
        while ((rowNumber < maxRows) && resultSet.next()) {
            // The loop tests the count before calling next(). With maxRows 3 and a five-row
            // result, exactly three rows are read and the cursor stops on the third. With maxRows
            // 0 the cursor is not moved at all.
            rowNumber++;
            // The row is inserted before it is made current, because setCurrentRow rejects any row
            // beyond getActualRows().
            valueList.insertRow(rowNumber, new Object[columnCount]);
            // setValueAtPosition writes into currentRow, so without this step every cell of the
            // new row would go into the previously current row.
            setCurrentRow(rowNumber);

            // for each column in a row
            for (int columnNumber = 1; columnNumber <= columnCount; columnNumber++) {
                DBColumnDesc dbColumnDesc = (DBColumnDesc) columnList.findObjectForRow(columnNumber);
                int dataType = dbColumnDesc.getDataType();
                int sqlType = dbColumnDesc.getSqlDataType();

                // The JDBC type decides how the cell is read. The type code only picks between the
                // plain and nullable classes, and for the numeric types also between decimal,
                // integer and double.
                switch (sqlType) {
                case Types.VARCHAR:
                case Types.NVARCHAR:
                // The raw value -10 is grouped with the text types and read the same way.
                case -10:
                case Types.LONGVARCHAR:
                case Types.CHAR:
                    // text type
                    if (dataType == 6) { // null not possible
                                         // in column in this
                                         // case
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, new TextData()));
                    } else {
                        // Any code other than 6, including 0 for an unmapped type, reads the cell
                        // into a TextNullable.
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, new TextNullable()));
                    }
                    break;

                // TINYINT and SMALLINT take the same integer path as INTEGER.
                case Types.TINYINT:
                case Types.SMALLINT:
                case Types.INTEGER:
                    // integer type
                    if (dataType == 4) { // null not possible
                                         // in column
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, new IntegerData()));
                    } else {
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, new IntegerNullable()));
                    }
                    break;

                // CLOB cells are read with DBHelper.getClob rather than getValue, but into the
                // same text classes.
                case Types.CLOB:
                    // text type
                    if (dataType == 6) { // null not possible
                                         // in column in this
                                         // case
                        setValueAtPosition(columnNumber, DBHelper.getClob(resultSet, columnNumber, new TextData()));
                    } else {
                        setValueAtPosition(columnNumber, DBHelper.getClob(resultSet, columnNumber, new TextNullable()));
                    }
                    break;

                // All four binary JDBC types share one path, and BLOB here is read with getValue,
                // unlike CLOB.
                case Types.BINARY:
                case Types.VARBINARY:
                case Types.LONGVARBINARY:
                case Types.BLOB:
                    // binary type
                    if (dataType == 8) { // null not possible
                                         // in column
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, new BinaryData()));
                    } else {
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, new BinaryNullable()));
                    }
                    break;

                // DATE, TIME and TIMESTAMP are all read into the same date-time classes; code 3
                // picks the plain one.
                case Types.DATE:
                case Types.TIME:
                case Types.TIMESTAMP:
                    // date type
                    if (dataType == 3) { // null not
                                         // possible in
                                         // column
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, new DateTimeData()));
                    } else {
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, new DateTimeNullable()));
                    }
                    break;

                case Types.BIT:
                case Types.BOOLEAN:
                    // boolean type, which some drivers report as BIT
                    if (dataType == 2) { // null not possible
                                         // in column
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, new BooleanData()));
                    } else {
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, new BooleanNullable()));
                    }
                    break;

                // These four JDBC types get one of six codes from getUDSDataType: 1 or 129 for
                // decimals, 4 or 132 for integers, 7 or 135 for doubles. Each of those codes has a
                // branch here, so the final else is reached only when a column's code came from
                // somewhere other than getUDSDataType.
                case Types.NUMERIC:
                case Types.FLOAT:
                case Types.REAL:
                case Types.DOUBLE:
                    if (dataType == 1) { // null not
                                         // possible in
                                         // column
                        int ddscale = dbColumnDesc.getScale();
                        // The column's scale is set before the read only when it is 0 or more. A
                        // negative reported scale leaves the DecimalData with its own default.
                        DecimalData dd = new DecimalData();
                        if (ddscale >= 0) {
                            dd.setScale(ddscale);
                        }
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, dd));
                    } else if (dataType == 129) {
                        int dnscale = dbColumnDesc.getScale();
                        DecimalNullable dn = new DecimalNullable();
                        if (dnscale >= 0) {
                            dn.setScale(dnscale);
                        }
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, dn));
                    } else if (dataType == 4) { // null not
                                                // possible
                                                // in
                                                // column
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, new IntegerData()));
                    } else if (dataType == 132) {
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, new IntegerNullable()));
                    } else if (dataType == 7) { // null not
                                                // possible
                                                // in
                                                // column
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, new DoubleData()));
                    } else if (dataType == 135) {
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, new DoubleNullable()));
                    } else {
                        // The message names the 1-based column and the unhandled code. It is
                        // logged and then thrown, so earlier rows and this row's earlier cells
                        // stay in valueList.
                        StringBuffer buf = new StringBuffer();
                        buf.append("Error initializing the DBDataSet object.");
                        buf.append(" Failed to set value for result column: "
                                + columnNumber);
                        buf.append(" Data type for NUMERIC column is not handled: "
                                + dataType);

                        DBSession.dbSessionLogger.error(buf.toString());
                        throw UsageException.getParameterErrorException(buf.toString());
                    }
                    break;
                // Any code other than 1, 0 included, is read as a nullable decimal. A BIGINT is read
                // as a decimal of scale 0, since it does not fit an int.
                case Types.BIGINT:
                case Types.DECIMAL:
                    if (dataType == 1) { // null not possible
                                         // in column
                        int ddscale = dbColumnDesc.getScale();
                        DecimalData dd = new DecimalData();
                        if (ddscale >= 0) {
                            dd.setScale(ddscale);
                        }
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, dd));
                    } else {
                        int dnscale = dbColumnDesc.getScale();
                        DecimalNullable dn = new DecimalNullable();
                        if (dnscale >= 0) {
                            dn.setScale(dnscale);
                        }
                        setValueAtPosition(columnNumber, DBHelper.getValue(resultSet, columnNumber, dn));
                    }
                    break;
                // Every type not listed lands here. The fetch stops with an exception, and rows
                // already inserted stay in valueList.
                default:
                    StringBuffer buf = new StringBuffer();
                    buf.append("Error initializing the DBDataSet object.");
                    buf.append(" Failed to set value for result column: "
                            + columnNumber);
                    buf.append(" SQL type is not handled: " + sqlType);

                    DBSession.dbSessionLogger.error(buf.toString());
                    throw UsageException.getParameterErrorException(buf.toString());

                } // switch sqltype
            } // for columnnumber
        } // for rownumber

        // set max rows of the data set
        setMaxRows(rowNumber);

        // if there are rows, current row becomes first row
        if (rowNumber > 0) {
            // When rows were read, the cursor moves from the last row read back to row 1. When
            // none were read, currentRow keeps its earlier value while maxRows becomes 0.
            setCurrentRow(1);
        }
    } // init

    /**
     * Returns the 1-based position for a name in any letter case, or -1 when the map has no entry.
     * getColumn(String) relies on that -1, which its range check turns into null. A null name is
     * looked up as a null key.
     */
    protected int getColumnPosition(String columnName) {
        columnName = (columnName == null ? null : columnName.toUpperCase());

        Integer posInt = (Integer) columnsByNameMap.get(columnName);
        return posInt == null ? -1 : posInt.intValue();
    }

    /**
     * Throws UsageException unless position lies in 1..column count. With three columns, 0 and 4
     * are both rejected.
     */
    protected void checkColumnPosition(int position) {
        if ((position < 1) || (position > columnList.getItems())) {
            String msg = "Column " + position + " does not exist.";
            throw UsageException.getParameterErrorException(msg);
        }
    }

    /**
     * This is the lookup used by every name-based getter and setter. It works like
     * getColumnPosition, but throws UsageException instead of returning -1, so a returned value
     * always came from the map. A null name is reported as "Column null does not exist."
     */
    protected int checkColumnPosition(String columnName) {
        columnName = (columnName == null ? null : columnName.toUpperCase());

        Integer posInt = (Integer) columnsByNameMap.get(columnName);
        if (posInt == null) {
            String msg = "Column " + columnName + " does not exist.";
            throw UsageException.getParameterErrorException(msg);
        }
        return posInt.intValue();
    }

    // read data value at a position
    protected DataValue getValueAtPosition(int position, boolean inputIsNull,
            boolean checkNullOutput) {
        // This is the central read behind every getter, and its checks run in a fixed order: a nil
        // caller variable, then the position range, then a Java-null cell when checkNullOutput is
        // set, then the cell's class. The nil-variable test comes first, so it is reported even
        // for a bad position. Plain-class getters pass true for checkNullOutput and nullable ones
        // pass false, so only the nullable getters can get null back. A DataValue whose own null
        // flag is set passes here; the converters deal with it.
        if (inputIsNull) {
            String msg = new StringBuilder().append(
                    "The object specified for column ").append(position).append(
                    " was Nil.").append(
                    " You must instantiate it before using it in the INTO clause of a SQL statement.").toString();
            UsageException ex = new UsageException(msg);
            ex.reasonCode = 3;
            throw ex;

        }

        if ((position < 1) || (position > columnList.getItems())) {
            String msg = "Column " + position + " does not exist.";
            UsageException ue = new UsageException(msg);
            ue.reasonCode = 1;
            throw ue;
        }

        // The row array comes from the current row. Position is 1-based while the array is
        // 0-based, so column 1 is cell 0.
        Object obj = ((Object[]) valueList.get(currentRow))[position - 1];
        if (checkNullOutput && obj == null) {
            String msg = new StringBuilder().append(
                    "Failed to get a value for result column ").append(position).append(
                    " because the ").append(
                    "result value is Nil and the variable you are using is not a Nullable type.").toString();
            UsageException ex = new UsageException(msg);
            ex.reasonCode = 3;
            throw ex;
        }

        // make sure its actually a DataValue
        if (obj != null && !(obj instanceof DataValue)) {
            // Rows are plain Object arrays, so a cell could hold any object. Anything that is not
            // a DataValue is rejected here rather than cast.
            String msg = "Expected object of type DataValue but was " + obj.getClass().getName();
            UsageException ex = new UsageException(msg);
            ex.reasonCode = 3;
            throw ex;

        }

        return (DataValue) obj;
    }

    // set data value at a position
    protected void setValueAtPosition(int position, Object value) {
        // if position is >=1 and position is <= number of columns then OK
        // else it is not OK;

        if ((position < 1) || (position > columnList.getItems())) {
            // A position outside 1..column count is rejected with reasonCode 1, as on the read
            // side. Inside the range the value is stored into the current row with no conversion
            // or type check, so callers convert it first.
            String msg = "Column " + position + " does not exist.";
            UsageException ue = new UsageException(msg);
            ue.reasonCode = 1;
            throw ue;
        }
        // set value at given position
        ((Object[]) valueList.get(currentRow))[position - 1] = value;
    }

    /**
     * Updates the DB column desc for the specified position. This is necessary
     * in the case a null value was passed for a object which was not nullable
     * or vice versa so that the column metadata is consistent with the update
     * value.
     */
    protected DBColumnDesc updateAndGetDBColumnDesc(int position,
            int udsDataType) {

        // Every typed setter calls this before converting, so the column's code is already the
        // incoming one when it is read back as the conversion target. The descriptor is shared by
        // all rows, so the whole column is recoded; cells in other rows keep their old objects.
        // The position is not range-checked here, and the setters call checkColumnPosition first.
        DBColumnDesc columnDesc = (DBColumnDesc) columnList.findObjectForRow(position);
        columnDesc.setDataType(udsDataType);

        return columnDesc;

    }

    /**
     * Counts the rows held in valueList, and setCurrentRow uses this as its upper bound. After the
     * name-based or metadata initialize it is 1.
     */
    public int getActualRows() {
        return valueList.size();
    }

    public int getCurrentRow() {
        return currentRow;
    }

    /**
     * Accepts 1..getActualRows(). With two rows held, 3 fails with a message naming the last row,
     * and 0 fails with the short message. Every later value read and write uses the new row.
     */
    public void setCurrentRow(int row) {
        if (row < 1 || row > getActualRows()) {
            String msg = new StringBuilder().append(
                    "Attempt to set current row to ").append(row).toString();
            if (row > getActualRows()) {
                msg = new StringBuilder().append(msg).append(
                        " which is beyond the last row of ").append(
                        getActualRows()).toString();
            }
            UsageException ex = new UsageException(msg);
            ex.reasonCode = 3;
            throw ex;
        } else {
            currentRow = row;
        }
    }

    public int getMaxRows() {
        return maxRows;
    }

    /**
     * Stores the count without checking it against the rows held. The ResultSet initialize uses it
     * to record how many rows it read.
     */
    public void setMaxRows(int maxRows) {
        this.maxRows = maxRows;
    }

    /**
     * Both fillString forms only pass the call to logUnsupportedOperation, and pstring is left
     * unchanged.
     */
    public void fillString(TextData pstring, int level) {
        logUnsupportedOperation(DBDataSet.class, "FillString");
    }

    public void fillString(TextData pstring) {
        fillString(pstring, 0);
    }

    /**
     * @param columnList
     *            The columnList to set.
     */
    public void setColumnList(Array columnList) {
        // The map is cleared before it is rebuilt, so names from the old list stop resolving.
        // Without the clear, a name dropped from the list would still map to its old position.
        this.columnList = columnList;
        // The names are mapped to their positions, as initialize maps them.
        columnsByNameMap.clear();
        for (int i = 1; i <= columnList.size(); i++) {
            columnsByNameMap.put(((DBColumnDesc) columnList.findObjectForRow(i)).getName().toString().toUpperCase(), new Integer(i));
        }
    }

    /**
     * @return Returns the columnList.
     */
    public Array getColumnList() {
        return columnList;
    }

    /**
     * column index starts from 1
     */
    public DBColumnDesc getColumn(int position) {
        // Out-of-range positions, including the -1 that getColumnPosition gives for an unknown
        // name, return null here rather than throwing.
        DBColumnDesc column = (position < 1 || position > columnList.size()
                ? null : (DBColumnDesc) columnList.findObjectForRow(position));
        return column;
    }

    public DBColumnDesc getColumn(String columnName) {
        // An unknown name becomes -1 through getColumnPosition, and so yields null.
        return getColumn(getColumnPosition(columnName));
    }

    public DBColumnDesc getColumn(TextData columnName) {
        // A null TextData becomes a null name, which also yields null.
        return getColumn(columnName == null ? null : columnName.getValue());
    }

    /**
     * Reads through IntegerData: the cell must not be Java null, is converted to code 4 with scale
     * 0, and is then narrowed to short. A decimal 12.7 becomes 12, because convertNumeric
     * truncates through Double.intValue. An int such as 40000 wraps to -25536 in the cast. The
     * value argument only selects this overload.
     */
    public short getValue(int position, short value) {
        DataValue output = getValueAtPosition(position, false, true);
        DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position); // get
                                                                                    // DBColumnDesc
                                                                                    // object
                                                                                    // and
                                                                                    // get
                                                                                    // column
                                                                                    // data
                                                                                    // type
        IntegerData obj = (IntegerData) convertNumeric(output,
                column.getDataType(), 4, 0);
        return (short) obj.intValue();
    }

    /**
     * Same path as the short form without the final narrowing. When a conversion is needed, a cell
     * whose null flag is set makes convertNumeric throw DatatypeException.
     */
    public int getValue(int position, int value) {
        DataValue output = getValueAtPosition(position, false, true);
        DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position); // get
                                                                                    // DBColumnDesc
                                                                                    // object
                                                                                    // and
                                                                                    // get
                                                                                    // column
                                                                                    // data
                                                                                    // type
        IntegerData obj = (IntegerData) convertNumeric(output,
                column.getDataType(), 4, 0);
        return obj.intValue();
    }

    /**
     * Long, float and double reads convert through DoubleData, code 7, so the value travels as a
     * double. Scale -1 is passed, but convertNumeric does not use the scale for code 7.
     */
    public long getValue(int position, long value) {
        DataValue output = getValueAtPosition(position, false, true);
        DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position); // get
                                                                                    // DBColumnDesc
                                                                                    // object
                                                                                    // and
                                                                                    // get
                                                                                    // column
                                                                                    // data
                                                                                    // type
        DoubleData obj = (DoubleData) convertNumeric(output,
                column.getDataType(), 7, -1);
        return obj.longValue();
    }

    public float getValue(int position, float value) {
        DataValue output = getValueAtPosition(position, false, true);
        DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);
        DoubleData obj = (DoubleData) convertNumeric(output,
                column.getDataType(), 7, -1);
        return obj.floatValue();
    }

    public double getValue(int position, double value) {
        DataValue output = getValueAtPosition(position, false, true);
        DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);
        DoubleData obj = (DoubleData) convertNumeric(output,
                column.getDataType(), 7, -1);
        return obj.doubleValue();
    }

    /**
     * This is the one primitive-style getter that allows a null cell. Java null stays null, and a
     * DataValue whose null flag is set also returns null after converting to code 134. A number
     * cell comes back as its toString text.
     */
    public String getValue(int position, String value) {
        DataValue output = getValueAtPosition(position, false, false);
        String obj = null;
        if (output != null) {
            DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);
            TextNullable tn = (TextNullable) convertText(output,
                    column.getDataType(), 134);
            obj = tn.getNull() ? null : tn.getValue();
        }
        return obj;
    }

    /**
     * A nil variable fails inside getValueAtPosition before value is used. Otherwise the cell
     * converts to code 2, where the numeric text 0 gives false and any other number gives true.
     * That result goes to value.setValue, and the caller's own object is returned.
     */
    public BooleanData getValue(int position, BooleanData value) {
        DataValue output = getValueAtPosition(position,
                value == null ? true : false, true);
        DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);

        value.setValue((BooleanData) convertNumeric(output,
                column.getDataType(), 2, 0));

        return value;
    }

    /**
     * The nullable getters share one pattern. A Java-null cell sets the variable's null flag and
     * skips conversion. Otherwise the cell is converted to the nullable code, here 130, and passed
     * to value.setValue.
     */
    public BooleanNullable getValue(int position, BooleanNullable value) {
        DataValue output = getValueAtPosition(position,
                value == null ? true : false, false);

        if (output == null) {
            value.setNull(true);
        } else {
            DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);
            value.setValue((BooleanNullable) convertNumeric(output,
                    column.getDataType(), 130, 0));
        }
        return value;
    }

    /**
     * Text reads use convertText, which accepts any source code. With code 6 as the target, a cell
     * whose null flag is set throws DatatypeException unless needsNoConversion returns it
     * unchanged.
     */
    public TextData getValue(int position, TextData value) {
        DataValue output = getValueAtPosition(position,
                value == null ? true : false, true);
        DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);

        value.setValue((TextData) convertText(output, column.getDataType(),
                6));

        return value;
    }

    public TextNullable getValue(int position, TextNullable value) {
        DataValue output = getValueAtPosition(position,
                value == null ? true : false, false);
        if (output == null) {
            value.setNull(true);
        } else {
            DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);
            value.setValue((TextNullable) convertText(output,
                    column.getDataType(), 134));
        }
        return value;
    }

    /**
     * Plain getters pass true for checkNullOutput, so a Java-null cell throws UsageException with
     * reasonCode 3 before any conversion. When a conversion is needed, a null-flagged cell throws
     * DatatypeException from convertNumeric instead.
     */
    public IntegerData getValue(int position, IntegerData value) {
        DataValue output = getValueAtPosition(position,
                value == null ? true : false, true);
        DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);

        value.setValue((IntegerData) convertNumeric(output,
                column.getDataType(), 4, 0));
        return value;
    }

    public IntegerNullable getValue(int position, IntegerNullable value) {
        DataValue output = getValueAtPosition(position,
                value == null ? true : false, false);
        if (output == null) {
            value.setNull(true);
        } else {
            DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);
            value.setValue((IntegerNullable) convertNumeric(output,
                    column.getDataType(), 132, 0));
        }
        return value;
    }

    /**
     * Reads to code 7 by parsing the cell's trimmed text as a double. In a text column, a cell "
     * 2.5 " converts to 2.5, and a non-numeric cell ends as DatatypeException.
     */
    public DoubleData getValue(int position, DoubleData value) {
        DataValue output = getValueAtPosition(position,
                value == null ? true : false, true);
        DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);

        value.setValue((DoubleData) convertNumeric(output,
                column.getDataType(), 7, -1));
        return value;
    }

    public DoubleNullable getValue(int position, DoubleNullable value) {
        DataValue output = getValueAtPosition(position,
                value == null ? true : false, false);
        if (output == null) {
            value.setNull(true);
        } else {
            DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);
            value.setValue((DoubleNullable) convertNumeric(output,
                    column.getDataType(), 135, -1));
        }
        return value;
    }

    /**
     * The result scale is the larger of the variable's scale and the cell's, where the cell counts
     * only if it is a non-null DecimalData; any other cell counts as scale 0. With the variable at
     * scale 2 and a decimal cell at scale 4, both the variable and a rebuilt value use 4. A double
     * cell keeps the variable's 2.
     */
    public DecimalData getValue(int position, DecimalData value) {
        DataValue output = getValueAtPosition(position,
                value == null ? true : false, true);
        DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);

        int srcScale = value.getScale();

        int trgScale = (output instanceof DecimalData && !((DecimalData) output).getNull()
                ? ((DecimalData) output).getScale() : 0);

        int scaleToUse = (trgScale > srcScale ? trgScale : srcScale);
        value.setScale(scaleToUse);
        // When the column is already 1 and the cell a decimal, convertNumeric returns it unchanged.
        // scaleToUse then reaches only the variable, through the setScale call above.
        value.setValue((DecimalData) convertNumeric(output,
                column.getDataType(), 1, scaleToUse));
        return value;
    }

    public DecimalNullable getValue(int position, DecimalNullable value) {
        DataValue output = getValueAtPosition(position,
                value == null ? true : false, false);
        if (output == null) {
            value.setNull(true);
        } else {
            DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);
            // The null flag is cleared before the scale and value are set, so a variable that was
            // null on entry holds a value afterwards.
            value.setNull(false);
            int srcScale = value.getScale();

            int trgScale = (output instanceof DecimalData && !((DecimalData) output).getNull()
                    ? ((DecimalData) output).getScale() : 0);

            int scaleToUse = (trgScale > srcScale ? trgScale : srcScale);
            value.setScale(scaleToUse);
            value.setValue((DecimalNullable) convertNumeric(output,
                    column.getDataType(), 129,
                    scaleToUse));
        }
        return value;
    }

    /**
     * Date reads use convertDate, which rejects numeric column codes with DatatypeException. So a
     * date variable cannot read a column currently coded as a number.
     */
    public DateTimeData getValue(int position, DateTimeData value) {
        DataValue output = getValueAtPosition(position,
                value == null ? true : false, true);
        DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);

        value.setValue((DateTimeData) convertDate(output, column.getDataType(),
                3));
        return value;
    }

    /**
     * Nullable date reads convert to 131. When the column code is 3, the cell goes to the
     * DateTimeNullable constructor that takes a DateTimeData; otherwise its text is used.
     */
    public DateTimeNullable getValue(int position, DateTimeNullable value) {
        DataValue output = getValueAtPosition(position,
                value == null ? true : false, false);
        if (output == null) {
            value.setNull(true);
        } else {
            DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);
            value.setValue((DateTimeNullable) convertDate(output,
                    column.getDataType(), 131));

        }
        return value;
    }

    /**
     * Binary reads use convertBinary. When the code has to change, the cell is cast to BinaryData
     * to reach its bytes, and a failed cast ends as DatatypeException.
     */
    public BinaryData getValue(int position, BinaryData value) {
        DataValue output = getValueAtPosition(position,
                value == null ? true : false, true);
        DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);

        value.setValue((BinaryData) convertBinary(output, column.getDataType(),
                8));
        return value;
    }

    public BinaryNullable getValue(int position, BinaryNullable value) {
        DataValue output = getValueAtPosition(position,
                value == null ? true : false, false);

        if (output == null) {
            value.setNull(true);
        } else {
            DBColumnDesc column = (DBColumnDesc) columnList.findObjectForRow(position);
            value.setValue((BinaryNullable) convertBinary(output,
                    column.getDataType(), 136));
        }
        return value;
    }

    /**
     * Builds a blank DataValue of the class that matches the column's code and scale through
     * getAsDataValue, then fills it through the dispatching getValue. A Java-null cell returns
     * null before that. For a code getAsDataValue does not know, such as 0, the blank is null, no
     * branch matches, and null is returned.
     */
    public DataValue getValue(int position) {
        DataValue obj = getValueAtPosition(position, false, false);
        if (obj == null) {
            return null;
        }

        DBColumnDesc columnDesc = (DBColumnDesc) columnList.findObjectForRow(position);

        DataValue value = getAsDataValue(columnDesc);
        value = getValue(position, value);

        return value;
    }

    /**
     * Dispatches on the variable's runtime class to the typed overload. Each nullable class is
     * tested before its plain counterpart, so a nullable class that extends its plain one still
     * reaches the nullable overload. A null value, or a class not listed, matches nothing and
     * comes back unchanged without any read.
     */
    public DataValue getValue(int position, DataValue value) {

        if (value instanceof BooleanNullable) {
            value = getValue(position, (BooleanNullable) value);
        } else if (value instanceof BooleanData) {
            value = getValue(position, (BooleanData) value);
        } else if (value instanceof IntegerNullable) {
            value = getValue(position, (IntegerNullable) value);
        } else if (value instanceof IntegerData) {
            value = getValue(position, (IntegerData) value);
        } else if (value instanceof DateTimeNullable) {
            value = getValue(position, (DateTimeNullable) value);
        } else if (value instanceof DateTimeData) {
            value = getValue(position, (DateTimeData) value);
        } else if (value instanceof TextNullable) {
            value = getValue(position, (TextNullable) value);
        } else if (value instanceof TextData) {
            value = getValue(position, (TextData) value);
        } else if (value instanceof DecimalNullable) {
            value = getValue(position, (DecimalNullable) value);
        } else if (value instanceof DecimalData) {
            value = getValue(position, (DecimalData) value);
        } else if (value instanceof DoubleNullable) {
            value = getValue(position, (DoubleNullable) value);
        } else if (value instanceof DoubleData) {
            value = getValue(position, (DoubleData) value);
        } else if (value instanceof BinaryNullable) {
            value = getValue(position, (BinaryNullable) value);
        } else if (value instanceof BinaryData) {
            value = getValue(position, (BinaryData) value);
        }
        return value;
    }

    /**
     * Each String form resolves the name through checkColumnPosition, which throws for an unknown
     * name, and then calls the position form. The lookup ignores case, so "name" and "NAME" read
     * the same column.
     */
    public short getValue(String columnName, short value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public int getValue(String columnName, int value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public long getValue(String columnName, long value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public float getValue(String columnName, float value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public double getValue(String columnName, double value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public String getValue(String columnName, String value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public BooleanData getValue(String columnName, BooleanData value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public BooleanNullable getValue(String columnName, BooleanNullable value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public TextData getValue(String columnName, TextData value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public IntegerData getValue(String columnName, IntegerData value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public IntegerNullable getValue(String columnName, IntegerNullable value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public DoubleData getValue(String columnName, DoubleData value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public DoubleNullable getValue(String columnName, DoubleNullable value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public DecimalData getValue(String columnName, DecimalData value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public DecimalNullable getValue(String columnName, DecimalNullable value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public TextNullable getValue(String columnName, TextNullable value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public DateTimeData getValue(String columnName, DateTimeData value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public DateTimeNullable getValue(String columnName, DateTimeNullable value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public BinaryData getValue(String columnName, BinaryData value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public BinaryNullable getValue(String columnName, BinaryNullable value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    public DataValue getValue(String columnName) {
        return getValue(checkColumnPosition(columnName));
    }

    public DataValue getValue(String columnName, DataValue value) {
        return getValue(checkColumnPosition(columnName), value);
    }

    /**
     * The TextData forms unwrap the name first. A null TextData becomes a null name, which
     * checkColumnPosition rejects, and the position form is called after that.
     */
    public short getValue(TextData columnName, short value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public int getValue(TextData columnName, int value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public long getValue(TextData columnName, long value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public float getValue(TextData columnName, float value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public double getValue(TextData columnName, double value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public String getValue(TextData columnName, String value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public BooleanData getValue(TextData columnName, BooleanData value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public BooleanNullable getValue(TextData columnName, BooleanNullable value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public TextData getValue(TextData columnName, TextData value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public TextNullable getValue(TextData columnName, TextNullable value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public IntegerData getValue(TextData columnName, IntegerData value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public IntegerNullable getValue(TextData columnName, IntegerNullable value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public DoubleData getValue(TextData columnName, DoubleData value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public DoubleNullable getValue(TextData columnName, DoubleNullable value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public DecimalData getValue(TextData columnName, DecimalData value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public DecimalNullable getValue(TextData columnName, DecimalNullable value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public DateTimeData getValue(TextData columnName, DateTimeData value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public DateTimeNullable getValue(TextData columnName,
            DateTimeNullable value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public BinaryData getValue(TextData columnName, BinaryData value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public BinaryNullable getValue(TextData columnName, BinaryNullable value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public DataValue getValue(TextData columnName) {
        return getValue(checkColumnPosition(columnName == null ? null
                : columnName.getValue()));
    }

    public DataValue getValue(TextData columnName, DataValue value) {
        return getValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    /**
     * All three setMaxSize forms only call logUnsupportedOperation and change nothing.
     */
    public void setMaxSize(int position, int maxSize) {
        logUnsupportedOperation(DBDataSet.class, "SetMaxSize");
    }

    public void setMaxSize(String columnName, int maxSize) {
        logUnsupportedOperation(DBDataSet.class, "CancelException");
    }

    public void setMaxSize(TextData columnName, int maxSize) {
        logUnsupportedOperation(DBDataSet.class, "CancelException");
    }

    /**
     * Every typed setter follows one order: check the position, set the column code to the
     * incoming type, convert to the column's code, then store. Because the code was just set, the
     * target code equals the source code, so the new object is stored as it is when
     * needsNoConversion agrees, and otherwise rebuilt under that code.
     */
    public void setValue(int position, int value) {
        checkColumnPosition(position);

        DBColumnDesc column = updateAndGetDBColumnDesc(position, 4);

        DataValue obj = convertNumeric(new IntegerData(value),
                4, column.getDataType(), column.getScale());

        setValueAtPosition(position, obj);
    }

    public void setValue(int position, long value) {
        checkColumnPosition(position);

        DBColumnDesc column = updateAndGetDBColumnDesc(position, 4);

        DataValue obj = convertNumeric(new IntegerData(value),
                4, column.getDataType(), column.getScale());

        setValueAtPosition(position, obj);
    }

    /**
     * Float and double values recode the column to 7 and are stored as DoubleData, so later
     * integer reads of this column parse and truncate them.
     */
    public void setValue(int position, float value) {
        checkColumnPosition(position);

        DBColumnDesc column = updateAndGetDBColumnDesc(position, 7);

        DataValue obj = convertNumeric(new DoubleData(value),
                7, column.getDataType(), column.getScale());

        setValueAtPosition(position, obj);
    }

    public void setValue(int position, double value) {
        checkColumnPosition(position);

        DBColumnDesc column = updateAndGetDBColumnDesc(position, 7);

        DataValue obj = convertNumeric(new DoubleData(value),
                7, column.getDataType(), column.getScale());

        setValueAtPosition(position, obj);
    }

    /**
     * A non-null string recodes the column to 6 and is stored as text. A null string recodes it to
     * 134 and stores a TextNullable whose null flag is set, not Java null. That cell reads back as
     * null through the nullable and String getters, but makes the TextData getter throw
     * DatatypeException.
     */
    public void setValue(int position, String value) {
        checkColumnPosition(position);

        DataValue obj = null;

        DBColumnDesc column = updateAndGetDBColumnDesc(position, 6);

        if (value != null) {
            obj = convertText(new TextData(value), 6,
                    column.getDataType());
        } else // it was null so reformat the column but leave value as null
        {
            // This second code change overrides the 6 set above, so storing a null leaves the
            // column nullable for every row.
            column.setDataType(134);
            TextNullable newvalue = new TextNullable();
            newvalue.setNull(true);
            // Source and target are both 134 here, so needsNoConversion decides whether the new
            // object is stored as it is. Otherwise convertText builds another null-flagged
            // TextNullable.
            obj = convertText(newvalue, 134,
                    column.getDataType());
        }

        setValueAtPosition(position, obj);
    }

    public void setValue(int position, TextData value) {
        checkColumnPosition(position);

        DataValue obj = null;
        DBColumnDesc column = updateAndGetDBColumnDesc(position, 6);

        if (value != null) {
            obj = convertText(value, 6, column.getDataType());
        } else // it was null so reformat the column but leave value as null
        {
            column.setDataType(134);
            TextNullable newvalue = new TextNullable();
            newvalue.setNull(true);
            obj = convertText(newvalue, 134,
                    column.getDataType());
        }

        setValueAtPosition(position, obj);
    }

    /**
     * A TextNullable whose null flag is set is not a Java null, so it takes the first branch and
     * is stored as converted under code 134.
     */
    public void setValue(int position, TextNullable value) {
        checkColumnPosition(position);

        DataValue obj = null;
        DBColumnDesc column = updateAndGetDBColumnDesc(position, 134);

        if (value != null) {
            obj = convertText(value, 134,
                    column.getDataType());
        } else // it was null so reformat the column but leave value as null
        {
            column.setDataType(134);
            TextNullable newvalue = new TextNullable();
            newvalue.setNull(true);
            obj = convertText(newvalue, 134,
                    column.getDataType());
        }

        setValueAtPosition(position, obj);
    }

    /**
     * A null BooleanData recodes the column to 130 and stores a null-flagged BooleanNullable. A
     * non-null one keeps the column at 2.
     */
    public void setValue(int position, BooleanData value) {
        checkColumnPosition(position);

        DataValue obj = null;
        DBColumnDesc column = updateAndGetDBColumnDesc(position, 2);

        if (value != null) {
            obj = convertNumeric(value, 2,
                    column.getDataType(), column.getScale());
        } else // it was null so reformat the column but leave value as null
        {
            column.setDataType(130);
            BooleanNullable newvalue = new BooleanNullable();
            newvalue.setNull(true);
            obj = convertText(newvalue, 130,
                    column.getDataType());
        }

        setValueAtPosition(position, obj);
    }

    public void setValue(int position, BooleanNullable value) {
        checkColumnPosition(position);

        DataValue obj = null;
        DBColumnDesc column = updateAndGetDBColumnDesc(position, 130);

        if (value != null) {
            obj = convertNumeric(value, 130,
                    column.getDataType(), column.getScale());
        } else // it was null so reformat the column but leave value as null
        {
            column.setDataType(130);
            BooleanNullable newvalue = new BooleanNullable();
            newvalue.setNull(true);
            obj = convertText(newvalue, 130,
                    column.getDataType());
        }

        setValueAtPosition(position, obj);
    }

    /**
     * The column scale is passed to convertNumeric, but the integer codes 4 and 132 do not use it;
     * it matters only for the decimal codes.
     */
    public void setValue(int position, IntegerData value) {
        checkColumnPosition(position);

        DataValue obj = null;
        DBColumnDesc column = updateAndGetDBColumnDesc(position, 4);

        if (value != null) {
            obj = convertNumeric(value, 4,
                    column.getDataType(), column.getScale());
        } else // it was null so reformat the column but leave value as null
        {
            column.setDataType(132);
            IntegerNullable newvalue = new IntegerNullable();
            newvalue.setNull(true);
            obj = convertText(newvalue, 132,
                    column.getDataType());
        }

        setValueAtPosition(position, obj);
    }

    /**
     * The nullable setters set and keep one code on both paths. A null argument and a value both
     * leave the column at 132 here.
     */
    public void setValue(int position, IntegerNullable value) {
        checkColumnPosition(position);

        DataValue obj = null;
        DBColumnDesc column = updateAndGetDBColumnDesc(position, 132);

        if (value != null) {
            obj = convertNumeric(value, 132,
                    column.getDataType(), column.getScale());
        } else // it was null so reformat the column but leave value as null
        {
            column.setDataType(132);
            IntegerNullable newvalue = new IntegerNullable();
            newvalue.setNull(true);
            obj = convertText(newvalue, 132,
                    column.getDataType());
        }

        setValueAtPosition(position, obj);
    }

    public void setValue(int position, DoubleData value) {
        checkColumnPosition(position);

        DataValue obj = null;
        DBColumnDesc column = updateAndGetDBColumnDesc(position, 7);

        if (value != null) {
            obj = convertNumeric(value, 7,
                    column.getDataType(), column.getScale());
        } else // it was null so reformat the column but leave value as null
        {
            column.setDataType(135);
            DoubleNullable newvalue = new DoubleNullable();
            newvalue.setNull(true);
            obj = convertText(newvalue, 135,
                    column.getDataType());
        }

        setValueAtPosition(position, obj);
    }

    public void setValue(int position, DoubleNullable value) {
        checkColumnPosition(position);

        DataValue obj = null;
        DBColumnDesc column = updateAndGetDBColumnDesc(position, 135);

        if (value != null) {
            obj = convertNumeric(value, 135,
                    column.getDataType(), column.getScale());
        } else // it was null so reformat the column but leave value as null
        {
            column.setDataType(135);
            DoubleNullable newvalue = new DoubleNullable();
            newvalue.setNull(true);
            obj = convertText(newvalue, 135,
                    column.getDataType());
        }

        setValueAtPosition(position, obj);
    }

    /**
     * The column's scale, from metadata or the column's earlier setup, is passed on as the target
     * scale. It takes effect only when convertNumeric has to rebuild the value, through setScale
     * in code 1's branch.
     */
    public void setValue(int position, DecimalData value) {
        checkColumnPosition(position);

        DataValue obj = null;
        DBColumnDesc column = updateAndGetDBColumnDesc(position, 1);

        if (value != null) {
            obj = convertNumeric(value, 1,
                    column.getDataType(), column.getScale());
        } else // it was null so reformat the column but leave value as null
        {
            column.setDataType(129);
            DecimalNullable newvalue = new DecimalNullable();
            newvalue.setNull(true);
            obj = convertText(newvalue, 129,
                    column.getDataType());
        }

        setValueAtPosition(position, obj);
    }

    public void setValue(int position, DecimalNullable value) {
        checkColumnPosition(position);

        DataValue obj = null;
        DBColumnDesc column = updateAndGetDBColumnDesc(position, 129);

        if (value != null) {
            obj = convertNumeric(value, 129,
                    column.getDataType(), column.getScale());
        } else // it was null so reformat the column but leave value as null
        {
            column.setDataType(129);
            DecimalNullable newvalue = new DecimalNullable();
            newvalue.setNull(true);
            obj = convertText(newvalue, 129,
                    column.getDataType());
        }

        setValueAtPosition(position, obj);
    }

    /**
     * Date values go through convertDate with source and target both 3 after recoding. A null date
     * recodes the column to 131 and stores a null-flagged DateTimeNullable.
     */
    public void setValue(int position, DateTimeData value) {
        checkColumnPosition(position);

        DataValue obj = null;
        DBColumnDesc column = updateAndGetDBColumnDesc(position, 3);

        if (value != null) {
            obj = convertDate(value, 3,
                    column.getDataType());
        } else // it was null so reformat the column but leave value as null
        {
            column.setDataType(131);
            DateTimeNullable newvalue = new DateTimeNullable();
            newvalue.setNull(true);
            obj = convertText(newvalue, 131,
                    column.getDataType());
        }

        setValueAtPosition(position, obj);
    }

    public void setValue(int position, DateTimeNullable value) {
        checkColumnPosition(position);

        DataValue obj = null;
        DBColumnDesc column = updateAndGetDBColumnDesc(position, 131);

        if (value != null) {
            obj = convertDate(value, 131,
                    column.getDataType());
        } else // it was null so reformat the column but leave value as null
        {
            column.setDataType(131);
            DateTimeNullable newvalue = new DateTimeNullable();
            newvalue.setNull(true);
            obj = convertText(newvalue, 131,
                    column.getDataType());
        }

        setValueAtPosition(position, obj);
    }

    /**
     * A null binary value recodes the column to 136 and stores a null-flagged BinaryNullable.
     * convertBinary's 136 branch builds one when needsNoConversion does not return the object
     * itself.
     */
    public void setValue(int position, BinaryData value) {
        checkColumnPosition(position);

        DataValue obj = null;
        DBColumnDesc column = updateAndGetDBColumnDesc(position, 8);

        if (value != null) {
            obj = convertBinary(value, 8,
                    column.getDataType());
        } else // it was null so reformat the column but leave value as null
        {
            column.setDataType(136);
            BinaryNullable newvalue = new BinaryNullable();
            newvalue.setNull(true);
            obj = convertBinary(newvalue, 136,
                    column.getDataType());
        }

        setValueAtPosition(position, obj);
    }

    public void setValue(int position, BinaryNullable value) {
        checkColumnPosition(position);

        DataValue obj = null;
        DBColumnDesc column = updateAndGetDBColumnDesc(position, 136);

        if (value != null) {
            obj = convertBinary(value, 136,
                    column.getDataType());
        } else // it was null so reformat the column but leave value as null
        {
            column.setDataType(136);
            BinaryNullable newvalue = new BinaryNullable();
            newvalue.setNull(true);
            obj = convertBinary(newvalue, 136,
                    column.getDataType());
        }

        setValueAtPosition(position, obj);
    }

    /**
     * The name-based setters resolve the name through checkColumnPosition, which throws for an
     * unknown name, and then call the position form.
     */
    public void setValue(String columnName, int value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, long value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, float value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, double value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, String value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, BooleanData value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, BooleanNullable value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, TextData value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, TextNullable value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, IntegerData value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, IntegerNullable value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, DoubleData value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, DoubleNullable value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, DecimalData value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, DecimalNullable value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, DateTimeData value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, DateTimeNullable value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, BinaryData value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(String columnName, BinaryNullable value) {
        setValue(checkColumnPosition(columnName), value);
    }

    /**
     * TextData names are unwrapped first. A null TextData gives a null name, which
     * checkColumnPosition rejects.
     */
    public void setValue(TextData columnName, int value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, long value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, float value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, double value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, String value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, BooleanData value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, BooleanNullable value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, TextData value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, TextNullable value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, IntegerData value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, IntegerNullable value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, DoubleData value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, DoubleNullable value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, DecimalData value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, DecimalNullable value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, DateTimeData value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, DateTimeNullable value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, BinaryData value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    public void setValue(TextData columnName, BinaryNullable value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    /**
     * Routes a DataValue to the typed setter for its runtime class, testing nullable classes
     * first. A Java null, or any other class, matches no branch, so after the position check
     * nothing is stored and the column code is unchanged. A null is stored only through a typed
     * setter.
     */
    public void setValue(int position, DataValue value) {
        checkColumnPosition(position);

        if (value instanceof IntegerNullable) {
            setValue(position, (IntegerNullable) value);
        } else if (value instanceof IntegerData) {
            setValue(position, (IntegerData) value);
        } else if (value instanceof TextNullable) {
            setValue(position, (TextNullable) value);
        } else if (value instanceof TextData) {
            setValue(position, (TextData) value);
        } else if (value instanceof DecimalNullable) {
            setValue(position, (DecimalNullable) value);
        } else if (value instanceof DecimalData) {
            setValue(position, (DecimalData) value);
        } else if (value instanceof DoubleNullable) {
            setValue(position, (DoubleNullable) value);
        } else if (value instanceof DoubleData) {
            setValue(position, (DoubleData) value);
        } else if (value instanceof BooleanNullable) {
            setValue(position, (BooleanNullable) value);
        } else if (value instanceof BooleanData) {
            setValue(position, (BooleanData) value);
        } else if (value instanceof DateTimeNullable) {
            setValue(position, (DateTimeNullable) value);
        } else if (value instanceof DateTimeData) {
            setValue(position, (DateTimeData) value);
        } else if (value instanceof BinaryNullable) {
            setValue(position, (BinaryNullable) value);
        } else if (value instanceof BinaryData) {
            setValue(position, (BinaryData) value);
        }
    }

    public void setValue(String columnName, DataValue value) {
        setValue(checkColumnPosition(columnName), value);
    }

    public void setValue(TextData columnName, DataValue value) {
        setValue(
                checkColumnPosition(columnName == null ? null : columnName.getValue()),
                value);
    }

    /**
     * Maps a type code to a blank DataValue of the matching class, and the two decimal classes
     * also take the column's scale. Codes 1, 2, 3, 4, 6, 7 and 8 give the plain decimal, boolean,
     * date-time, integer, text, double and binary classes. 129 to 136 give their nullable forms,
     * skipping 133. Any other code, 0 included, gives null.
     */
    protected DataValue getAsDataValue(DBColumnDesc columnDesc) {
        int udsDatatype = columnDesc.getDataType();
        int scale = columnDesc.getScale();
        DataValue dataValue;
        switch (udsDatatype) {
        case 1:
            dataValue = new DecimalData();
            ((DecimalData) dataValue).setScale(scale);
            break;
        case 2:
            dataValue = new BooleanData();
            break;
        case 3:
            dataValue = new DateTimeData();
            break;
        case 4:
            dataValue = new IntegerData();
            break;
        case 6:
            dataValue = new TextData();
            break;
        case 7:
            dataValue = new DoubleData();
            break;
        case 8:
            dataValue = new BinaryData();
            break;
        case 129:
            dataValue = new DecimalNullable();
            ((DecimalNullable) dataValue).setScale(scale);
            break;
        case 130:
            dataValue = new BooleanNullable();
            break;
        case 131:
            dataValue = new DateTimeNullable();
            break;
        case 132:
            dataValue = new IntegerNullable();
            break;
        case 134:
            dataValue = new TextNullable();
            break;
        case 135:
            dataValue = new DoubleNullable();
            break;
        case 136:
            dataValue = new BinaryNullable();
            break;
        default:
            dataValue = null;
            break;
        }

        return dataValue;
    }

    /**
     * Turns a JDBC type plus nullability, precision and scale into a type code. Columns reported
     * nullable, or of unknown nullability, get the nullable codes from 129 up. Any other value,
     * such as columnNoNulls, gets the plain codes. A type not listed gives 0, which is logged and
     * returned rather than thrown, so the column is still added.
     */
    protected int getUDSDataType(int columnType, int isNullable, int precision,
            int scale) {
        int result;
        if (isNullable == ResultSetMetaData.columnNullable
                || isNullable == ResultSetMetaData.columnNullableUnknown) {
            switch (columnType) {
            /** nullable data types */
            case Types.CHAR:
                result = 134; // nullable string
                break;
            case Types.VARCHAR:
                result = 134;
                break;
            case Types.LONGVARCHAR:
            case Types.NVARCHAR:
            case -10:
                result = 134;
                break;
            // Drivers such as PostgreSQL's report boolean columns as BIT.
            case Types.BIT:
            case Types.BOOLEAN:
                result = 130; // nullable boolean
                break;
            case Types.DECIMAL:
                result = 129; // nullable numeric
                break;
            // NUMERIC is split by scale and precision. With scale 0, precision 10 or more gives
            // 129, 1 to 9 gives 132, and 0 or less gives 135. With any other scale, precision 0
            // gives 135 and any other precision gives 129, so NUMERIC(8,2) gives 129.
            case Types.NUMERIC:
                if (scale == 0) {
                    if (precision > 9) {
                        result = 129; // nullable
                                      // numeric
                    } else if (precision > 0) {
                        result = 132; // nullable
                                      // integer
                    } else // precision == 0 implies any length
                    {
                        result = 135; // nullable
                                      // 0double
                    }
                } else // scale > 0 and this indicates nullable numeric
                {
                    if (precision == 0) {
                        result = 135; // nullable
                                      // 0double
                    } else {
                        result = 129; // nullable
                                      // numeric
                    }
                }
                break;
            case Types.REAL:
                result = 135; // nullable 0double
                break;

            case Types.TINYINT:
                result = 132;
                break;

            case Types.SMALLINT:
                result = 132;
                break;

            case Types.INTEGER:
                result = 132;
                break;

            // A BIGINT does not fit an int, so it is read as a decimal of scale 0.
            case Types.BIGINT:
                result = 129;
                break;

            case Types.DATE:
                result = 131;
                break;

            case Types.TIME:
                result = 131;
                break;

            case Types.TIMESTAMP:
                result = 131;
                break;

            case Types.FLOAT:
                result = 135; // nullable 0double
                break;

            case Types.DOUBLE:
                result = 135; // nullable 0double
                break;

            case Types.BINARY:
                result = 136;
                break;

            case Types.VARBINARY:
                result = 136;
                break;

            case Types.LONGVARBINARY:
                result = 136;
                break;

            case Types.BLOB:
                result = 136;
                break;

            case Types.CLOB:
                result = 134;
                break;

            default:
                result = 0; // unknown
                break;
            }
        } else { // non-nullable data types
            switch (columnType) {
            /** non-nullable data types */
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.NVARCHAR:
            case Types.LONGVARCHAR:
                result = 6; // string
                break;
            case Types.BIT:
            case Types.BOOLEAN:
                result = 2; // boolean
                break;
            case Types.DECIMAL:
                result = 1; // numeric
                break;
            // Same split as the nullable branch, with 1, 4 and 7 in place of 129, 132 and 135. So
            // NUMERIC(9,0) gives 4 and NUMERIC(10,0) gives 1.
            case Types.NUMERIC:
                if (scale == 0) { /* integer data type */
                    if (precision > 9) {
                        result = 1; // numeric
                    } else if (precision > 0) {
                        result = 4; // integer
                    } else // precision == 0 implies any length
                    {
                        result = 7; // 0double
                    }
                } else
                {
                    if (precision == 0) {
                        result = 7; // 0double
                    } else {
                        result = 1; // numeric
                    }
                }
                break;
            case Types.REAL:
                result = 7; // 0double
                break;

            case Types.TINYINT:
                result = 4;
                break;

            case Types.SMALLINT:
                result = 4;
                break;

            case Types.INTEGER:
                result = 4;
                break;

            // BIGINT becomes a plain decimal, matching the 129 that the nullable branch gives it.
            case Types.BIGINT:
                result = 1;
                break;

            /**
             * Time and date types
             * ======================================================
             */
            case Types.DATE:
                result = 3;
                break;

            case Types.TIME:
                result = 3;
                break;

            case Types.TIMESTAMP:
                result = 3;
                break;

            /**
             * Floating point types
             * ========================================
             */
            case Types.FLOAT:
                // breaks through to DOUBLE
            case Types.DOUBLE:
                result = 7;
                break;

            /**
             * Binary data types
             * =======================================================
             */
            case Types.BINARY:
                result = 8;
                break;

            case Types.VARBINARY:
                result = 8;
                break;

            case Types.LONGVARBINARY:
                result = 8;
                break;

            case Types.BLOB:
                result = 8;
                break;

            case Types.CLOB:
                result = 6;
                break;

            default:
                result = 0; // unknown
                break;
            }
        }

        // Both branches meet here. Only 0 is logged, and callers still receive it unchanged.
        if (result == 0) {
            DBSession.dbSessionLogger.error("UDSDataType mapping error"
                    + ", columnType = " + columnType + ", isNullable = "
                    + isNullable + ", scale = " + scale
                    + " -- Returning DV_DT_UNKNOWN");
        }

        return result;

    }

    /**
     * In this class it logs and throws UsageException with reasonCode 1 on every call. The
     * metadata-based initialize calls it for each column, so only a subclass that overrides it can
     * use that path.
     */
    protected int getDBDataType(String dbVendorName, String colTypeName,
            int scale) {

        StringBuffer buf = new StringBuffer();
        buf.append("DBDataSet mapping error - method getDBDataType should be overridden.");
        buf.append(" The most likely cause is that a vendor specific DBDataSet has not been created.");
        buf.append(" Please check that the ConnectionFactory has been configured correctly.");
        buf.append(" Vendor = ").append(dbVendorName);
        buf.append(", columnTypeName = ").append(colTypeName);
        buf.append(", scale = ").append(scale);
        DBSession.dbSessionLogger.error(buf.toString());
        UsageException ex = new UsageException(buf.toString());
        ex.reasonCode = 1;
        throw ex;

    }

    /**
     * Booleans (2, 130) count as numeric, so convertNumeric accepts them as source and target. The
     * double codes 7 and 135 are included; the text, date and binary codes are not.
     */
    protected boolean isNumeric(int type) {
        switch (type) {
        case 1:
        case 2:
        case 4:
        case 7:
        case 129:
        case 130:
        case 132:
        case 135:
            return true;
        default:
            return false;
        }
    }

    /**
     * Only the two text codes count as strings. convertNumeric and convertDate accept them on
     * either side.
     */
    protected boolean isString(int type) {
        switch (type) {
        case 6:
        case 134:
            return true;
        default:
            return false;
        }
    }

    /**
     * Only the two date-time codes count here. convertDate needs one of these or a string code on
     * each side.
     */
    protected boolean isDate(int type) {
        switch (type) {
        case 3:
        case 131:
            return true;
        default:
            return false;
        }
    }

    /**
     * Equal codes alone do not do: a cell another row's setValue left in the column's old type is
     * converted. Only the target's class or its nullable (code + 128) is kept as it is.
     */
    private static boolean needsNoConversion(DataValue srcObj, int srcType, int trgType) {
        // With srcType and trgType both 4 and a cell whose dataType() is 132, the cell is returned
        // as it is. If its dataType() were 1, the converter would rebuild it as code 4.
        return srcType == trgType && (srcObj.dataType() == trgType || srcObj.dataType() == trgType + 128);
    }

    /**
     * Converts by way of the source's toString text. The text is trimmed and parsed as a
     * BigDecimal or a double, or kept untrimmed for the text codes. Plain targets throw on a
     * source whose null flag is set, while nullable targets return a fresh null-flagged object. A
     * NumberFormatException from parsing is rethrown as DatatypeException with the parser's
     * message attached.
     */
    protected DataValue convertNumeric(DataValue srcObj, int srcType,
            int trgType, int trgScale) {

        // make sure we are actually converting or not.
        if (needsNoConversion(srcObj, srcType, trgType)) {
            return srcObj;
        }

        // check the src is numeric or string and the trg numeric, string or date
        if (!isNumeric(srcType) && !isString(srcType)) {
            throwConvertException(srcType, trgType, null, null);
        }
        // A date target passes this check but has no branch below, so it ends in the default
        // branch's exception.
        if (!isNumeric(trgType) && !isString(trgType) && !isDate(trgType)) {
            throwConvertException(srcType, trgType, null, null);
        }

        try {
            switch (trgType) {
            case 1:
                if (srcObj.getNull()) {
                    throwConvertException(srcType, trgType, null, null);
                }
                DecimalData dd = new DecimalData();
                // trgScale is set on the new object before its value. getValue(DecimalData) relies
                // on this to carry its chosen scale onto a rebuilt value.
                dd.setScale(trgScale);
                dd.setValue(new BigDecimal(srcObj.toString().trim()));
                return dd;

            case 2:
                if (srcObj.getNull()) {
                    throwConvertException(srcType, trgType, null, null);
                }
                // Any nonzero number is true: the text 0 or 0.00 gives false, and 2 or -1 gives
                // true. A non-numeric text such as "true" fails to parse and ends as
                // DatatypeException.
                return (Double.parseDouble(srcObj.toString().trim()) == 0
                        ? (BooleanData) new BooleanData(false)
                        : (BooleanData) new BooleanData(true));

            case 4:
                if (srcObj.getNull()) {
                    throwConvertException(srcType, trgType, null, null);
                }
                // The text is parsed as a double and truncated toward zero by intValue, so 12.9
                // gives 12 and -3.7 gives -3. A value past the int range saturates, so 3e10 gives
                // 2147483647.
                return new IntegerData(new Double(srcObj.toString().trim()).intValue());

            case 6:
                if (srcObj.getNull()) {
                    throwConvertException(srcType, trgType, null, null);
                }
                // Text targets keep the untrimmed toString output.
                return new TextData(srcObj.toString());
            case 7:
                if (srcObj.getNull()) {
                    throwConvertException(srcType, trgType, null, null);
                }
                return new DoubleData(
                        Double.parseDouble(srcObj.toString().trim()));

            case 129:
                if (srcObj.getNull()) {
                    DecimalNullable obj = new DecimalNullable();
                    obj.setNull(true);
                    return obj;
                }
                DecimalNullable dn = new DecimalNullable();
                dn.setScale(trgScale);
                // Nullable decimals take trgScale too, so getValue(DecimalNullable) gets its
                // chosen scale on a rebuilt value.
                dn.setValue(new BigDecimal(srcObj.toString().trim()));
                return dn;

            case 130:
                if (srcObj.getNull()) {
                    BooleanNullable obj = new BooleanNullable();
                    obj.setNull(true);
                    return obj;
                }
                return (Double.parseDouble(srcObj.toString().trim()) == 0
                        ? (BooleanNullable) new BooleanNullable(false)
                        : (BooleanNullable) new BooleanNullable(true));

            case 132:
                if (srcObj.getNull()) {
                    IntegerNullable obj = new IntegerNullable();
                    obj.setNull(true);
                    return obj;
                }
                return new IntegerNullable(new Double(
                        srcObj.toString().trim()).intValue());

            case 134:
                if (srcObj.getNull()) {
                    TextNullable obj = new TextNullable();
                    obj.setNull(true);
                    return obj;
                }
                return new TextNullable(srcObj.toString());
            case 135:
                if (srcObj.getNull()) {
                    DoubleNullable obj = new DoubleNullable();
                    obj.setNull(true);
                    return obj;
                }
                return new DoubleNullable(Double.parseDouble(srcObj.toString().trim()));

            default:
                // throwConvertException never returns normally, so this return only satisfies the
                // compiler.
                return throwConvertException(srcType, trgType, null, null);
            }
        } catch (NumberFormatException ex) {

            // The parser's message is added in parentheses after the two type codes.
            throwConvertException(srcType, trgType, ex, ex.getMessage());
            return null;
        }

    }

    /**
     * Converts only between date-time and text codes, in either direction, by way of the source's
     * toString text. Numeric codes on either side are rejected up front with DatatypeException.
     */
    protected DataValue convertDate(DataValue srcObj, int srcType, int trgType) {
        // make sure we are actually converting or not.
        if (needsNoConversion(srcObj, srcType, trgType)) {
            return srcObj;
        }

        // check the src is either date or string type
        if (isNumeric(srcType) || (!isString(srcType) && !isDate(srcType))) {
            throwConvertException(srcType, trgType, null, null);
        }
        // check the trg is either date or string type
        if (isNumeric(trgType) || (!isString(trgType) && !isDate(trgType))) {
            throwConvertException(srcType, trgType, null, null);
        }

        try {
            switch (trgType) {
            case 3:
                if (srcObj.getNull()) {
                    throwConvertException(srcType, trgType, null, null);
                }
                return new DateTimeData(srcObj.toString());

            case 6:
                if (srcObj.getNull()) {
                    throwConvertException(srcType, trgType, null, null);
                }
                return new TextData(srcObj.toString());

            case 131:
                if (srcObj.getNull()) {
                    DateTimeNullable obj = new DateTimeNullable();
                    obj.setNull(true);
                    return obj;
                }
                // When the source code is 3, the source goes to the DateTimeNullable constructor
                // as a DateTimeData; a text source is read from its text instead.
                if (srcType == 3) {
                    return new DateTimeNullable((DateTimeData) srcObj);
                } else {
                    return new DateTimeNullable(srcObj.toString());
                }

            case 134:
                if (srcObj.getNull()) {
                    TextNullable obj = new TextNullable();
                    obj.setNull(true);
                    return obj;
                }
                if (srcType == 6) {
                    return new TextNullable((TextData) srcObj);
                } else {
                    return new TextNullable(srcObj.toString());
                }
            default:
                throwConvertException(srcType, trgType, null, null);
                return null;
            }

        } catch (NumberFormatException ex) {
            throwConvertException(srcType, trgType, ex, ex.getMessage());
            return null;
        }
    }

    /**
     * Accepts any source and target code with no category check, and parses the source's toString
     * text for the target type; a binary target has no branch and throws. Booleans parse with
     * Boolean.valueOf, so only "true" in any letter case gives true, and "yes" or "1" give false
     * without error, unlike convertNumeric's zero test. A NumberFormatException becomes
     * DatatypeException without the parser's message.
     */
    protected DataValue convertText(DataValue srcObj, int srcType, int trgType) {
        // make sure we are actually converting or not.
        if (needsNoConversion(srcObj, srcType, trgType)) {
            return srcObj;
        }

        try {
            switch (trgType) {
            case 6:
                if (srcObj.getNull()) {
                    throwConvertException(srcType, trgType, null, null);
                }
                return new TextData(srcObj.toString());
            case 1:
                if (srcObj.getNull()) {
                    throwConvertException(srcType, trgType, null, null);
                }
                // Unlike convertNumeric, the decimal targets here set no scale on the new object.
                return new DecimalData(new BigDecimal(srcObj.toString().trim()));

            case 2:
                if (srcObj.getNull()) {
                    throwConvertException(srcType, trgType, null, null);
                }
                return new BooleanData(Boolean.valueOf(srcObj.toString().trim()).booleanValue());

            case 3:
                if (srcObj.getNull()) {
                    throwConvertException(srcType, trgType, null, null);
                }
                return new DateTimeData(srcObj.toString());

            case 4:
                if (srcObj.getNull()) {
                    throwConvertException(srcType, trgType, null, null);
                }
                return new IntegerData(
                        new Double(srcObj.toString().trim()).intValue());

            case 7:
                if (srcObj.getNull()) {
                    throwConvertException(srcType, trgType, null, null);
                }
                return new DoubleData(Double.parseDouble(srcObj.toString().trim()));

            case 134:
                if (srcObj.getNull()) {
                    TextNullable obj = new TextNullable();
                    obj.setNull(true);
                    return obj;
                }
                return new TextNullable(srcObj.toString());

            case 129:
                if (srcObj.getNull()) {
                    DecimalNullable obj = new DecimalNullable();
                    obj.setNull(true);
                    return obj;
                }
                return new DecimalNullable(new BigDecimal(srcObj.toString().trim()));

            case 130:
                if (srcObj.getNull()) {
                    BooleanNullable obj = new BooleanNullable();
                    obj.setNull(true);
                    return obj;
                }
                return new BooleanNullable(Boolean.valueOf(srcObj.toString().trim()).booleanValue());

            case 131:
                if (srcObj.getNull()) {
                    DateTimeNullable obj = new DateTimeNullable();
                    obj.setNull(true);
                    return obj;
                }
                return new DateTimeNullable(srcObj.toString());

            case 132:
                if (srcObj.getNull()) {
                    IntegerNullable obj = new IntegerNullable();
                    obj.setNull(true);
                    return obj;
                }
                return new IntegerNullable(
                        new Double(srcObj.toString().trim()).intValue());
            case 135:
                if (srcObj.getNull()) {
                    DoubleNullable obj = new DoubleNullable();
                    obj.setNull(true);
                    return obj;
                }
                return new DoubleNullable(Double.parseDouble(srcObj.toString().trim()));

            default:
                throwConvertException(srcType, trgType, null, null);
                return null;
            }
        } catch (NumberFormatException ex) {
            throwConvertException(srcType, trgType, ex, null);
            return null;
        }
    }

    /**
     * Handles only the two binary codes as targets. The source is cast to BinaryData so its bytes
     * can be passed to the new object's constructor. Any exception raised in the try, such as a
     * ClassCastException from a non-binary source, is reported as a DatatypeException with that
     * exception as cause.
     */
    protected DataValue convertBinary(DataValue srcObj, int srcType, int trgType) {
        // make sure we are actually converting or not.
        if (needsNoConversion(srcObj, srcType, trgType)) {
            return srcObj;
        }

        try {
            switch (trgType) {
            case 8:
                if (srcObj.getNull()) {
                    throwConvertException(srcType, trgType, null, null);
                }
                return new BinaryData(((BinaryData) srcObj).getByteArray());

            case 136:
                if (srcObj.getNull()) {
                    BinaryNullable obj = new BinaryNullable();
                    obj.setNull(true);
                    return obj;
                }
                return new BinaryNullable(
                        ((BinaryData) srcObj).getByteArray());

            default:
                throwConvertException(srcType, trgType, null, null);
                return null;
            }
        } catch (Exception ex) {
            throwConvertException(srcType, trgType, ex, null);
            return null;
        }
    }

    /**
     * Builds a DatatypeException with reasonCode 1 that names both codes and, when given, an extra
     * message in parentheses; converting 6 to 8 gives "Cannot convert object of type 6 to 8". It
     * throws on every call. Its DataValue return type only lets callers write return
     * throwConvertException(...).
     */
    protected DataValue throwConvertException(int srcType, int trgType,
            Throwable cause, String addnMsg) {
        String msg = "Cannot convert object of type " + srcType + " to "
                + trgType;
        if (addnMsg != null) {
            msg = msg + " (" + addnMsg + ")";
        }
        DatatypeException ue = new DatatypeException(msg, cause);
        ue.reasonCode = 1;
        throw ue;
    }
}
