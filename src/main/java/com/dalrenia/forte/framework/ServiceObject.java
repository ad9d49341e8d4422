package com.dalrenia.forte.framework;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Enables method call forwarding to accommodate use of different service types.
 */
public interface ServiceObject extends Serializable {
	/**
	 * Implementations supply the Hashtable handed to the locate step for a service.
	 */
	public interface Environment{

		/**
		 * @return Hashtable environment to pass to the locate
		 */
		@SuppressWarnings("rawtypes")
		public Hashtable getEnvironment();
	}
	/** This resource file contains general properties of the serviceobject framework **/
	public final static String SO_RESOURCE = "com.dalrenia.forte.framework.serviceobject.properties";

	/**
	 * Each *_PROPERTY constant is a key name. SO_DEFAULT_RETRY_COUNT and SO_DEFAULT_RETRY_INTERVAL
	 * are the matching default values.
	 */
	public final static String SO_DEFAULT_TYPE_PROPERTY = "com.dalrenia.forte.framework.DefaultServiceType";
	public final static String SO_DEFAULT_RETRY_COUNT_PROPERTY = "com.dalrenia.forte.framework.DefaultRetryCount";
	public final static int SO_DEFAULT_RETRY_COUNT = 3;
	public final static String SO_DEFAULT_RETRY_INTERVAL_PROPERTY = "com.dalrenia.forte.framework.DefaultRetryInterval";
	public final static long SO_DEFAULT_RETRY_INTERVAL = 3000;


	/**
	 * These are the four service type names, as exact lowercase strings.
	 */
	public final static String SO_TYPE_REMOTE = "remote";
	public final static String SO_TYPE_LOCAL = "local";
	public final static String SO_TYPE_SPRING = "spring";
	public final static String SO_TYPE_SINGLETON = "singleton";


}
