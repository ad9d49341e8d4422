/*
 * Keeps task-scoped state for each thread in a ThreadLocal ThreadLocalTaskState record and reads
 * or writes it through one shared TaskHandle. App context entries live in a per-thread map keyed
 * by upper-cased names, and cancel and shutdown requests go to the thread's TaskDesc. Threads
 * share only the handle and the Partition and LogMgr references it holds, so a value set on one
 * thread is not seen on another, and each new thread starts from fresh defaults.
 */
package com.dalrenia.forte.framework;

import com.dalrenia.forte.framework.internal.CurrentTaskExecutor;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

/**
 * A Task is an instance of an application that is running (a currently
 * executing program), and can contain multiple threads. This class represents
 * the currently executing task.
 */

public class TaskHandle extends FObject
{
	/**
	 * This class is used to hold all of the values that Forte requires
	 * is local to the task.  Each thread gets its own copy of the state
	 * object (rather than staying as static variables on the root TaskHandle). 
	 */
	private static class ThreadLocalTaskState
	{
		/**
		 * setAppContext stores keys upper-cased, so "abc" and "ABC" refer to the same entry.
		 */
		public Map appContext = new HashMap();

		/**
		 * The field defaults to false, but initialValue sets it to true for every new thread.
		 */
		public boolean enableSystemCancel;

		public ErrorMgr errorMgr = new ErrorMgr();

		public boolean isCancelled;

		public LocaleDesc localeDesc = new LocaleDesc();
        
		/**
		 * Starts as a TaskDesc around a new CurrentTaskExecutor; setCancel and postShutdown act
		 * through whatever TaskDesc is stored here.
		 */
		public TaskDesc taskDesc;

		/**
		 * Remains 0 until setTaskNo is called on this thread.
		 */
		public int taskNo;
        
        /**
         * Remains null unless setParent assigns it.
         */
        public TaskHandle parent;
	}
    
	private static ThreadLocal threadLocalInstance = new ThreadLocal()
    {
        // Runs once per thread, on its first get(), giving that thread an empty context map, its
        // own ErrorMgr and LocaleDesc, system cancel enabled, task number 0 and a new TaskDesc.
        protected synchronized Object initialValue()
        {
            ThreadLocalTaskState state = new ThreadLocalTaskState();
            state.enableSystemCancel = true;
            state.taskDesc = new TaskDesc( new CurrentTaskExecutor() );
            return state;
        }
    };
    
	private static TaskHandle instance;

	/**
	 * Both references are taken once, when the handle is built; Task copies these same references
	 * into its static fields.
	 */
	public final Partition part = Partition.getInstance();
	public final LogMgr lgr = LogMgr.getInstance();

	public static TaskHandle getInstance()
	{
		// Creates the handle on the first call and returns that same handle on every later call.
		if ( instance == null )
		{
			instance = new TaskHandle();
		}
        
		return instance;
	}

	private TaskHandle()
	{
	}

	public Mutex createMutex()
	{
		return new com.dalrenia.forte.framework.Mutex();
	}

	public void delay(long milliSeconds)
	{
        try
        {
            Thread.sleep( milliSeconds );
        }
        catch ( InterruptedException ie )
        {
            // Wraps the InterruptedException as the cause, so callers deal with a cancellation
            // instead of a checked exception.
            throw new CancelException( ie );
        }
	}

	public String traceBack()
	{
		// A new Throwable captures the current stack; its printed trace, with its header line and
		// the traceBack frame itself, is returned as one string.
		Throwable throwable = new Throwable();
		Writer result = new StringWriter();
		PrintWriter printWriter = new PrintWriter(result);
		throwable.printStackTrace(printWriter);
		return result.toString();
	}

	public Object getAppContext(String name)
	{
		if (name == null)
		{
			throw UsageException.getNilOperandException();
		}
		// The name is upper-cased before lookup; an unknown name returns null.
		return ((ThreadLocalTaskState) threadLocalInstance.get()).appContext
				.get(name.toUpperCase());
	}

	public Object getAppContext(TextData name)
	{
		if (name == null)
		{
			throw UsageException.getNilOperandException();
		}
		// The TextData form converts with getValue and reuses the String path, including its null
		// check and upper-casing.
		return getAppContext(name.getValue());
	}

	public void setAppContext(String name, Object context, boolean both)
	{
		// TODO: Implement the setAppContext subtask logic.
		if (name == null)
		{
			// A null name is rejected before the map is touched, so no null key can enter the map.
			throw UsageException.getNilOperandException();
		}
		((ThreadLocalTaskState) threadLocalInstance.get()).appContext.put(name
				.toUpperCase(), context);
	}

	public void setAppContext(TextData name, Object context, boolean both)
	{
		if (name == null)
		{
			throw UsageException.getNilOperandException();
		}
		setAppContext(name.getValue(), context, both);
	}

	public void setAppContext(TextData name, Object context)
	{
		// The two-argument forms pass false for both.
		setAppContext(name, context, false);
	}

	public void setAppContext(String name, Object context)
	{
		setAppContext(name, context, false);
	}

	public ErrorMgr getErrorMgr()
	{
		return ((ThreadLocalTaskState) threadLocalInstance.get()).errorMgr;
	}

	public LocaleDesc getLocaleDesc()
	{
		return ((ThreadLocalTaskState) threadLocalInstance.get()).localeDesc;
	}

	/**
	 * Replaces the whole LocaleDesc for this thread, so later getLocale and setLocale calls act on
	 * the new object.
	 */
	public void setLocaleDesc(LocaleDesc desc)
	{
		((ThreadLocalTaskState) threadLocalInstance.get()).localeDesc = desc;
	}

	public String getLocale()
	{
		return getLocaleDesc().getLocaleDesc();
	}

	public void setLocale(String locale)
	{
		getLocaleDesc().setLocaleDesc(locale);
	}

	public void setLocale(TextData locale)
	{
		// Uses toString on the TextData, unlike the app context methods, which use getValue.
		getLocaleDesc().setLocaleDesc(locale.toString());
	}

	public void setCancel(int cancelPolicy)
	{
		((ThreadLocalTaskState) threadLocalInstance.get()).taskDesc
				.setCancel(cancelPolicy);
	}

	public void postShutdown(int cancelPolicy)
	{
		((ThreadLocalTaskState) threadLocalInstance.get()).taskDesc
				.postShutdown(cancelPolicy);
	}

	public void setEnableSystemCancel(boolean enable)
	{
		((ThreadLocalTaskState) threadLocalInstance.get()).enableSystemCancel = enable;
	}

	public boolean getEnableSystemCancel()
	{
		return ((ThreadLocalTaskState) threadLocalInstance.get()).enableSystemCancel;
	}

	public void setIsCancelled(boolean cancel)
	{
		((ThreadLocalTaskState) threadLocalInstance.get()).isCancelled = cancel;
	}

	public boolean getIsCancelled()
	{
		return ((ThreadLocalTaskState) threadLocalInstance.get()).isCancelled;
	}

	public void setTaskNo(int no)
	{
		((ThreadLocalTaskState) threadLocalInstance.get()).taskNo = no;
	}

	public int getTaskNo()
	{
		return ((ThreadLocalTaskState) threadLocalInstance.get()).taskNo;
	}

	public void setTaskDesc(TaskDesc desc)
	{
		((ThreadLocalTaskState) threadLocalInstance.get()).taskDesc = desc;
	}

	public TaskDesc getTaskDesc()
	{
		return ((ThreadLocalTaskState) threadLocalInstance.get()).taskDesc;
	}

	public TaskHandle getParent()
	{
		// Logs the call as unsupported but still returns this thread's stored parent, null unless
		// set.
		logUnsupportedOperation( TaskHandle.class, "GetParent" );
		return ((ThreadLocalTaskState) threadLocalInstance.get()).parent;
	}

	public void setParent( TaskHandle newParent )
	{
		// Logs the call as unsupported yet still stores the parent for the calling thread only.
		logUnsupportedOperation( TaskHandle.class, "SetParent" );
		((ThreadLocalTaskState) threadLocalInstance.get()).parent = newParent;
	}

	// *****Inner Classes*****//

	/**
	 * Shutdown event posted to a task.
	 */
	public static class Shutdown extends UDSEvent
	{
		/**
		 * Builds a Task.Shutdown, the Task subclass rather than this class, with owner as its
		 * source and wraps it in an EventHandle; nothing is posted here, since
		 * TaskDesc.postShutdown posts the event.
		 */
		public static EventHandle newInstance(Object owner)
		{
			Task.Shutdown instance = new Task.Shutdown();
			instance.qqSource = owner;
			EventHandle returnVal = new EventHandle(instance);
			return returnVal;
		}
	}
}
