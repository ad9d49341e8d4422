package com.dalrenia.forte.framework;

import com.dalrenia.forte.systemmonitor.ActivePartitionAgent;
import com.dalrenia.forte.systemmonitor.EnvironmentAgent;

/** The Partition class contains methods that access the state and functionality of running partitions.
 *
 */
public class Partition extends FObject
{
	public final LogMgr lgr;
	public final DistObjectMgr dom;
	public final NativeLangMgr nativeLangMgr;
	public final OperatingSystem os;
	public final OperatingEnvironment ws;
	public final ObjectLocationMgr objectLocationMgr;
	public final LineIOStream stdout ;
	public final LineIOStream stdin ;
	public final LineIOStream stderr ;
	public final Object agent;
	private TextData appTitle;
	private File defaultHelpFile;

	private static Partition instance;

	/**
	 * Returns the one and only Partition.
	 */
	public static Partition getInstance()
	{
		if (instance == null)
		{
			instance  = new Partition();
		}
		return instance;
	}

	/**
	 * The order matters only in that OperatingSystem.getInstance may build the OperatingSystem,
	 * which loads its delegates from the framework properties.
	 */
	private Partition()
	{
		lgr = LogMgr.getInstance();
		dom = DistObjectMgr.getInstance();
		nativeLangMgr = NativeLangMgr.getInstance();
		os = OperatingSystem.getInstance();
		ws = new OperatingEnvironment();
		objectLocationMgr = ObjectLocationMgr.getInstance();
		agent = new ActivePartitionAgent(); // Fake for now.
		// The three standard streams are new MemoryStream objects, not System.out, System.in or
		// System.err.
		stdout = new MemoryStream();
		stdin = new MemoryStream();
		stderr = new MemoryStream();
	}

	/** Returns the environment manager. Not supported; the call is logged and an
	 * EnvironmentAgent with an empty name is returned.
	 *
	 */
	public Object getEnvironmentMgr()
	{
		logUnsupportedOperation(Partition.class, "GetEnvironmentMgr");
		EnvironmentAgent agent = new EnvironmentAgent();
		agent.name = new TextData();
		return agent;
	}
	/** Returns the name of the application run in this partition. Not supported;
	 * the call is logged and an empty TextData is returned.
	 *
	 */
	public TextData getAppName()
	{
		logUnsupportedOperation(Partition.class, "GetAppName");
		return new TextData();
	}
	/** The title of this application.
	 *
	 *
	 */
	public TextData getAppTitle()
	{
		// This is null until setAppTitle is called.
		return appTitle;
	}
	/** Retrieves the file containing the online help for the application.
	 *
	 *
	 */
	public File getDefaultHelpFile()
	{
		return defaultHelpFile;
	}
	/** Forces a controlled shutdown of the partition. Not supported; the call is only logged.
	 *
	 */
	public void forcePartitionExit()
	{
		logUnsupportedOperation(Partition.class, "ForcePartitionExit");
	}
	/** Retrieves a library with the specified project name, distribution ID and library name.
	 * Not supported; the call is logged and the Library instance is returned.
	 *
	 */
	public Library findLibrary(TextData projectName,
									TextData distributionID,
									int compatibilityLevel,
									TextData libraryName,
									int loadOptions
	)
	{
		logUnsupportedOperation(Partition.class, "FindLibrary");
		// The Library singleton is returned whatever arguments are passed.
		return Library.getInstance();
	}

	/**
	 * Returns the command line arguments parsed to it for this partition.
	 * The property used to store the value is <code>com.dalrenia.forte.framework.Partition.CommandArguments</code>.
	 * The arguments are separated by whitespace characters. Multiple consecutive whitespace characters
	 * are treated as one separator.
	 */
	public Array getArguments()
	{
		Array cmdArgs = new Array(new ClassType(TextData.class));
		String arguments = getFrameworkProperties().getProperty(
			COMMAND_ARGUMENTS_PROPERTY);

		// A missing or empty property gives an empty Array, never null.
		if (arguments == null || arguments.length() == 0)
		{
			return cmdArgs;
		}
		int lastIndex = 0;
		int length = arguments.length();
		// For example, "a  b c" gives [a, b, c]. Leading whitespace adds an empty first element,
		// and trailing whitespace adds nothing.
		for (int curIndex = 0; curIndex < length; curIndex++)
		{
			if (Character.isWhitespace(arguments.charAt(curIndex)))
			{
				cmdArgs.add(new TextData(
					arguments.substring(lastIndex, curIndex)));
				for (lastIndex = curIndex + 1;
					lastIndex < length && Character.isWhitespace(arguments.charAt(lastIndex));
					lastIndex++)
				{
				}
				// This skips the whitespace run. The loop increment then steps over the first
				// character of the next argument, which is known not to be whitespace.
				curIndex = lastIndex;
			}
		}
		if (lastIndex < length)
		{
			cmdArgs.add(new TextData(arguments.substring(lastIndex)));
		}
		return cmdArgs;
	}

	/** Registers a handler that is run at JVM termination, using a shutdown hook
	 * added through Runtime.getRuntime().addShutdownHook.
	 *
	 * @param handler The handler whose <code>runAtExit</code> method is invoked at shutdown.
	 *
	 */
	public void atExit(final AtExitHandler handler)
	{
		// Each call registers a separate hook. The JVM starts all shutdown hooks concurrently in
		// no set order, and does not run them on halt or when the process is killed.
		Runtime.getRuntime().addShutdownHook(
			new Thread()
			{
				public void run()
				{
					handler.runAtExit();
				}
			}
		);
	}
	
	/**
	 * Sets the application title of the partition.
	 * @param appTitle
	 */
	public void setAppTitle(TextData appTitle)
	{
		this.appTitle = appTitle;
	}
	/**
	 * Sets the default help file for the application.
	 * @param defaultHelpFile
	 */
	public void setDefaultHelpFile(File defaultHelpFile)
	{
		this.defaultHelpFile = defaultHelpFile;
	}
	
	/**
	 * The framework property used to set the arguments for this partition.
	 */
	public static final String COMMAND_ARGUMENTS_PROPERTY =
		"com.dalrenia.forte.framework.Partition.CommandArguments";
}
