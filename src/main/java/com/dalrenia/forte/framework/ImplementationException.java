package com.dalrenia.forte.framework;

/**
 * Adds no state. Each constructor passes its arguments unchanged to DefectException, so its
 * behavior and reason handling are exactly those of DefectException.
 */
public class ImplementationException extends DefectException 
{

	/**
	 * Creates an ImplementationException
	 * filled with the current context information.
	 */
	public ImplementationException() {
		super();

	}

	/**
	 * Creates an ImplementationException filled with the
	 * current context information and details about this ImplementationException.
	 * @param reason A description of the reason of the ImplementationException.
	 */
	public ImplementationException(String reason) {
		super(reason);

	}

	/**
	 * Creates an ImplementationException filled with the
	 * current context information and details about the ImplementationException.
	 * @param originalThrowable A Throwable representing the original
	 * reason of this ImplementationException.
	 */
	public ImplementationException(Throwable originalThrowable) {
		super(originalThrowable);

	}

	/**
	 * Creates an ImplementationException filled with the
	 * current context information and details about this ImplementationException.
	 * @param reason A description of the reason of the
	 * ImplementationException.
	 * @param originalThrowable A Throwable representing the original
	 * reason of this ImplementationException.
	 */
	public ImplementationException(String reason, Throwable originalThrowable) {
		super(reason, originalThrowable);

	}

}
