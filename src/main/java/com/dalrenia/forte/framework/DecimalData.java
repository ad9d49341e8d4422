package com.dalrenia.forte.framework;

import java.math.BigDecimal;

/**
 * A numeric datatype (a BigDecimal). <p> The NumericData class represents a Decimal object in the Forté Script language. Do not use this class for retrieving message data, because 
 * unnecessary and undesirable type conversion will take place. Instead, use one of the specific datatype values, e.g. IntegerData, TextData, etc. </p> <p> By default, DecimalData is
 * built with a 2 digit precision. You can change the precision to any even number. You may even change the precision during a math operation. For example, if you want to multiply two 
 * numbers and output the fully precised result, you may need to set the operands precision to half of that of the desired result. </p>
 * 
 */
public class DecimalData extends NumericData {

    /**
     * The default "maximum digits" to be used by this library when truncating output
     */
    public static final int MAXDIGITS = 30;

    /**
     * The min allowed scale for any decimal object
     */
    public static final int MINSCALE = 0;

    /**
     * The max allowed scale for any decimal object
     */
    public static final int MAXSCALE = 28;

    /**
     * The default scale that is given to all Decimal objects at construction.
     */
    public static final int DEFAULTSCALE = 2;

    /**
     * The value is held at this object's scale whenever it was set through setValue(BigDecimal).
     * The multiply methods write it directly and then rescale it themselves.
     */
    private BigDecimal value;
    /**
     * The field initializer runs before any constructor body, so each constructor's setValue call
     * already rounds to 2 decimals. Only setScale writes this field afterwards, so the scale is
     * always even and lies between MINSCALE and MAXSCALE.
     */
    private int scale = DEFAULTSCALE;

    /**
     * Builds a new DecimalData object with a value initialized to 0.0 and a default scale of 2.
     * 
     */
    public DecimalData() {
	setValue(new BigDecimal(0.0));
    }

    /**
     * Builds a new DecimalData object with an initial value and a default scale of 2.
     * 
     * @param value
     *            the specified initial value of the DecimalData object
     * 
     */
    public DecimalData(double value) {
	setValue(value);
    }

    /**
     * Builds a new DecimalData object from the specified value and with a default scale of 2.
     * 
     * @param value
     *            the specified value of the DecimalData object
     * 
     */
    public DecimalData(String value) {
	setValue(value);
    }

    /**
     * Builds a new DecimalData object from a TextData object with a default scale of 2.
     * 
     * @param value
     *            the value of the DecimalData object
     * 
     */
    public DecimalData(TextData value) {
	// Goes through the DataValue text path, so a null TextData source makes this object null.
	setValue(value);
    }

    /**
     * Builds a new DecimalData object from another DecimalData object.
     * 
     * @param value
     *            the value of the DecimalData object
     * 
     */
    public DecimalData(DecimalData value) {
	// The copy goes through the text form and is then rounded to the default scale 2, not the
	// source's scale. A source of 1.2345 at scale 4 becomes 1.23.
	setValue(value);
    }

    /**
     * Builds a new DecimalData object from a BigDecimal.
     * 
     * @param value
     *            the value of the DecimalData object
     * 
     */
    public DecimalData(BigDecimal value) {
	setValue(value);
    }

    /**
     * Adds two constants together and assigns the result to this object.
     * 
     * <PRE>
     * // Sets decimal3 to (5.0 + 10.1)
     * DecimalData decimal3 = new DecimalData();
     * decimal3.add(5.0, 10.1);
     * </PRE>
     * 
     * @param source1
     *            the left side of the addition operator
     * @param source2
     *            the right side of the addition operator
     * 
     * @see #subtract(double, double)
     * @see #add(double, NumericData)
     * @see #add(double, NumericData)
     * @see #add(double, NumericData)
     * @see #multiply(double, double)
     * @see #divide(double, double)
     * 
     */
    public void add(double source1, double source2) {
	// new BigDecimal(double) takes the exact binary value of each double. For example, 5.0 + 10.1
	// is 15.09999999999999964…, which setValue rounds half up to 15.10 at scale 2. The name answer
	// holds source2 here.
	BigDecimal answer = new BigDecimal(source2);
	BigDecimal tmpBigDecimal = new BigDecimal(source1);
	setValue(answer.add(tmpBigDecimal));
    }

    /**
     * Adds two numbers together and assigns the result to this object.
     * 
     * <PRE>
     * DecimalData decimal2 = new DecimalData(5.0);
     * DecimalData decimal3 = new DecimalData();
     * decimal3.add(10.1, decimal2);
     * </PRE>
     * 
     * @param source1
     *            the left side of the addition operator
     * @param source2
     *            the right side of the addition operator
     * 
     * @see NumericData
     * 
     */
    public void add(double source1, NumericData source2) {
	if (source2 == null) {
	    throw UsageException.getNilOperandException();
	} else if (source2.getNull()) {
	    setNull(true);
	} else {
	    BigDecimal answer = new BigDecimal(source1);
	    BigDecimal tmpBigDecimal;
	    if (source2 instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) source2).value;
	    } else {
		// Non-decimal operands enter through their double value. DecimalData operands are used at
		// their stored scale.
		tmpBigDecimal = new BigDecimal(source2.asScalarReal());
	    }
	    setValue(answer.add(tmpBigDecimal));
	}
    }

    /**
     * Adds two numbers together and assigns the result to this object.
     * 
     * <PRE>
     * DecimalData decimal2 = new DecimalData(5.0);
     * DecimalData decimal3 = new DecimalData();
     * decimal3.add(decimal2, 10.0);
     * </PRE>
     * 
     * @param source1
     *            the left side of the addition operator
     * @param source2
     *            the right side of the addition operator
     * 
     * @see NumericData
     * 
     */
    public void add(NumericData source1, double source2) {
	if (source1 == null) {
	    throw UsageException.getNilOperandException();
	} else if (source1.getNull()) {
	    setNull(true);
	} else {
	    BigDecimal answer = new BigDecimal(source2);
	    BigDecimal tmpBigDecimal;
	    if (source1 instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) source1).value;
	    } else {
		tmpBigDecimal = new BigDecimal(source1.asScalarReal());
	    }
	    setValue(answer.add(tmpBigDecimal));
	}
    }

    /**
     * Adds two numbers together and assigns the result to this object.
     * 
     * <PRE>
     * DecimalData decimal1 = new DecimalData(5);
     * DecimalData decimal2 = new DecimalData(5.5);
     * DecimalData decimal3 = new DecimalData();
     * decimal3.add(decimal1, decimal2); //decimal3 is set to 10.5
     * </PRE>
     * 
     * @param source1
     *            the left side of the addition operator
     * @param source2
     *            the right side of the addition operator
     * 
     * @see NumericData
     * 
     */
    public void add(NumericData source1, NumericData source2) {
	if (source1 == null || source2 == null) {
	    throw UsageException.getNilOperandException();
	} else if (source1.getNull() || source2.getNull()) {
	    setNull(true);
	} else {
	    BigDecimal answer;
	    if (source1 instanceof DecimalData) {
		answer = ((DecimalData) source1).value;
	    } else {
		answer = new BigDecimal(source1.asScalarReal());
	    }
	    BigDecimal tmpBigDecimal;
	    if (source2 instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) source2).value;
	    } else {
		tmpBigDecimal = new BigDecimal(source2.asScalarReal());
	    }
	    setValue(answer.add(tmpBigDecimal));
	}
    }

    /**
     * Converts this decimal data value to an integer.
     * 
     * @return the decimal value as an integer
     * @see com.dalrenia.forte.framework.TransformData
     * 
     */
    public int asScalarInteger() {
	if (getNull()) {
	    throw DatatypeException.getNullUsageException();
	}
	// intValue drops the fraction toward zero, so -2.75 gives -2.
	return value.intValue();

    }

    /**
     * Converts this decimal data value to a double.
     * 
     * @return the decimal value as a double
     * @see com.dalrenia.forte.framework.TransformData
     * 
     */
    public double asScalarReal() {
	if (getNull()) {
	    throw DatatypeException.getNullUsageException();
	}
	return value.doubleValue();
    }

    /**
     * Get the value of this decimal data value as an integer.
     * 
     * @return the decimal value as an integer value
     * @see com.dalrenia.forte.framework.TransformData
     * 
     */
    public int getIntegerValue() {
	if (getNull()) {
	    throw DatatypeException.getNullUsageException();
	}
	return value.intValue();
    }

    /**
     * Get the value of this decimal data value as a double.
     * 
     * @return the decimal value as a double value
     * @see com.dalrenia.forte.framework.TransformData
     * 
     */
    public double getDoubleValue() {
	if (getNull()) {
	    throw DatatypeException.getNullUsageException();
	}
	return value.doubleValue();
    }

    /**
     * Returns the current value of this object.
     * 
     * @return the value of this object, as a double
     * 
     * @see #setValue(double)
     * 
     */
    public double getValue() {
	if (getNull()) {
	    throw DatatypeException.getNullUsageException();
	}
	return value.doubleValue();

    }

    /**
     * Converts a text representation of a number into this decimal object format.
     * 
     * @param source
     *            a TextData object containing the string representation of the number to be converted
     * @param format
     *            a DataFormat object
     * 
     * @see com.dalrenia.forte.framework.NumericFormat
     * 
     */
    public void decodeValue(TextData source, DataFormat format) {
	if (source == null || format == null) {
	    throw UsageException.getNilOperandException();
	} else if (!(format instanceof NumericFormat)) {
	    throw DatatypeException.getInvalidFormatException();
	} else if (getNull()) {
	    throw DatatypeException.getNullUsageException();
	} else if (source.getNull()) {
	    setNull(true);
	} else {

	    // Empty input is an error unless this object is nullable. If it is nullable, a template is
	    // still required before the object is set to null.
	    if (!isNullable() && source.length() == 0) {
		throw UsageException.getNilOperandException();
	    } else if (isNullable() && source.length() == 0) {
		if ((format.getTemplate() == null) || (format.getTemplate().length() == 0)) {
		    String msg = "A valid Numeric Template has not been set.";
		    throw UsageException.getInvalidStateException(msg);
		}

		setNull(true);

	    } else {
		try {
		    // Any UsageException from the format is reported as a parameter error naming the
		    // template and the input.
		    setValue(((NumericFormat) format).decodeDouble(source));
		} catch (UsageException ue) {
		    // Found a nonNumeric character in the source data.
		    // Throw an exception.

		    String msg = "Could not apply numeric template " + format.getTemplate() + "to String " + source.getValue()
			    + "because there was an invalid character in the input data..";
		    throw UsageException.getParameterErrorException(msg);
		}
	    }
	}
    }

    /**
     * Divides two constants together and assigns the result to this object. <P> <strong>Note that there will be some data loss, as the result will only be stored the same scale as this
     * datatype (default 2 - user-specified integer even number ranging from 0 to 28)</strong> </p>
     * 
     * <PRE>
     * // Sets decimal3 to (10.0 / 5.0)
     * DecimalData decimal3 = new DecimalData();
     * decimal3.divide(10, 5);
     * </PRE>
     * 
     * @param source1
     *            the left side of the divison operator
     * @param source2
     *            the right side of the division operator
     * 
     * @see #add(double, double)
     * @see #subtract(double, double)
     * @see #multiply(double, double)
     * @see #divide(double, NumericData)
     * 
     */
    public void divide(double source1, double source2) {
	BigDecimal answer = new BigDecimal(source2);
	BigDecimal tmpBigDecimal = new BigDecimal(source1);

	BigDecimal zerobd = new BigDecimal(0.0);
	// A divisor of 0.0 or -0.0 is rejected before any BigDecimal work.
	if (zerobd.doubleValue() == source2) {
	    throw ArithmeticException.getDivideByZeroException();
	}

	try {
	    // The quotient is rounded half up to this object's scale: 2 / 3 at scale 2 gives 0.67.
	    // answer is the divisor, source2.
	    setValue(tmpBigDecimal.divide(answer, scale, BigDecimal.ROUND_HALF_UP));
	} catch (java.lang.ArithmeticException ae) {
	    throw ArithmeticException.getDivideByZeroException();
	}
    }

    /**
     * Divides two numbers together and assigns the result to this object.
     * 
     * <PRE>
     * DecimalData decimal2 = new DecimalData(10.2);
     * DecimalData decimal3 = new DecimalData();
     * decimal3.divide(87.115, decimal2);
     * </PRE>
     * <p>
     * If the scale of this decimal object is smaller than the scale of the divisor, the result is rounded (ROUND_HALF_UP) to this object's scale. Otherwise the result is
     * truncated (ROUND_DOWN) to this object's scale.
     * </p>
     * 
     * @param source1
     *            the dividend of the division operator
     * @param source2
     *            the divisor of the division operator
     * 
     * @see DecimalData
     */
    public void divide(double source1, NumericData source2) {
	int scaleToUse;

	if (source2 == null) {
	    throw UsageException.getNilOperandException();
	} else if (source2.getNull()) {
	    setNull(true);
	} else {
	    BigDecimal answer = new BigDecimal(source1);
	    BigDecimal tmpBigDecimal;
	    scaleToUse = DEFAULTSCALE;
	    if (source2 instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) source2).value;
		scaleToUse = tmpBigDecimal.scale();
	    } else {
		tmpBigDecimal = new BigDecimal(source2.asScalarReal());
	    }
	    // Round half up when the operand carries more decimals than this object;
	    // otherwise, round down.
	    try {
		// scaleToUse is the divisor's own scale if it is a DecimalData, else 2. With this scale 2,
		// 2 / 3 gives 0.67 for a scale-4 divisor but 0.66 for a scale-2 divisor.
		if (scale < scaleToUse) {
		    setValue(answer.divide(tmpBigDecimal, scale, BigDecimal.ROUND_HALF_UP));
		} else {
		    setValue(answer.divide(tmpBigDecimal, scale, BigDecimal.ROUND_DOWN));
		}
	    } catch (java.lang.ArithmeticException ae) {
		throw ArithmeticException.getDivideByZeroException();
	    }
	}
    }

    /**
     * Divides two numbers together and assigns the result to this object.
     * 
     * <PRE>
     * DecimalData decimal2 = new DecimalData(10.2);
     * DecimalData decimal3 = new DecimalData();
     * decimal3.divide(decimal2, 87.115);
     * </PRE>
     * <p>
     * If the scale of this decimal object is smaller than the scale of the dividend, the result is rounded (ROUND_HALF_UP) to this object's scale. Otherwise the result is
     * truncated (ROUND_DOWN) to this object's scale.
     * </p>
     * 
     * 
     * @param source1
     *            the dividend of the division operator
     * @param source2
     *            the divisor of the division operator
     * 
     * @see DecimalData
     */
    public void divide(NumericData source1, double source2) {
	int scaleToUse;

	if (source1 == null) {
	    throw UsageException.getNilOperandException();
	} else if (source1.getNull()) {
	    setNull(true);
	} else {
	    BigDecimal answer = new BigDecimal(source2);
	    BigDecimal tmpBigDecimal;
	    scaleToUse = DEFAULTSCALE;
	    if (source1 instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) source1).value;
		scaleToUse = tmpBigDecimal.scale();
	    } else {
		tmpBigDecimal = new BigDecimal(source1.asScalarReal());
	    }
	    // Round half up when the operand carries more decimals than this object;
	    // otherwise, round down.
	    try {
		// Same rule as the other overload, keyed on the dividend's scale. tmpBigDecimal is the
		// dividend and answer is the divisor.
		if (scale < scaleToUse) {
		    setValue(tmpBigDecimal.divide(answer, scale, BigDecimal.ROUND_HALF_UP));
		} else {
		    setValue(tmpBigDecimal.divide(answer, scale, BigDecimal.ROUND_DOWN));
		}
	    } catch (java.lang.ArithmeticException ae) {
		throw ArithmeticException.getDivideByZeroException();
	    }
	}
    }

    /**
     * Divides two numbers together and assigns the result to this object. This datatype's scale is not changed during the operation. <P> If the scale of this decimal object is smaller
     * than the larger scale of the operands, the result is rounded (ROUND_HALF_UP) to this object's scale. Otherwise the result is truncated (ROUND_DOWN). </p>
     * 
     * <PRE>
     * DecimalData decimal1 = new DecimalData(87.115);
     * DecimalData decimal2 = new DecimalData(10.2);
     * DecimalData decimal3 = new DecimalData();
     * decimal3.divide(decimal1, decimal2);
     * </PRE>
     * 
     * @param source1
     *            the dividend of the divison operator
     * @param source2
     *            the divisor of the divison operator
     * 
     * @see NumericData
     * 
     */
    public void divide(NumericData source1, NumericData source2) {
	if (source1 == null || source2 == null) {
	    throw UsageException.getNilOperandException();
	} else if (source1.getNull() || source2.getNull()) {
	    setNull(true);
	} else {
	    BigDecimal answer, tmpBigDecimal;
	    int scaleToUse = DEFAULTSCALE;

	    if (source1 instanceof DecimalData) {
		answer = ((DecimalData) source1).value;

		if (answer.scale() > scaleToUse) {
		    scaleToUse = answer.scale();
		}

	    } else {
		answer = new BigDecimal(source1.asScalarReal());
	    }

	    if (source2 instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) source2).value;
		if (tmpBigDecimal.scale() > scaleToUse) {
		    scaleToUse = tmpBigDecimal.scale();
		}
	    } else {
		tmpBigDecimal = new BigDecimal(source2.asScalarReal());
	    }

	    try {
		// Round half up when an operand carries more decimals than this object;
		// otherwise, round down.
		if (scale < scaleToUse) {
		    // When this object's scale is the smaller one, the quotient is rounded half up
		    // straight to this scale. For example, 2 / 3 with a scale-4 operand and this scale 2
		    // gives 0.67.
		    setValue(answer.divide(tmpBigDecimal, scale, BigDecimal.ROUND_HALF_UP));
		} else {
		    if (scaleToUse == DEFAULTSCALE) {
			// No operand has more than the default scale,
			// so use this object's scale.

			scaleToUse = scale;
		    }
		    // Otherwise the quotient is cut (ROUND_DOWN) at scaleToUse, and setValue then pads it
		    // with zeros to this scale. With operands at scale 4 and this scale 6, 1 / 3 becomes
		    // 0.3333 and is stored as 0.333300.
		    setValue(answer.divide(tmpBigDecimal, scaleToUse, BigDecimal.ROUND_DOWN));
		}
	    } catch (java.lang.ArithmeticException ae) {
		throw ArithmeticException.getDivideByZeroException();
	    }
	}
    }

    /**
     * Places the value of this object at the end of the specified String datatype object. If the value is NULL, then "N/A" is used.
     * 
     * @param target
     *            a String object
     * 
     * @see com.dalrenia.forte.framework.TextData
     * 
     */
    public void fillString(TextData target) {
	if (target == null) {
	    throw UsageException.getNilOperandException();
	}
	// A null value appends "N/A" instead of throwing.
	if (getNull()) {
	    target.concat("N/A");
	} else {
	    target.concat(toString());
	}

	// The target is marked not null after the append, even if it was null before.
	target.clearNull();

    }

    /**
     * Accessor to the scale of this decimal object
     * 
     * @exception DatatypeException
     *                if the value is currently null
     * @return the internal scale of this object
     */
    public int getScale() {
	// The scale is kept even while the object is null, but it is not readable then.
	if (getNull()) {
	    throw DatatypeException.getNullUsageException();
	}
	return scale;
    }

    /**
     * Compares this object's value to another datatype, and returns a boolean value representing if the two numbers are equal (same magnitude). This datatype's scale is not changed during the
     * operation. This operation also handles things like 5 == 5.0 == 5.00 == 5.00000000000, etc.
     * 
     * @param target
     *            the second value which is compared to this object
     * @return A BooleanNullable Object representing the results of this operation
     * 
     * @see NumericData
     * @see BooleanData
     * @see BooleanNullable
     * @see #isNotEqual(NumericData)
     * @see #isGreaterThan(NumericData)
     * @see #isLessThan(NumericData)
     * @see #isGreaterThanOrEqual(NumericData)
     * @see #isLessThanOrEqual(NumericData)
     * 
     */
    public BooleanNullable isEqual(NumericData target) {

	if (target == null) {
	    throw UsageException.getNilOperandException();
	}

	BooleanNullable result = new BooleanNullable();

	// A null on either side gives a null result, never true or false.
	if (getNull() || target.getNull()) {
	    result.setNull(true);
	} else {
	    BigDecimal tmpBigDecimal;

	    if (target instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) target).value;
	    } else {
		// A non-decimal target enters with the exact binary value of its double, so a target
		// holding 0.1 is slightly above 0.10.
		tmpBigDecimal = new BigDecimal(target.asScalarReal());
	    }
	    // compareTo ignores scale, so 5.00 and 5.0000 are equal here, unlike in equals().
	    if (value.compareTo(tmpBigDecimal) == 0) {
		result.setValue(true);
	    } else {
		result.setValue(false);
	    }
	}
	return result;
    }

    /**
     * Compares this object's value to another datatype, and returns a boolean value representing if this number is greater than the other number). This datatype's scale is not changed during
     * the operation.
     * 
     * @param target
     *            the second value which is compared to this object
     * @return A BooleanNullable Object representing the results of this operation
     * 
     * @see NumericData
     * @see BooleanData
     * @see BooleanNullable
     * @see #isNotEqual(NumericData)
     * @see #isEqual(NumericData)
     * @see #isLessThan(NumericData)
     * @see #isGreaterThanOrEqual(NumericData)
     * @see #isLessThanOrEqual(NumericData)
     * 
     */
    public BooleanNullable isGreaterThan(NumericData target) {
	if (target == null) {
	    throw UsageException.getNilOperandException();
	}

	BooleanNullable result = new BooleanNullable();

	if (getNull() || target.getNull()) {
	    result.setNull(true);
	} else {
	    BigDecimal tmpBigDecimal;
	    if (target instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) target).value;
	    } else {
		tmpBigDecimal = new BigDecimal(target.asScalarReal());
	    }
	    if (value.compareTo(tmpBigDecimal) > 0) {
		result.setValue(true);
	    } else {
		result.setValue(false);
	    }
	}
	return result;
    }

    /**
     * Compares this object's value to another datatype, and returns a boolean value representing if this number is greater than or equal to the other number). This datatype's scale is not
     * changed during the operation.
     * 
     * @param target
     *            the second value which is compared to this object
     * @return A BooleanNullable Object representing the results of this operation
     * 
     * @see NumericData
     * @see BooleanData
     * @see BooleanNullable
     * @see #isNotEqual(NumericData)
     * @see #isGreaterThan(NumericData)
     * @see #isLessThan(NumericData)
     * @see #isEqual(NumericData)
     * @see #isLessThanOrEqual(NumericData)
     * 
     */
    public BooleanNullable isGreaterThanOrEqual(NumericData target) {
	if (target == null) {
	    throw UsageException.getNilOperandException();
	}

	BooleanNullable result = new BooleanNullable();

	if (getNull() || target.getNull()) {
	    result.setNull(true);
	} else {
	    BigDecimal tmpBigDecimal;
	    if (target instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) target).value;
	    } else {
		tmpBigDecimal = new BigDecimal(target.asScalarReal());
	    }
	    if (value.compareTo(tmpBigDecimal) >= 0) {
		result.setValue(true);
	    } else {
		result.setValue(false);
	    }
	}

	return result;
    }

    /**
     * Compares this object's value to another datatype, and returns a boolean value representing if this number is less than the other number). This datatype's scale is not changed during the
     * operation.
     * 
     * @param target
     *            the second value which is compared to this object
     * @return A BooleanNullable Object representing the results of this operation
     * 
     * @see NumericData
     * @see BooleanData
     * @see BooleanNullable
     * @see #isNotEqual(NumericData)
     * @see #isGreaterThan(NumericData)
     * @see #isEqual(NumericData)
     * @see #isGreaterThanOrEqual(NumericData)
     * @see #isLessThanOrEqual(NumericData)
     * 
     */
    public BooleanNullable isLessThan(NumericData target) {
	if (target == null) {
	    throw UsageException.getNilOperandException();
	}

	BooleanNullable result = new BooleanNullable();

	if (getNull() || target.getNull()) {
	    result.setNull(true);
	} else {
	    BigDecimal tmpBigDecimal;
	    if (target instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) target).value;
	    } else {
		tmpBigDecimal = new BigDecimal(target.asScalarReal());
	    }
	    if (value.compareTo(tmpBigDecimal) < 0) {
		result.setValue(true);
	    } else {
		result.setValue(false);
	    }
	}
	return result;
    }

    /**
     * Compares this object's value to another datatype, and returns a boolean value representing if this number is less than or equal to the other number). This datatype's scale is not changed
     * during the operation.
     * 
     * @param target
     *            the second value which is compared to this object
     * @return A BooleanNullable Object representing the results of this operation
     * 
     * @see NumericData
     * @see BooleanData
     * @see BooleanNullable
     * @see #isNotEqual(NumericData)
     * @see #isGreaterThan(NumericData)
     * @see #isLessThan(NumericData)
     * @see #isGreaterThanOrEqual(NumericData)
     * @see #isEqual(NumericData)
     * 
     */
    public BooleanNullable isLessThanOrEqual(NumericData target) {
	if (target == null) {
	    throw UsageException.getNilOperandException();
	}

	BooleanNullable result = new BooleanNullable();

	if (getNull() || target.getNull()) {
	    result.setNull(true);
	} else {
	    BigDecimal tmpBigDecimal;
	    if (target instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) target).value;
	    } else {
		tmpBigDecimal = new BigDecimal(target.asScalarReal());
	    }
	    if (value.compareTo(tmpBigDecimal) <= 0) {
		result.setValue(true);
	    } else {
		result.setValue(false);
	    }
	}
	return result;
    }

    /**
     * Compares this object's value to another datatype, and returns a boolean value representing if this number is not equal to the other number). This datatype's scale is not changed during the
     * operation.
     * 
     * @param target
     *            the second value which is compared to this object
     * @return A BooleanNullable Object representing the results of this operation
     * 
     * @see NumericData
     * @see BooleanData
     * @see BooleanNullable
     * @see #isEqual(NumericData)
     * @see #isGreaterThan(NumericData)
     * @see #isLessThan(NumericData)
     * @see #isGreaterThanOrEqual(NumericData)
     * @see #isLessThanOrEqual(NumericData)
     * 
     */
    public BooleanNullable isNotEqual(NumericData target) {
	if (target == null) {
	    throw UsageException.getNilOperandException();
	}

	BooleanNullable result = new BooleanNullable();

	if (getNull() || target.getNull()) {
	    result.setNull(true);
	} else {
	    BigDecimal tmpBigDecimal;
	    if (target instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) target).value;
	    } else {
		tmpBigDecimal = new BigDecimal(target.asScalarReal());
	    }
	    if (value.compareTo(tmpBigDecimal) != 0) {
		result.setValue(true);
	    } else {
		result.setValue(false);
	    }

	}
	return result;
    }

    /**
     * Common routine that raises an overflow when the value in <tt>value</tt> exceeds a total size of <tt>DecimalData.MAXDIGITS</tt>.
     * 
     * @param scale
     *            the scale of the number
     */
    private void truncate(int scale) {
	// extra is the number of characters by which the integer part plus the scale exceed MAXDIGITS.
	// An integer part of 123 at scale 28 gives 3 + 28 - 30 = 1, which is an overflow.
	int extra = value.toBigInteger().toString().length() + scale - MAXDIGITS;
	if (extra > 0) {
	    throw ArithmeticException.getArithmeticOverflowException();
	} else {
	    // The value has a decimal point: trim leading characters beyond the object's scale.
	    String valueAsStr = value.toString();
	    if (valueAsStr.indexOf('.') != -1) {

		int charsToTrim = valueAsStr.length() - this.scale - 3;
		if (charsToTrim > 0) {
		    value = new BigDecimal(valueAsStr.substring(charsToTrim));
		}
	    }
	}
    }

    /**
     * Common routine that raises an overflow when the value in <tt>value</tt> exceeds a total size of <tt>DecimalData.MAXDIGITS</tt>. This method is used when the scale is below 27.
     * 
     * @param scale
     *            the scale of the number
     */
    private void truncate0(int scale) {
	// Same length rule as truncate, without the decimal-point pass.
	int extra = value.toBigInteger().toString().length() + scale - MAXDIGITS;
	if (extra > 0) {
	    throw ArithmeticException.getArithmeticOverflowException();
	}
    }

    /**
     * Multiplies two constants together and assigns the result to this object. <P> <strong>Note that there will be some data loss, as the result will only be displayed as the user-specified scale
     * which is used in this datatype</strong> </p>
     * 
     * <PRE>
     * // Sets decimal3 to (5x10.1)
     * DecimalData decimal3 = new DecimalData();
     * decimal3.multiply(5, 10.1);
     * </PRE>
     * 
     * @param source1
     *            the left side of the multiplication operator
     * @param source2
     *            the right side of the multiplication operator
     * 
     * @see #add(double, double)
     * @see #subtract(double, double)
     * @see #divide(double, double)
     * @see #multiply(double, NumericData)
     * @see #multiply(NumericData, double)
     */
    public void multiply(double source1, double source2) {

	BigDecimal answer = new BigDecimal(source2);
	// Scale the operands of the multiplication
	answer = answer.setScale(scale, BigDecimal.ROUND_HALF_UP);
	BigDecimal tmpBigDecimal = new BigDecimal(source1);
	tmpBigDecimal = tmpBigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP);
	// Both operands were rounded half up to this scale before multiplying, and the product is then
	// cut down to this scale. At scale 2, 0.125 * 0.125 becomes 0.13 * 0.13 = 0.0169, which is
	// stored as 0.01.
	value = answer.multiply(tmpBigDecimal);

	// Now set the value of the datatype to the scale of the DecimalData object
	value = value.setScale(scale, BigDecimal.ROUND_DOWN);
	// This path assigns the value field directly; the truncate helpers apply setValue's MAXDIGITS
	// overflow rule.
	clearNull();

	// Because the scale is always even, this branch is taken only at scale 28.
	if (scale >= 27) {
	    truncate(scale);
	} else {
	    truncate0(scale);
	}
    }

    /**
     * Multiplies two numbers together and assigns the result to this object. <P> <strong>Note that there will be some data loss, as the result will only be displayed as the scale which is used
     * in this datatype</strong> </p>
     * 
     * <PRE>
     * DecimalData decimal2 = new DecimalData(10.2);
     * DecimalData decimal3 = new DecimalData();
     * decimal3.multiply(87.115, decimal2);
     * </PRE>
     * 
     * @param source1
     *            the left side of the multiplication operator
     * @param source2
     *            the right side of the multiplication operator
     * 
     * @see #add(double, double)
     * @see #subtract(double, double)
     * @see #multiply(double, double)
     * @see #divide(double, NumericData)
     * @see #multiply(NumericData, double)
     * @see NumericData
     * 
     */
    public void multiply(double source1, NumericData source2) {

	if (source2 == null) {
	    throw UsageException.getNilOperandException();
	} else if (source2.getNull()) {
	    setNull(true);
	} else {
	    BigDecimal answer = new BigDecimal(source1);
	    answer = answer.setScale(scale, BigDecimal.ROUND_HALF_UP);
	    BigDecimal tmpBigDecimal;

	    int truncscale = 0;

	    if (source2 instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) source2).value;
		int source2Scale = ((DecimalData) source2).scale;
		//
		// We want to make sure we get the highest possible amount of scale here
		// That's why we use the max of the two.
		//
		truncscale = (source2Scale > scale) ? source2Scale : scale;
	    } else if (source2 instanceof DoubleData) {
		truncscale = scale;
		tmpBigDecimal = new BigDecimal(source2.asScalarReal());

	    } else if (source2 instanceof IntegerData) {
		truncscale = scale;
		tmpBigDecimal = new BigDecimal(source2.asScalarReal());

	    } else {
		tmpBigDecimal = new BigDecimal(source2.asScalarReal());
	    }

	    // Scale the operands of the multiplication
	    tmpBigDecimal = tmpBigDecimal.setScale(truncscale, BigDecimal.ROUND_HALF_UP);
	    // The product is rounded twice, first to truncscale and then to this scale. Both steps
	    // round half up when this scale is below truncscale, otherwise both round down. A
	    // NumericData that is neither DecimalData, DoubleData nor IntegerData leaves truncscale at
	    // 0, so it is rounded to a whole number before the multiplication: 2.5 becomes 3.
	    value = answer.multiply(tmpBigDecimal);

	    // Now set the value of the datatype to the scale of the DecimalData object
	    value = value.setScale(truncscale, (scale < truncscale) ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN);
	    value = value.setScale(scale, (scale < truncscale) ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN);
	    clearNull();

	    if (scale >= 27) {
		truncate(scale);
	    } else {
		truncate0(scale);
	    }
	}
    }

    /**
     * Multiplies two numbers together and assigns the result to this object. <P> <strong>Note that there will be some data loss, as the result will only be displayed as the user-specified scale
     * which is used in this datatype</strong> </p>
     * 
     * <PRE>
     * DecimalData decimal1 = new DecimalData(87.115);
     * DecimalData decimal3 = new DecimalData();
     * decimal3.multiply(decimal1, 10.2);
     * </PRE>
     * 
     * @param source1
     *            the left side of the multiplication operator
     * @param source2
     *            the right side of the multiplication operator
     * 
     * @see #add(double, double)
     * @see #subtract(double, double)
     * @see #multiply(double, double)
     * @see #multiply(double, NumericData)
     * @see #divide(NumericData, double)
     * 
     * @see NumericData
     * 
     */
    public void multiply(NumericData source1, double source2) {
	if (source1 == null) {
	    throw UsageException.getNilOperandException();
	} else if (source1.getNull()) {
	    setNull(true);
	} else {
	    BigDecimal answer = new BigDecimal(source2);
	    answer = answer.setScale(scale, BigDecimal.ROUND_HALF_UP);
	    BigDecimal tmpBigDecimal;
	    int truncscale = 0;

	    if (source1 instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) source1).value;
		int source1Scale = ((DecimalData) source1).scale;
		//
		// We want to make sure we get the highest possible amount of scale here
		// That's why we use the max of the two.
		//
		truncscale = (source1Scale > scale) ? source1Scale : scale;
	    } else if (source1 instanceof DoubleData) {
		truncscale = scale;
		tmpBigDecimal = new BigDecimal(source1.asScalarReal());

	    } else if (source1 instanceof IntegerData) {
		truncscale = scale;
		tmpBigDecimal = new BigDecimal(source1.asScalarReal());

	    } else {
		tmpBigDecimal = new BigDecimal(source1.asScalarReal());
	    }

	    // Scale the operands of the multiplication
	    tmpBigDecimal = tmpBigDecimal.setScale(truncscale, BigDecimal.ROUND_HALF_UP);

	    value = answer.multiply(tmpBigDecimal);

	    // Now set the value of the datatype to the scale of the DecimalData object
	    value = value.setScale(truncscale, (scale < truncscale) ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN);
	    value = value.setScale(scale, (scale < truncscale) ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN);
	    clearNull();
	    // Here the choice follows this object's scale, as in the other multiply methods.
	    if (scale >= 27) {
		truncate(scale);
	    } else {
		truncate0(scale);
	    }
	}
    }

    /**
     * Multiplies two numbers together and assigns the result to this object. <P> <strong>Note that there will be some data loss, as the result will only be displayed as the user-specified scale
     * which is used in this datatype</strong> </p>
     * 
     * <PRE>
     * DecimalData decimal1 = new DecimalData(87.115);
     * DecimalData decimal2 = new DecimalData(10.2);
     * DecimalData decimal3 = new DecimalData();
     * decimal3.multiply(decimal1, decimal2);
     * </PRE>
     * 
     * @param source1
     *            the left side of the multiplication operator
     * @param source2
     *            the right side of the multiplication operator
     * 
     * @see #add(double, double)
     * @see #subtract(double, double)
     * @see #multiply(double, double)
     * @see #multiply(double, NumericData)
     * @see #multiply(NumericData, double)
     * @see #divide(NumericData, NumericData)
     * 
     * @see NumericData
     * 
     */
    public void multiply(NumericData source1, NumericData source2) {
	if (source1 == null || source2 == null) {
	    throw UsageException.getNilOperandException();
	} else if (source1.getNull() || source2.getNull()) {
	    setNull(true);
	} else {
	    BigDecimal answer, tmpBigDecimal;
	    // Operands other than DecimalData and DoubleData keep scale 0, so they are rounded half up
	    // to a whole number before the product is taken.
	    int actualScale1 = 0;
	    int actualScale2 = 0;

	    if (source1 instanceof DecimalData) {
		answer = ((DecimalData) source1).value;
		actualScale1 = ((DecimalData) source1).scale;
	    } else if (source1 instanceof DoubleData) {
		actualScale1 = scale;
		answer = new BigDecimal(source1.asScalarReal());

	    } else {
		answer = new BigDecimal(source1.asScalarReal());
	    }

	    answer = answer.setScale(actualScale1, BigDecimal.ROUND_HALF_UP);

	    if (source2 instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) source2).value;
		actualScale2 = ((DecimalData) source2).scale;

	    } else if (source2 instanceof DoubleData) {
		actualScale2 = scale;
		tmpBigDecimal = new BigDecimal(source2.asScalarReal());

	    } else {
		tmpBigDecimal = new BigDecimal(source2.asScalarReal());
	    }

	    // Scale the operands of the multiplication
	    tmpBigDecimal = tmpBigDecimal.setScale(actualScale2, BigDecimal.ROUND_HALF_UP);

	    // The intermediate rounding uses the larger operand scale. The final rounding is half up
	    // only when this object's scale is below it.
	    int higherScale = Math.max(actualScale1, actualScale2);

	    value = answer.multiply(tmpBigDecimal);

	    // Now set the value of the datatype to the highest scale of the two.
	    // Now set the value of the datatype to the scale of the DecimalData object

	    value = value.setScale(higherScale, (scale < higherScale) ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN);
	    value = value.setScale(scale, (scale < higherScale) ? BigDecimal.ROUND_HALF_UP : BigDecimal.ROUND_DOWN);
	    clearNull();
	    // truncate0 is used whenever this object's scale is below 27, that is, at most 26.
	    if (scale < DecimalData.MAXSCALE - 1) {
		truncate0(scale);
	    } else {
		truncate(scale);
	    }
	}
    }

    /**
     * Sets the scale for this number. An odd scale is raised to the next even number.
     * 
     * @param scale
     *            the scale of this number
     */
    public void setScale(int scale) {
	if (scale < MINSCALE || scale > MAXSCALE)
	    throw UsageException
		    .getParameterErrorException("Attempt to set scale outside of valid range " + MINSCALE + "-" + MAXSCALE + ".");
	// Odd scales are raised by one: 3 becomes 4 and 27 becomes 28. MAXSCALE 28 itself is even, so
	// the result never leaves the range.
	if ((scale % 2) == 1) {
	    scale += 1;
	}
	// The value is rescaled half up before the new scale is stored. Lowering 1.2350 from scale 4
	// to 2 gives 1.24, while raising the scale only appends zeros.
	this.value = this.value.setScale(scale, BigDecimal.ROUND_HALF_UP);
	this.scale = scale;
    }

    /**
     * Sets the value of this object to a constant double
     * 
     * <PRE>
     * DecimalData decimal1 = new DecimalData();
     * decimal1.setValue(-22.5);
     * </PRE>
     * 
     * @param value
     *            the value to be assigned to this object
     * 
     * @see #getValue()
     * 
     */
    public void setValue(double value) {
	// Going through Double.toString keeps the short decimal form, so 10.1 is stored as exactly
	// 10.10. A new BigDecimal(double) would carry the full binary expansion of the double instead.
	setValue(new BigDecimal(Double.toString(value)));
    }

    /**
     * Sets the value of this object to a constant integer
     * 
     * <PRE>
     * DecimalData decimal1 = new DecimalData();
     * decimal1.setValue(-22);
     * </PRE>
     * 
     * @param value
     *            the value to be assigned to this object
     * 
     * @see #getValue()
     * 
     */
    public void setValue(int value) {
	setValue(new BigDecimal(value));
    }

    /**
     * Sets the value of this object to a long
     * 
     * <PRE>
     * DecimalData decimal1 = new DecimalData();
     * decimal1.setValue(22000000L);
     * </PRE>
     * 
     * @param value
     *            the value to be assigned to this object
     * 
     * @see #getValue()
     * 
     */
    public void setValue(long value) {
	setValue(new BigDecimal(value));
    }

    /**
     * Sets the value of this object from another logical data instance. The source must be a DataValue that is compatible with this object
     * 
     * @param value
     *            the DataValue which will have its value assigned to this object
     * 
     * @see DataValue
     * 
     */
    public void setValue(DataValue value) {
	if (value == null) {
	    throw UsageException.getNilOperandException();
	}
	// A null source makes this object null too; no text conversion is attempted.
	if (value.getNull()) {
	    setNull(true);
	} else {
	    // Copy the value and convert to a string,
	    // then call the String version of setValue

	    TextData temp = new TextData();
	    // The value travels through its text form. The text must be something new
	    // BigDecimal(String) accepts, or setValue(String) reports a type conversion exception.
	    value.fillString(temp);
	    setValue(temp.toString());
	}
	return;
    }

    /**
     * Sets the value of this object to a NumericData object
     * 
     * @param value
     *            the NumericData object whose value will be assigned to
     *            this object
     * 
     * @see NumericData
     * 
     */
    public void setValue(NumericData value) {

	setValue((DataValue) value); // Symmetrical method just calls later down the class hierarchy
    }

    /**
     * Sets the value of this object to a TextData object
     * 
     * <PRE>
     * DecimalData decimal1 = new DecimalData();
     * TextData text1 = new TextData(&quot;-1&quot;);
     * decimal1.setValue(text1);
     * </PRE>
     * 
     * @param value
     *            the source TextData String containing the ASCII
     *            representation of the numeric value
     * 
     * @exception DatatypeException
     *                if the value being assigned to the object is a non-numeric type
     * @see TextData
     * 
     */
    public void setValue(TextData value) {

	setValue((DataValue) value); // Symmetrical method just calls later down the class hierarchy
    }

    /**
     * Sets the value of this object to a String. Valid characters are [0..9],[+,-,E,e,.]
     * 
     * <PRE>
     * DecimalData decimal1 = new DecimalData();
     * decimal1.setValue(&quot;23.5&quot;);
     * </PRE>
     * 
     * @param source
     *            the String to set the value of this object to. May contain a string representation of a decimal or integer.
     * @exception DatatypeException
     *                if there are extra or invalid characters in the String.
     * 
     * @see String
     * 
     */
    public void setValue(String source) {
	if (source == null) {
	    // A null String reaches setValue(BigDecimal), which throws the nil operand exception.
	    this.setValue((BigDecimal) null);
	} else {
	    // An empty string becomes null only on a nullable object. Otherwise it falls through to
	    // the parse below and fails.
	    if ("".equals(source) && isNullable()) {
		setNull(true);
	    } else {
		try {
		    setValue(new BigDecimal(source));
		} catch (NumberFormatException e) {
		    // Parse failures such as "", "1,5" or "abc" surface as a type conversion exception.
		    String msg = "Illegal conversion from text to decimal - extra or invalid characters found or no value found";
		    throw DatatypeException.getTypeConversionException(msg);
		}
	    }
	}
    }

    /**
     * Sets the value of this object to a String Buffer
     * 
     * @param source
     *            The StringBuffer with the value to set this object to. Valid characters are from [0..9] and [+,-,E,e,.]
     * 
     * @see #setValue(String)
     * 
     */
    public void setValue(StringBuffer source) {
	// A null buffer takes the null String path and therefore throws the nil operand exception.
	setValue(source == null ? (String) null : source.toString());
    }

    /**
     * Sets the value of this object to a BigDecimal
     * 
     * @param source
     *            the big decimal to be set as the value of this object
     * 
     * 
     */
    public void setValue(BigDecimal source) {
	if (source == null) {
	    throw UsageException.getNilOperandException();
	}
	value = source;
	// The overflow rule counts the characters of the integer part, a minus sign included, plus
	// the scale. The total may not exceed MAXDIGITS (30). At scale 2,
	// 12345.678 gives 5 + 2 = 7 and passes. At scale 28, 100 gives 3 + 28 = 31 and throws.
	if (value.toBigInteger().toString().length() + scale > MAXDIGITS) {
	    throw ArithmeticException.getArithmeticOverflowException();
	}
	// Rounding to this object's scale happens only after the length check, so every value stored
	// through this method carries exactly `scale` decimals. For example, 12345.678 at scale 2 is
	// stored as 12345.68.
	value = value.setScale(scale, BigDecimal.ROUND_HALF_UP);
	clearNull();
    }

    /**
     * Subtracts two constants and stores the result in this decimal object
     * 
     * @param source1
     *            the left side of the subtraction operator
     * @param source2
     *            the right side of the subtraction operator
     * 
     * @see #add(double, double)
     * @see #subtract(double, NumericData)
     * @see #subtract(NumericData, double)
     * @see #multiply(double, double)
     * @see #divide(double, double)
     * 
     */
    public void subtract(double source1, double source2) {
	BigDecimal answer = new BigDecimal(source2);
	BigDecimal tmpBigDecimal = new BigDecimal(source1);
	setValue(tmpBigDecimal.subtract(answer));
    }

    /**
     * Subtracts two numbers and stores the result in this decimal object
     * 
     * @param source1
     *            the left side of the subtraction operator
     * @param source2
     *            the right side of the subtraction operator
     * 
     * @see #add(double, double)
     * @see #subtract(double, NumericData)
     * @see #subtract(double, double)
     * @see #multiply(double, NumericData)
     * @see #divide(double, NumericData)
     * 
     * @see NumericData
     * 
     */
    public void subtract(double source1, NumericData source2) {
	if (source2 == null) {
	    throw UsageException.getNilOperandException();
	} else if (source2.getNull()) {
	    setNull(true);
	} else {
	    BigDecimal answer = new BigDecimal(source1);
	    BigDecimal tmpBigDecimal;
	    if (source2 instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) source2).value;
	    } else {
		tmpBigDecimal = new BigDecimal(source2.asScalarReal());
	    }
	    setValue(answer.subtract(tmpBigDecimal));
	}
    }

    /**
     * Subtracts two numbers and stores the result in this decimal object
     * 
     * @param source1
     *            the left side of the subtraction operator
     * @param source2
     *            the right side of the subtraction operator
     * 
     * @see #add(double, double)
     * @see #subtract(NumericData, NumericData)
     * @see #subtract(double, double)
     * @see #multiply(NumericData, double)
     * @see #divide(NumericData, double)
     * 
     * @see NumericData
     * 
     */
    public void subtract(NumericData source1, double source2) {
	if (source1 == null) {
	    throw UsageException.getNilOperandException();
	} else if (source1.getNull()) {
	    setNull(true);
	} else {
	    BigDecimal second = new BigDecimal(source2);
	    BigDecimal tmpBigDecimal;
	    if (source1 instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) source1).value;
	    } else {
		tmpBigDecimal = new BigDecimal(source1.asScalarReal());
	    }
	    setValue(tmpBigDecimal.subtract(second));
	}
    }

    /**
     * Subtracts two numbers and stores the result in this decimal object
     * 
     * @param source1
     *            the left side of the subtraction operator
     * @param source2
     *            the right side of the subtraction operator
     * 
     * @see #add(double, double)
     * @see #subtract(NumericData, double)
     * @see #subtract(NumericData, double)
     * @see #multiply(NumericData, NumericData)
     * @see #divide(NumericData, NumericData)
     * 
     * @see NumericData
     * 
     */
    public void subtract(NumericData source1, NumericData source2) {
	if (source1 == null || source2 == null) {
	    throw UsageException.getNilOperandException();
	} else if (source1.getNull() || source2.getNull()) {
	    setNull(true);
	} else {
	    BigDecimal answer, tmpBigDecimal;
	    if (source1 instanceof DecimalData) {
		answer = ((DecimalData) source1).value;
	    } else {
		answer = new BigDecimal(source1.asScalarReal());
	    }
	    if (source2 instanceof DecimalData) {
		tmpBigDecimal = ((DecimalData) source2).value;
	    } else {
		tmpBigDecimal = new BigDecimal(source2.asScalarReal());
	    }
	    setValue(answer.subtract(tmpBigDecimal));
	}
    }

    /**
     * Decides whether DecimalData objects are equal. Note that this will report a difference if the two objects have different scales, and it will not reflect the normal behavior of the
     * compareTo(OtherDecimalData) method.
     * 
     * 
     * @param obj
     *            The comparison object
     * @return A boolean true if the value of the two objects are identical
     */
    public boolean equals(Object obj) {
	// The same reference is equal even when null, since this test comes before the null check
	// below.
	if (this == obj) {
	    return true;
	} else if (!(obj instanceof DecimalData)) {
	    return false;
	}

	DecimalData dd = (DecimalData) obj;
	// Otherwise a null on either side is never equal, even if both are null.
	if (dd.getNull() || this.getNull()) {
	    return false;
	}
	// BigDecimal.equals also compares scale, and each value is held at its object's scale. So 5.0
	// at scale 2 and 5.0 at scale 4 are not equal.
	return value.equals(dd.value);
    }

    public int hashCode() {
	// Built on the same BigDecimal as equals, so equal objects hash alike.
	return value.hashCode();
    }

    /**
     * Get the value of this DecimalData as a double.
     * 
     * Contains the same information as obj.doubleValue() .
     * 
     * @return The double value of this object.
     * 
     */
    public double doubleValue() {
	if (getNull()) {
	    throw DatatypeException.getNullUsageException();
	}
	return value.doubleValue();
    }

    /**
     * Get the value of this DecimalData as a float.
     * 
     * Contains the same information as obj.floatValue() .
     * 
     * @return The float value of this object.
     * 
     */
    public float floatValue() {
	if (getNull()) {
	    throw DatatypeException.getNullUsageException();
	}
	return value.floatValue();
    }

    /**
     * Get the value of this DecimalData as an int.
     * 
     * Contains the same information as obj.intValue() .
     * 
     * NOTE: this does not throw an ArithmeticException when the value is outside the int range
     * 
     * @return The integer value of this object.
     * 
     */
    public int intValue() {
	if (getNull()) {
	    throw DatatypeException.getNullUsageException();
	}

	return value.intValue();
    }

    /**
     * Get the value of this DecimalData as a long.
     * 
     * Contains the same information as obj.longValue() .
     * 
     * @return The long value of this object.
     * 
     */
    public long longValue() {
	if (getNull()) {
	    throw DatatypeException.getNullUsageException();
	}
	return value.longValue();
    }

    /**
     * Get the value of this DecimalData as a BigDecimal.
     * 
     * 
     * @return The BigDecimal value of this object.
     * 
     */
    public BigDecimal toBigDecimal() {
	if (getNull()) {
	    throw DatatypeException.getNullUsageException();
	}
	// BigDecimal is immutable, so callers cannot alter this object through the returned reference.
	return value;
    }

    /* Return this object as a string, with trailing zeros after the decimal point removed. A zero value is returned as "0.0". */
    public String toString() {
	// The value's own string form carries all `scale` decimals, for example 12.500 at scale 3.
	String str = value.toPlainString();

	// Any zero, including 0.00 and -0.00, prints as "0.0".
	if (new Double(str).doubleValue() == 0.0)
	    return "0.0";

	int idx = str.lastIndexOf(".");
	// At scale 0 there is no decimal point and the digits are returned unchanged.
	if (idx == -1)
	    return str;

	// Truncate any trailing zeros.
	StringBuffer sb = new StringBuffer(str);
	// The loop stops one place after the point, so at least one decimal digit remains: 12.500
	// gives 12.5 and 12.000 gives 12.0.
	for (int i = (sb.length() - 1); (i > idx + 1); --i) {
	    if (sb.charAt(i) != '0')
		break;
	    sb.deleteCharAt(i);
	}
	return sb.toString();
    }

    /**
     * Get the value of this DecimalData object as a TextData object.
     * 
     * @return The TextData value of this object.
     * 
     */
    public TextData getTextValue() {

	// A null object yields the text "N/A" rather than an exception.
	TextData aTD = new TextData();
	fillString(aTD);

	return aTD;

    }

    /**
     * Compares two numeric values. <P>
     * 
     * @param source
     *            the DataValue object to be compared to this object
     * @param ignoreCase
     *            if TRUE, comparison is case insensitive when source is text.
     * @return Result of the comparison, as: 0 : This = Source -32765 : This < Source 1 : This > Source 17 : Not Comparable 33 : Undefined 9 : NULL
     * 
     * @see DataValue
     * 
     */
    public int compareValue(DataValue source, boolean ignoreCase) {
	// By default, the compare is lenient.
	return compareValue(source, true, ignoreCase);
    }

    /**
     * Compares two numeric values. <P>
     * 
     * @param source
     *            the DataValue object to be compared to this object
     * @return Result of the comparison, as: 0 : This = Source -32765 : This < Source 1 : This > Source 17 : Not Comparable 33 : Undefined 9 : NULL
     * 
     * @see DataValue
     * 
     */
    public int compareValue(DataValue source) {
	// By default, the compare is lenient.
	// Also, it is NOT case insensitive if the source is a text
	// domain.
	return compareValue(source, true, false);
    }

    /**
     * Compares two numeric values. <P>
     * 
     * @param source
     *            the DataValue object to be compared to this object
     * @param lenient
     *            if TRUE, the source will be converted to a compatible type of this object which can then be compared. Functions exactly like DataValue.compareValue(DataValue) if source is not a
     *            member of the numeric/text domain.
     * @param ignoreCase
     *            if TRUE and lenient is also true, comparison is case insensitive when source is text.
     *            <p>
     *            For example, 5!="5" (int=="text") but...
     *            </p>
     * 
     *            <p>
     *            5="5" (int=="text", lenient)
     *            </p>
     * 
     * @return Result of the comparison, as: 0 : This = Source -32765 : This < Source 1 : This > Source 17 : Not Comparable 33 : Undefined 9 : NULL; a false BooleanData source
     *         gives 5
     * 
     * @see DataValue
     * 
     */
    public int compareValue(DataValue source, boolean lenient, boolean ignoreCase) {
	// Uses doubles for ease of comparison
	double sourceDouble;
	double curDouble;
	int compResult;
	DecimalData sourceDV;
	// Result codes: 17 for a nil source, 33 for a source that is not boolean, numeric or text, 9
	// when either side is null. Otherwise 0, -32765 or 1 are returned for equal, less and greater.
	if (source == null) {
	    return 17;
	} else if (!((source instanceof BooleanData) || (source instanceof NumericData) || (source instanceof TextData))) {
	    return 33;
	} else {
	    if (getNull() || source.getNull()) {
		return 9;
	    } else {
		if (lenient == false) {

		    if (source instanceof BooleanData || source instanceof DateTimeData || source instanceof IntervalData || source instanceof TextData) {
			return 33;
		    } else {
			// Numerics are compared as numbers (13 > 1,000):
			// convert the source's text form to a double.
			sourceDouble = ((source.getTextValue())).getDoubleValue();
			curDouble = doubleValue();

			// Both sides are compared as doubles, so values that differ only beyond double
			// precision, such as in the 20th decimal at scale 28, compare as equal.
			if (sourceDouble == curDouble) {
			    compResult = 0;
			} else if (curDouble < sourceDouble) {
			    compResult = -32765;
			} else {
			    compResult = 1;
			}
		    }

		} else
		    try {

			// Force a type conversion.
			// Compare the doubles.
			// Convert the source to a decimal data

			if (source instanceof DoubleData) {
			    // Lenient mode first rounds the source to 2 decimals through the
			    // DecimalData(double) constructor. So a DoubleData of 5.004 compares equal (0) to
			    // 5.00, while strict mode compares the raw doubles and returns -32765.
			    sourceDV = new DecimalData((((DoubleData) source).getValue()));
			} else if (source instanceof IntegerData) {
			    sourceDV = new DecimalData((((IntegerData) source).intValue()));
			} else if (source instanceof TextData) {
			    sourceDV = new DecimalData();
			    String sourceValue = ((TextData) source).getValue();
			    if (!"".equals(sourceValue)) {
				// Empty text is left as a fresh 0.00, so it compares as zero. Non-numeric text
				// makes setValue throw a type conversion exception, which the catch below does not
				// intercept.
				sourceDV.setValue(source);
			    }
			} else if (source instanceof BooleanData) {
			    // A real approximation of a boolean here.
			    // Technically, < isn't true compatible with boolean

			    if (((BooleanData) source).booleanValue() == (value.signum() != 0)) {
				// A true boolean matches any nonzero value and a false one matches 0, as in
				// IntegerData; otherwise the result is 5.
				return 0;
			    } else
				return 5;
			} else {
			    // Any other NumericData must be a DecimalData here. Anything else raises
			    // ClassCastException and ends as 33.
			    sourceDV = (DecimalData) source;
			}
			sourceDouble = sourceDV.doubleValue();
			curDouble = doubleValue();

			if (sourceDouble == curDouble) {
			    compResult = 0;
			} else if (curDouble < sourceDouble) {
			    compResult = -32765;
			} else {
			    compResult = 1;
			}

		    } catch (ClassCastException cce) {
			compResult = 33;
		    }
		return compResult;
	    }

	}
    }

    /**
     * Explains the type of datatype. Help the programmer explain what the datatype is.
     * 
     * @return an int explaining the datatype. Each datatype will return a different integer
     * @see DataValue
     */
    public int dataType() {
	return 1;
    }

}
