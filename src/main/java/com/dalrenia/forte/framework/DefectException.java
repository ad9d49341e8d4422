/*
 * Abstract exception base for defects; its four constructors only pass a message and a cause to
 * GenericException.
 */
package com.dalrenia.forte.framework;

public abstract class DefectException extends GenericException 
{
	public DefectException(String s) {
		super(s);
	}
	
	public DefectException(Throwable c) {

		super(c);
	}
	
	public DefectException(String s, Throwable c) {
		super(s,c);
	}
	
	public DefectException(){
		super();
	}
}
