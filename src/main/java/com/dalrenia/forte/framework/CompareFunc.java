/*
 * Abstract comparator whose subclasses order two objects and return an int result.
 */
package com.dalrenia.forte.framework;

public abstract class CompareFunc extends FObject {

	public abstract int compare( Object a, Object b);
			
}
