/*
 * Describes the running application: the constructor reads its name from the framework properties,
 * and the other methods answer from that name.
 */
package com.dalrenia.forte.framework;

public class ApplicationDesc extends FObject
{

	private static final String CURRENT_APPLICATION_NAME_PROPERTY = "com.dalrenia.forte.framework.CurrentAppName";


	public DirectoryFile installDirectory;
	public String appName;


	public ApplicationDesc()
	{
		super();
		// The name comes from the framework property keyed by CURRENT_APPLICATION_NAME_PROPERTY,
		// read once at construction.
		this.appName = getFrameworkProperties().getProperty(CURRENT_APPLICATION_NAME_PROPERTY);
	}

	public MsgCatalog getManagedMsgCat()
	{
		// The message catalog is looked up by appName, so it depends on the name read in the
		// constructor.
		return NativeLangMgr.getInstance().getAppMsgCatalog(appName);
	}

	public String appName()
	{
		return appName;
	}

	public String appVersion()
	{
		logUnsupportedOperation(ApplicationDesc.class, "AppVersion");
		// Logs the call and returns a fixed literal instead of reading any version data.
		return "appVersion";
	}


}
