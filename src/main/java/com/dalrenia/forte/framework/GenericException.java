package com.dalrenia.forte.framework;

/**
 * Corresponds to the Forte Exception GenericException
 * Note that (at present) Forte Exceptions and Java Exceptions do not map into each other
 * 
 */
public class GenericException extends ErrorDesc
{

	/**
	 * Creates a GenericException filled with the current context information.
	 * 
	 */
	public GenericException()
	{
		// All four constructors pass their arguments unchanged to ErrorDesc, and this class adds
		// no state of its own. The no-argument form sets no reason or cause.
		super();
	}


	/**
	 * Creates a GenericException filled with the current context information and details about this
	 * GenericException.
	 * 
	 * @param reason A description of the reason of the GenericException.
	 */
	public GenericException(String reason)
	{
		super(reason);
	}


	/**
	 * Creates a GenericException filled with the current context information and details about the
	 * GenericException.
	 * 
	 * @param originalThrowable A Throwable representing the original reason of this GenericException.
	 */
	public GenericException(Throwable originalThrowable)
	{
		super(originalThrowable);

	}


	/**
	 * Create a GenericException filled with the current context
	 * information and details about the GenericException.
	 * @param reason A description of the reason of the
	 * GenericException.
	 * @param originalThrowable A Throwable representing the original
	 * reason of this GenericException.
	 */
	public GenericException(
		String reason,
		Throwable originalThrowable)
	{
		super(reason, originalThrowable);

	}

	/**
	 * This override only delegates, so it returns exactly what ErrorDesc.reasonCodeString returns.
	 */
	public String reasonCodeString()
	{
		return super.reasonCodeString();
	}

}
