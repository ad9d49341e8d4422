/*
 * Holds one double and runs arithmetic, trigonometry, logarithm, power and square root on it,
 * storing each result in this object, along with comparisons, number conversions and text
 * formatting. Operations that take NumericData operands first throw a nil-operand exception for a
 * missing reference, then mark this object null when an operand is null-flagged, and otherwise
 * read the operand through asScalarReal. Computed results are written through setValue(double),
 * which stores the number and calls clearNull, so each successful write also clears any null
 * state. Readers such as asScalarReal, getValue and intValue throw a null-usage exception whenever
 * getNull reports null.
 */
package com.dalrenia.forte.framework;

/**
 * An object wrapper for the Forte 64-bit floating point data type.
 */
public class DoubleData extends NumericData {

	/**
	 * The stored number. toString and hashCode read it without checking the null state.
	 */
	private double theValue;
	
	public DoubleData() {
	}
	
	/**
	 * Assigns the field directly, without the clearNull call that setValue(double) makes.
	 */
	public DoubleData(double value) {
		theValue = value;
	}
	
	/**
	 * Parses through setValue(String), so an empty string gives 0 and text that Double.parseDouble
	 * rejects throws a type conversion exception.
	 */
	public DoubleData(String value) {
		setValue(value);
	}
	
	/**
	 * Goes through the argument's text form, so the same parsing rules as the String constructor
	 * apply.
	 */
	public DoubleData(TextData value) {
		setValue(value.toString());
	}
	
	/**
	 * Resolves to setValue(NumericData) as the most specific overload, so a null-flagged source
	 * marks this object null and a null reference throws a nil-operand exception.
	 */
	public DoubleData(DoubleData value) {
        setValue(value);
	}
	
	public void add(double source1, double source2) {
		setValue(source1+source2);
	}
	
	/**
	 * Checks run in a fixed order: a missing reference throws, a null-flagged operand makes the
	 * result null and returns before any arithmetic, and only otherwise is the sum stored.
	 */
	public void add(double source1, NumericData source2) {

		if (source2==null) {
			throw UsageException.getNilOperandException();
		}
		else if (source2.getNull()) {
			setNull(true);
			return;
		}
		else {
			setValue(source1+source2.asScalarReal());
		}
	}

	/**
	 * Uses the same checks as the mirrored overload, with the sum computed as source2 plus
	 * source1.
	 */
	public void add(NumericData source1, double source2) {
		
		if (source1==null) {
			throw UsageException.getNilOperandException();
		}
		else if (source1.getNull()) {
			setNull(true);
			return;
		}
		else {    		
			setValue(source2+source1.asScalarReal());
		}
	}

	/**
	 * Both references are checked before either null flag, so one missing reference throws even
	 * when the other operand is null-flagged.
	 */
	public void add(NumericData source1, NumericData source2) {

		if (source1==null || source2==null) {
			throw UsageException.getNilOperandException();
		}
		else if (source1.getNull() || source2.getNull()) {
			setNull(true);
			return;
		} 
		else {    
			setValue(source1.asScalarReal()+source2.asScalarReal());
		}
	}

	/**
	 * Any nonzero value, NaN included, counts as true; 0.0 and -0.0 both count as false.
	 */
	protected boolean asBoolean() {
		if (getNull()) {
			throw DatatypeException.getNullUsageException();
		}
		else {
			return (theValue != 0);
		}
	}	
	
	/**
	 * The cast truncates toward zero and saturates. For example, 2.9 gives 2, -2.9 gives -2, 1e10
	 * gives Integer.MAX_VALUE and NaN gives 0.
	 */
	public int asScalarInteger() {
		if (getNull()) {
			throw DatatypeException.getNullUsageException();
		}
		else {
			return (int) theValue;
		}
	}
	
	public double asScalarReal() {
		if (getNull()) {
			throw DatatypeException.getNullUsageException();
		}
		else {
			return theValue;
		}
	}

    /**
     * Uses the same truncating, saturating conversion as asScalarInteger.
     */
    public int getIntegerValue() {
        if (getNull()) {
            throw DatatypeException.getNullUsageException();
        }
        else {
            return (int) theValue;
        }
    }
    
    public double getDoubleValue() {
        if (getNull()) {
            throw DatatypeException.getNullUsageException();
        }
        else {
            return theValue;
        }
    }
    
    /**
     * Treats the stored value as radians and replaces it in place; a null object is returned
     * unchanged.
     */
    public DoubleData cosine() {
    	if (!getNull()) {
    		setValue(Math.cos(theValue));
    	}
    	return this;
    }

    /**
     * Overwrites this object with cos(source) and clears any null state, whatever this object held
     * before.
     */
    public DoubleData cosine(double source) {
    	setValue(Math.cos(source));
    	return this;
    }

    public DoubleData cosine(NumericData source) {

    	if (source==null) {
    		throw UsageException.getNilOperandException();
    	}
    	else if (source.getNull()) {
    		setNull(true);
    	}
    	else {
    		setValue(Math.cos(source.asScalarReal()));
    	}
    	return this;
    }
    
    /**
     * The format must be a NumericFormat. Its decodeDouble result is stored, and a UsageException
     * from decoding is rethrown as a parameter error that names the template and the input text.
     */
    public void decodeValue(TextData source, DataFormat format) {
    	
    	if (source==null || format==null) {
    		throw UsageException.getNilOperandException();
    	}
    	
    	// We only expect a numeric template.
    	if ( !(format instanceof NumericFormat) ) {
    		throw DatatypeException.getInvalidFormatException();
    	}
    	
    	try {
    		// Apply the template.
    		setValue(((NumericFormat) format).decodeDouble(source));
    	} catch (UsageException ue) {
    		String msg = "Could not apply numeric template "+ format.getTemplate() +
    				"to String " + 	source.getValue() +
    				"because there was an invalid character in the input data..";
    		throw UsageException.getParameterErrorException(msg);
    	}
    }
    
	/**
	 * Only a divisor equal to zero is rejected; both 0.0 and -0.0 compare equal to 0 and throw. A
	 * tiny nonzero divisor still goes through, so 1 / 1e-320 overflows and stores positive
	 * infinity.
	 */
	public void divide(double source1, double source2) {

		if (source2==0) {
			throw ArithmeticException.getDivideByZeroException();
		}
		else {
			setValue(source1 / source2);
		}
	}
	
	/**
	 * A null-flagged divisor makes the result null before the zero test runs, so null takes
	 * precedence over divide-by-zero.
	 */
	public void divide(double source1, NumericData source2) {

		if (source2==null) {
			throw UsageException.getNilOperandException();
		}
		else if (source2.getNull()) {
			setNull(true);
			return;
		}
		else if (source2.asScalarReal()==0) {
			throw ArithmeticException.getDivideByZeroException();
		}
		else {
			setValue(source1 / source2.asScalarReal());
		}
	}
	
	/**
	 * A null-flagged dividend takes precedence over a zero divisor: the result becomes null and no
	 * exception is thrown.
	 */
	public void divide(NumericData source1, double source2) {
		
		if (source1==null) {
			throw UsageException.getNilOperandException();
		}
		else if (source1.getNull()) {
			setNull(true);
			return;
		} 
		else if (source2==0) {
			throw ArithmeticException.getDivideByZeroException();
		}
		else {
			setValue(source1.asScalarReal() / source2);
		}
	}
	
	public void divide(NumericData source1, NumericData source2) {

		if (source1==null || source2==null) {
			throw UsageException.getNilOperandException();
		}
		else if (source1.getNull() || source2.getNull()) {
			setNull(true);
			return;
		}
		else if (source2.asScalarReal()==0) {
			throw ArithmeticException.getDivideByZeroException();
		}
		else {
			setValue(source1.asScalarReal() / source2.asScalarReal());
		}
	}

    
    /**
     * Appends to target rather than replacing its contents. It writes N/A for a null value, then
     * clears the target's null flag.
     */
    public void fillString(TextData target) {

    	if (target==null) {
    		throw UsageException.getNilOperandException();
    	}
    	if (getNull()) {
    		target.concat("N/A");
    	}
    	else {
    		// Try to write out the numeric value as an integer if possible.
    		int intValue = (int) theValue;
    		// Whole numbers within int range print without a decimal point, so 3.0 becomes 3.
    		// Values such as 3.5 or 1e10 go to Double.toString, because 1e10 casts to
    		// Integer.MAX_VALUE and no longer compares equal.
    		if (intValue == theValue) {
    			target.concat(intValue);
    		}
    		else {
    			target.concat(Double.toString(theValue));
    		}
    	}
    	// Runs on both branches, so even the N/A text leaves target marked not null.
    	target.clearNull();    
    }

    public double getValue() {
    	if (getNull()) {
    		throw DatatypeException.getNullUsageException();
    	}
    	return theValue;
    }
    
    /**
     * Gives a three-valued result: null if either side is null, otherwise the == comparison of the
     * two doubles, so a NaN value is never equal, not even to NaN.
     */
    public BooleanNullable isEqual(NumericData target) {
    	
    	if (target==null) {
    		throw UsageException.getNilOperandException();
    	}
    	
    	BooleanNullable result = new BooleanNullable();
    	
    	if (getNull() || target.getNull()) {
    		result.setNull(true);
    	}
    	else {
    		if (theValue == target.asScalarReal()) {
    			result.setValue(true);
    		}
    		else {
    			result.setValue(false);
    		}
    	}
    	return result;
    }

    /**
     * Null handling matches isEqual. A NaN on either side makes this and the other ordering tests
     * give false.
     */
    public BooleanNullable isGreaterThan(NumericData target) {
    	
    	if (target==null) {
    		throw UsageException.getNilOperandException();
    	}
    	
    	BooleanNullable result = new BooleanNullable();
    	
    	if (getNull() || target.getNull()) {
    		result.setNull(true);
    	}
    	else {
    		if (theValue > target.asScalarReal()) {
    			result.setValue(true);
    		}
    		else {
    			result.setValue(false);
    		}
    	}
    	return result;
    }

    public BooleanNullable isGreaterThanOrEqual(NumericData target) {
    	
    	if (target==null) {
    		throw UsageException.getNilOperandException();
    	}
    	
    	BooleanNullable result = new BooleanNullable();
    	
    	if (getNull() || target.getNull()) {
    		result.setNull(true);
    	}
    	else {
    		if (theValue >= target.asScalarReal()) {
    			result.setValue(true);
    		}
    		else {
    			result.setValue(false);
    		}
    	}
    	return result;
    }

    public BooleanNullable isLessThan(NumericData target) {
    	
    	if (target==null) {
    		throw UsageException.getNilOperandException();
    	}
    	
    	BooleanNullable result = new BooleanNullable();
    	
    	if (getNull() || target.getNull()) {
    		result.setNull(true);
    	}
    	else {
    		if (theValue < target.asScalarReal()) {
    			result.setValue(true);
    		}
    		else {
    			result.setValue(false);
    		}
    	}
    	return result;
    }

    public BooleanNullable isLessThanOrEqual(NumericData target) {
    	
    	if (target==null) {
    		throw UsageException.getNilOperandException();
    	}
    	
    	BooleanNullable result = new BooleanNullable();
    	
    	if (getNull() || target.getNull()) {
    		result.setNull(true);
    	}
    	else {
    		if (theValue <= target.asScalarReal()) {
    			result.setValue(true);
    		}
    		else {
    			result.setValue(false);
    		}
    	}
    	return result;
    }

    /**
     * Unlike the ordering tests, a NaN operand gives true here, because != is true for NaN.
     */
    public BooleanNullable isNotEqual(NumericData target) {
    	
    	if (target==null) {
    		throw UsageException.getNilOperandException();
    	}
    	
    	BooleanNullable result = new BooleanNullable();
    	
    	if (getNull() || target.getNull()) {
    		result.setNull(true);
    	}
    	else {
    		if (theValue != target.asScalarReal()) {
    			result.setValue(true);
    		}
    		else {
    			result.setValue(false);
    		}
    	}
    	return result;
    }

    /**
     * A negative value throws a parameter error and zero throws a divide-by-zero exception,
     * instead of storing NaN or negative infinity. A NaN value passes both tests and stays NaN. A
     * null object is returned unchanged.
     */
    public DoubleData logE() {
    	if (getNull()) {
    		return this;
    	}
    	else if (theValue < 0) {
    		throw UsageException.getParameterErrorException("Attempt to " +
    				"compute the log of a negative number.");
    	}
    	else if (theValue == 0) {
    		throw ArithmeticException.getDivideByZeroException();
    	}
    	else {
    		setValue(Math.log(theValue));
    		return this;
    	}
    }

    /**
     * Has no null path. A source that passes the checks replaces the stored value and clears any
     * null state.
     */
    public DoubleData logE(double source) {
    	if (source < 0) {
    		throw UsageException.getParameterErrorException("Attempt to " +
			"compute the log of a negative number.");
    	}
    	else if (source == 0) {
    		throw ArithmeticException.getDivideByZeroException();
    	}
    	else {
    		setValue(Math.log(source));
    		return this;
    	}
    }
    
    /**
     * asScalarReal is read separately for each check and again for the logarithm itself.
     */
    public DoubleData logE(NumericData source) {
    	if (source==null) {
    		throw UsageException.getNilOperandException();
    	}
    	else if (source.getNull()) {
    		setNull(true);
    		return this;
    	}
    	else if (source.asScalarReal() < 0) {
    		throw UsageException.getParameterErrorException("Attempt to " +
			"compute the log of a negative number.");
    	}
    	else if (source.asScalarReal() == 0) {
    		throw ArithmeticException.getDivideByZeroException();
    	}
    	else {
    		setValue(Math.log(source.asScalarReal()));
    		return this;
    	}
    }
    
    public void multiply(double source1, double source2) {
    	setValue(source1 * source2);
    }
    
    public void multiply(double source1, NumericData source2) {
    	
    	if (source2==null) {
    		throw UsageException.getNilOperandException();
    	}
    	else if (source2.getNull()) {
    		setNull(true);
    		return;
    	}
    	else {
    		setValue(source1 * source2.asScalarReal());
    	}
    }
    
    public void multiply(NumericData source1, double source2) {
    	
    	if (source1==null) {
    		throw UsageException.getNilOperandException();
    	}
    	else if (source1.getNull()) {
    		setNull(true);
    		return;
    	}
    	else {    		
    		setValue(source2 * source1.asScalarReal());
    	}
    }
    
    public void multiply(NumericData source1, NumericData source2) {
    	
    	if (source1==null || source2==null) {
    		throw UsageException.getNilOperandException();
    	}
    	else if (source1.getNull() || source2.getNull()) {
    		setNull(true);
    		return;
    	} 
    	else {    
    		setValue(source1.asScalarReal() * source2.asScalarReal());
    	}
    }

    /**
     * Raises the stored value to the exponent in place and returns this for chaining, so 4 with
     * exponent 0.5 becomes 2.0. A null object is returned unchanged.
     */
    public DoubleData power(double exponent) {
    	
        if (!getNull()) {
        	try {
        		setValue(Math.pow(theValue, exponent));
        	} catch (java.lang.ArithmeticException ex) {
        		throw ArithmeticException.getOsDomainException();
        	}
        }
        return this;
    }
    
    public DoubleData power(double source, double exponent) {
    	
    	try {
    		setValue(Math.pow(source, exponent));
    	} catch (java.lang.ArithmeticException ex) {
    		throw ArithmeticException.getOsDomainException();
    	}
    	return this;
    }
    
    public DoubleData power(NumericData source, double exponent) {
    	
    	if (source==null) {
    		throw UsageException.getNilOperandException();
    	}
    	else if (source.getNull()) {
    		setNull(true);
    	}
    	else {
    		try {
    			setValue(Math.pow(source.asScalarReal(), exponent));
    		} catch (java.lang.ArithmeticException ex) {
    			throw ArithmeticException.getOsDomainException();
    		}
    	}
    	return this;
    }
    
    /**
     * The operations write their results here. The clearNull call resets DoubleNullable's flag,
     * which it overrides, so each computed result reads as not null.
     */
    public void setValue(double value) {
    	theValue = value;
    	clearNull();
    }
    
    /**
     * Widens to double. A long above 2^53 can lose its low bits, for example 9007199254740993L is
     * stored as 9007199254740992.0.
     */
    public void setValue(int value) {
    	setValue((double) value);
    }

    public void setValue(long value) {
    	setValue((double) value);
    }
    
    /**
     * Renders any non-null value into a fresh TextData with fillString and parses that text, so
     * the source's text form must be something setValue(String) accepts.
     */
    public void setValue(DataValue value) {
    	
    	if (value==null) {
    		throw UsageException.getNilOperandException();
    	}
    	else if (value.getNull()) {
    		setNull(true);
    	}
    	else {
    		TextData temp = new TextData();
    		value.fillString(temp);
    		setValue(temp.toString());
    	}
    }    

    public void setValue(NumericData value) {
    	
    	if (value==null) {
    		throw UsageException.getNilOperandException();
    	}
    	else if (value.getNull()) {
    		setNull(true);
    	}
    	else {
    		setValue(value.asScalarReal());
    	}
    }    

    public void setValue(TextData value) {
    	
    	if (value==null) {
    		throw UsageException.getNilOperandException();
    	}
    	else if (value.getNull()) {
    		setNull(true);
    	}
    	else {
    		setValue(value.toString());
    	}
    }    
   
    /**
     * An empty string stores 0 rather than failing. Other text must pass Double.parseDouble, which
     * ignores surrounding whitespace and also accepts forms such as 1e3, NaN and Infinity.
     */
    public void setValue(String value) {

    	// Null references are illegal.
    	if (value==null) {
    		throw UsageException.getNilOperandException();
    	}
    	else if ("".equals(value)) {
    		setValue(0);
    		clearNull();
    	}
    	else {
    		try {
    			setValue(Double.parseDouble(value));
    		} catch (NumberFormatException ex) {
    			String msg = " Illegal conversion from text to double " + 
    			"- extra or invalid characters found or no value found";
    			throw DatatypeException.getTypeConversionException(msg);    				
    		}
    	}
    }    

    /**
     * A null buffer is passed on as a null String, so it throws the nil-operand exception from
     * setValue(String).
     */
    public void setValue(StringBuffer source) {
    	setValue(source == null ? null : source.toString());
    }

    public DoubleData sine() {
    	
    	if (!getNull()) {
    		setValue(Math.sin(theValue));
    	}
    	return this;
    }
    
    public DoubleData sine(double source) {
    	
    	setValue(Math.sin(source));
    	return this;
    }

    public DoubleData sine(NumericData source) {
    	
    	if (source==null) {
    		throw UsageException.getNilOperandException();
    	}
    	else if (source.getNull()) {
    		setNull(true);
    	}
    	else {
    		setValue(Math.sin(source.asScalarReal()));
    	}
    	return this;
    }

    /**
     * A negative value throws a parameter error instead of storing NaN. -0.0 is not below 0, so it
     * passes, and Math.sqrt returns -0.0.
     */
    public DoubleData sqrt() {
    	if (getNull()) {
    		return this;
    	}
    	else if (theValue < 0) {
    		throw UsageException.getParameterErrorException("Attempt to " +
                "compute the square root of a negative number.");
    	}
    	else {
    		setValue(Math.sqrt(theValue));
    		return this;
    	}
    }

    public DoubleData sqrt(double source) {
    	
    	if (source < 0) {
    		throw UsageException.getParameterErrorException("Attempt to " +
	                "compute the square root of a negative number.");
    	} 
    	else {
    		setValue(Math.sqrt(source));
    		return this;
    	}
    }

    public DoubleData sqrt(NumericData source) {
    	
    	if (source==null) {
    		throw UsageException.getNilOperandException();
    	}
    	else if (source.getNull()) {
    		setNull(true);
    		return this;
    	} 
    	else if (source.asScalarReal() < 0) {
    		throw UsageException.getParameterErrorException("Attempt to " +
    				"compute the square root of a negative number.");
    	}
    	else {
    		setValue(Math.sqrt(source.asScalarReal()));
    		return this;
    	}
    }

    public void subtract(double source1, double source2) {
    	setValue(source1 - source2);
	}
    
    public void subtract(double source1, NumericData source2) {
    	
    	if (source2==null) {
    		throw UsageException.getNilOperandException();
    	}
    	else if (source2.getNull()) {
			setNull(true);
			return;
		}
    	else {
    		setValue(source1 - source2.asScalarReal());
    	}
    }

    public void subtract(NumericData source1, double source2) {
    	
    	if (source1==null) {
    		throw UsageException.getNilOperandException();
    	}
    	else if (source1.getNull()) {
    		setNull(true);
    		return;
    	} 
    	else {
    		setValue(source1.asScalarReal() - source2);
    	}
    }

    public void subtract(NumericData source1, NumericData source2) {
    	
    	if (source1==null || source2==null) {
    		throw UsageException.getNilOperandException();
    	}
    	else if (source1.getNull() || source2.getNull()) {
    		setNull(true);
    		return;
    	} 
    	else {
    		setValue(source1.asScalarReal() - source2.asScalarReal());
    	}
    }
    
    /**
     * compareValue calls this for both operands only after it has checked their null flags.
     */
    public double doubleValue() {
        if (getNull()) {
            throw DatatypeException.getNullUsageException();
        }
        else {
            return theValue;
        }
    }
    

    /**
     * The identity test comes first, so an object equals itself even while null. Otherwise any
     * null-flagged side makes the result unequal. Values are compared with ==, so 0.0 equals -0.0
     * and NaN never equals another instance.
     */
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof DoubleData))
            return false;
        final DoubleData other = (DoubleData) obj;
        if (other.getNull() || this.getNull()) {
            return false;
        }
		return other.theValue == this.theValue;
    }

    public int hashCode() {
        
		// Convert the double to a long so the
		// high bits are not destroyed.
		long ld = Double.doubleToLongBits(theValue == 0.0 ? 0.0 : theValue);
		// Folds the 64 bits into 32 by xoring the two halves. Mapping -0.0 to 0.0 gives both zeros
		// the same hash, matching equals, where 0.0 == -0.0.
		return (int) (ld ^ (ld >>> 32));
    }
    
	/**
	 * Narrowing rounds to the nearest float, and magnitudes beyond float range become infinity.
	 */
	public float floatValue() {
		
		if (getNull()) {
			throw DatatypeException.getNullUsageException();
		}
		else {
			return (float) theValue;
		}
	}
    
    public int intValue() {
        if (getNull()) {
            throw DatatypeException.getNullUsageException();
        }
        else {
            return (int) theValue;
        }
    }

    /**
     * Truncates toward zero like the int conversions, saturating at the long limits.
     */
    public long longValue() {
        if (getNull()) {
            throw DatatypeException.getNullUsageException();
        }
        else {
            return (long) theValue;
        }
    }
    
    public Double toDouble() {
        if (getNull()) {
            throw DatatypeException.getNullUsageException();
        }
        else {
            return new Double(theValue);
        }
    }
    
    /**
     * Uses the same integer-or-decimal formatting as fillString but with no null check, so it
     * always prints the stored number.
     */
    public String toString() {
		return ((int) theValue == theValue) ? 
		Integer.toString((int) theValue) : Double.toString(theValue);
    }

    /**
     * Builds the text with fillString, so a null value gives a TextData holding N/A.
     */
    public TextData getTextValue() {
    	TextData aTD = new TextData();
    	this.fillString(aTD);
    	return aTD;
    }

	/**
	 * Both shorter overloads pass convert as true, so they always take the converting path.
	 */
	public int compareValue(DataValue source, boolean ignoreCase) {
		return compareValue(source, true, ignoreCase);
	}

	public int compareValue(DataValue source) {
		return compareValue(source, true,false);
	}
	
	/**
	 * Compares this value with the source value.
	 * Result codes: 0 equal, -32765 less than, 1 greater than,
	 * 9 either side null, 17 no source, 33 types not comparable.
	 */
	public int compareValue(DataValue source, boolean convert, boolean ignoreCase) {
		if (source == null)
			return 17;
		double sourceDouble = 0;
		double curDouble;
		int compResult;
		// The type check runs before the null check, so an unsupported source type reports 33 even
		// when either side is null.
		if (!(source instanceof BooleanData) && !(source instanceof NumericData) && !(source instanceof TextData))
			return 33;
		else if (getNull() || source.getNull())
			return 9;
		else {
			// not convert, we just do the equals operator
			if (!convert) {
				// Without conversion, a BooleanData, TextData, DateTimeData or IntervalData source
				// reports 33. Other numeric sources are read through their text form via
				// getTextValue().getDoubleValue().
				if ((source instanceof BooleanData) || (source instanceof DateTimeData) || (source instanceof IntervalData)
						|| (source instanceof TextData)) {
					compResult = 33;
					return compResult;
				} else {
					sourceDouble = source.getTextValue().getDoubleValue();
				}
				curDouble = this.doubleValue();
				if (sourceDouble == curDouble) {
					compResult = 0;
				} else if (curDouble < sourceDouble) {
					// Less than is reported as -32765, not -1, matching the result codes listed
					// above.
					compResult = -32765;
				} else {
					compResult = 1;
				}
				return compResult;
			}
			// convert
			DoubleData sourceDV;
			try {
				// Each supported source kind is turned into a DoubleData so both sides meet the
				// same comparison below; an IntegerData source goes through intValue.
				if (source instanceof DecimalData) {
					sourceDV = new DoubleData(((DecimalData) source).doubleValue());
				} else if (source instanceof IntegerData) {
					sourceDV = new DoubleData(((IntegerData) source).intValue());
				} else if (source instanceof TextData) {
					// source is text, but we want doubleData
					sourceDV = new DoubleData();
					// Text is parsed through setValue(TextData), so unparsable text makes
					// setValue(String) throw its type conversion exception.
					sourceDV.setValue((TextData) source);
				} else if (source instanceof BooleanData) {
					// A true boolean matches any nonzero value and a false one matches 0, as in
					// IntegerData; otherwise the result is 5.
					if (((BooleanData) source).booleanValue() == (theValue != 0))
						return 0;
					else
						return 5;
				}
				else {
					// Any other NumericData is cast to DoubleData. A source of another class fails
					// the cast, and the catch below turns that into 33.
					sourceDV = (DoubleData)source;
				}
			} catch (java.lang.ClassCastException cce) {
				compResult = 33;
				return compResult;
			}

			sourceDouble = sourceDV.doubleValue();
			// step must be the same as above
			curDouble = this.doubleValue();
			if (sourceDouble == curDouble) {
				compResult = 0;
			} else if (curDouble < sourceDouble) {
				compResult = -32765;
			} else {
				compResult = 1;
			}
			return compResult;

		}
	}	

	/**
	 * The type code for this class; DoubleNullable overrides it with a different code.
	 */
	public int dataType() {
		return 7;
	}
}
