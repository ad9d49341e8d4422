package com.dalrenia.forte.framework;

/**
 * Exception for an aborted process; no constructor sets reasonCode, so it stays 0 until assigned.
 */
public class AbortException extends GenericException
{
	//==========================================================================
	//  Public Constructors
	//==========================================================================

	/**
	 * Constructor of exception that a process was aborted.
	 */
	public AbortException()
	{
		super();
	}


	//--------------------------------------------------------------------------
	/**
	 * Constructor of exception that a process was aborted, with userReason.
	 * 
	 * @param userReason Description of the exception condition.
	 */
	public AbortException(String userReason)
	{
		super(userReason);
	}


	//--------------------------------------------------------------------------
	/**
	 * Constructor of exception that a process was aborted, with a java
	 * throwable.
	 */
	public AbortException(Throwable e)
	{
		// The throwable is handed on to GenericException unchanged.
		super(e);
	}


	//--------------------------------------------------------------------------
	/**
	 * Constructor of exception that a process was aborted, with a description
	 * of the exception and a java throwable.
	 */
	public AbortException(String userReason, Throwable e)
	{
		// The reason and the throwable go to GenericException in that order.
		super(userReason, e);
	}


	//==========================================================================
	//  Public Attributes:
	//==========================================================================

	/**
	 * Reason code for this exception.
	 */
	public int reasonCode;

}
