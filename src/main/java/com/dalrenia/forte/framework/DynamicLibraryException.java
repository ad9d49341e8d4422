/*
 * A SystemException subclass with the four usual constructors, plus a public subReasonCode field
 * that no constructor sets.
 */
package com.dalrenia.forte.framework;

public class DynamicLibraryException extends SystemException {

	public int subReasonCode;
	
	public DynamicLibraryException() {
		super();
	}

	public DynamicLibraryException(String message) {
		super(message);
	}

	public DynamicLibraryException(Throwable cause) {
		super(cause);
	}

	public DynamicLibraryException(String message, Throwable cause) {
		super(message, cause);
	}
}
