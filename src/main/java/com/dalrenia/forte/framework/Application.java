/*
 * Static front over a single ApplicationDesc built when the class loads, giving the current
 * application's name, install directory, message catalog and version without an instance.
 */
package com.dalrenia.forte.framework;

public class Application extends FObject
{
	/**
	 * Must be declared before installDirectory and appName, since static initializers run in text
	 * order and those two read from it.
	 */
	private static final ApplicationDesc applicationDesc = new ApplicationDesc();

	/**
	 * Copied once at class load, so later changes to the descriptor's field are not seen here.
	 */
	public static DirectoryFile installDirectory = Application.applicationDesc.installDirectory;
	/**
	 * A one-time copy; reassigning this field does not change what appName() returns, which reads
	 * the descriptor.
	 */
	public static String appName = Application.applicationDesc.appName;

	//--------------------------------------------------------------------------
	private Application()
	{
	}

	public static MsgCatalog getManagedMsgCat()
	{
		return applicationDesc.getManagedMsgCat();
	}


	//--------------------------------------------------------------------------
	public static String appName()
	{
		return applicationDesc.appName();
	}

	//--------------------------------------------------------------------------
	public static String appVersion()
	{
		return applicationDesc.appVersion();
	}
}
