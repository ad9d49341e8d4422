/*
 * Exception for data value errors that carries an int reasonCode. The static factories build an
 * exception with a fixed or given message and set its code. reasonCodeString turns that code into
 * a readable name.
 */
package com.dalrenia.forte.framework;

public class DatatypeException extends GenericException 
{
	public DatatypeException(String s) {

		super(s);
	}
	
	public DatatypeException(Throwable c) {

		super(c);
	}
	
	public DatatypeException(String s, Throwable c) {
		super(s,c);
	}
	
	public DatatypeException(){
		super();
	}
	
	@Override
	public String reasonCodeString(){
	    // Zero means no reason code was set, so the result is null. Codes 1 to 5 map to names, and
	    // any other code is returned as decimal text, for example 7 gives "7".
	    if (reasonCode != 0) {
			if (reasonCode < TYPECONVERSION || reasonCode > USERVALIDATION) {
		    	return Integer.toString(reasonCode);
			} else {
		    	// Codes start at 1, so subtracting 1 gives the array index: NULLUSAGE, which is 3,
		    	// reads element 2, "NULLUSAGE".
		    	return reasonCodeText[reasonCode - 1];
			}
	    } else {
	    	return null;
	    }
	}

	public int reasonCode;

	/**
	 * The order must match the constants below, because reasonCodeString indexes this array by
	 * code minus one.
	 */
	private static final String[] reasonCodeText = {"TYPECONVERSION", "NULLASSIGNMENT", "NULLUSAGE", "OUTOFRANGE", "USERVALIDATION"};
	public static final int TYPECONVERSION = 1;
	public static final int NULLASSIGNMENT = 2;
	public static final int NULLUSAGE = 3;
	public static final int OUTOFRANGE = 4;
	public static final int USERVALIDATION = 5;

	
	public static  DatatypeException getNullAssignmentException(){
		String msg = "Attempt to assign Null Value to DataValue object where it is invalid.";
		
		DatatypeException ex = new DatatypeException(msg);
		ex.reasonCode = NULLASSIGNMENT;
		return ex;
	}
	 
	public static  DatatypeException getNullUsageException(){
		String msg = "Attempt to invoke method which is invalid for DataValue object with Null Value";
		
		DatatypeException ex = new DatatypeException(msg);
		ex.reasonCode = NULLUSAGE;
		return ex;
	}
	
	public static  DatatypeException getTypeConversionException(String msg)
	{
		DatatypeException ex = new DatatypeException(msg);
		ex.reasonCode = TYPECONVERSION;
		return ex;
	}
	
	public static  DatatypeException getInvalidFormatException()
	{
		String msg = "Attempt to use Format which is invalid for object";
		
		DatatypeException ex = new DatatypeException(msg);
		// A bad format is reported under TYPECONVERSION, so reasonCodeString names it
		// TYPECONVERSION.
		ex.reasonCode = TYPECONVERSION;
		return ex;

	}
}
