package com.dalrenia.forte.framework;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * A GenericArray is an ordered sequence of objects, backed by a java.util.List.
 * GenericArray uses 1-based row numbers.
 * Rows can be type checked against the array's default class.
 * Note that the methods of GenericArray are not synchronized.
 */
public abstract class GenericArray extends IndexedCollection implements List {

	/** 
	 * Backing array.
	 */
	private java.util.List theArray;


	/**
	 * Create an empty array.
	 */
	protected GenericArray(){
		super();
		
  	    theArray = new java.util.ArrayList();
  	    // Rows added through this array are checked against defaultClass once one is set.
  	    skipTypeCheck = false;
	}
	
    /**
     * Create a generic array with an initial number of slots for items.
     * @param initialCapacity
     */
    protected GenericArray(int initialCapacity)
    {
    	this(initialCapacity, 0);
    }

    /**
     * Create a generic array with an initial number of slots for items and an
     * increment for extending.
     * @param initialCapacity
     * @param capacityIncrement
     * @todo  capacityIncrement does nothing
     */
    protected GenericArray(int initialCapacity, int
                           capacityIncrement){
        // Unlike the no-argument constructor, this one turns type checking off;
        // setHasTypeCheck(true) turns it back on.
        theArray = new java.util.ArrayList(initialCapacity);
        skipTypeCheck = true;
    }


	 /**
	 * Create an array with a default class type.
	 * @param type
	 */
	protected GenericArray(com.dalrenia.forte.framework.ClassType type)
	{
		this();
		// skipTypeCheck is already false from this(), so every row added after construction is
		// checked against this type.
		defaultClass = type;
		skipTypeCheck = false;
	}


	 /**
	 * Create an array with a default class type.
	 * @param clss
	 */
	protected GenericArray(java.lang.Class clss)
	{
		this(new ClassType(clss));
	}

	/**
	 * Create an array from an existing collection.
	 * A Vector or ArrayList is used directly as the backing array; other collections are copied.
	 * @param collection
	 */
	protected GenericArray(java.util.Collection collection)
	{
		// The caller's Vector or ArrayList becomes the backing list, so later changes through
		// either reference are seen by both.
		if (collection instanceof Vector) {
			theArray = (Vector) collection;
		} else if (collection instanceof ArrayList) {
			theArray = (ArrayList) collection;
		} else {
			theArray = new java.util.ArrayList(collection);
		}
	}

	public void appendRow(){
		if (defaultClass != null) {
			try {
				// A type mismatch raised by appendRow(o) is also caught below and comes back
				// wrapped in a UsageException.
				Object o = defaultClass.instanceAlloc();
				appendRow(o);
			} catch (Exception e) {
				throw new UsageException(e);
			}
		} else {
			String msg = "AppendRow without an object may not be used without a 'default class'"; 
			throw UsageException.getInvalidStateException(msg);
		}
	}

	/**
	 * A null row always passes the type check.
	 */
	public void appendRow(	java.lang.Object object){
		if ( !skipTypeCheck && defaultClass != null) {
			// Check type of the object and throw an exception, if appropriate:
			checkRowType(object, "AppendRow");
		}
		theArray.add(object);
	}

	public void clear(){
		theArray.clear();
	}

	public int deleteRow(int row)
	throws java.lang.ArrayIndexOutOfBoundsException {

		// Valid rows are 1..size, so an empty array rejects every row.
		checkRow("DeleteRow", row);
		theArray.remove(row - 1);
		// Returns the row number that was passed in, not the new size.
		return row;
	}

	public int deleteRow(java.lang.Object object)
	throws java.lang.ArrayIndexOutOfBoundsException {

		// Matches with equals and removes only the first match. This differs from
		// findRowForObject, which matches other objects by identity.
		int index = theArray.indexOf(object);
		if (index < 0) {
			// 0 means not found; otherwise the 1-based row is returned.
			return 0;
		}
		theArray.remove(index);
		return index + 1;
	}

	public java.lang.Object findObjectForRow(int row)
	throws java.lang.ArrayIndexOutOfBoundsException {

		checkRow("FindObjectForRow", row);
		return theArray.get(row - 1);
	}

	/**
	 * indexOf delegates here, so indexOf uses identity while contains uses equals.
	 */
	public int findRowForObject(java.lang.Object object){
		int index = -1;
		if (object instanceof ClassType) {
			ClassType srcct = (ClassType) object;
			for (int i = 0; i < theArray.size(); i++) {
				// Class types are matched with equals; other objects by identity.
				if(srcct.equals(theArray.get(i))){
					index = i;
					break;
				}
			}
		} else {
			for (int i = 0; i < theArray.size(); i++) {
				if (object == theArray.get(i)) {
					index = i;
					break;
				}
			}
		}
		// Maps a miss (-1) to 0 and a hit at index i to row i + 1.
		if (index < 0) {
			return 0;
		}
		return index + 1;
	}

	/**
	 * Insert a new instance of the default class at the given row.
	 * If the row number is > size, the backing array is expanded to the given row, and the gaps all filled with null.
	 */
	public void insertRow(int row){
		// The caller's flag is saved so that the freshly allocated instance skips the check, and
		// the setting is put back afterwards.
		final boolean oldSkip = skipTypeCheck;

		// Rows past the end are accepted; only rows below 1 are rejected.
		if (row < 1) {
			throwOutOfBounds("InsertRow", row);
		}

		if (defaultClass == null) {
			String msg = " InsertRow without an object may not be used without a 'default class'"; 
			throw UsageException.getInvalidStateException(msg);
		}
		
		Object obj = defaultClass.instanceAlloc();
		skipTypeCheck = true; // Avoid re-checking the type, since we just allocated it...
		insertRow(row, obj);
		skipTypeCheck = oldSkip; // Restore state.
	}
	
	/**
	 * If the row number is > size, the backing array is expanded to the given row, and the gaps all filled with null.
	 * @param row Row number for insertion.
	 * @param object Object to be inserted at specified row
	 */
  public void insertRow(int row, java.lang.Object object) {
    
	if (row < 1) {
		throwOutOfBounds("InsertRow", row);
	}

	if (!skipTypeCheck && defaultClass != null) {
		checkRowType(object, "InsertRow");
	}

	// For example, with size 2 and row 5, padding adds 5 - 2 - 1 = 2 nulls, giving size 4, and the
	// add below puts the object at row 5. When row is size + 1, nothing is padded and the object
	// is appended.
	if (row > theArray.size()) {
		// Fill in the gap with nulls:
		padWithNulls(row - theArray.size() - 1);
	}

	row--; // Pattern for indexing in 1-based domain.
	theArray.add(row, object);
  }

	/**
	 * Fill the backing array with null.
	 * 
	 * @param numberOfRowsToPad Number of rows to fill
	 */
	private void padWithNulls(int numberOfRowsToPad) {
		for (int i = 0; i < numberOfRowsToPad; i++) {
			theArray.add(null);
		}
	}


    /**
     * Inserts the specified object at the specified row, shifting the object
     * currently at that row (if any) and any subsequent objects to the right.
     * 
     * @param object Object to be inserted at the specified row.
     * @param row Row number where the specified object is to be inserted.
     * @throws  <code>UsageException.getParameterErrorException()</code>
     *          if the row number is not a positive number.
     * @see #insertRow(int, Object)
    */
	public void insert(Object object, int row) {
		insertRow(row, object);
		}

    /**
     * Replaces the element at the specified position in this List with the
     * specified element.
	 * If the index is > size, the backing array is expanded to the given index, and the gaps all filled with null.
	 * 
     * @param index index of element to replace.
     * @param element element to be stored at the specified position.
     * @return the element previously at the specified position.
     * @throws  <code>UsageException.getParameterErrorException()</code>
     *          if the row number is not a positive number.
	 *
     * @see replaceRow
     */
	public Object set(int index,Object element){
		// If no exception is thrown, replacedObject will be set.
		Object replacedObject = null;

		// The index is 1-based like the rows, not 0-based as java.util.List expects.
		if( index < 1 ) {
			String msg = "Set operation was invoked with an " +
						 "invalid row number (" + index + "). The row number " +
						 "must be >= 1.";
			throw UsageException.getParameterErrorException(msg);
		}
		replacedObject = replaceRow(index, element);
		return replacedObject;
	}

	/**
	 * Replace the object at the specified row with the specified object.
	 * If the row number is > size, the backing array is expanded to the given row, and the gaps all filled with null.
	 * 
	 * @param row 1-based row number of the object to replace
	 * @param object Object to replace
     * @return Object previously at the specified position
	 */
	public Object replaceRow(int row, java.lang.Object object) {
		Object previousValue = null;
		if (row < 1) {
			throwOutOfBounds("ReplaceRow", row);
		}
		
		if (!skipTypeCheck && defaultClass != null) {
			checkRowType(object, "ReplaceRow");
		}

		// For example, with size 2 and row 5, nulls are added at indexes 2, 3 and 4, giving size
		// 5, and the set below replaces the null at row 5, so null is returned. Unlike insertRow,
		// padding here runs through the target row itself.
		int size = theArray.size();
		if (row == 1 && size == 0) {
			// Special case; row #1 is not yet in list.
			theArray.add(object);
		} else {
			if (row > size) {
				// Fill in the gap with nulls:
				for (int i = size; i < row; i++) {
					theArray.add(null);
				}
			}

			row--; // Pattern for indexing in 1-based domain.
			previousValue = theArray.set(row, object);
		}
		return previousValue;
	}

	/**
	 * Check the given object's type to determine whether or not it is a valid object for this array.
	 * @param object Object to check
	 * @param operation Array operation which invoked the method.
	 * @throw DatatypeException.getTypeConversionException() if type errors are found.
	 */
	protected void checkRowType(Object object, String operation) {
		// A null row always passes, whatever the default class.
		if (object == null) { 
			// always allow nulls.
			return;
		}
		if (!skipTypeCheck && defaultClass != null && !FObject.isA(object,defaultClass)) {
			String msg = "The " + operation + " was invoked with a row " +
            	"that is not a subclass of the DefaultClass " + defaultClass.getName() + ", " +
            	"but is a " + object.getClass().getName();
			throw DatatypeException.getTypeConversionException(msg);
		}
	}

	/**
	* Set whether the GenericArray checks for type when adding objects to the array.
	*/
	public void setHasTypeCheck(boolean value){
		// The stored flag is the inverse of the argument: true means checks are done.
		skipTypeCheck = !value;
	}


	/**
	 * Indicates whether the GenericArray skips the type check when adding objects to the array.
	 */
	public boolean skipTypeCheck(){
		return skipTypeCheck;
	}

	public void sort(java.lang.String attrName,boolean ignoreCase,boolean ascending){
		if(defaultClass != null && defaultClass.getJavaClass().isInterface()){
			throw UsageException.getParameterErrorException(" Invalid attempt to sort array of interface " +
						  defaultClass.getJavaClass() + " by " +
						  " attribute '" + attrName + "'. You must use a subclass of CompareFunc to sort " +
						  "arrays of interface types.");
		}
		// DataValue arrays are detected by class name, ignoring case. Their rows are compared as
		// values, so attrName must be null.
		if(defaultClass != null && DataValue.class.getName().equalsIgnoreCase(defaultClass.getName())
		 && attrName != null){
		  	throw UsageException.getParameterErrorException("Attempt to sort array of " +
						  defaultClass + " by attribute '" + attrName + "'. " +
						  "When sorting arrays of DataValues, attrName must be NIL.");
		}

		// The comparator always orders ascending; a descending result comes from reversing the
		// list afterwards.
		java.util.Collections.sort(theArray, new java.util.Comparator(){
			Field field;
			boolean actualAccessibility; // To hold child's original accessibility.

			public int compare(Object o1, Object o2) {
				if(field == null){
					try {
					  if(attrName != null){
					   if( o1 instanceof DataValue || o2 instanceof DataValue){
					   	throw UsageException.getParameterErrorException("Attempt to sort array of " +
							o1.getClass() + " by attribute '" + attrName + "'. " +
							"When sorting arrays of DataValues, attrName must be NIL.");
					   }

						// Look up the public field by name, ignoring case.
						Field[] fields = o1.getClass().getFields();
						boolean fieldFound = false;
						for(int i = 0; i < fields.length; i++){
							if(attrName.equalsIgnoreCase(fields[i].getName())){
								field = fields[i];
								fieldFound = true;
								break;
							}
						}
						if(!fieldFound){
							throw new java.lang.NoSuchFieldException("No field with name " + attrName + " (ignoring case) was found.");
						}

						// Keep track of this so we will leave the
						// children in the same state we found them.
						actualAccessibility = field.isAccessible();
						// Access is forced so the field can be read, and the finally block puts
						// back the flag saved above.
						field.setAccessible(true);

						Object val1 = field.get(o1);
						Object val2 = field.get(o2);

						Class c1 = val1.getClass();
						if(c1.equals(Boolean.class)){
							Boolean b1 = (Boolean)val1;
							Boolean b2 = (Boolean)val2;
							if(b1.equals(b2)){
								return 0;
							}else{
								field.setAccessible(actualAccessibility); // Restore child's status.
								return b1.compareTo(b2);
							}
						}else if(c1.equals(Character.class)){
							Character ch1 = (Character) val1;
							Character ch2 = (Character) val2;
							// Both characters are upper-cased before comparing, so 'a' and 'A'
							// compare as equal.
							if(ignoreCase){
								char char1 = Character.toUpperCase(ch1.charValue());
								char char2 = Character.toUpperCase(ch2.charValue());
								return ((new Character(char1)).compareTo(new Character(char2)));
							}else{
								return ch1.compareTo(ch2);
							}
						}else if(c1.equals(Byte.class)){
							Byte b1 = (Byte) val1;
							Byte b2 = (Byte) val2;
							return b1.compareTo(b2);
						}else if(c1.equals(Short.class)){
							Short s1 = (Short) val1;
							Short s2 = (Short) val2;
							return s1.compareTo(s2);
						}else if(c1.equals(Integer.class)){
							Integer i1 = (Integer) val1;
							Integer i2 = (Integer) val2;
							return i1.compareTo(i2);
						}else if(c1.equals(Long.class)){
							Long l1 = (Long) val1;
							Long l2 = (Long) val2;
							return l1.compareTo(l2);
						}else if(c1.equals(Float.class)){
							Float f1 = (Float) val1;
							Float f2 = (Float) val2;
							return f1.compareTo(f2);
						}else if(c1.equals(Double.class)){
							Double d1 = (Double) val1;
							Double d2 = (Double) val2;
							return d1.compareTo(d2);
						}else if(c1.equals(String.class)){
							String s1 = (String) val1;
							String s2 = (String) val2;
							if(ignoreCase){
								return s1.compareToIgnoreCase(s2);
							}else{
								return s1.compareTo(s2);
							}
						}else if(BooleanData.class.isAssignableFrom(c1)){
							return compareBooleanData((BooleanData)val1, (BooleanData)val2);
						}else if(IntegerData.class.isAssignableFrom(c1)){
							return compareIntegerData((IntegerData)val1, (IntegerData)val2);
						}else if(DoubleData.class.isAssignableFrom(c1)){
							return compareDoubleData((DoubleData)val1, (DoubleData)val2);
						}else if(DecimalData.class.isAssignableFrom(c1)){
							return compareDecimalData((DecimalData)val1, (DecimalData)val2);
						}else if(TextData.class.isAssignableFrom(c1)){
							return compareTextData((TextData)val1, (TextData)val2, ignoreCase);
						}else if(DateTimeData.class.isAssignableFrom(c1)){
							return compareDateTimeData((DateTimeData)val1, (DateTimeData)val2);
						}else if(IntervalData.class.isAssignableFrom(c1)){
							return compareIntervalData((IntervalData)val1, (IntervalData)val2);
						}else{
							throw UsageException.getParameterErrorException("Attempt to sort on attribute with classtype '" +
									    c1.getName() + "'. Attribute type must be a scalar or a DataValue.");
						}
					  }else{ // No attrName: the rows themselves must be DataValues
						  // Without attrName, both rows must be DataValues.
						  if( !(o1 instanceof DataValue && o2 instanceof DataValue) ){
						  	throw UsageException.getParameterErrorException("Attempt to sort array of " +
						  			      o1.getClass() + " without specifying any attrName." +
										  " When sorting arrays of non-DataValues, attrName must be specified.");
						  }else{
								// The order of these tests matters: TextData is tried first, then
								// BooleanData, then the NumericData subtypes, DateTimeData and
								// IntervalData. A DataValue that matches none of them compares as
								// equal.
								if(o1 instanceof TextData){
									return compareTextData((TextData)o1, (TextData)o2, ignoreCase);
								}else if(o1 instanceof BooleanData){
									return compareBooleanData((BooleanData)o1, (BooleanData)o2);
								}else if(o1 instanceof NumericData){
									if(o1 instanceof IntegerData){
										return compareIntegerData((IntegerData)o1, (IntegerData)o2);
									}else if(o1 instanceof DoubleData){
										return compareDoubleData((DoubleData)o1, (DoubleData)o2);
									}else if(o1 instanceof DecimalData){
										return compareDecimalData((DecimalData)o1, (DecimalData)o2);
									}
								}
								if(o1 instanceof DateTimeData){
									return compareDateTimeData((DateTimeData)o1, (DateTimeData)o2);
								}
								if(o1 instanceof IntervalData){
									IntervalData id1 = (IntervalData)o1;
									IntervalData id2 = (IntervalData)o2;
									// Intervals are compared only when both are normalized.
									if(id1.isNormalized() && id2.isNormalized()){
										return compareIntervalData(id1, id2);
									}else{
							  	 		throw UsageException.getInvalidStateException("Attempting to use an unnormalized interval.");
									}
								}
								return 0;
						  }
					  }
					}catch(java.lang.NoSuchFieldException nsfe){
						throw UsageException.getParameterErrorException(nsfe.getMessage());
					}catch(java.lang.IllegalAccessException iae){
						Task.traceBack();
						return 0;
					}finally{
						if(field != null){
							field.setAccessible(actualAccessibility); // Restore child's status.
						}
						field = null;
					}
				}
				// Not reached: every path above returns or throws.
				return 0;
			}
			});
		// Collections.sort is stable, so reversing afterwards also reverses the order of equal
		// elements.
		if(!ascending){
			java.util.Collections.reverse(theArray);
		}
	}



	   /**
     * Sorts this array according to the order induced
     * by the compare function provided, optionally in descending order.
     * @throws  ClassCastException if the array contains elements that are not
     *                      instances of expected types.
     *
	 */
	public void sort(final CompareFunc comparator, boolean ascending) {
		// Descending order is produced the same way as in the attribute sort: an ascending sort,
		// then a reverse.
		sort(comparator);
		if( !ascending) {
			java.util.Collections.reverse(theArray);
		}
	}


      /**
     * Sorts this array according to the order
     * induced by the compare function provided.
	 * @param comparator provides comparison between elements of the GenericArray
     * @throws  ClassCastException if the Generic Array contains elements that are not
     *                      instances of expected types.
	 */
	public void sort(final CompareFunc comparator)
	{
		java.util.Collections.sort(theArray, new java.util.Comparator() {
			public int compare(Object o1, Object o2) {
				return comparator.compare(o1, o2);
			}
		});
	}


 	/**
 	 * Compare two BooleanData instances.
	 * @param bd1 First value
	 * @param bd2 Second value
	 * @return 0 if the values are equal, otherwise -1 when the first is false and +1 when it is true
 	 */
 	private int compareBooleanData(BooleanData bd1, BooleanData bd2){
 		if (bd1.equals(bd2)) {
			return 0;
		}else{
		  	return bd1.booleanValue() ? 1 : -1;
		}
	}

	/**
	 * Compare two IntegerData instances.
	 * @param id1 First value
	 * @param id2 Second value
	 * @return -1 for less than, 0 for equals, and +1 for greater than
	 */
	private int compareIntegerData(IntegerData id1, IntegerData id2){
		// Compares rather than subtracts, so Integer.MIN_VALUE against 1 still gives -1 without
		// overflow.
		return ( (id1.intValue() < id2.intValue()) ? -1 :
				(id1.intValue() == id2.intValue()) ? 0 : 1);
	}

	/**
	 * Compare two DoubleData instances.
	 * @param dd1 First value
	 * @param dd2 Second value
	 * @return -1 for less than, 0 for equals, and +1 for greater than
	 */
	private int compareDoubleData(DoubleData dd1, DoubleData dd2){
		// If either value is NaN, both tests are false, so the result is 1.
		return ( (dd1.doubleValue() < dd2.doubleValue()) ? -1 :
				(dd1.doubleValue() == dd2.doubleValue()) ? 0 : 1);
	}

	/**
	 * Compare two DecimalData instances.
	 * @param dd1 First value
	 * @param dd2 Second value
	 * @return -1 for less than, 0 for equals, and +1 for greater than
	 */
	private int compareDecimalData(DecimalData dd1, DecimalData dd2){
		if(dd1.isLessThan(dd2).getValue()){
			return -1;
		}else if(dd1.isGreaterThan(dd2).getValue()){
			return 1;
		}else{
			return 0;
		}
	}

	/**
	 * Compare two TextData instances.
	 * @param td1 First value
	 * @param td2 Second value
	 * @param ignoreCase <code>true</code> if upper and lower case should be equivalent
	 * @return -1 for less than, 0 for equals, and +1 for greater than
	 */
	private int compareTextData(TextData td1, TextData td2, boolean ignoreCase){
		// The raw compareTo results are reduced to -1, 0 or +1 below.
		String value1 = td1.getValue();
		String value2 = td2.getValue();
		int result=0;
		if(ignoreCase){
			result = value1.compareToIgnoreCase(value2);
		}else{
			result = value1.compareTo(value2);
		}

		// Convert positive and negative values to +1 and -1, respectively.
		if(result < 0){
			return -1;
		}else if(result > 0){
			return 1;
		}else{
			return 0;
		}
	}

	/**
	 * Compare two IntervalData instances.
	 * @param id1 First value
	 * @param id2 Second value
	 * @return -1 for less than, 0 for equals, and +1 for greater than
	 */
	private int compareIntervalData(IntervalData id1, IntervalData id2){
		// Lexicographically compare the string representations of the two values.
	    if(id1.asString().compareTo(id2.asString()) < 0){
	    	return -1;
	    }else if(id1.asString().compareTo(id2.asString()) > 0){
	    	return 1;
	    }else{	    	// they are equivalent
	    	return 0;
	    }
	}

	/**
	 * Compare two DateTimeData instances.
	 * @param dtd1 First value
	 * @param dtd2 Second value
	 * @return -1 for less than, 0 for equals, and +1 for greater than
	 */
	private int compareDateTimeData(DateTimeData dtd1, DateTimeData dtd2){
		if(dtd1.isLessThan(dtd2).getValue()){
			return -1;
		}else if(dtd1.isGreaterThan(dtd2).getValue()){
			return 1;
		}else{
			return 0;
		}
	}

	public static class Change extends UDSEvent {
		public int reasonCode;
		public java.lang.Object newObject;
		public int row;
		public java.lang.Object oldObject;

		/**
		 * Static factory method creating a Change event wrapped in an EventHandle.
		 */
		public static EventHandle newInstance(Object qqSource, int reasonCode, Object newObject, int row, Object oldObject) {
			Change event = new Change();
			event.qqSource = qqSource;
			event.reasonCode = reasonCode;
			event.newObject = newObject;
			event.row = row;
			event.oldObject = oldObject;
			EventHandle qqEH = new EventHandle(event);
			return qqEH;
		}
	}

	//-------------------------------------------------------------------------------------------------------
	// java.util.List implementation routines.
	// Indexing routines are adjusted here from the 1-based row numbers to java.util.List's normal 0-based indexing.
	//-------------------------------------------------------------------------------------------------------

	public int getItems(){
		return theArray.size();
	}

	public static int getItems(GenericArray array) {
		// A null array counts as 0 items.
		return (array == null) ? 0 : array.getItems();
	}

	private void checkRow(String name, int row) {
		int size = theArray.size();
		// Rows run from 1 to size inclusive.
		if (row < 1 || row > size) {
			throwOutOfBounds(name, row);
		}
	}

	public boolean add(Object o){
		if (!skipTypeCheck && defaultClass != null) {
			checkRowType(o, "Add");
		}
		return theArray.add(o);
	}

	public boolean addAll(java.util.Collection c){
		// Unlike add(Object), this appends without any row type check.
		return theArray.addAll(c);
	}

	public boolean addAll(int index,java.util.Collection c){

		// Note: List-compliant operation.
		if (index < 1) {
			// index is a 1-based row, so add(1, x) puts x first. The upper bound is left to the
			// backing list.
			throwOutOfBounds("Add", index);
		}
		return theArray.addAll(index - 1, c);
	}

	public void add(int index, Object element)
	{
		      // List-compliant operation.
		if (index < 1) {
			throwOutOfBounds("Add", index);
		}
		theArray.add(index - 1, element);
	}

 	public boolean contains(Object o)
 	{
		return theArray.contains(o);
  	}

 	public boolean containsAll(java.util.Collection c)
 	{
		return theArray.containsAll(c);
 	}

	public Object get(int index)
	{
		Object result = null;
		// Out-of-range rows return null instead of throwing, unlike findObjectForRow.
		if (index > 0 &&
			index <= size())
		{
			result = theArray.get(index - 1);
		}
		return result;
	}

	public int indexOf(Object o){
		return this.findRowForObject(o);
	}

    public boolean isEmpty() {
    	return theArray.isEmpty();
    }

    public java.util.Iterator iterator() {
    	return theArray.iterator();
    }


	public static Iterator iterator(GenericArray array) {
		// A null array yields an iterator over a fresh Array.
		return array == null ? new Array().iterator() : array.iterator();
    }

    public int lastIndexOf(Object o) {
    	// Matches with equals. A miss returns -1 + 1 = 0, and a hit at index i returns row i + 1.
    	return theArray.lastIndexOf(o) + 1;
    }

    public java.util.ListIterator listIterator(int index) {

       	if (index < 1) {
		  	throwOutOfBounds("ListIterator", index);
		}
		// The start position is a 1-based row, but the returned iterator reports 0-based indexes
		// from the backing list.
		return theArray.listIterator(index - 1);
	}

    public java.util.ListIterator listIterator() {
    	// Starts at the first row.
    	return theArray.listIterator();
    }

    public Object remove(int index)
    {
    	if (index < 1) {
    		throwOutOfBounds("Remove", index);
    	}

    	return theArray.remove(index - 1);
   	}

	public boolean removeAll(java.util.Collection c) {
		return theArray.removeAll(c);
	}

	public boolean retainAll(Collection c) {
		return theArray.retainAll(c);
	}


    public int size(){

    	return theArray.size();
    }

    public java.util.List subList(int fromIndex,int toIndex){

		if (fromIndex < 1) {
			throwOutOfBounds("Sublist", fromIndex);
		}

		if (toIndex < 1) {
			throwOutOfBounds("Sublist", toIndex);
		}

		// Both bounds are 1-based and toIndex is exclusive, so subList(1, 3) holds rows 1 and 2.
		return theArray.subList(fromIndex - 1, toIndex - 1);
    }


	public Object[] toArray(){
		return theArray.toArray(new Object[theArray.size()]);
	}


	public Object[] toArray(Object[] a){
		return theArray.toArray(a);
	}

	public boolean remove(Object o)
	{
	  return theArray.remove(o);
	}

	private void throwOutOfBounds(String name, int badRow)
	throws java.lang.ArrayIndexOutOfBoundsException 
	{
		// This method always throws, so callers rely on it to stop further processing of a bad
		// row.
		throw UsageException.getParameterErrorException("Invalid row number " + badRow +
	       " for array of size " + getItems() + " for operation " + name);
	}

	// Shallow clone
	public Object clone()
	throws CloneNotSupportedException {

		// The clone gets its own ArrayList, so rows can be added or removed independently, but the
		// row objects themselves are shared. A Vector-backed original produces an ArrayList-backed
		// clone.
		Object cloned = super.clone();

		((GenericArray) cloned).theArray = new ArrayList(theArray);

		return cloned;
	}

}
