/*
 * Builds the ConnectionFactory named by a system property by loading that class reflectively and
 * calling its no-argument constructor. Each call makes a new instance, and nothing is cached. A
 * missing property, a class that cannot be found, or a class that cannot be instantiated is logged
 * as fatal and thrown as a DBResourceException.
 */
package com.dalrenia.forte.genericdbms;

import org.apache.log4j.Logger;

public abstract class AbstractConnectionFactory implements ConnectionFactory {
	protected static final Logger log = Logger.getLogger(AbstractConnectionFactory.class);
	
	/**
	 * The named class must be accessible, have an accessible no-argument constructor and implement
	 * ConnectionFactory; otherwise newInstance or the cast fails.
	 */
	public static ConnectionFactory getInstance() {
		String msg;
		String className = System.getProperty("com.dalrenia.forte.genericdbms.ConnectionFactory");

		if (className == null || className.length()==0) {
			msg = "System property com.dalrenia.forte.genericdbms.ConnectionFactory should be set.";
			log.fatal(msg);
			throw new DBResourceException(msg);
		}
		
		try {
			Class clazz = Class.forName(className);
			return (ConnectionFactory) clazz.newInstance();
		} catch (ClassNotFoundException e) {
			msg = "Driver class " + className + " not found:"+e.getMessage();
			DBResourceException ex = new DBResourceException(e);
			ex.setErrorMessage(msg);
			log.fatal(msg);
			throw ex;
	    } catch (InstantiationException e) {
			msg = "Could not instantiate driver class " + className + ":"+e.getMessage();
			DBResourceException ex = new DBResourceException(e);
			ex.setErrorMessage(msg);
			log.fatal(msg);
			throw ex;
	    } catch (IllegalAccessException e) {
			msg = "Could not instantiate driver class " + className + ":"+e.getMessage();
			DBResourceException ex = new DBResourceException(e);
			ex.setErrorMessage(msg);
			log.fatal(msg);
			throw ex;
	    }	
	}
}
