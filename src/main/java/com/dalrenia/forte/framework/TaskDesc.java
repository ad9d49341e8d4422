package com.dalrenia.forte.framework;

/**
 * A TaskDesc object referencing a Forte task executing in the current process.
 */
public class TaskDesc extends FObject
{
	/**
	 * Reference to the actual handle on the java thread.
	 */
	private UDSTaskExecutor taskExecutor;

	/**
	 * taskExecutor = thread that this object references
	 */
	public TaskDesc(UDSTaskExecutor taskExecutor)
	{
		this.taskExecutor = taskExecutor;
	}

	public boolean isEqual(TaskDesc that)
	{
		logUnsupportedOperation(TaskDesc.class, "IsEqual");
		return false;
	}

	public boolean isRemote()
	{
		logUnsupportedOperation(TaskDesc.class, "IsRemote");
		return false;
	}

	/**
	 * Posts a Shutdown event whose source is the executor's related thread. cancelPolicy is not
	 * read.
	 */
	public void postShutdown(int cancelPolicy)
	{
		EventHandle eventHandle = Task.Shutdown.newInstance(taskExecutor
				.getRelatedThread());
		// TODO: Handle shutdown cancel policies, if necessary
		eventHandle.postEvent();
	}

	/**
	 * Marks the calling thread's state as cancelled when this TaskDesc is the calling thread's
	 * own. The executor itself is cancelled only when the calling thread has system cancel
	 * enabled, and cancelPolicy is ignored.
	 */
	public void setCancel(int cancelPolicy)
	{
		/*
		 * Task object will handle the actual code to determine if there's an
		 * actual thread running that can be cancelled. That can occur only if
		 * this is for the current task.
		 */
		if (taskExecutor.getRelatedThread() == Thread.currentThread())
		{
			Task.setIsCancelled(true);
		}
		if (Task.getEnableSystemCancel())
		{
			taskExecutor.cancelTask();
		}
	}
}
