package com.dalrenia.forte.framework.internal;

import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.TaskDesc;
import com.dalrenia.forte.framework.UDSEvent;
import com.dalrenia.forte.framework.UDSEventMgr;
import com.dalrenia.forte.framework.UDSTaskExecutor;
import com.dalrenia.forte.framework.UDSTaskRunnable;
import com.dalrenia.forte.framework.UsageException;

/**
 * This class is used by an FObject to start an asynchronous operation. It
 * starts a new thread that will do the actual work.
 */
public class ThreadTaskExecutor extends FObject
implements UDSTaskExecutor {

	private UDSTaskRunnable runnable;

	private Object source;

	/**
	 * Thread object to run task
	 */
	private Thread thread;

	/**
	 * Constructs an instance of this class.
	 * 
	 * @param   source
	 *          the source object that is sending the message
	 */
	public ThreadTaskExecutor(Object source) {
		super();

		this.source = source;
	}

	/**
	 * Specifies the UDSTaskRunnable to be executed as a separate task.
	 * 
	 * @param taskRunnable
	 *              an instance of a UDSTaskRunnable
	 */
	@Override
	public void setTask(UDSTaskRunnable taskRunnable) {
		checkTaskRunnable(taskRunnable);
		this.runnable = taskRunnable;
	}

	/**
	 * Begin (or re-begin) execution of the TaskRunnable method. When execution of
	 * the task is complete, an event is posted to the event queue to be
	 * subsequently processed by an event handler.
	 * 
	 * This method starts a new thread.
	 * 
	 * @return 
	 *          a task object with which the already started task can be
	 * identified.
	 */
	@Override
	public TaskDesc startTask() {
		checkTaskRunnable(runnable);

		// Every call makes a new thread and replaces the stored one. An earlier thread keeps
		// running but can no longer be reached through cancelTask or getRelatedThread.
		this.thread = new Thread(new Runnable() {
			@Override
			public void run() {
				// A null event posts nothing. An exception from runTask ends only this thread and
				// posts no event.
				UDSEvent event = runnable.runTask();
				if (event != null) {
					// The posted event names the object given at construction as its source.
					event.qqSource = source;
					UDSEventMgr.postEvent(event);
				}
			}
		});

		thread.start();

		return new TaskDesc(this);
	}

	/**
	 * Cancel execution of the TaskRunnable method.
	 */
	@Override
	public void cancelTask() {
		checkTaskRunnable(runnable);
		// Interruption only asks the task to stop. runTask ends early only if it checks for or
		// reacts to the interrupt.
		if (thread != null) {
			thread.interrupt();
		}
	}

	/**
	 * Gets the Thread object that is related to the task being executed.
	 * 
	 * @return 
	 *          The thread related to the task, or null if the task has not
	 * been started.
	 */
	@Override
	public Thread getRelatedThread() {
		// Null until startTask has run.
		return this.thread;
	}

	/**
	 * Validate the state of the UDSTaskRunnable.
	 * 
	 * @param taskRunnable the UDSTaskRunnable to be checked
	 */
	private void checkTaskRunnable(UDSTaskRunnable taskRunnable) {
		if (taskRunnable == null) {
			throw UsageException
			.getInvalidStateException("The UDSTaskRunnable is null or is invalid");
		}
	}
}
