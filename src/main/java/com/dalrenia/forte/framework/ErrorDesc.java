/*
 * Exception whose message text lives in its own TextData field rather than in the text Throwable
 * keeps, so getMessage, toString and reasonCodeString all report that field. Constructors choose
 * the text from an explicit message or, failing that, from a cause. The setWithParams overloads
 * pad missing DataValue parameters with null and all end in setError, which rebuilds the text from
 * a template and up to nine parameters and stores the severity. The MsgCatalog overloads first
 * fetch the template from a catalog, then record its set and message numbers. The static helpers
 * either delegate to FObject or only log that the operation is unsupported.
 */
package com.dalrenia.forte.framework;

public class ErrorDesc extends RuntimeException implements Cloneable{
/**
 * Holds the text getMessage returns. Java runs this initializer after super(...) returns and
 * before the constructor body, so setErrorMessage in each constructor finds it non-null.
 */
private TextData message = new TextData();
/**
 * Written by setError; on a new object only the severity constructor sets it, and the others leave
 * it at 0.
 */
public int severity;
/**
 * setNumber and msgNumber are written only by the MsgCatalog overloads of setWithParams, after
 * setError has run; every other path leaves them as they were, which is 0 on a new object.
 */
public int setNumber;
public int msgNumber;
public int methodLocation;
public String detectingMethod;
/**
 * With no message and no cause, setErrorMessage stores an empty string as the text.
 */
public   ErrorDesc() 
{
	super();
	setErrorMessage(null,null);
}
/**
 * A null or empty message also leaves the text empty, since there is no cause to fall back on.
 */
public   ErrorDesc(String message) 
{
	super(message);
	setErrorMessage(message, null);

}
/**
 * Text comes from the cause: for an ErrorDesc cause its getMessage, otherwise its toString, e.g.
 * an IllegalStateException with message "x" gives "java.lang.IllegalStateException: x".
 */
public   ErrorDesc(Throwable cause) 
{
	super(cause);
	setErrorMessage(null, cause);
}


/**
 * A non-empty message wins; the cause supplies the text only when the message is null or empty.
 */
public   ErrorDesc(String message, Throwable cause) {
	super(message, cause);
	setErrorMessage(message,cause);
}
/**
 * Picks the text in this order: a non-empty message; the empty string when there is no cause; an
 * ErrorDesc cause's own text; any other cause's toString.
 */
private void setErrorMessage(String message,Throwable cause)
{
	
	String msg="";
	// An empty string counts the same as null, so ErrorDesc("", cause) takes its text from the
	// cause.
	if(message != null && message.length() != 0)
		msg = message;
	else
	{
		// With neither a usable message nor a cause the text is the empty string, not null.
		if(cause == null)
			msg="";
		else
		{
			// An ErrorDesc cause reports its TextData text through getMessage (for an ErrorMgr
			// cause, the joined list text), which leaves out the class-name prefix that toString
			// adds.
			if(cause instanceof ErrorDesc)
			{
				msg=cause.getMessage();
				// When that text is empty the cause's toString is used instead; for a Throwable it
				// starts with the class name, so the result is not empty.
				if(msg == null || msg.length() == 0)
				{
					msg=cause.toString();
				}
			}
			else
				msg = cause.toString();
		}
	}
	// Overwrites whatever the field held; each constructor calls this once, so this sets the
	// starting text.
	this.message.setValue(msg);
}

/**
 * Starts from the plain message constructor, then setError replaces that text with the result of
 * TextData.replaceParameters on msg and the nine parameters and stores the severity.
 */
public   ErrorDesc(
					int severity, 
					String msg,
					DataValue param1,
					DataValue param2,
					DataValue param3,
					DataValue param4,
					DataValue param5,
					DataValue param6,
				    DataValue param7,
				    DataValue param8,
					DataValue param9) 
					{
	// this(msg) has to come first under Java rules; the text it sets lasts only until the next
	// call overwrites it.
	this(msg);
	setError(severity, msg, param1, param2, param3,param4, param5, param6,param7, param8, param9);
}
 /**
  * Returns its argument unchanged; no lookup or translation happens here.
  */
 public   String NX(String message)
 {
	 return message;
 }
/**
 * Overrides Throwable's message, so toString and getLocalizedMessage, which call getMessage, show
 * the TextData text, including any later change made by setError or setErrorMessage.
 */
public   String getMessage()
{ 
	return message.getValue(); 
}

/**
 * Returns the field itself, not a copy, so changes made through it show up in getMessage.
 */
public  TextData getErrorMessage() { return this.message; }
/**
 * The getIs... and SetIs... static helpers here only log, through FObject, that the operation is
 * unsupported; the getters and setIsProxy then report false whatever object is passed.
 */
public  static boolean getIsAnchored(Object object)
 {
	 logUnsupportedOperation(ErrorDesc.class,"getIsAnchored");
	 return false;
 }
public  static boolean getIsMonitored(Object object)
{
	 logUnsupportedOperation(ErrorDesc.class,"GetIsMonitored");
	 return false;
}
public  static boolean getIsShared(Object object)
{
	 logUnsupportedOperation(ErrorDesc.class,"GetIsShared");
	 return false;
}
public  static boolean getIsTransactional(Object object)
{
	 logUnsupportedOperation(ErrorDesc.class,"GetIsTransactional");
	 return false;
}
public  static boolean getIsProxy(Object object)
{
	 logUnsupportedOperation(ErrorDesc.class,"getIsProxy");
	 return false;
}
/**
 * Both setErrorMessage overloads replace the text directly, without parameter substitution, and
 * leave severity and the catalog numbers untouched.
 */
public  void setErrorMessage(TextData message)
{
	this.message.setValue(message);
}
 public  void setErrorMessage(String message)
{
	this.message.setValue(message);
}
/**
 * Gives the same text as getMessage; through dynamic dispatch an ErrorMgr returns its joined list
 * text here.
 */
public   String reasonCodeString()
	{
		return  this.getMessage();
	}
/**
 * Each TextData overload below pads the missing parameters with null and forwards to the
 * nine-parameter TextData form.
 */
public void setWithParams(int severity, TextData msg)
{
	setWithParams(
			  severity, 
			  msg, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null   
			  );
}
public void setWithParams(int severity, TextData msg, DataValue param1 )
{
	setWithParams(
			  severity, 
			  msg, 
			  param1, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null   
			  );
}
public void setWithParams(int severity, TextData msg, DataValue param1,DataValue param2 )
{
	setWithParams(
			  severity, 
			  msg, 
			  param1, 
			  param2, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null   
			  );
}
public void setWithParams(int severity, TextData msg, DataValue param1,DataValue param2, DataValue param3)
{
	setWithParams(
			  severity, 
			  msg, 
			  param1, 
			  param2, 
			  param3, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null   
			  );
}
public void setWithParams(int severity, TextData msg, DataValue param1,DataValue param2, DataValue param3,DataValue param4)
{
	setWithParams(
			  severity, 
			  msg, 
			  param1, 
			  param2, 
			  param3, 
			  param4, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null   
			  );
}
public void setWithParams(int severity, TextData msg, DataValue param1,DataValue param2, DataValue param3,DataValue param4,DataValue param5)
{
	setWithParams(
			  severity, 
			  msg, 
			  param1, 
			  param2, 
			  param3, 
			  param4, 
			  param5, 
			  null, 
			  null, 
			  null, 
			  null   
			  );
}
public void setWithParams(int severity, TextData msg, DataValue param1,DataValue param2, DataValue param3,DataValue param4,DataValue param5,DataValue param6)
{
	setWithParams(
			  severity, 
			  msg, 
			  param1, 
			  param2, 
			  param3, 
			  param4, 
			  param5, 
			  param6, 
			  null, 
			  null, 
			  null   
			  );
}
public void setWithParams(int severity, TextData msg, DataValue param1,DataValue param2, DataValue param3,DataValue param4,DataValue param5,DataValue param6,DataValue param7)
{
	setWithParams(
			  severity, 
			  msg, 
			  param1, 
			  param2, 
			  param3, 
			  param4, 
			  param5, 
			  param6, 
			  param7, 
			  null, 
			  null   
			  );
}
public void setWithParams(int severity, TextData msg, DataValue param1,DataValue param2, DataValue param3,DataValue param4,DataValue param5,DataValue param6,DataValue param7,DataValue param8)
{
	setWithParams(
			  severity, 
			  msg, 
			  param1, 
			  param2, 
			  param3, 
			  param4, 
			  param5, 
			  param6, 
			  param7, 
			  param8, 
			  null   
			  );
}
/**
 * Converts the template with toString and hands over to the String form, so msg must not be null
 * here.
 */
public void setWithParams(int severity, TextData msg, DataValue param1,DataValue param2, DataValue param3,DataValue param4,DataValue param5,DataValue param6,DataValue param7,DataValue param8,DataValue param9)
{
	setWithParams(
			  severity, 
			  msg.toString(), 
			  param1, 
			  param2, 
			  param3, 
			  param4, 
			  param5, 
			  param6, 
			  param7, 
			  param8, 
			  param9   
			  );
}
/**
 * The String overloads likewise pad with null up to the nine-parameter String form.
 */
public void setWithParams(int severity, String msg)
{
	setWithParams(
			  severity, 
			  msg, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null   
			  );
}
public void setWithParams(int severity, String msg, DataValue param1 )
{
	setWithParams(
			  severity, 
			  msg, 
			  param1, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null   
			  );
}
public void setWithParams(int severity, String msg, DataValue param1,DataValue param2 )
{
	setWithParams(
			  severity, 
			  msg, 
			  param1, 
			  param2, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null   
			  );
}
public void setWithParams(int severity, String msg, DataValue param1,DataValue param2, DataValue param3)
{
	setWithParams(
			  severity, 
			  msg, 
			  param1, 
			  param2, 
			  param3, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null   
			  );
}
public void setWithParams(int severity, String msg, DataValue param1,DataValue param2, DataValue param3,DataValue param4)
{
	setWithParams(
			  severity, 
			  msg, 
			  param1, 
			  param2, 
			  param3, 
			  param4, 
			  null, 
			  null, 
			  null, 
			  null, 
			  null   
			  );
}
public void setWithParams(int severity, String msg, DataValue param1,DataValue param2, DataValue param3,DataValue param4,DataValue param5)
{
	setWithParams(
			  severity, 
			  msg, 
			  param1, 
			  param2, 
			  param3, 
			  param4, 
			  param5, 
			  null, 
			  null, 
			  null, 
			  null   
			  );
}
public void setWithParams(int severity, String msg, DataValue param1,DataValue param2, DataValue param3,DataValue param4,DataValue param5,DataValue param6)
{
	setWithParams(
			  severity, 
			  msg, 
			  param1, 
			  param2, 
			  param3, 
			  param4, 
			  param5, 
			  param6, 
			  null, 
			  null, 
			  null   
			  );
}
public void setWithParams(int severity, String msg, DataValue param1,DataValue param2, DataValue param3,DataValue param4,DataValue param5,DataValue param6,DataValue param7)
{
	setWithParams(
			  severity, 
			  msg, 
			  param1, 
			  param2, 
			  param3, 
			  param4, 
			  param5, 
			  param6, 
			  param7, 
			  null, 
			  null   
			  );
}
public void setWithParams(int severity, String msg, DataValue param1,DataValue param2, DataValue param3,DataValue param4,DataValue param5,DataValue param6,DataValue param7,DataValue param8)
{
	setWithParams(
			  severity, 
			  msg, 
			  param1, 
			  param2, 
			  param3, 
			  param4, 
			  param5, 
			  param6, 
			  param7, 
			  param8, 
			  null   
			  );
}

/**
 * Both overload chains end here, and this only forwards to setError.
 */
public void setWithParams(int severity, String msg, DataValue param1,DataValue param2, DataValue param3,DataValue param4,DataValue param5,DataValue param6,DataValue param7,DataValue param8,DataValue param9)
{
	setError(severity, msg, 	 param1, param2, param3, param4, param5,	param6, param7, param8, param9);
}
/**
 * Each MsgCatalog overload fetches the template with msgCat.getString(setNumber, msgNumber,
 * defMsg), passes it to setError with the given parameters and nulls for the rest, then stores
 * setNumber and msgNumber. Because setError runs first, an exception thrown from it leaves the old
 * numbers in place.
 */
public void setWithParams(int severity, MsgCatalog msgCat, int setNumber, int msgNumber, String defMsg )
{
	// msgCat must be non-null; this lookup runs before anything on this object changes.
	String messageString = msgCat.getString(setNumber, msgNumber,defMsg);
	 	
	setError(severity, messageString, 	 
			  null, //param1
			    null,//param2
				  null, //param3
				    null, //param4
					   null, //param5
					    null, //param6
					    null, //param7
					     null, //param8
					    null //param9
					    );
	    // Recorded after setError, which does not touch these two fields itself.
	    this.setNumber =setNumber;
	    this.msgNumber =msgNumber;
}
public void setWithParams(int severity, MsgCatalog msgCat, int setNumber, int msgNumber, String defMsg, DataValue param1 )
{
	String messageString = msgCat.getString(setNumber, msgNumber,defMsg);
	 	
	setError(severity, messageString, 	 
			  param1, //param1
			    null,//param2
					  null, //param3
					    null, //param4
						   null, //param5
						    null, //param6
						    null, //param7
						     null, //param8
						    null //param9
						    );
	    this.setNumber =setNumber;
	    this.msgNumber =msgNumber;
}
public void setWithParams(int severity, MsgCatalog msgCat, int setNumber, int msgNumber, String defMsg, DataValue param1 ,  DataValue param2 )
{
	String messageString = msgCat.getString(setNumber, msgNumber,defMsg);
	 	
	setError(severity, messageString, 	 
			  param1, //param1
			    param2,//param2
								  null, //param3
								    null, //param4
									   null, //param5
									    null, //param6
									    null, //param7
									     null, //param8
										    null //param9
										    );
	    this.setNumber =setNumber;
	    this.msgNumber =msgNumber;
}
public void setWithParams(int severity, MsgCatalog msgCat, int setNumber, int msgNumber, String defMsg, DataValue param1 ,  DataValue param2 ,  DataValue param3 )
{
	String messageString = msgCat.getString(setNumber, msgNumber,defMsg);
	 	
	setError(severity, messageString, 	 
			  param1, //param1
			    param2,//param2
				  param3, //param3
									    null, //param4
										   null, //param5
										    null, //param6
										    null, //param7
										     null, //param8
											    null //param9
											    );
	    this.setNumber =setNumber;
	    this.msgNumber =msgNumber;
}
public void setWithParams(int severity, MsgCatalog msgCat, int setNumber, int msgNumber, String defMsg, DataValue param1 ,  DataValue param2 ,  DataValue param3 ,  DataValue param4 )
{
	String messageString = msgCat.getString(setNumber, msgNumber,defMsg);
	 	
	setError(severity, messageString, 	 
			  param1, //param1
			    param2,//param2
				  param3, //param3
				  param4, //param4
						 null, //param5
						    null, //param6
						    null, //param7
						     null, //param8
							    null //param9
							    );
	    this.setNumber =setNumber;
	    this.msgNumber =msgNumber;
}
public void setWithParams(int severity, MsgCatalog msgCat, int setNumber, int msgNumber, String defMsg, DataValue param1 ,  DataValue param2 ,  DataValue param3 ,  DataValue param4 ,  DataValue param5 )
{
	String messageString = msgCat.getString(setNumber, msgNumber,defMsg);
	 	
	setError(severity, messageString, 	 
			  param1, //param1
			    param2,//param2
				  param3, //param3
				   param4, //param4
					   param5, //param5
									    null, //param6
										   null, //param7
										    null, //param8
										    null //param9
										    );
	    this.setNumber =setNumber;
	    this.msgNumber =msgNumber;
}
public void setWithParams(int severity, MsgCatalog msgCat, int setNumber, int msgNumber, String defMsg, DataValue param1 ,  DataValue param2 ,  DataValue param3 ,  DataValue param4 ,  DataValue param5 ,  DataValue param6 )
{
	String messageString = msgCat.getString(setNumber, msgNumber,defMsg);
	 	
	setError(severity, messageString, 	 
			  param1, //param1
			    param2,//param2
				  param3, //param3
				   param4, //param4
					   param5, //param5
					   param6, //param6
										   null, //param7
										    null, //param8
										    null //param9
										    );
	    this.setNumber =setNumber;
	    this.msgNumber =msgNumber;
}
public void setWithParams(int severity, MsgCatalog msgCat, int setNumber, int msgNumber, String defMsg, DataValue param1 ,  DataValue param2 ,  DataValue param3 ,  DataValue param4 ,  DataValue param5 ,  DataValue param6 ,  DataValue param7 )
{
	String messageString = msgCat.getString(setNumber, msgNumber,defMsg);
	 	
	setError(severity, messageString, 	 
			  param1, //param1
			    param2,//param2
				  param3, //param3
				   param4, //param4
					   param5, //param5
					   param6, //param6
					    param7, //param7
										    null, //param8
										    null //param9
										    );
	    this.setNumber =setNumber;
	    this.msgNumber =msgNumber;
}
public void setWithParams(int severity, MsgCatalog msgCat, int setNumber, int msgNumber, String defMsg, DataValue param1 ,  DataValue param2 ,  DataValue param3 ,  DataValue param4 ,  DataValue param5 ,  DataValue param6 ,  DataValue param7 ,  DataValue param8 )
{
	String messageString = msgCat.getString(setNumber, msgNumber,defMsg);
	 	
	setError(severity, messageString, 	 
			  param1, //param1
			    param2,//param2
				  param3, //param3
				   param4, //param4
					   param5, //param5
					   param6, //param6
					    param7, //param7
					    param8, //param8
										   null //param9
										    );
	    this.setNumber =setNumber;
	    this.msgNumber =msgNumber;
}
public void setWithParams(int severity, MsgCatalog msgCat, int setNumber, int msgNumber, String defMsg, DataValue param1 ,  DataValue param2 ,  DataValue param3 ,  DataValue param4 ,  DataValue param5 ,  DataValue param6 ,  DataValue param7 ,  DataValue param8 ,  DataValue param9 )
{
	String messageString = msgCat.getString(setNumber, msgNumber,defMsg);
	 	
	setError(severity, messageString, 	 
			  param1, //param1
			    param2,//param2
				  param3, //param3
				   param4, //param4
					   param5, //param5
					   param6, //param6
					    param7, //param7
					    param8, //param8
					     param9 //param9
										    );
	    this.setNumber =setNumber;
	    this.msgNumber =msgNumber;
}
	
/**
 * Rebuilds the text from msg and the nine parameters via TextData.replaceParameters, then stores
 * the severity; setNumber and msgNumber are left as they are. Null parameters are passed through
 * as given.
 */
public void setError(int severity, String msg, 
						  DataValue param1,
						  DataValue param2,
						  DataValue param3,
						  DataValue param4,
						  DataValue param5,
						  DataValue param6,
					      DataValue param7,
				          DataValue param8,
						  DataValue param9) 
	{
		this.message.replaceParameters( msg, 
									   	param1,
									   	param2,
									   	param3,
									   	param4,
									   	param5,
									   	param6,
									   	param7,
									   	param8,
									   	param9
									  );
		// Set only after replaceParameters returns, so if that call throws, the old severity
		// stays.
		this.severity = severity;
	}

	

/**
 * Cloning is handed to FObject.clone together with the cloneContained flag, whose meaning is
 * defined there.
 */
public  Object clone(boolean cloneContained)
{
	return FObject.clone(this,cloneContained);
}

/**
 * getClassName, getClassType and isA are thin static delegates to FObject and accept any object,
 * not only an ErrorDesc.
 */
public  static String getClassName(Object object)
{
	return   FObject.getClassName(object);
}
public  static ClassType getClassType(Object object)
{
	return   FObject.getClassType(object);
}
public  static boolean isA(Object object, Class classToCheckAgainst)
{
	return   FObject.isA(object, classToCheckAgainst);
}
public  static void SetIsAnchored(Object object, boolean IsAnchored)
{
	logUnsupportedOperation(ErrorDesc.class,"SetIsAnchored");
}
public  static void SetIsMonitored(Object object, boolean IsMonitored)
{
	logUnsupportedOperation(ErrorDesc.class,"SetIsMonitored");
}
public  static void SetIsShared(Object object, boolean IsShared)
{
	logUnsupportedOperation(ErrorDesc.class,"SetIsShared");
}
public  static void SetIsTransactional(Object object, boolean IsTransactional)
{
	logUnsupportedOperation(ErrorDesc.class,"SetIsTransactional");
}
/**
 * Unlike the other setters this returns a value, and it is always false.
 */
public  static boolean setIsProxy(Object object, boolean IsProxy)
{
	 logUnsupportedOperation(ErrorDesc.class,"SetIsProxy");
	 return false;
}
/**
 * Used by every unsupported helper here; each call from this class passes ErrorDesc.class together
 * with a method name.
 */
public  static void logUnsupportedOperation(Class class1, String methodName)
{
	FObject.logUnsupportedOperation(class1,methodName);
}
}
