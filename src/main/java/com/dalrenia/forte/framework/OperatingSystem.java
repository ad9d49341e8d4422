package com.dalrenia.forte.framework;

import com.dalrenia.util.PropertyLoader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import org.apache.log4j.Logger;

/** This class provides access to a variety of operating system specific services.
 * It is a singleton. Environment operations are forwarded to the class named by the framework
 * property <code>com.dalrenia.forte.framework.Environment</code>, and command execution to the class
 * named by <code>com.dalrenia.forte.framework.Runtime</code>. If a property is not defined, or the
 * class could not be loaded using the name passed, a default implementation is used instead.
 * Operations that have no Java counterpart only log that they are unsupported.
 */
public class OperatingSystem extends FObject
{

	private static final Logger logger = Logger.getLogger(OperatingSystem.class);
	// The name of the framework property which, if defined, gives the class name of an object
	// implementing EnvironmentDelegate, which performs the underlying environment operations.
	private static final String ENVIRONMENT_CLASS_NAME_PROPERTY = "com.dalrenia.forte.framework.Environment";
	// The name of the properties file where environment variables are expected to exist.
	private static final String ENVIRONMENT_PROPERTIES_FILE_NAME = "environment.properties";
	// The name of the framework property which, if defined, gives the class name of an object
	// that will implement the RuntimeDelegate interface.
	private static final String RUNTIME_CLASS_NAME_PROPERTY = "com.dalrenia.forte.framework.Runtime";

	private static OperatingSystem instance;

	/** Returns the singleton instance of OperatingSystem. If there is no instance, it will create a new one.
	 *
	 */
	public static OperatingSystem getInstance()
	{
		if (instance == null)
		{
			instance = new OperatingSystem();
		}
		return instance;
	}
	
	private EnvironmentDelegate envImpl;
	private RuntimeDelegate runtimeImpl;
	private int machineArch;

	/**
	 * OperatingSystem sets up both delegates before it reads the OS properties. A delegate class
	 * that fails to load is only logged, so construction still completes.
	 */
	private OperatingSystem()
	{
		super();

		// Initialize the Environment.
		initializeEnvironmentDelegate();

		// Initialize the Runtime.
		initializeRuntimeDelegate();
		
		// Get the OS type and version; the numbers are the Forte machine architecture and OS type codes.
		
		String osn = System.getProperty("os.name");
		
		if (osn == null)
		{
			logger.warn("Unable to determine the os.name property from the JVM.");
		}
		else
		{
			// Any "Windows..." name matches by prefix. The other names must match exactly,
			// ignoring case, so "Linux" or "Mac OS X" only logs a warning. In that case, and when
			// os.name is null, the arch and type stay 0.
			if (osn.startsWith("Windows"))
			{
				machineArch = 3;
				machineArchAndOSName.setValue("Windows NT(Intel)");
				osType = 11;
			}
			else if ("HP UX".equalsIgnoreCase(osn))
			{
				machineArch = 8;
				machineArchAndOSName.setValue("HP 9000/HPUX");
				osType = 8;
			}
			else if ("Solaris".equalsIgnoreCase(osn))
			{
				machineArch = 5;
				machineArchAndOSName.setValue("Sparc Solaris");
				osType = 5;
			}
			else if ("AIX".equalsIgnoreCase(osn))
			{
				machineArch = 7;
				machineArchAndOSName.setValue("IBM RS6000/AIX");
				osType = 1;
			}
			else if ("Digital Unix".equalsIgnoreCase(osn))
			{
				machineArch = 1;
				machineArchAndOSName.setValue("Alpha/VMS");
				osType = 10;
			}
			else if ("Mac OS".equalsIgnoreCase(osn))
			{
				machineArch = 2;
				machineArchAndOSName.setValue("Mac OS");
				osType = 4;
			}
			else
			{
				logger.warn("Unable to determine the OS arch and type - os.name:" + osn);
			}
		}
		
		// os.version is copied verbatim. If it is null or not a single decimal number, the text is
		// still stored, but version and release both stay 0.
		String osv = System.getProperty("os.version");
		osVersionText.setValue(osv);
		
		try
		{
			// Release is the fraction scaled by the digits written after the point. For example,
			// "5.10" gives version 5 and release 10, "5.1" gives 5 and 1, and "10.0" gives 10 and
			// 0. A value like "2.6.32" throws and is caught below.
			BigDecimal bd = new BigDecimal(osv);
			osVersion = bd.intValue();
			osRelease = bd.subtract(BigDecimal.valueOf(osVersion)).multiply(BigDecimal.valueOf((long)Math.pow(10, bd.scale()))).intValue();
		}
		catch (Throwable t)
		{
			logger.warn("Unable to determine the OS version.");
		}			
		

	}

	/**
	 * Field initializers run right after super() wherever they are declared. These TextData
	 * objects therefore exist before the constructor body calls setValue on them.
	 */
	private TextData machineArchAndOSName = new TextData();
	private int osRelease;
	private int osType;
	private int osVersion;
	private TextData osVersionText = new TextData();

	/** Allocates a block of contiguous memory.
	 *
	 * Not supported in Java; the call is logged and an empty pointer is returned.
	 *
	 */
	public UDSPointer calloc(int count, int size)
	{
		logUnsupportedOperation(OperatingSystem.class, "Calloc");
		return new UDSPointer();
	}

	/** Returns the architecture of the active machine.
	 *
	 */
	public int getMachineArch()
	{
		return machineArch;
	}
	
	/** Cancels a system shutdown. Not supported; the call is only logged.
	 *
	 */
	public void cancelSystemShutdown(Object token)
	{
		logUnsupportedOperation(OperatingSystem.class, "CancelSystemShutdown");
	}
	/** Continues a system shutdown. Not supported; the call is only logged.
	 *
	 */
	public void continueSystemShutdown(Object token)
	{
		logUnsupportedOperation(OperatingSystem.class, "ContinueSystemShutdown");
	}
	/** Prints a stack dump. Not supported; the call is only logged.
	 *
	 */
	public void dump(int i)
	{
		logUnsupportedOperation(OperatingSystem.class, "Dump");
	}
	/** Prints a list of mutexes. Not supported; the call is only logged.
	 *
	 */
	public void dumpMutexes(int i)
	{
		logUnsupportedOperation(OperatingSystem.class, "DumpMutexes");
	}
	/** Returns a text string containing the Forte version that is emulated.
	 *
	 */
	public TextData forteVersion()
	{
		return new TextData("5.2.5");
	}
	/** Allocates a block of contiguous memory.
	 *
	 * Not supported in Java; the call is logged and an empty pointer is returned.
	 *
	 */
	public UDSPointer malloc(int size)
	{
		logUnsupportedOperation(OperatingSystem.class, "Malloc");
		return new UDSPointer();
	}
	/** Returns the requested capability. Not supported; the call is logged and an
	 * empty TextData is returned.
	 *
	 */
	public TextData getCapability(String capability)
	{
		logUnsupportedOperation(OperatingSystem.class, "GetCapability");
		return new TextData();
	}
	/** Returns the requested capability. Not supported; the call is logged and an
	 * empty TextData is returned.
	 *
	 */
	public TextData getCapability(TextData capability)
	{
		logUnsupportedOperation(OperatingSystem.class, "GetCapability");
		return new TextData();
	}
	/** Returns the integer property associated with PropID. Not supported; the call is
	 * logged and 0 is returned.
	 *
	 */
	public int getIntProperty(int propId)
	{
		logUnsupportedOperation(OperatingSystem.class, "GetIntProperty");
		return 0;
	}

	/** Returns the machine arch and OS name of the current running machine.
	 *
	 */
	public TextData getMachineArchAndOSName()
	{
		// The held TextData itself is returned, not a copy, so a caller that changes it changes
		// what later calls return.
		return machineArchAndOSName;
	}

	/** Returns the OS version release of the current running machine.
	 *
	 */
	public int getOSRelease()
	{
		return osRelease;
	}
	/** Returns the OS type of the current running machine.
	 *
	 */
	public int getOSType()
	{
		return osType;
	}
	/** Returns the OS major version of the current running machine.
	 *
	 */
	public int getOSVersion()
	{
		return osVersion;
	}

	/** Returns the OS version string of the current running machine.
	 *
	 */
	public TextData getOSVersionText()
	{
		return osVersionText;
	}
	/**
	 * Returns a string containing the input string with all occurrences of %{VarName}
	 * replaced with the value of the corresponding Java system property.
	 * <BR>If the variable is in wrong format, you will get back null.
	 * @param input The text to expand. A Java null object or a TextData in the
	 * null state gives back null.
	 */
	public TextData expandVars(TextData input)
	{
		return input != null && !input.getNull() ? expandVars(input.getValue()) : null;
	}
	/**
	 * Returns a string containing the input string with all occurrences of %{VarName}
	 * replaced with the value of the corresponding Java system property.
	 * <BR>If the variable is in wrong format, you will get back null.
	 *
	 * @param inputString The text in which the occurrences of %{VarName}
	 * will be replaced with the corresponding values.
	 *
	 */
	public TextData expandVars(String inputString)
	{
		// Each pass searches again from the start of the buffer, so text that a substitution
		// inserts is searched too. If user.home is "/h", then "%{user.home}/x" becomes "/h/x".
		int endIndex = 0;;
		TextData newString = new TextData();
		StringBuffer name = new StringBuffer(inputString);
		do
		{
			int startIndex = name.indexOf("%{");
			if (startIndex == -1) // End of the strings for substitution.
			{
				break;
			}
			// This finds the first '}' anywhere in the buffer. If there is none, or it comes
			// before "%{", substring throws and the method returns null.
			endIndex = name.indexOf("}");
			String key = null;
			try
			{
			  key = name.substring(startIndex + 2, endIndex);
			}
			catch (StringIndexOutOfBoundsException e)
			{
				return null;
			}
			String s = System.getProperty(key);
			if (s == null)
			{
				return null;
			}
			name = name.replace(startIndex, endIndex + 1, s);
		}
		// Ends at the break above, once no "%{" is left.
		while (true);
		newString.setValue(name.toString());

		return newString;
	}

	/**
	 * Returns the value for a given environment variable.
	 * <BR>If the value is empty the operation will return a value of null,
	 * meaning that even if the environmental variable given by
	 * <code>name</code> exists but with no value, the operation will return
	 * a null value.
	 * @param name The environment variable name whose value is to be returned.
	 */
	public TextData getEnv(String name)
	{
		if (name == null)
		{
			throw UsageException.getParameterErrorException("Null variable name passed to getEnv");
		}
		String s = null;
		if (envImpl != null)
		{
			s = envImpl.getEnv(name);
		}
		// An empty value and a missing variable both come back as null, so callers cannot tell
		// them apart.
		return s == null || s.length() == 0 ? null : new TextData(s);
	}
	/**
	 * Returns the value for a given environment variable.
	 * <BR>If the value is empty the operation will return a value of null,
	 * meaning that even if the environmental variable given by
	 * <code>name</code> exists but with no value, the operation will return
	 * a null value.
	 * @param name The environment variable name whose value is to be returned.
	 */
	public TextData getEnv(TextData name)
	{
		if (name == null)
		{
			throw UsageException.getParameterErrorException("Null variable name passed to getEnv");
		}
		return getEnv(name.getValue());
	}
	/** Returns the exit status of the partition. Not supported; the call is logged
	 * and 0 is returned.
	 *
	 */
	public int getExitStatus()
	{
		logUnsupportedOperation(OperatingSystem.class, "GetExitStatus");
		return 0;
	}
	/** The function GetNode returns the node (machine) name of the local machine.
	 *
	 *
	 */
	public TextData getNode()
	{
		TextData td = new TextData();
		try
		{
			// If the local host cannot be resolved, an empty TextData is returned, never null.
			InetAddress ia = InetAddress.getLocalHost();
			if (ia != null)
			{
				td.setValue(ia.getHostName());
			}
		}
		catch (UnknownHostException uhe)
		{
			// ignore and return an empty TextData
		}
		return td;
	}
	/** Returns the Group ID running the current partition. Not supported; the call
	 * is logged and 0 is returned.
	 *
	 */
	public int getGroupId()
	{
		logUnsupportedOperation(OperatingSystem.class, "GetGroupId");
		return 0;
	}
	/** Returns the User ID running the current partition. Not supported; the call
	 * is logged and 0 is returned.
	 *
	 */
	public int getUserId()
	{
		logUnsupportedOperation(OperatingSystem.class, "GetUserId");
		return 0;
	}
	public DirectoryFile getWorkingDirectory()
	{
		logUnsupportedOperation(OperatingSystem.class, "GetWorkingDirectory");
		return new DirectoryFile();
	}

	public TextData getWorkingVolume()
	{
		logUnsupportedOperation(OperatingSystem.class, "GetWorkingVolume");
		return new TextData();
	}
	/** Recovers garbage collected memory. Runs Java Garbage collector followed by
	 *  Java finalize method.
	 *
	 *
	 */
	public void recoverMemory()
	{
		// Both calls are only requests to the JVM, and memory is not guaranteed to be reclaimed
		// when they return.
		System.gc();
		System.runFinalization(); //reap resources from finalized objects
	}

	/**Uses operating system to run a command.
	 *
	 * @param command is command to be executed.
	 * @param isSynchronous indicates whether the call should wait for the command to finish.
	 * @param inputFile is the name of the standard input file, or a Java null object.
	 * @param outputFile is the name of the standard output file, or a Java null object.
	 * @param errorFile is the name of the standard error file, or a Java null object.
	 * @param appendOutput whether output and error are appended to existing files.
	 *
	 */
	public int runCommand(String command , boolean isSynchronous,
										 String inputFile, String outputFile,
										 String errorFile, boolean appendOutput)
	{

		// The empty command is rejected here, so a configured Runtime delegate never receives a
		// null or empty command.
		if (command == null || "".equals(command))
		{
			throw UsageException.getParameterErrorException("Null command passed.");
		}

		return runtimeImpl.runCommand(command, isSynchronous, inputFile, outputFile, errorFile, appendOutput);

	}
	/**Uses operating system to run a command.
	 *
	 * @param command is command to be executed.
	 * @param isSynchronous indicates whether the call should wait for the command to finish.
	 * @param inputFile is the name of the standard input file, or a Java null object.
	 * @param outputFile is the name of the standard output file, or a Java null object.
	 * @param errorFile is the name of the standard error file, or a Java null object.
	 * @param appendOutput whether output and error are appended to existing files.
	 *
	 */
	public int runCommand(TextData command , boolean isSynchronous,
										 TextData inputFile, TextData outputFile,
										 TextData errorFile, boolean appendOutput)
	{
		// Null arguments map to Java null, so a null command reaches the UsageException above.
		return runCommand(command != null ? command.getValue() : null ,
			isSynchronous, inputFile != null ? inputFile.getValue() : null,
			outputFile != null ? outputFile.getValue() : null,
			errorFile != null ? errorFile.getValue() : null,
			appendOutput);
	}

	/**
	 * Sets the value for a given environment variable.
	 * <BR>A null name or value throws a UsageException; an empty name throws
	 * a SystemException.
	 * @param name The environment variable name whose value is to be set.
	 * @param value The value for the given environmental variable.
	 * @param context Passed on to the environment delegate.
	 *
	 */
	public void setEnv(String name, String value, int context)
	{
		// The null check runs first, so a null value with an empty name gives a UsageException,
		// not a SystemException.
		if (name == null || value == null)
		{
			String msg = "Null parameter passed.";
			UsageException ue = new UsageException(msg);
			ue.reasonCode = 1;
			throw ue;
		}
		if ("".equals(name))
		{
			String msg = "Failed trying to set '=" + value + "'";
			SystemException se = new SystemException(msg);
			throw se;
		}
		// envImpl is never null after construction, because the default delegate is used whenever
		// loading fails.
		envImpl.setEnv(name, value, context);
	}
	/**
	 * Sets the value for a given environment variable.
	 * <BR>A null name or value throws a UsageException; an empty name throws
	 * a SystemException.
	 * @param name The environment variable name whose value is to be set.
	 * @param value The value for the given environmental variable.
	 * @param context Passed on to the environment delegate.
	 *
	 */
	public void setEnv(TextData name, TextData value, int context)
	{
		if (name == null || value == null)
		{
			String msg = "Null parameter passed.";
			UsageException ue = new UsageException(msg);
			ue.reasonCode = 1;
			throw ue;
		}
		if ("".equals(name.getValue()))
		{
			String msg = "Failed trying to set '=" + value + "'";
			SystemException se = new SystemException(msg);
			throw se;
		}
		envImpl.setEnv(name.getValue(), value.getValue(), context);
	}
	/** Sets the exit status of the partition. Not supported; the call is only logged.
	 *
	 */
	public void setExitStatus(int exitStatus)
	{
		logUnsupportedOperation(OperatingSystem.class, "SetExitStatus");
	}
	/** Sets the integer property value associated with propID. Not supported; the
	 * call is logged and 0 is returned.
	 *
	 */
	public int setIntProperty(int propId, int value)
	{
		logUnsupportedOperation(OperatingSystem.class, "SetIntProperty");
		return 0;
	}
	/** Sets the current working directory. Not supported; the call is only logged.
	 *
	 */
	public void setWorkingDirectory(DirectoryFile directory)
	{
		logUnsupportedOperation(OperatingSystem.class, "SetWorkingDirectory");
	}
	/** Changes the current working volume (drive). Not supported; the call is only logged.
	 *
	 */
	public void setWorkingVolume(TextData volume)
	{
		logUnsupportedOperation(OperatingSystem.class, "setWorkingVolume");
	}
	/** Sleep pauses execution of the calling thread for at least the
	 * specified amount of time.
	 *
	 */
	public void sleep(int milliSeconds)
	{
		try
		{
			// An interrupt ends the sleep early and is swallowed. Thread.sleep clears the
			// interrupt status when it throws, so callers cannot see that it happened.
			Thread.sleep(milliSeconds);
		}
		catch (InterruptedException ie)
		{
			// ignore
		}
	}
	/** Returns a copy of the given String.
	 *
	 * @param source The String to duplicate.
	 *
	 */
	public String strdup(String source)
	{
		// Appending a null String adds the four characters "null", so strdup(null) returns "null".
		StringBuffer sb = new StringBuffer();
		sb.append(source);

		return sb.toString();

	}

	/**
	 * Reads lines from a stream and appends them, each ending with a newline,
	 * to a buffer. Uses the default character encoding.
	 *
	 */
	private static class StreamReaderThread extends Thread
	{
		StringBuffer mOut;
		BufferedReader mIn;

		StreamReaderThread(String name, InputStream in, StringBuffer out)
		{
			super(name);
			mOut = out;
			mIn = new BufferedReader(new InputStreamReader(in));
		}

		public void run()
		{
			try
			{
				String line;
				while (null != (line = mIn.readLine()))
				{
					// readLine drops line separators, so each line gets a newline again: "a\nb" is
					// collected as "a\nb\n". A read error appends its message after a newline and
					// ends the loop.
					mOut.append(line).append('\n');
				}
			}
			catch (IOException ioe)
			{
				mOut.append("\nRead error:" + ioe.getMessage());
			}
		}
	}

	/**
	 * Writes the contents of a buffer to a stream and closes the stream.
	 * Uses the default character encoding.
	 *
	 */
	private static class StreamWriterThread extends Thread
	{
		StringBuffer mIn;
		BufferedWriter mOut;

		StreamWriterThread(String name, OutputStream out, StringBuffer in)
		{
			super(name);
			mIn = in;
			mOut = new BufferedWriter(new OutputStreamWriter(out));
		}

		public void run()
		{
			try
			{
				mOut.write(mIn.toString());
				mOut.flush();
				// Closing the stream after writing signals end of input to the process.
				mOut.close();
			}
			catch (IOException ioe)
			{
				logger.error(ioe);
			}
		}
	}
	/*****************************************************************************
	 * Sets up the delegate for the environment operations.
	 * If the framework property <code>com.dalrenia.forte.framework.Environment</code> is
	 * defined, that class is loaded and all the environment operations are called on it.
	 * If it is not defined, or there are errors loading or instantiating that class,
	 * the default implementation backed by environment.properties is used.
	 *
	 */
	private void initializeEnvironmentDelegate()
	{
		EnvironmentDelegate envDelegate = null;
		String envDelegateClassName = getFrameworkProperties().getProperty(ENVIRONMENT_CLASS_NAME_PROPERTY);
		if (envDelegateClassName != null)
		{
			try
			{
				// The class needs a public no-argument constructor and must implement
				// EnvironmentDelegate. Catching Throwable also covers ClassCastException and
				// linkage errors, and falls back to the default.
				Class envDelegateClass = Class.forName(envDelegateClassName);
				envDelegate = (EnvironmentDelegate)(envDelegateClass.newInstance());
			}
			catch (Throwable t)
			{
				logger.warn("Unable to load Environment class " + envDelegateClassName,t);
			}
		}

		if (envDelegate == null)
		{
			// Default implementation.
			logger.info("Trying to load default Environment properties file");
			// load() always returns a usable delegate, even when the properties file is missing.
			envDelegate = new DefaultEnvironment().load();
		}
		envImpl = envDelegate;
	}

	/*****************************************************************************
	 * Sets up the delegate for running commands.
	 * If the framework property <code>com.dalrenia.forte.framework.Runtime</code> is
	 * defined, that class is loaded and all the operations are called on it.
	 * If it is not defined, or there are errors loading or instantiating that class,
	 * the default implementation based on java.lang.Runtime is used.
	 *
	 */
	private void initializeRuntimeDelegate()
	{
		RuntimeDelegate runtimeDelegate = null;
		String runtimeDelegateClassName = getFrameworkProperties().getProperty(RUNTIME_CLASS_NAME_PROPERTY);
		if (runtimeDelegateClassName != null)
		{
			try
			{
				Class runtimeDelegateClass = Class.forName(runtimeDelegateClassName);
				runtimeDelegate = (RuntimeDelegate)(runtimeDelegateClass.newInstance());
			}
			catch (Throwable t)
			{
				logger.warn("Unable to load Runtime class " + runtimeDelegateClassName,t);
			}
		}
		if (runtimeDelegate == null)
		{
			// Default implementation.
			runtimeDelegate = new RuntimeDelegate() {

				public int runCommand(final String command , boolean isSynchronous,
										 final String inputFile, final String outputFile,
										 final String errorFile, final boolean appendOutput)
				{
					if (command == null || "".equals(command))
					{
						throw UsageException.getParameterErrorException("Null command passed.");
					}
					if (!isSynchronous)
					{
						// An asynchronous run goes on as a synchronous one in a thread of its own,
						// and the caller gets 0 at once.
						new Thread("Command") {
							public void run() {
								runCommand(command, true, inputFile, outputFile, errorFile, appendOutput);
							}
						}.start();
						return 0;
					}
					try
					{
						StringBuffer inBuf = new StringBuffer();
						StringBuffer outBuf = new StringBuffer();
						StringBuffer errBuf = new StringBuffer();
						if (inputFile != null)
						{
							// Read from the input file
							try
							{
								// Input lines are sent to the process by the writer thread, each
								// ending with a newline.
								BufferedReader inReader = new BufferedReader(
									new InputStreamReader(new FileInputStream(inputFile)));
								try
								{
									String data;
									while ((data = inReader.readLine()) != null)
									{
										inBuf = inBuf.append(data).append('\n');
									}
								}
								finally
								{
									inReader.close();
								}
							}
							catch (FileNotFoundException fnfe)
							{
								logger.warn("The input file '" +
									inputFile + "' specified for the command could not be found." );
								// A missing input file returns 0 without throwing. The process
								// has not been started, and no output or error file is written.
								return 0; // error is not thrown.
							}
						}
						// Runtime.exec(String) splits the command on whitespace and runs it
						// without a shell, so quotes, pipes and redirection are passed through
						// literally.
						Process p = Runtime.getRuntime().exec(command);
						if (inputFile != null)
						{
							StreamWriterThread inThread =
								new StreamWriterThread("Input",p.getOutputStream(),inBuf);
							inThread.start();
						}

						// Process I/O streams.
						// stdout and stderr are always read, so that a command waited for never
						// blocks on a full pipe; they are kept only when a file is named for them.
						// Each is read on its own thread so that the two pipes drain concurrently.
						StreamReaderThread outThread =
							new StreamReaderThread("Output",p.getInputStream(),outBuf);
						outThread.start();

						StreamReaderThread errThread =
							new StreamReaderThread("Error",p.getErrorStream(),errBuf);
						errThread.start();
						// These joins wait until the process closes its streams, so the buffers
						// are complete before the files are written.
						outThread.join();
						errThread.join();

						if (outputFile != null)
						{
							// appendOutput true appends to an existing file; false truncates it.
							BufferedWriter outWriter = new BufferedWriter(new FileWriter(outputFile, appendOutput));
							outWriter.write(outBuf.toString());
							outWriter.flush();
							outWriter.close();
						}
						if (errorFile != null)
						{
							BufferedWriter errWriter = new BufferedWriter(new FileWriter(errorFile, appendOutput));
							errWriter.write(errBuf.toString());
							errWriter.flush();
							errWriter.close();
						}
						// A synchronous run waits for the command and returns its exit code.
						return p.waitFor();
					}
					catch (IOException ioe)
					{
						// Any IOException from exec, the input file or the output files surfaces
						// as an execution failure.
						throw SystemException.getExecutionFailureException();
					}
					catch (InterruptedException ie)
					{
						// An interrupt while waiting for the reader threads is reported as a
						// CancelException.
						throw new CancelException(ie);
					}
				}
			};
		}
		runtimeImpl = runtimeDelegate;
	}

	/**
	 * Default environment delegate, backed by the environment.properties file.
	 */
	private static class DefaultEnvironment implements EnvironmentDelegate
	{
		private Properties envProperties = null;
		/**
		 * Values come only from environment.properties, not from the process environment.
		 */
		public String getEnv(String name) {
			return envProperties.getProperty(name);
		}
		public void setEnv(String name, String value, int context)
		{
			// This changes only the in-memory Properties. The process environment and the file are
			// left untouched.
			envProperties.put(name,value);
		}

		protected EnvironmentDelegate load()
		{
			envProperties =
				PropertyLoader.loadProperties(ENVIRONMENT_PROPERTIES_FILE_NAME);
			if (envProperties != null)
			{
				logger.info(ENVIRONMENT_PROPERTIES_FILE_NAME + " Properties: " + envProperties);
			}
			else
			{
				logger.info(ENVIRONMENT_PROPERTIES_FILE_NAME + " NOT loaded.");
				// If the file is not loaded, the map starts empty and every getEnv returns null
				// until setEnv is called.
				envProperties = new Properties();
			}
			return this;
		}
	}

}
