/*
 * Declares, without implementing, a keyed element store: entering, finding one or all elements,
 * removing and clearing, each overloaded for int, String and Object keys, plus a size count and
 * setup from a HashFuncs.
 */
package com.dalrenia.forte.framework;

/**
 * This class is an abstract class that corresponds to the SUX GenericHashTable class.
 * The HashTable class extends this class.
 *
 */
public abstract class GenericHashTable extends FObject
{
	public abstract
	void enter(Object anObject, int key);

	public abstract
	void enter(Object anObject, String key);

	public abstract
	void enter(Object anObject, Object key);

	public abstract
	Array fillArray();

	public abstract
	Object find(int key);

	public abstract
	Object find(String key);

	public abstract
	Object find(Object key);

	public abstract
	Array findAll(int key);

	public abstract
	Array findAll(String key);

	public abstract
	Array findAll(Object key);

	public abstract
	int getSize();

	public abstract
	void setup(int numberOfKeys, HashFuncs functions);

	/**
	 * In the HashTable subclass, unique set to true makes entering a second element under an
	 * existing key throw, and setup starts a new empty map.
	 */
	public abstract
	void setup(int numberOfKeys, HashFuncs functions, boolean unique);

	public abstract
	void clear();

	public abstract
	boolean remove(int key);

	public abstract
	boolean remove(String key);

	public abstract
	boolean remove(Object key);




}
