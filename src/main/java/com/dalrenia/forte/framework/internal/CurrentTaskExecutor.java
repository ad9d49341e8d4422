/*
 * Task executor bound to the thread that constructed it rather than to a new task. Cancelling
 * interrupts that thread and getRelatedThread returns it, while setTask and startTask always throw
 * an invalid-state UsageException with reason code 2.
 */
package com.dalrenia.forte.framework.internal;

import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.TaskDesc;
import com.dalrenia.forte.framework.UDSTaskExecutor;
import com.dalrenia.forte.framework.UDSTaskRunnable;
import com.dalrenia.forte.framework.UsageException;

public class CurrentTaskExecutor extends FObject implements UDSTaskExecutor {

	private Thread currentThread;

	public CurrentTaskExecutor() {
		currentThread = Thread.currentThread();
	}

	public void cancelTask() {
		currentThread.interrupt();
	}

	public void setTask(UDSTaskRunnable taskRunnable) {
		throw UsageException.getInvalidStateException("Cannot call setTask on the current task executor");
	}

	public TaskDesc startTask() {
		throw UsageException.getInvalidStateException("Cannot call startTask on the current task executor");
	}

	public Thread getRelatedThread() {
		return currentThread;
	}

}
