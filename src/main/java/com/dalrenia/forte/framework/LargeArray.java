package com.dalrenia.forte.framework;

import java.util.Collection;

/**
 * Adds no behavior of its own. Every constructor passes its arguments unchanged to the matching
 * DynamicArray constructor, so capacity, element type and copying rules are all those of
 * DynamicArray.
 */
public class LargeArray extends DynamicArray
{

	/**
	 * Constructs an array.
	 */
    public LargeArray()
    {
        super();
    }
 
	/**
	 * Constructs an array with an initial capacity.
	 * @param initialCapacity the initial capacity of the array.
	 */
    public LargeArray(int initialCapacity)
    {
        super(initialCapacity);
    }
    
	/**
	 * Constructs an array with an initial capacity and a capacity increment.
	 * @param initialCapacity the initial capacity of the array.
	 * @param capacityIncrement the amount by which the capacity is
	 * increased when the array needs to grow.
	 */
    public LargeArray(int initialCapacity, int capacityIncrement)
    {
        super(initialCapacity, capacityIncrement);
    }
    
	/**
	 * Constructs an array of the given element type.
	 * @param type the type of array to create 
	 */
    public LargeArray(ClassType type)
    {
        super(type);
    }
    
	/**
	 * Constructs an array of the given element type.
	 * @param clss the element type of array to create 
	 */
    public LargeArray(Class clss)
    {
        super(clss);
    }

	/**
	 * Constructs an array that contains the elements of the specified collection.
	 * @param c the collection whose elements are to be placed into the array.
	 */
    public LargeArray(Collection c)
    {
        super(c);
    }

}
