/*
 * A plain holder of public fields describing a command, with no behaviour beyond construction.
 */
package com.dalrenia.forte.framework;

public class CommandDesc extends FObject
{
	public String cmdName;
	public String argDesc;
	public int cmdIndex;
	public String helpText;
	public int cmdFlags;
	public String argNames;
	public String groupName;
	public String menuString;

	public CommandDesc()
	{
	}
}
