/*
 * Wraps a cause; getAsRuntimeException returns an unchecked cause as it is, and wraps any other
 * cause, including null, in a GenericException.
 */
package com.dalrenia.forte.framework.internal;

import com.dalrenia.forte.framework.GenericException;

public class ServiceObjectException extends Exception {

	public ServiceObjectException(Throwable cause) {
		super(cause);
	}

	public RuntimeException getAsRuntimeException() {
		Throwable cause = getCause();
		if (cause instanceof RuntimeException) {
			return (RuntimeException) cause;
		}

		return new GenericException(cause);
	}

}
