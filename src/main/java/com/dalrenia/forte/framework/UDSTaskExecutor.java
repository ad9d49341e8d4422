/*
 * Contract for running a UDSTaskRunnable: set the task, start it to get a TaskDesc, cancel it, and
 * expose the thread tied to it. The constants name the configuration that UDSTaskMgr reads.
 */
package com.dalrenia.forte.framework;

public interface UDSTaskExecutor
{
    public static final String START_TASK_RESOURCE = "com.dalrenia.forte.framework.starttask.properties";
    public static final String START_TASK_DEFAULT_TYPE_PROPERTY = "com.dalrenia.forte.framework.DefaultStartTaskType";
    public static final String START_TASK_TYPE_THREAD = "thread";
    public static final String START_TASK_TYPE_MDB = "mdb";

    public void setTask( UDSTaskRunnable task );

    public TaskDesc startTask();

    public void cancelTask();

    public Thread getRelatedThread();
}
