package com.dalrenia.forte.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Corresponds to the Forte HashTable class.
 */
public class HashTable extends GenericHashTable
{
	/**
	 * Maps each key to an ArrayList of every element entered under it, in entry order. The last
	 * list element is the most recent one.
	 */
	private Map hashtable;
	private boolean uniqueKey = false;
	private HashFuncs hashFuncs;
	/**
	 * Counts elements across all value lists, because the map's own size counts keys only. enter,
	 * remove, clear and setup keep it in step.
	 */
	private int size = 0;

	/**
	 * Instantiate an unordered Map.
	 */
	public HashTable() {
		// Until setup is called, hashFuncs stays null, so no key-type checks run and the enter
		// overloads may be mixed in one map.
		hashtable = new HashMap();
	}

	/**
	 * Getter method for UniqueKey.
	 * @return uniqueKey
	 */
	public boolean getUniqueKey()
	{
		return uniqueKey;
	}

	/**
	 * Provide getter for hash functions.
	 *
	 * @return hashFuncs
	 */
	public HashFuncs getHashFuncs()
	{
		return hashFuncs;
	}

	/**
	 * Returns the internal map holding the data.
	 * @return The internal map
	 */
	public Map getInternalMap()
	{
		return hashtable;
	}

	/**
	 * Empties this hashtable so that it contains no keys.
	 */
	public void clear()
	{
		hashtable.clear();
		size = 0;
	}

	/**
	 * Associates the element with the key in this hashtable.
	 * The element cannot be null.
	 * @param anElement the element.
	 * @param key the key.
	 */
	public void enter(Object anElement, int key)
	{
		// Key-type checks run only after setup. They throw before the map or size is touched.
		if (hashFuncs != null)
		{
			hashFuncs.checkIntegerSetup();
		}
		Integer aKey = new Integer(key);
		// The returned list already holds the element. The put is needed for a new key; for an
		// existing key it stores the same list again.
		List valueList = setValueToValueList(anElement, aKey);
		// A duplicate under a unique key throws inside setValueToValueList, before this increment,
		// so size stays correct.
		size++;
		hashtable.put(aKey, valueList);
	}

	/**
	 * Associates the element with the key in this hashtable.
	 * The element cannot be null.
	 * @param anElement the element.
	 * @param key the key.
	 */
	public void enter(Object anElement, String key)
	{
		if (hashFuncs != null)
		{
			hashFuncs.checkStringSetup(); 
		}
		// With ignoreCase set, a key that matches a stored one ignoring case joins that entry.
		key = keyFor(key);
		List valueList = setValueToValueList(anElement, key);
		size++;
		hashtable.put(key, valueList);
	}

	/**
	 * Associates the element with the key in this hashtable.
	 * The element cannot be null.
	 * @param anElement the element.
	 * @param key the key.
	 */
	public void enter(Object anElement, Object key)
	{
		if (hashFuncs != null)
		{
			hashFuncs.checkObjectSetup();
		}
		List valueList = setValueToValueList(anElement, key);
		size++;
		hashtable.put(key, valueList);
	}

	/**
	 * Fill array.
	 *
	 * @return Array
	 */
	public Array fillArray()
	{
		// The result groups elements by sorted key, newest first within each key. An empty table
		// gives an empty Array.
		Array myArray = new Array(Object.class);
		if (hashtable.isEmpty())
			return myArray;
		
		ArrayList sequentialKeyArray = new ArrayList();

		Set set = hashtable.entrySet();
		Iterator itr = set.iterator();

		while (itr.hasNext())
		{
			Map.Entry entry = (Map.Entry) itr.next();
			Object key = entry.getKey();
			
			// A null key is placed first so that sortKeys can sort only the keys after it. A
			// HashMap holds at most one null key.
			if(key == null)
				sequentialKeyArray.add(0, key);
			else
				sequentialKeyArray.add(key);
		}
		
		sequentialKeyArray = (ArrayList)sortKeys(sequentialKeyArray);
		
		Iterator iter = sequentialKeyArray.iterator();
		
		while (iter.hasNext())
		{
			Object key = iter.next();
			ArrayList valueList = (ArrayList) hashtable.get(key);
			
			// Walking backward puts the most recently entered element first.
			for (int i = valueList.size() - 1; i >= 0; i--)
			{
				myArray.add(valueList.get(i));
			}
		}

		return myArray;
	}

	/**
	 * When hashFuncs is set: case-insensitive ascending for key type 3 with ignoreCase, natural
	 * ascending otherwise. Natural ordering needs the keys to be mutually Comparable.
	 */
	private List sortKeys(List sequentialKeyArray)
	{
		// hash function has been enabled
		if(this.hashFuncs != null)
		{
			int lastIndex = sequentialKeyArray.size();
			int startIndex;
			
			// find the index to locate the start of the list(ignore the null elements)  
			for(startIndex = 0; startIndex < lastIndex; startIndex++)
			{
				if(sequentialKeyArray.get(startIndex) != null)
					break;
			}
			
			// there is at least one null element in this list
			if(startIndex > 0)
			{
				// create the sublist(skip the null elements)
				List tempList = sequentialKeyArray.subList(startIndex, lastIndex);
				
				if(hashFuncs.keyType == 3 && hashFuncs.ignoreCase)
				{
					Collections.sort(tempList, new StringIgnoreCaseComparator());
				}
				else if(hashFuncs.keyType == 2)
				{
					Collections.sort(tempList);
				}
				else
				{
					Collections.sort(tempList);
				}
				
				// newList is a view of the backing list. After addAll it spans the null key
				// followed by the sorted keys; the stale tail left in the backing list is dropped
				// by the copy at the end.
				List newList = sequentialKeyArray.subList(0, startIndex);
				newList.addAll(tempList);
				
				sequentialKeyArray = newList;
				
			}
			else // there is no null element in this list
			{
				if (hashFuncs.keyType == 3 && hashFuncs.ignoreCase)
				{
					Collections.sort(sequentialKeyArray, new StringIgnoreCaseComparator());
				}
				else if(hashFuncs.keyType == 2)
				{
					Collections.sort(sequentialKeyArray);
				}
				else
				{
					Collections.sort(sequentialKeyArray);
				}
			}
		}
		else //  hash function has not been enabled
		{
			int lastIndex = sequentialKeyArray.size();
			int startIndex;
			
			// find the index to locate the start of the list(ignore the null elements)  
			for(startIndex = 0; startIndex < lastIndex; startIndex++)
			{
				if(sequentialKeyArray.get(startIndex) != null)
					break;
			}
			
			// there is at least one null element in this list
			if(startIndex > 0)
			{
				// create the sublist(skip the null elements)
				List tempList = sequentialKeyArray.subList(startIndex, lastIndex);
				Collections.sort(tempList);
				
				List newList = sequentialKeyArray.subList(0, startIndex);
				newList.addAll(tempList);
				sequentialKeyArray = newList;
				
			}
			else // there is no null element in this list
			{
				Collections.sort(sequentialKeyArray);
			}
			
		} 
		
		// Copying detaches the result from the subList views, and fillArray casts the result to
		// ArrayList.
		return new ArrayList(sequentialKeyArray);
	}

	/**
	 * Set Value to value list
	 * @return List
	 * @param anElement the element.
	 * @param key the key.
	 */
	private List setValueToValueList(Object anElement, Object key)
	{
		List aValueList = null;
		Object obj = hashtable.get(key);

		// With unique keys, a second enter under the same key throws here and nothing is changed.
		if(uniqueKey && obj != null)
			throw UsageException.getParameterErrorException("UniqueKey is set to true. Duplicates are not allowed.");

		if(obj == null)
			aValueList = new ArrayList();
		else
		{
			// This branch is reached only when the key exists and uniqueKey is false, because the
			// unique case already threw above.
			if(!uniqueKey)
				aValueList = (ArrayList) obj;
		}

		aValueList.add(anElement);

		return aValueList;
	}

	/**
	 * Return the last element entered with this key.
	 * @param key the key.
	 * @return the element whose key is passed to the method. If the key is not found in the hashtable, the method
	 * returns a nil element.
	 */
	public Object find(int key)
	{
		if (hashFuncs != null)
		{
			hashFuncs.checkIntegerSetup();
		}

		Integer aKey = new Integer(key);

		Object anObject = hashtable.get(aKey);
		if(anObject != null)
		{
			List valueList = (List)anObject;
			// Stored lists are never empty, because remove deletes a key once its list empties, so
			// this index is at least 0.
			return valueList.get(valueList.size()-1);
		}

		return null;
	}

	/**
	 * Return the last element entered with this key.
	 * @param key the key.
	 * @return the element whose key is passed to the method. If the key is not found in the hashtable, the method
	 * returns a nil element.
	 */
	public Object find(String key)
	{
		if (hashFuncs != null)
		{
			hashFuncs.checkStringSetup();
		}
		
		// A null key returns null without any lookup.
		if(key==null)
			return null;

		Object anObject = hashtable.get(keyFor(key)); 
		
		if(anObject != null)
		{
			List valueList = (List)anObject;
			return valueList.get(valueList.size()-1);
		}

		return null;
	}

	/**
	 * Return the last element entered with this key.
	 * @param key the key.
	 * @return the element whose key is passed to the method. If the key is not found in the hashtable, the method
	 * returns a nil element.
	 */
	public Object find(Object key)
	{
		if (hashFuncs != null)
		{
			hashFuncs.checkObjectSetup();
		}

		Object anObject = hashtable.get(key);
		if(anObject != null)
		{
			List valueList = (List)anObject;
			return valueList.get(valueList.size()-1);
		}

		return null;
	}

	/**
	 * The Array holds the elements newest first, matching fillArray's order within a key.
	 */
	private Array populateArray(List valueList)
	{
		Array anArray = new Array(Object.class);

		if (valueList == null)
			return null;

		for (int i = valueList.size(); i > 0; i--)
		{
			anArray.appendRow(valueList.get(i - 1));
		}

		return anArray;
	}
	/**
	 * Returns the array of elements that have the key passed to the method in the method call.
	 * @param key the key.
	 * @return the array of elements with the key passed in the method call.
	 */
	public Array findAll(int key)
	{
		if (hashFuncs != null)
		{
			hashFuncs.checkIntegerSetup();
		}

		Integer aKey = new Integer(key);

		Object anObject = hashtable.get(aKey);

		if(anObject != null)
		{
			List valueList = (List)anObject;
			Array anArray = populateArray(valueList);
			return anArray;
		}

		// A missing key gives an empty Array, not null.
		return new Array(Object.class);
	}

	/**
	 * Returns the array of elements that have the key passed to the method in the method call.
	 * @param key the key.
	 * @return the array of elements with the key passed in the method call.
	 */
	public Array findAll(String key)
	{
		if (hashFuncs != null)
		{
			hashFuncs.checkStringSetup();
		}

		Object anObject = hashtable.get(keyFor(key));

		if(anObject != null)
		{
			List valueList = (List)anObject;
			Array anArray = populateArray(valueList);
			return anArray;
		}

		return new Array(Object.class);
	}

	/**
	 * Returns the array of elements that have the key passed to the method in the method call.
	 * @param key the key.
	 * @return the array of elements with the key passed in the method call.
	 */
	public Array findAll(Object key)
	{
		if (hashFuncs != null)
		{
			hashFuncs.checkObjectSetup();
		}

		Object anObject = hashtable.get(key);

		if(anObject != null)
		{
			List valueList = (List)anObject;
			Array anArray = populateArray(valueList);
			return anArray;
		}

		return new Array(Object.class);
	}
	/**
	 * Return the number of elements in the HashTable.
	 *
	 * @return the number of elements in the HashTable.
	 */
	public int getSize()
	{
		/** if key enforced to be unique, size is same as Map's size **/
		if(uniqueKey)
			return hashtable.size();

		/**
		 *  if key is not enforced to be unique, there may be duplicate key,
		 *  size may be bigger than Map's size
		 * **/ 
		return size;
	}

	/**
	 * Removes the last element entered with the key passed to this method call.
	 * If it removes an element, it returns true; otherwise it returns
	 * false.
	 * @param key the key.
	 * @return true if it removes the element; otherwise false.
	 */
	public boolean remove(int key)
	{
		if (hashFuncs != null)
		{
			hashFuncs.checkIntegerSetup();
		}

		Integer aKey = new Integer(key);

		// remove takes off only the newest element under the key, mirroring find.
		List valueList = (List)hashtable.get(aKey);

		if(valueList != null && valueList.size() > 0)
		{
			/** remove last element from the list **/
			valueList.remove(valueList.size()-1);
			size--;

			/** if the list is empty after the removal, remove the key too **/
			if(valueList.size()==0)
			{
				// Dropping the emptied key keeps the rule that no stored list is empty, which find
				// relies on.
				boolean removed = hashtable.remove(aKey) != null;
				return removed;
			}
			else
			{
				/** value list is not empty, put it back into the Map **/
				hashtable.put(aKey, valueList);
				return true;
			}

		}

		return false;
	}

	/**
	 * Removes the last element entered with the key passed to this method call.
	 * If it removes an element, it returns true; otherwise it returns
	 * false.
	 * @param key the key.
	 * @return true if it removes the element; otherwise false.
	 */
	public boolean remove(String key)
	{
		if (hashFuncs != null)
		{
			hashFuncs.checkStringSetup();
		}

		key = keyFor(key);
		List valueList = (List)hashtable.get(key);

		if(valueList != null && valueList.size() > 0)
		{
			/** remove last element from the list **/
			valueList.remove(valueList.size()-1);
			size--;

			/** if the list is empty after the removal, remove the key too **/
			if(valueList.size()==0)
			{
				boolean removed = hashtable.remove(key) != null;
				return removed;
			}
			else
			{
				/** value list is not empty, put it back into the Map **/
				hashtable.put(key, valueList);
				return true;
			}

		}

		return false;
	}

	/**
	 * With ignoreCase set, a string key that is not stored as given is matched to the stored key
	 * that equals it ignoring case. The scan is linear, and the first match in HashMap iteration
	 * order wins. Otherwise, or without a match, the key is returned as given.
	 */
	private String keyFor(String key)
	{
		if(key != null && hashFuncs != null && hashFuncs.ignoreCase && !hashtable.containsKey(key))
		{
			Iterator iter = hashtable.keySet().iterator();
			while(iter.hasNext())
			{
				String curKey = (String)iter.next();
				if(key.equalsIgnoreCase(curKey))
					return curKey;
			}
		}
		return key;
	}

	/**
	 * Removes the last element entered with the key passed to this method call.
	 * If it removes an element, it returns true; otherwise it returns
	 * false.
	 * @param key the key.
	 * @return true if it removes the element; otherwise false.
	 */
	public boolean remove(Object key)
	{
		if (hashFuncs != null)
		{
			hashFuncs.checkObjectSetup();
		}

		List valueList = (List)hashtable.get(key);

		if(valueList != null && valueList.size() > 0)
		{
			/** remove last element from the list **/
			valueList.remove(valueList.size()-1);
			size--;

			/** if the list is empty after the removal, remove the key too **/
			if(valueList.size()==0)
			{
				boolean removed = hashtable.remove(key) != null;
				return removed;
			}
			else
			{
				/** value list is not empty, put it back into the Map **/
				hashtable.put(key, valueList);
				return true;
			}

		}

		return false;
	}

	/**
	 * Initializes the HashTable with the specified key type and number of keys
	 * that are stored.
	 *
	 * @param numberOfKeys The number of keys to store
	 * @param functions The function setup to use
	 */
	public void setup(int numberOfKeys, HashFuncs functions)
	{
		// This form leaves duplicates allowed.
		setup(numberOfKeys, functions, false);
	}

	/**
	 * Initializes the HashTable with the specified key type and number of keys
	 * that are stored. You can also specify whether the keys should be unique.
	 *
	 * @param numberOfKeys The number of keys to store.
	 * @param functions The function setup to use.
	 * @param unique Whether to enforce unique keys; true to enforce uniqueness,
	 * false otherwise.
	 */
	public void setup(int numberOfKeys, HashFuncs functions, boolean unique)
	{
		if (functions == null)
		{
			throw UsageException.getParameterErrorException("Invalid attempt to invoke Setup with a NIL functions parameter.");
		}

		int keyTypeSet = functions.getKeyType();

		// Accepts the same types 2 to 4 as HashFuncs.checkSetup. A HashFuncs built with the
		// no-argument constructor (key type 0) is rejected here.
		if (keyTypeSet != 2 && 
			keyTypeSet != 4 &&
			keyTypeSet != 3)
		{
			String msg = "Invalid attempt to invoke Setup with an invalid KeyType " + functions.getKeyType() +
						 ". Legal settings are SP_KT_INTEGER, SP_KT_STRING or SP_KT_OBJECT.";

			throw UsageException.getParameterErrorException(msg);
		}

		// the new map is empty, so no elements are counted
		size = 0;
		// setup discards every existing entry. numberOfKeys is only the HashMap's initial
		// capacity, and a negative value makes HashMap throw IllegalArgumentException.
		hashtable = new HashMap(numberOfKeys); 
		hashFuncs = functions;
		uniqueKey = unique;
	}

	// The comparator which will ignore the case to compare two string keys
    private static class StringIgnoreCaseComparator implements Comparator
    {
		public int compare(Object obj1, Object obj2)
		{
			// A non-String key throws ClassCastException, and a null key throws
			// NullPointerException.
			return ((String)obj1).compareToIgnoreCase((String)obj2);
		}

    }	
}
