package com.dalrenia.forte.framework;

/**
 * Base for framework data values. compareTo translates compareValue result codes into Comparable
 * results.
 */
public abstract class DataValue extends FObject implements Comparable {

	/**
	 * The <code>compareTo</code> method is implemented by invoking the
	 * compareValue(DataValue, boolean, boolean) method of the UDS datatypes. As a
	 * result, null values are excluded from comparisons.
	 */
	public boolean isNullable() {
		// Values are non-nullable by default: getNull is false and setNull(true) throws.
		return false;
	};

	public boolean getNull() {
		return false;
	};

	public void setNull(boolean b) {
		// setNull(false) is accepted and does nothing; only true throws a NULLASSIGNMENT
		// exception.
		if (b)
			throw DatatypeException.getNullAssignmentException(); // $JL-EXC$ -
																	// Error
																	// condition
	};

	/**
	 * Final, so a subclass's setNull(boolean) override also decides what this form does.
	 */
	public final void setNull() {
		setNull(true);
	};

	public void decodeValue(TextData value, DataFormat dataFormat) {
		throw DatatypeException.getNullUsageException(); // $JL-EXC$ - Error
															// condition
	};

	public abstract void fillString(TextData target);

	public abstract void setValue(String value);

	public String getClassName() {
		return getClass().getName();
	}

	public abstract void setValue(TextData value);

	public void setValue(DataValue value) {
		throw DatatypeException.getNullUsageException(); // $JL-EXC$ - Error
															// condition
	};

	public abstract TextData getTextValue();

	public TextData asTextData() {
		return getTextValue();
	}

	public String getAsString() {
		TextData td = new TextData();
		fillString(td);
		return td.asCharPtr().toString();
	}

	public void setFromString(String value) {
		setValue(value);
	}

	public String toString() {
		TextData td = new TextData();
		fillString(td);
		return td.asCharPtr().toString();
	}

	protected void clearNull() {};

	/**
	 * @param value
	 * @param ignoreCase
	 * @return match value (a la UDS)
	 */
	public int compareValue(DataValue value, boolean ignoreCase) {
		// Passes true for sense, while compareTo passes false.
		return compareValue(value, true, ignoreCase); // $JL-WP$
	}

	/**
	 * @param source
	 * @return match value (a la UDS)
	 */

	public int compareValue(DataValue source) {
		return compareValue(source, true, false); // $JL-WP$
	}

	public abstract int compareValue(DataValue value, boolean sense,
			boolean ignoreCase);

	public abstract int dataType();

	/**
	 * Method which is not valid for the datatype - throws exception.
	 * 
	 * @return never returns normally
	 */
	public int asI4() {
		String msg = "Attempt to get integer value which is invalid for object.";
		throw DatatypeException.getTypeConversionException(msg); // $JL-EXC$
																	// - Error
																	// condition
	}

	/**
	 * @param b
	 *            the object to be compared.
	 * @return a negative integer, zero, or a positive integer as this object is
	 *         less than, equal to, or greater than the specified object.
	 * @throws ClassCastException -
	 *             if the specified object's type is inappropriate to be compared
	 *             with this object, OR also if the UDS comparison reports a
	 *             null value.
	 * 
	 * @throws NullPointerException -
	 *             if 'object' passed as argument is null.
	 */
	public int compareTo(Object b) {
		// Identical references return 0 before compareValue runs, so a value compares equal to
		// itself even when it is null.
		if (this == b)
			return 0;
		// A null b fails instanceof, and b.getClass() in the message then raises
		// NullPointerException.
		if (!(b instanceof DataValue)) {
			throw new ClassCastException(
					"Comparable.compareTo interface invoked with objects that are NOT Comparable types: ["
							+ getClass().getName() + "] and ["
							+ b.getClass().getName() + "]");
		}
		DataValue value = (DataValue) b;
		final int udsResult = compareValue(value, false, false);
		int javaResult;
		// Codes: 0 equal, 1 greater, -32765 less, 5 unequal without an order (ordered here by the
		// text), 9 null value, 17 null parameter. Any other code becomes a ClassCastException.
		switch (udsResult) {
		case 9: // a null value is involved
			throw new ClassCastException(
					"Comparable.compareTo interface invoked with a DataValue-derived object that *isNull* (in the UDS sense) i.e. these values are NOT Comparable: ["
							+ this + "] and [" + b + "]");
		case -32765: // UDS less than
			javaResult = -1;
			break;
		case 1: // UDS greater than
			javaResult = 1;
			break;
		case 17:
			throw new NullPointerException(
					"Comparable.compareTo interface invoked with a null parameter.");
		case 0:
			javaResult = 0;
			break;
		case 5: // unequal booleans, binaries or images
			javaResult = toString().compareTo(value.toString());
			break;
		default:
			throw new ClassCastException(
					"Comparable.compareTo interface invoked with objects that are NOT Comparable types: ["
							+ getClass().getName() + "] and ["
							+ b.getClass().getName() + "]");
		}
		return javaResult;
	}

}
