package com.dalrenia.forte.genericdbms;

import com.dalrenia.forte.framework.Array;
import com.dalrenia.forte.framework.BinaryData;
import com.dalrenia.forte.framework.BinaryNullable;
import com.dalrenia.forte.framework.BooleanData;
import com.dalrenia.forte.framework.BooleanNullable;
import com.dalrenia.forte.framework.DataValue;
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
import com.dalrenia.forte.genericdbms.internal.DBDataSetFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * This class represents a handle to a dynamic SQL statement which can be one of the following:
 * <ul>
 * <li/>SELECT
 * <li/>INSERT
 * <li/>DELETE
 * <li/>UPDATE
 * <li/>EXECUTE
 * </ul>
 */

public class DBStatementHandle extends FObject {
    
                      private static final long serialVersionUID = 1L;

    private DBSession dbSession;
    private Connection connection;
    private int vendorType;
    private String javaCommandString;
    private String javaSqlString;
    private DBDataSet placeHoldersDBDS;
    private DBDataSet columnListDBDS;
    private DBDataSet resultListDBDS;
    private PreparedStatement preparedStatement;
    private int cmdType;
    private ResultSet resultSet;
    
    // Values and column names of the single quoted strings parameterized in untrusted SQL
    private ArrayList<String> additionalValues;
    private ArrayList<String> additionalColumns;
    
    // constructor not for external use
	protected DBStatementHandle() {
        throw UsageException.getParameterErrorException("This constructor should never be called");
    }

    // constructor not for external use
    protected DBStatementHandle(DBSession dbSession) throws SQLException {
        this.dbSession = dbSession;
        connection = dbSession.getConnection();
        vendorType = dbSession.getConnectionFactory().getDBMSVendorType();
    }

    /**
     * Prepares an SQL statement.
     * <p>
     * After this call, the statement can be executed multiple times. Host variables are identified in the
     * statement text by a unique name preceded by a colon.
     * 
     * @param commandString
     *            - the statement string to be prepared.
     * @return the data set describing the input placeholders, the command type and this handle.
     */
    protected DBSession.PrepareOutputParam prepare(String commandString, DBDataSet inputDataSet, 
            int cmdType, boolean forUpdate, TextData updateColumns, boolean forScroll) throws Exception {
        // A handle that fails to prepare gives back its statement and connection, whichever
        // DBSession.prepare overload called it.
        try {
            return prepareHandle(commandString, inputDataSet, cmdType, forUpdate, updateColumns, forScroll);
        } catch (Exception e) {
            removeStatement();
            throw e;
        }
    }

    private DBSession.PrepareOutputParam prepareHandle(String commandString, DBDataSet inputDataSet, 
            int cmdType, boolean forUpdate, TextData updateColumns, boolean forScroll) throws Exception {
        ensureCommandStringIsNotNullOrEmpty(commandString);

        this.cmdType = getCmdType(commandString);

        StringBuffer sb = new StringBuffer();
        String[] columnNames = null;
        
        if (dbSession.isTrusted()){   	
	        columnNames = setTrustedJavaSQL(commandString, sb);
	        javaSqlString = sb.toString();
        }
        else {
        	StringBuffer sb2 = new StringBuffer();
        	columnNames = setUntrustedJavaSQL(commandString, sb, sb2);
        	javaSqlString = sb2.toString();
        }
        
        javaCommandString = sb.toString();
       

        preparedStatement = connection.prepareStatement(javaCommandString, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);

        // Create a DataSet that holds the names of placeholders (aka input columns) in the sqlString statement.
        placeHoldersDBDS = DBDataSetFactory.getDBDataSet(vendorType);
        placeHoldersDBDS.initialize(columnNames);

        // The literals of untrusted SQL are bound here, and set in the data set that is returned, so
        // the caller fills only its own host variables.
        for (int i = 0; !dbSession.isTrusted() && i < additionalColumns.size(); i++) {
            String name = ":" + additionalColumns.get(i);
            TextData literal = new TextData(additionalValues.get(i));
            placeHoldersDBDS.setValue(name, literal);
            DBHelper.setValue(preparedStatement, placeHoldersDBDS.getColumnPosition(name), literal);
        }

        DBSession.PrepareOutputParam param = new DBSession.PrepareOutputParam();
        param.inputDataSet = placeHoldersDBDS;
        param.cmdType = this.cmdType;
        param.returnValue = this;
        return param;
    }

    /**
     * This method opens an output cursor for the previously prepared SQL statement.
     * 
     * @param inputDataSet
     *            - a dataset containing the values of the input variables.
     * @return the data set describing the columns of the result.
     * @see DBStatementHandle#select
     */
    protected DBSession.OpenCursorOutputParam openCursor(DBDataSet inputDataSet, DBDataSet resultDataSet) throws Exception {

        ensureStatementIsCursor(cmdType);
        setParameters(preparedStatement, inputDataSet);
        resultSet = preparedStatement.executeQuery();

        // Create a DataSet to hold the column names returned by the resultSet.
        columnListDBDS = DBDataSetFactory.getDBDataSet(vendorType);
        columnListDBDS.initialize(connection.getMetaData(), resultSet.getMetaData());

        DBSession.OpenCursorOutputParam outputParam = new DBSession.OpenCursorOutputParam();
        outputParam.resultDataSet = columnListDBDS;
        outputParam.returnValue = 1;
        return outputParam;
    }

    /**
     * This method returns the next group of rows from a cursor statement.
     * 
     * @param maxRows
     *            - a value of 0 will default to a value of 1.
     * @return the fetched rows and the number of rows fetched.
     * @see DBStatementHandle#select
     */
    protected DBSession.FetchCursorOutputParam fetchCursor(DBDataSet resultDataSet, int maxRows, int key, int offset) throws Exception {

        if (maxRows < 0) {
            DBUsageException dboe = new DBUsageException("The maxRows argument must be greater than or equal to zero.");
            dboe.reasonCode = 127;
            throw dboe;
        } else if (maxRows == 0) {
            maxRows = 1;
        }

        resultListDBDS = DBDataSetFactory.getDBDataSet(vendorType);
        resultListDBDS.initialize(columnListDBDS.getColumnList(), resultSet, maxRows);
        
        // The result set stays open here so that later fetches continue the cursor.

        DBSession.FetchCursorOutputParam outputParam = new DBSession.FetchCursorOutputParam();
        outputParam.resultDataSet = resultListDBDS;
        outputParam.returnValue = resultListDBDS.getActualRows();
        return outputParam;
    }

    /**
     * This method closes a database cursor that was opened using the openCursor operation.
     */
    protected void closeCursor()
    {   dbSession.releaseResultSet(resultSet);
        resultSet = null;
    }

    /**
     * This method executes the previously prepared SQL SELECT statement.
     * 
     * @param inputDataSet
     *            - containing the values of input variables in the statement string.
     * @param maxRows
     *            - the maximum number of rows to fetch; more rows than this is an error.
     * @return the fetched rows and the number of rows fetched.
     * @see DBStatementHandle#openCursor
     */
    protected DBSession.SelectOutputParam select(DBDataSet inputDataSet, DBDataSet resultDataSet, int maxRows) throws Exception {
        try {
            ensureStatementIsCursor(cmdType);

            if (maxRows <= 0) {
                DBUsageException dboe = new DBUsageException("The maxRows argument must be greater than zero.");
                dboe.reasonCode = 127;
                throw dboe;
            }

            // Set the parameter values in preparedStatement statement
            setParameters(preparedStatement, inputDataSet);

            // Execute the preparedStatement
            resultSet = preparedStatement.executeQuery();

            columnListDBDS = DBDataSetFactory.getDBDataSet(vendorType);
            columnListDBDS.initialize(connection.getMetaData(), resultSet.getMetaData());

            resultListDBDS = DBDataSetFactory.getDBDataSet(vendorType);
            resultListDBDS.initialize(columnListDBDS.getColumnList(), resultSet, maxRows);
            int rowsReturned = resultListDBDS.getActualRows();

            if (rowsReturned == maxRows) {
                if (resultSet.next()) {
                    if (resultSet.isAfterLast() == false) {
                        DBOperationException dboe = new DBOperationException("Select returned more than " + maxRows + "row(s)");
                        dboe.reasonCode = 122;
                        throw dboe;
                    }
                }
            }

            DBSession.SelectOutputParam result = new DBSession.SelectOutputParam();
            result.resultDataSet = resultListDBDS;
            result.returnValue = rowsReturned;

            return result;
        } finally {
           dbSession.releaseResultSet(resultSet);            
        }
    }

    /**
     * This method executes a previously prepared SQL statement that does not have any host variables. For statements that
     * have host variables, use the execute(DBDataSet) operation.
     * 
     * @return the number of rows that were affected.
     */
    protected int execute() throws Exception {
        ensureStatementIsNotSelect(cmdType);
        int rows = preparedStatement.executeUpdate();

        return rows;
    }

    /**
     * This method executes a previously prepared SQL statement with the given host variable values.
     * 
     * @param inputDataSet
     *            - containing the values of the input variables in the statement string.
     * @return the number of rows that were affected.
     * @see DBStatementHandle#prepare
     * @see DBStatementHandle#execute
     */
    protected int execute(DBDataSet inputDataSet) throws Exception {
        ensureStatementIsNotSelect(cmdType);
        ensureInputDataSetNotNull(inputDataSet);
        setParameters(preparedStatement, inputDataSet);
        int rowsAffected = preparedStatement.executeUpdate();

        return rowsAffected;
    }

    protected int executeImmediate(TextData source) throws Exception {
        if (source == null || source.toString().equals("")) {
            dbSession.releaseConnection(connection);
            DBUsageException dbue = new DBUsageException("NULL command parameter.");
            dbue.reasonCode = 127;
            throw dbue;
        }
        return executeImmediate(source.toString());
    }

    protected int executeImmediate(String source) throws Exception {
        if (source == null || source.equals("")) {
            // The connection taken by the constructor goes back, as after a statement.
            dbSession.releaseConnection(connection);
            DBUsageException dbue = new DBUsageException("NULL command parameter.");
            dbue.reasonCode = 127;
            throw dbue;
        }

        int numRows = 0;
    	Statement statement = null;
    	ResultSet resultSet = null;
    	try {
    		statement = connection.createStatement();
    		if (statement.execute(source))
    		{
    			// The first result is a ResultSet -- count its rows
    		    resultSet = statement.getResultSet();
    		    if (resultSet != null)
    		    {
    		        while (resultSet.next()) {
    		            numRows++;
    		        }
    		    }
    		}
    		else
    		{
    			// The first result is not a resultSet
    		    numRows = statement.getUpdateCount();             
    		}     
    	} finally {
            dbSession.releaseResultSet(resultSet);
    		dbSession.releaseStatement(statement);
    		dbSession.releaseConnection(connection);
    	}
        return numRows;
    }

    /**
     * Positioned statements are not supported; this logs the unsupported operation and returns null.
     * 
     * @see DBStatementHandle#prepare
     */
    protected DBSession.PreparePositionedOutputParam preparePositioned(String commandString, DBDataSet inputDataSet, int cmdType) {
        logUnsupportedOperation(DBStatementHandle.class, "DBStatementHandle.PreparePositioned");
        return null;
    }

    /**
     * This method releases the prepared statement and the connection associated with the statement handle.
     */
    protected void removeStatement(){
    	dbSession.releaseStatement(preparedStatement);
        preparedStatement = null;
        dbSession.releaseConnection(connection);
        connection = null;
    }

    private static String[] setTrustedJavaSQL(String sqlString, StringBuffer javaSQLBuffer) {
        int strLen = sqlString.length();
        boolean inQuote = false;
        List<String> paramList = new ArrayList<String>();
        for (int idx = 0; idx < strLen; idx++) {
            char c = sqlString.charAt(idx);
            if (inQuote) {
                javaSQLBuffer.append(c);
                if ('\'' == c) {
                    inQuote = false;
                }
            } else {
                if ('\'' == c) {
                    javaSQLBuffer.append(c);
                    inQuote = true;
                } else if (c == ':') {
                    int right = firstIndexOfChar(sqlString, " \n\r\f\t,()=<>&|+-=/*'^![]#~\\", idx + 1); // spaces + punctuation
                    int endLoc = (right < 0 ? sqlString.length() : right);
                    String param = sqlString.substring(idx, endLoc);
                    paramList.add(param);
                    idx = endLoc - 1;
                    javaSQLBuffer.append('?');
                } else {
                    javaSQLBuffer.append(c);
                }
            }
        }
        return paramList.toArray(new String[paramList.size()]);
    }
    
    /* Parameterizes single quoted strings (also N'...') of untrusted SQL.
     * This method has two outputs:
     * 1. Parameterized SQL where each quoted string and host variable is marked with "?"
     * 2. The quoted string values and the column names generated for them,
     *    kept in additionalValues and additionalColumns.
     * A ';' in the statement is rejected as a possible SQL injection.
     */
    private String[] setUntrustedJavaSQL(String sqlString, StringBuffer javaSQLBuffer, StringBuffer javaSQLBuffer2) throws Exception{
        int strLen = sqlString.length();
        boolean inQuote = false;
        List<String> paramList = new ArrayList<String>();
        additionalValues = new ArrayList<String>();
        additionalColumns = new ArrayList<String>();
        
        int quoteStart = -1;
        int quoteEnd = -1;
        int qsIndex = 0;
        
        
        for (int idx = 0; idx < strLen; idx++) 
        {
            char c = sqlString.charAt(idx);
            if (inQuote) 
            {
                // A doubled quote inside the literal stands for one quote and does not end it.
                if ('\'' == c && idx + 1 < strLen && sqlString.charAt(idx + 1) == '\'')
                {
                    idx++;
                }
                else if ('\'' == c) 
                {
                    inQuote = false;
                    quoteEnd = idx;
                    javaSQLBuffer.append("?");
                    javaSQLBuffer2.append(":QuotedString" + ++qsIndex);
                    
                    String value = sqlString.substring(quoteStart + 1, quoteEnd ).replace("''", "'");
                    paramList.add(":QuotedString" + qsIndex );                                       
                    additionalValues.add(value);
                    additionalColumns.add("QuotedString" + qsIndex ) ;
                    
                }
            } else 
            {
                if (('\'' == c) || (c=='N' && sqlString.length()>idx + 1 && sqlString.charAt(idx+1)=='\'') ) // single quoted strings are parameterized
                {
                    inQuote = true;
                    quoteStart = idx;
                    if(c=='N') {
                    	++idx;
                    	++quoteStart;
                    }
                } 
                
                else  {
                	// Only a ';' that ends the statement is accepted.
                	if (c == ';') {
                		if (sqlString.substring(idx + 1).trim().length() > 0) {
                    		throw new Exception("Possible SQL Injection attempt by user " + dbSession.getUserName() + " with SQL:" + sqlString);
                    	}
                	}
                	else if (c == ':') {
                    int right = firstIndexOfChar(sqlString, " \n\r\f\t,()=<>&|+-=/*'^![]#~\\;", idx + 1); // spaces + punctuation, and ';'
                    int endLoc = (right < 0 ? sqlString.length() : right);
                    String param = sqlString.substring(idx, endLoc);
                    paramList.add(param);
                    idx = endLoc - 1;
                    javaSQLBuffer.append('?');
                    javaSQLBuffer2.append(param);
                 } else {
          		 	javaSQLBuffer.append(c);
          		 	javaSQLBuffer2.append(c);
                 }
                }
            }
        }
        return paramList.toArray(new String[paramList.size()]);
    }    
   
    private static int firstIndexOfChar(String sqlString, String string, int startindex) {
        int matchAt = -1;
        int len = string.length();
        for (int i = 0; i < len; i++) {
            int curMatch = sqlString.indexOf(string.charAt(i), startindex);
            if (curMatch >= 0) {
                if (matchAt == -1) {
                    matchAt = curMatch;
                } else {
                    matchAt = Math.min(matchAt, curMatch);
                }
            }
        }
        return matchAt;
    }

    private static int getCmdType(String commandString) {
        // determine if the command string starts with SELECT, INSERT, UPDATE, DELETE or EXECUTE
        boolean validCommand = false;
        int cmdType = 1;

        commandString = commandString.trim();
        char[] chars = commandString.toCharArray();
        int i;
        for (i = 0; i < chars.length; i++) {
            if (Character.isWhitespace(chars[i])) {
                break;
            }
        }
        String word = commandString.substring(0, i);
        if (word.equalsIgnoreCase("SELECT")) {
            validCommand = true;
            cmdType = 32;
        } else if (word.equalsIgnoreCase("INSERT")) {
            validCommand = true;
            cmdType = 16;
        } else if (word.equalsIgnoreCase("UPDATE")) {
            validCommand = true;
            cmdType = 17;
        } else if (word.equalsIgnoreCase("DELETE")) {
            validCommand = true;
            cmdType = 18;
        } else if (word.equalsIgnoreCase("EXECUTE")) {
            validCommand = true;
            cmdType = 33;
        } 

        if (!validCommand) {
            DBUsageException dbue = new DBUsageException("Invalid SQL command \"" + commandString + "\"");
            dbue.reasonCode = 106;
            throw dbue;
        }
        return cmdType;

    }

    // Binds the values of the input data set to the parameters of the prepared statement
    private void setParameters(PreparedStatement preparedStatement, DBDataSet inputDataSet) {
        Array columnList = inputDataSet.getColumnList();
        for (int i = 1; i <= columnList.getItems(); i++) {
            DBColumnDesc dbColumnDesc = (DBColumnDesc) columnList.findObjectForRow(i);
            if (dbColumnDesc != null) {
                int udsDataType = dbColumnDesc.getDataType();
                switch (udsDataType) {

                case 2: {
                	BooleanData dataValue = (BooleanData)inputDataSet.getValue(i, new BooleanData());
                    DBHelper.setValue(preparedStatement, i, dataValue);
                    break;
                }
                case 130: {
                	BooleanNullable dataValue = (BooleanNullable)inputDataSet.getValue(i, new BooleanNullable());
                        DBHelper.setValue(preparedStatement, i, dataValue);
                        break;
                }
                case 6: {
                    TextData dataValue = (TextData)inputDataSet.getValue(i, new TextData());
                    DBHelper.setValue(preparedStatement, i, dataValue);                    
                    break;
                }
                case 134: {
                    TextNullable dataValue = (TextNullable)inputDataSet.getValue(i, new TextNullable());
                    DBHelper.setValue(preparedStatement, i, dataValue);
                    break;
                }
                case 7: {
                	DoubleData dataValue = (DoubleData)inputDataSet.getValue(i, new DoubleData());
                    DBHelper.setValue(preparedStatement, i, dataValue);
                    break;
                }
                case 135: {
                	DoubleNullable dataValue = (DoubleNullable)inputDataSet.getValue(i, new DoubleNullable());
                    DBHelper.setValue(preparedStatement, i, dataValue);
                    break;
                }
                case 3: {
                    DateTimeData dataValue = (DateTimeData)inputDataSet.getValue(i, new DateTimeData());
                    DBHelper.setValue(preparedStatement, i, dataValue);
                	break;
                }
                case 131: {
                    DateTimeNullable dataValue = (DateTimeNullable)inputDataSet.getValue(i, new DateTimeNullable());
                    DBHelper.setValue(preparedStatement, i, dataValue);
                	break;
                }
                case 1: {
                	DecimalData dataValue = (DecimalData)inputDataSet.getValue(i, new DecimalData());
                    DBHelper.setValue(preparedStatement, i, dataValue);
                    break;
                }
                case 129: {
                	DecimalNullable dataValue = (DecimalNullable)inputDataSet.getValue(i, new DecimalNullable());
                    DBHelper.setValue(preparedStatement, i, dataValue);
                    break;
                }
                case 4: {
                	IntegerData dataValue = (IntegerData)inputDataSet.getValue(i, new IntegerData());
                    DBHelper.setValue(preparedStatement, i, dataValue);
                    break;
                }
                case 132: {
                	IntegerNullable dataValue = (IntegerNullable)inputDataSet.getValue(i, new IntegerNullable());
                    DBHelper.setValue(preparedStatement, i, dataValue);
                    break;
                }
                case 8: {
                	BinaryData dataValue = (BinaryData)inputDataSet.getValue(i, new BinaryData());
                    DBHelper.setValue(preparedStatement, i, dataValue);
                    break;
                }
                case 136: {
                    BinaryNullable dataValue = (BinaryNullable)inputDataSet.getValue(i, new BinaryNullable());
                    DBHelper.setValue(preparedStatement, i, dataValue);
                    break;
                }
                // other types: only a null value of a nullable column can be bound
                default: {
                	
                    // Read and bound at position i: a host variable used twice has one name but two
                    // positions.
                    Object valueOfColumn = ((Object[]) inputDataSet.valueList.get(inputDataSet.currentRow))[i-1];
                	
	            	if ( valueOfColumn == null && dbColumnDesc.nullable()){
	            	     DBHelper.setNull(preparedStatement, i, java.sql.Types.NULL);
	            	} else {
	            		String msg = "Failed to set value for input column " + i;
	            		throw UsageException.getParameterErrorException(msg);	            		
	            	}
                }
                }
            }
        }
    }

    private static void ensureCommandStringIsNotNullOrEmpty(String commandString) {
        if (commandString == null) {
            throw UsageException.getParameterErrorException("NULL command parameter.");
        }
        if (commandString.equals("")) {
            DBUsageException ue = new DBUsageException("Invalid SQL command \"\"");
            ue.reasonCode = 106;
            throw ue;

        }
    }

    private static void ensureStatementIsCursor(int cmdType) {
        // only SELECT (32) and EXECUTE (33) statements return a cursor
        if ((cmdType != 32) && (cmdType != 33)) {
            throw UsageException.getInvalidStateException("The statement is not a Cursor. Use Execute instead.");
        }
    }

    private static void ensureStatementIsNotSelect(int cmdType) {
        if (cmdType == 32) {
            throw UsageException.getInvalidStateException("The dynamic SQL statement is a cursor. You must use OpenCursor or Select instead of Execute.");
        }
    }

    private void ensureInputDataSetNotNull(DBDataSet inputDescriptor) {
        if (inputDescriptor == null) {
            String msg = "No input values supplied for the SQL statement.";
            throw UsageException.getParameterErrorException(msg);
        }
    }

    protected String getExceptionInfo() {
        return getExceptionInfo(null);
    }

    protected String getExceptionInfo(DBDataSet inputDataSet) {
        Connection conn = null;
        if (preparedStatement != null) {
            try {
                conn = preparedStatement.getConnection();
            } catch (Throwable t) {
            }
        }
        return getExceptionInfo(conn, javaCommandString, inputDataSet);
    }

    private String getExceptionInfo(Connection conn, String sqlString, DBDataSet inputDataSet) {
        StringBuffer message = new StringBuffer();
        String server = "";
        String userName = "";
        if (conn != null) {
            try {
                server = conn.getCatalog();
                userName = conn.getMetaData().getUserName();
            } catch (Throwable t) {
            }
        }
        message.append("Server: ").append(server);
        message.append(", UserName: ").append(userName).append("\n");
        message.append("Database Statement: ").append(sqlString);
        
        try {
            if (inputDataSet != null) {
                // print each of the data values
                Array columnsArray = inputDataSet.getColumnList();
                int items = columnsArray.getItems();
                if (items > 0) {
                    message.append("\nwith input values: ");
                    for (int i = 1; i <= items; i++) {
                        DataValue columnValue = inputDataSet.getValue(i);
                        message.append(columnValue.toString());
                        if (i < items) {
                            message.append(", ");
                        }
                    }
                }
            }
        } catch (Throwable t) {
        }

        message.append("\n");

        return message.toString();
    }
    
    public String getJavaSqlString() {
        return javaSqlString;
    }
    
    // Accessors to get single quoted strings and associated columns
    public ArrayList<String> getAdditionalValues() {
        return additionalValues;
    } 
    
    public ArrayList<String> getAdditionalColumns() {
        return additionalColumns;
    }
    
}
