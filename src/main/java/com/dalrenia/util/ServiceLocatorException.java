package com.dalrenia.util;

/**
 * Thrown by ServiceLocator when a name is null, cannot be looked up, or names an object of
 * another type.
 */
@SuppressWarnings("serial")
public class ServiceLocatorException extends Exception {

    public ServiceLocatorException(String message) {
        super(message);
    }

    public ServiceLocatorException(String message, Throwable cause) {
        super(message, cause);
    }
}
