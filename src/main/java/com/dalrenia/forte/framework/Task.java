/*
 * Exposes the current task through static methods that each forward to the one TaskHandle returned
 * by TaskHandle.getInstance. The handle resolves per-thread state such as app context, cancel
 * flags, task number, locale and TaskDesc for whichever thread makes the call, so two threads
 * calling the same static method can see different values. The class cannot be instantiated, and
 * its three static fields are fixed once when Task is first loaded.
 */
package com.dalrenia.forte.framework;

/**
 * A Task is an instance of an application that is running (a currently executing program), and can contain multiple threads.  This class represents the currently executing task.  
 * 
 * Note: There is no way to reference another task from Java, this class only references the currently executing task.
 */

public class Task extends FObject
{
	/**
	 * Static fields initialize in textual order, so this must stay above part and lgr, which read
	 * from it; moved below them, it would still be null when they run.
	 */
	public final static TaskHandle currentTask = TaskHandle.getInstance(); 
	public final static Partition part = currentTask.part;
	public final static LogMgr lgr = currentTask.lgr;
	
	/**
	 * Private so that Task is used only through its static members.
	 */
	private Task()
	{
	}
	
	//*****Static Methods*****//
	
	public static Mutex createMutex()
	{
		return currentTask.createMutex();
	}
	
	/**
	 * Sleeps the calling thread; an interrupt during the sleep arrives as a CancelException rather
	 * than an InterruptedException.
	 */
	public static void delay(long milliSeconds)
	{
		currentTask.delay(milliSeconds);
	}
	
	public static String traceBack()
	{
		return currentTask.traceBack();
	}
	
	/**
	 * Names match regardless of case, because TaskHandle upper-cases keys on both get and set; a
	 * null name throws a UsageException.
	 */
	public static Object getAppContext(String name)
	{
		return currentTask.getAppContext(name);
	}
	
	public static Object getAppContext(TextData name)
	{
		return currentTask.getAppContext(name);
	}
	
	public static void setAppContext(String name, Object context, boolean both)
	{
		currentTask.setAppContext(name, context, both);
	}
	
	public static void setAppContext(TextData name, Object context, boolean both)
	{
		currentTask.setAppContext(name, context, both);
	}
	
	public static void setAppContext(TextData name, Object context)
	{
		currentTask.setAppContext(name, context);
	}
	
	public static void setAppContext(String name, Object context)
	{
		currentTask.setAppContext(name, context);
	}
	
	public static void setEnableSystemCancel(boolean enable)
	{
		currentTask.setEnableSystemCancel(enable);
	}
	
	public static boolean getEnableSystemCancel()
	{
		return currentTask.getEnableSystemCancel();
	}
	
	public static void setIsCancelled(boolean cancel)
	{
		currentTask.setIsCancelled(cancel);
	}
	
	public static boolean getIsCancelled()
	{
		return currentTask.getIsCancelled();
	}
	
	public static void setTaskNo(int no)
	{
		currentTask.setTaskNo(no);
	}
	
	public static int getTaskNo()
	{
		return currentTask.getTaskNo();
	}
	
	public static void setTaskDesc(TaskDesc desc)
	{
		currentTask.setTaskDesc(desc);
	}
	
	public static TaskDesc getTaskDesc()
	{
		return currentTask.getTaskDesc();
	}
	
	public static ErrorMgr getErrorMgr()
	{
		return currentTask.getErrorMgr();
	}
	
	public static String getLocale()
	{
		return currentTask.getLocale();
	}
	
	public static void setLocale(String locale)
	{
		currentTask.setLocale(locale);
	}
	
	public static void setLocale(TextData locale)
	{
		currentTask.setLocale(locale);
	}
	
	public static LocaleDesc getLocaleDesc()
	{
		return currentTask.getLocaleDesc();
	}
	
	public static void setLocaleDesc(LocaleDesc desc)
	{
		currentTask.setLocaleDesc(desc);
	}
	
	/**
	 * Acts on the calling thread's TaskDesc: it marks the caller cancelled when that TaskDesc
	 * belongs to the caller, and cancels its executor only while the caller has system cancel
	 * enabled.
	 */
	public static void setCancel(int policy)
	{
		currentTask.setCancel(policy);
	}
	
	/**
	 * Posts a Task.Shutdown event whose source is the thread related to the calling thread's
	 * TaskDesc executor.
	 */
	public static void postShutdown(int policy)
	{
		currentTask.postShutdown(policy);
	}
	
	//*****Inner Classes*****//
	
	/**
	 * Shutdown event posted to a task.
	 */
	public static class Shutdown extends TaskHandle.Shutdown
	{
	}	
}
