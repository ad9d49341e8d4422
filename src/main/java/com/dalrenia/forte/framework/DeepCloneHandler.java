package com.dalrenia.forte.framework;

/**
 * Handler used when doing a deep clone of an object graph.
 */
public interface DeepCloneHandler {

	/**
	 * Clones the given object.
	 * 
	 * @param source
	 *            <code>Object</code> - the object to be cloned.
	 * @exception Exception
	 *                if an error occurs
	 */
	public Object clone(Object source) throws Exception;

}
