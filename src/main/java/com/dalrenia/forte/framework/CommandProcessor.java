package com.dalrenia.forte.framework;

/**
 * Holds the command descriptor table built by addCommand. Parsing and help output are not
 * implemented; those methods only log the call.
 */
public class CommandProcessor extends FObject {
	public CommandDesc cmdDescriptors;
	private Array commandDescs = new Array(CommandDesc.class);

	/**
	 * Appends a single command specification to the command descriptor table.
	 *
	 * @param cmdName
	 *            A String representing the command.
	 * @param argDesc
	 *            Description of the command arguments.
	 * @param cmdIndex
	 *            Internal identifier of the command.
	 * @param helpText
	 *            Text describing what the command does and how it should be
	 *            used.
	 * @param cmdFlags
	 *            Flags describing general characteristics of the command.
	 * @param argNames
	 *            Comma delimited list of argument names.
	 * @param groupName
	 *            Name of the command group this command belongs to.
	 * @param menuString
	 *            The menu item for this command.
	 */
	public void addCommand(String cmdName, String argDesc, int cmdIndex,
			String helpText, int cmdFlags, String argNames, String groupName,
			String menuString) {
		// Every call appends a new row, even when a command with the same name or index is already
		// in the table.
		CommandDesc commandDesc = new CommandDesc();
		commandDesc.cmdName = cmdName;
		commandDesc.argDesc = argDesc;
		commandDesc.cmdIndex = cmdIndex;
		commandDesc.helpText = helpText;
		commandDesc.cmdFlags = cmdFlags;
		commandDesc.argNames = argNames;
		commandDesc.groupName = groupName;
		commandDesc.menuString = menuString;
		commandDescs.appendRow(commandDesc);
	}

	/**
	 * Return the Command Table, which is a Generic Array of Command
	 * Descriptors, the structure and values are described in 'CommandDesc'.
	 * 
	 * @return A generic array referencing all commands added to this Command
	 *         Processor.
	 */
	public GenericArray getCommandList() {
		// Returns the same array that addCommand appends to, not a copy, so commands added later
		// also appear through this reference.
		return commandDescs;
	}

	/**
	 * Not supported; logs the unsupported operation.
	 * 
	 * @param command
	 *            Command line.
	 * @param parameters
	 *            Parameters of the command.
	 * @param objList
	 *            Object list.
	 * @return always 0.
	 */
	public int parseCommandLine(String command, GenericArray parameters,
			GenericArray objList) {
		// Returns 0 without reading any argument.
		logUnsupportedOperation(CommandDesc.class, "ParseCommandLine");
		return 0;
	}

	/**
	 * Not supported; logs the unsupported operation.
	 * 
	 * @param output
	 *            Stream to write information to.
	 * @param showInternal
	 *            Whether internal commands are to be shown.
	 */
	public void showCommandTable(Stream output, boolean showInternal) {
		logUnsupportedOperation(CommandDesc.class, "ShowCommandTable");
	}

	/**
	 * Not supported; logs the unsupported operation.
	 * 
	 * @param cmdName
	 *            Command name to show information on.
	 * @param output
	 *            Stream to write information to.
	 * @param showInternal
	 *            Whether internal commands are to be shown.
	 */
	public void showHelp(String cmdName, Stream output, boolean showInternal) {
		logUnsupportedOperation(CommandDesc.class, "ShowHelp");
	}
}
