/*
 * Keeps one library description, created on the first getInstance call. The unloadable accessors
 * only log an unsupported operation, and findClass wraps the given name in a new ClassType.
 */
package com.dalrenia.forte.framework;

/**
 * Singleton library description.
 */

public class Library extends FObject
{
	public ApplicationDesc application;
	public String projectName;

	private static Library instance = null;

	public static Library getInstance()
	{
		if (instance == null)
			instance = new Library();
		return instance;
	}

	private Library()
	{
	}

	public void setUnloadable(boolean IsUnloadable)
	{
		this.logUnsupportedOperation(Library.class, "IsUnloadable");
	}

	public boolean getUnloadable()
	{
		this.logUnsupportedOperation(Library.class, "GetUnloadable");
		return true;
	}
	
	public ClassType findClass(TextData className)
	{
		return new ClassType(className);
	}
}
