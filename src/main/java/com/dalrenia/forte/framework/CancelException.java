/*
 * An exception type that passes each constructor form (none, a message, a cause, or both) straight
 * to GenericException.
 */
package com.dalrenia.forte.framework;

public class CancelException extends GenericException
{
	public CancelException()
	{
		super();
	}

	public CancelException(
									String message)
	{
		super(message);
	}

	public CancelException(
									Throwable cause)
	{
		super(cause);
	}

	public CancelException(
									String message,
									Throwable cause)
	{
		super(message, cause);
	}

}
