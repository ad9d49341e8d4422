/*
 * An abstract subclass of GenericArray that adds no members. Each protected constructor passes its
 * arguments straight to the matching GenericArray constructor.
 */
package com.dalrenia.forte.framework;

import java.util.Collection;

public abstract class DynamicArray extends GenericArray {

	protected DynamicArray() {
		super();
	}

	protected DynamicArray(int initialCapacity) {
		super(initialCapacity);
	}

	protected DynamicArray(int initialCapacity, int capacityIncrement) {
		super(initialCapacity, capacityIncrement);
	}

	protected DynamicArray(ClassType type) {
		super(type);
	}

	protected DynamicArray(Class clss) {
		super(clss);
	}

	protected DynamicArray(Collection collection) {
		super(collection);
	}

}
