/*
 * Exception subtype of DefectException; each constructor hands its message and cause straight to
 * the superclass.
 */
package com.dalrenia.forte.framework;

public class InterruptException extends DefectException {

	public InterruptException() {
		super();
	}

	public InterruptException( String message ) {
		super( message );
	}

	public InterruptException( Throwable cause ) {
		super( cause );
	}

	public InterruptException( String message, Throwable cause ) {
		super( message, cause );
	}

}
