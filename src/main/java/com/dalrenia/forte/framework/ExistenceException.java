/*
 * GenericException subtype with no behaviour of its own; each constructor hands its arguments
 * straight to GenericException.
 */
package com.dalrenia.forte.framework;

public class ExistenceException extends GenericException {

	public ExistenceException() {
	}

	public ExistenceException(String message) {
		super(message);
	}

	public ExistenceException(Throwable cause) {
		super(cause);
	}

	public ExistenceException(String message, Throwable cause) {
		super(message, cause);
	}
}
