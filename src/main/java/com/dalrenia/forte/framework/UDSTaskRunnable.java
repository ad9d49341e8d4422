/*
 * Unit of work for a task executor; runTask returns a UDSEvent as its result.
 */
package com.dalrenia.forte.framework;

public interface UDSTaskRunnable
{

    public UDSEvent runTask();

}
