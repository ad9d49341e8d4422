/*
 * Declares a single initialize step that reports its outcome as an int.
 */
package com.dalrenia.forte.framework;

public interface SOInitializer
{
	public int initialize();
}
