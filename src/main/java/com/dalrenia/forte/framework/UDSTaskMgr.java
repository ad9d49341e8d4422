/*
 * Chooses a task executor for a context object from a properties resource loaded once at class
 * initialization. A per-class setting overrides the file-wide default, and the value "mdb" selects
 * a JMSTaskExecutor while anything else selects a ThreadTaskExecutor.
 */
package com.dalrenia.forte.framework;

import com.dalrenia.forte.framework.internal.JMSTaskExecutor;
import com.dalrenia.forte.framework.internal.ThreadTaskExecutor;
import com.dalrenia.util.PropertyLoader;

import java.util.Properties;

import org.apache.log4j.Logger;

public final class UDSTaskMgr extends FObject
{

    private static final Logger log = Logger.getLogger(UDSTaskMgr.class);

    private static final Properties START_TASK_PROPERTIES =
    		PropertyLoader.loadProperties(UDSTaskExecutor.START_TASK_RESOURCE);
	/**
	 * Starts as "thread"; the static block replaces it with the configured default, which becomes
	 * null when the resource lacks that property.
	 */
	private static String START_TASK_DEFAULT_TYPE = UDSTaskExecutor.START_TASK_TYPE_THREAD;

	static {
		if (START_TASK_PROPERTIES != null) {
			log.info(UDSTaskExecutor.START_TASK_RESOURCE+" resource loaded.");
			log.info(START_TASK_PROPERTIES);
			START_TASK_DEFAULT_TYPE =
				START_TASK_PROPERTIES.getProperty(UDSTaskExecutor.START_TASK_DEFAULT_TYPE_PROPERTY);
		}
	}


    public static UDSTaskExecutor getTaskExecutor( Object context )
    {
    	UDSTaskExecutor executor;
        log.debug("Enter: getTaskExecutor");
    	// Determine if a setting exists for this special class.
    	String taskTypeName = null;
		if (START_TASK_PROPERTIES!=null && context!=null) {
			String className = context.getClass().getName();
			// The key is the context's fully qualified class name plus ".StartTaskType", for
			// example a.b.Screen.StartTaskType.
			taskTypeName = START_TASK_PROPERTIES.getProperty(className+".StartTaskType");
		}
		// If no specific setting exists then use the default.
		if (taskTypeName==null) {
			taskTypeName = START_TASK_DEFAULT_TYPE;
		}
		// Apply the settings.
		if (taskTypeName!=null && UDSTaskExecutor.START_TASK_TYPE_MDB.equalsIgnoreCase(taskTypeName)) {
			// Reached for "mdb" in any case, such as "MDB"; a null name, possible when the
			// resource lacks a default, takes the thread branch below.
			log.info("Setting task executor type for "+(context == null ? null : context.getClass())+" to "+UDSTaskExecutor.START_TASK_TYPE_MDB);
           	executor = new JMSTaskExecutor(context);
		} else {
			log.info("Setting default task executor type to "+UDSTaskExecutor.START_TASK_TYPE_THREAD);
           	executor = new ThreadTaskExecutor(context);
		}
        log.debug("Leave: getTaskExecutor");
        return executor;
    }

}
