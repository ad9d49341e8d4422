/*
 * Holds one int value with a null state and provides the arithmetic, comparison, conversion and
 * formatting operations of the numeric data family. Arithmetic overloads take int or NumericData
 * operands: a null NumericData operand makes the result null, otherwise the int result is stored
 * through setValue(int), which also clears the null state. Value reads such as getValue, intValue
 * and asScalarInteger throw a null-usage exception while null, whereas toString, fillString and
 * getTextValue render null as "N/A". Text input goes through setValue(String), which parses as a
 * double and truncates, and compareValue maps mixed-type comparisons onto numeric result codes.
 */
package com.dalrenia.forte.framework;

public class IntegerData extends NumericData {

	/**
	 * Current integer; only meaningful while getNull() is false, which is why the value readers
	 * below check the null state first.
	 */
	private int value;

	//
	// constructors
	//

	public IntegerData() {
		super();
	}

	public IntegerData( int value ) {
		super();
		this.value = value;
	}

	public IntegerData( double value ) {
		super();
		// The cast truncates toward zero, e.g. 2.9 gives 2 and -2.9 gives -2; values beyond int
		// range saturate at Integer.MIN_VALUE or Integer.MAX_VALUE.
		this.value = ( int ) value;
	}

	public IntegerData( String value ) {
		super();
		if ( value == null ) {throw UsageException.getNilOperandException();}
		// Blank or all-space text yields 0; otherwise Integer.parseInt needs a plain integer, so
		// "3.5" or padded text like " 7" throws NumberFormatException, unlike setValue(String),
		// which accepts decimals.
		if ( value.trim().length() == 0 ) {
			this.value = 0;
		} else {
			this.value = Integer.parseInt( value );
		}
	}

	public IntegerData( TextData value ) {
		super();
		if ( value == null ) {throw UsageException.getNilOperandException();}
		// A null TextData makes this null; otherwise the text is parsed as an integer and stored
		// through setValue, which also clears the null state.
		if ( value.getNull() ) {
			setNull( true );
		} else {
			if ( value.toString().trim().length() == 0 ) {
				setValue( this.value = 0 );
			} else {
				setValue( this.value = Integer.parseInt( value.getValue() ) );
			}
		}
	}

	public IntegerData( long value ) {
		super();
		// Narrowing keeps only the low 32 bits, e.g. 4294967297L becomes 1.
		this.value = ( int ) value;
	}

	public void add( int source1, int source2 ) {
		// Int addition wraps on overflow, e.g. Integer.MAX_VALUE + 1 stores Integer.MIN_VALUE.
		setValue( source1 + source2 );
	}

	public void add( int source1, NumericData source2 ) {
		if ( source2 == null ) {throw UsageException.getNilOperandException();}
		// A null operand propagates: the result is marked null and the arithmetic is skipped;
		// every NumericData overload of add, subtract, multiply, divide and mod follows this rule.
		if ( source2.getNull() ) {
			setNull( true );
			return;
		}
		setValue( source1 + source2.asScalarInteger() );
	}

	public void add( NumericData source1, int source2 ) {
		if ( source1 == null ) {throw UsageException.getNilOperandException();}
		if ( source1.getNull() ) {
			setNull( true );
			return;
		}
		setValue( source2 + source1.asScalarInteger() );
	}

	public void add( NumericData source1, NumericData source2 ) {
		if ( source1 == null || source2 == null ) {throw UsageException.getNilOperandException();}
		if ( source1.getNull() || source2.getNull() ) {
			setNull( true );
			return;
		}
		setValue( source1.asScalarInteger() + source2.asScalarInteger() );
	}

	protected boolean asBoolean() {
		if ( getNull() ) {throw DatatypeException.getNullUsageException();}
		// Any nonzero value counts as true, e.g. -3 is true and 0 is false.
		return value != 0;
	}

	public int asScalarInteger() {
		if ( getNull() ) {throw DatatypeException.getNullUsageException();}
		return value;
	}

	public double asScalarReal() {
		if ( getNull() ) {throw DatatypeException.getNullUsageException();}
		// Widens the int to double without loss.
		return value;
	}

	public int getIntegerValue() {
		if ( getNull() ) {throw DatatypeException.getNullUsageException();}
		return value;
	}

	public double getDoubleValue() {
		if ( getNull() ) {throw DatatypeException.getNullUsageException();}
		return value;
	}

	public IntegerData decrement() {
		if ( getNull() ) {throw DatatypeException.getNullUsageException();}
		setValue( value - 1 );
		return this;
	}

	public void decodeValue( TextData source, DataFormat format ) {

		if ( source == null || format == null ) {throw UsageException.getNilOperandException();}

		// Only a NumericFormat can decode; the decoded double is truncated by setValue(double),
		// e.g. a decoded 12.75 stores 12.
		if ( format instanceof NumericFormat ) {
			try {
				setValue( ( ( NumericFormat ) format ).decodeDouble( source ) );
			}
			catch ( UsageException ue ) {
				String msg = "Could not apply numeric template " + format.getTemplate()
						+ "to String " + source.getValue()
						+ "because there was an invalid character in the input data..";
				throw UsageException.getParameterErrorException( msg );
			}

		} else {
			throw DatatypeException.getInvalidFormatException();
		}
	}

	public void divide( int source1, int source2 ) {
		// Checked first so the framework's divide-by-zero exception is raised before int division
		// runs; int division truncates toward zero, e.g. -7 / 2 stores -3.
		if ( source2 == 0 ) {throw ArithmeticException.getDivideByZeroException();}
		setValue( source1 / source2 );
	}

	public void divide( int source1, NumericData source2 ) {
		if ( source2 == null ) {throw UsageException.getNilOperandException();}
		if ( source2.getNull() ) {
			setNull( true );
			return;
		}
		if ( source2.asScalarInteger() == 0 ) {throw ArithmeticException.getDivideByZeroException();}
		setValue( source1 / source2.asScalarInteger() );
	}

	public void divide( NumericData source1, int source2 ) {
		if ( source1 == null ) {throw UsageException.getNilOperandException();}
		if ( source1.getNull() ) {
			setNull( true );
			return;
		}
		if ( source2 == 0 ) {throw ArithmeticException.getDivideByZeroException();}
		setValue( source1.asScalarInteger() / source2 );
	}

	public void divide( NumericData source1, NumericData source2 ) {
		if ( source1 == null || source2 == null ) {throw UsageException.getNilOperandException();}
		if ( source1.getNull() || source2.getNull() ) {
			setNull( true );
			return;
		}
		if ( source2.asScalarInteger() == 0 ) {throw ArithmeticException.getDivideByZeroException();}
		setValue( source1.asScalarInteger() / source2.asScalarInteger() );
	}

	/**
	 * Appends rather than replaces, so callers wanting only this number should pass an empty
	 * TextData; the destination is marked non-null even when "N/A" was written.
	 */
	public void fillString( TextData destString ) {
		if ( destString == null ) {throw UsageException.getNilOperandException();}
		if ( getNull() ) {
			destString.concat( "N/A" );
		} else {
			destString.concat( Integer.toString( value ) );
		}
		destString.clearNull();
	}

	public String getAsString() {
		if ( getNull() ) {throw DatatypeException.getNullUsageException();}
		return super.getAsString();
	}

	public IntegerData increment() {
		if ( getNull() ) {throw DatatypeException.getNullUsageException();}
		setValue( value + 1 );
		return this;
	}

	/**
	 * Returns a three-valued BooleanNullable: null if either side is null, otherwise this int
	 * compared with the target's asScalarInteger(); the five comparisons below differ only in the
	 * operator.
	 */
	public BooleanNullable isEqual( NumericData target ) {
		if ( target == null ) {throw UsageException.getNilOperandException();}
		BooleanNullable result = new BooleanNullable();
		if ( getNull() || target.getNull() ) {
			result.setNull( true );
		} else {
			if ( value == target.asScalarInteger() ) {
				result.setValue( true );
			} else {
				result.setValue( false );
			}
		}
		return result;
	}

	public BooleanNullable isGreaterThan( NumericData target ) {
		if ( target == null ) {throw UsageException.getNilOperandException();}
		BooleanNullable result = new BooleanNullable();
		if ( getNull() || target.getNull() ) {
			result.setNull( true );
		} else {
			if ( value > target.asScalarInteger() ) {
				result.setValue( true );
			} else {
				result.setValue( false );
			}
		}
		return result;
	}

	public BooleanNullable isGreaterThanOrEqual( NumericData target ) {
		if ( target == null ) {throw UsageException.getNilOperandException();}
		BooleanNullable result = new BooleanNullable();
		if ( getNull() || target.getNull() ) {
			result.setNull( true );
		} else {
			if ( value >= target.asScalarInteger() ) {
				result.setValue( true );
			} else {
				result.setValue( false );
			}
		}
		return result;
	}

	public BooleanNullable isLessThan( NumericData target ) {
		if ( target == null ) {throw UsageException.getNilOperandException();}
		BooleanNullable result = new BooleanNullable();
		if ( getNull() || target.getNull() ) {
			result.setNull( true );
		} else {
			if ( value < target.asScalarInteger() ) {
				result.setValue( true );
			} else {
				result.setValue( false );
			}
		}
		return result;
	}

	public BooleanNullable isLessThanOrEqual( NumericData target ) {
		if ( target == null ) {throw UsageException.getNilOperandException();}
		BooleanNullable result = new BooleanNullable();
		if ( getNull() || target.getNull() ) {
			result.setNull( true );
		} else {
			if ( value <= target.asScalarInteger() ) {
				result.setValue( true );
			} else {
				result.setValue( false );
			}
		}
		return result;
	}

	public BooleanNullable isNotEqual( NumericData target ) {
		if ( target == null ) {throw UsageException.getNilOperandException();}
		BooleanNullable result = new BooleanNullable();
		if ( getNull() || target.getNull() ) {
			result.setNull( true );
		} else {
			if ( value != target.asScalarInteger() ) {
				result.setValue( true );
			} else {
				result.setValue( false );
			}
		}
		return result;
	}

	public IntegerData mod( int source1, int source2 ) {
		if ( source2 == 0 ) {throw ArithmeticException.getDivideByZeroException();}
		// Java remainder takes the sign of the dividend, e.g. -7 mod 3 stores -1 and 7 mod -3
		// stores 1; returning this lets calls be chained.
		setValue( source1 % source2 );
		return this;
	}

	public IntegerData mod( int source1, NumericData source2 ) {
		if ( source2 == null ) {throw UsageException.getNilOperandException();}
		if ( source2.getNull() ) {
			setNull( true );
			return this;
		}
		if ( source2.asScalarInteger() == 0 ) {throw ArithmeticException.getDivideByZeroException();}
		setValue( source1 % source2.asScalarInteger() );
		return this;
	}

	public IntegerData mod( NumericData source1, int source2 ) {
		if ( source1 == null ) {throw UsageException.getNilOperandException();}
		if ( source1.getNull() ) {
			setNull( true );
			return this;
		}
		if ( source2 == 0 ) {throw ArithmeticException.getDivideByZeroException();}
		setValue( source1.asScalarInteger() % source2 );
		return this;
	}

	public IntegerData mod( NumericData source1, NumericData source2 ) {
		if ( source1 == null || source2 == null ) {throw UsageException.getNilOperandException();}
		if ( source1.getNull() || source2.getNull() ) {
			setNull( true );
			return this;
		}
		if ( source2.asScalarInteger() == 0 ) {throw ArithmeticException.getDivideByZeroException();}
		setValue( source1.asScalarInteger() % source2.asScalarInteger() );
		return this;
	}

	public void multiply( int source1, int source2 ) {
		// Overflow wraps, e.g. 65536 * 65536 stores 0.
		setValue( source1 * source2 );
	}

	public void multiply( int source1, NumericData source2 ) {
		if ( source2 == null ) {throw UsageException.getNilOperandException();}
		if ( source2.getNull() ) {
			setNull( true );
			return;
		}
		setValue( source1 * source2.asScalarInteger() );
	}

	public void multiply( NumericData source1, int source2 ) {
		if ( source1 == null ) {throw UsageException.getNilOperandException();}
		if ( source1.getNull() ) {
			setNull( true );
			return;
		}
		setValue( source2 * source1.asScalarInteger() );
	}

	public void multiply( NumericData source1, NumericData source2 ) {
		if ( source1 == null || source2 == null ) {throw UsageException.getNilOperandException();}
		if ( source1.getNull() || source2.getNull() ) {
			setNull( true );
			return;
		}
		setValue( source1.asScalarInteger() * source2.asScalarInteger() );
	}

	public void setValue( double value ) {
		Double d = new Double( value );
		// Double.intValue truncates toward zero, maps NaN to 0 and saturates out-of-range values,
		// e.g. 1e10 stores Integer.MAX_VALUE.
		setValue( d.intValue() );
	}

	/**
	 * The other setters and the arithmetic methods end here, except the blank-text branch of
	 * setValue(String), which does the same two steps inline; storing a value is what clears the
	 * null state.
	 */
	public void setValue( int value ) {
		this.value = value;
		this.clearNull();
	}

	public void setValue( long value ) {
		// Narrowing keeps the low 32 bits, e.g. 4294967297L stores 1.
		setValue( ( int ) value );
	}

	public void setValue( DataValue value ) {
		if ( value == null ) {throw DatatypeException.getNullUsageException();}

		if ( value.getNull() ) {
			setNull( true );
		} else {
			// Converts through the source's own text rendering: fillString writes it into an empty
			// TextData, which setValue(String) then parses, so the source's text form must be
			// numeric.
			TextData temp = new TextData();
			value.fillString( temp );
			setValue( temp.toString() );
		}
	}

	public void setValue( NumericData value ) {
		if ( value == null ) {throw DatatypeException.getNullUsageException();}

		if ( value.getNull() ) {
			setNull( true );
		} else {
			setValue( value.asScalarInteger() );
		}
	}

	public void setValue( TextData value ) {
		if ( value == null ) {throw DatatypeException.getNullUsageException();}

		if ( value.getNull() ) {
			setNull( true );
		} else {
			setValue( value.toString() );
		}
	}

	public void setValue( String value ) {
		if ( value == null ) {throw DatatypeException.getNullUsageException();}

		// Blank text counts as zero and clears null rather than making this null.
		if ( value.trim().length() == 0 ) {
			this.value = 0;
			this.clearNull();
		} else {
			try {
				int val = 0;
				// Parsing as double accepts decimals and exponents and ignores surrounding
				// whitespace, then truncates toward zero, e.g. " 3.9 " stores 3 and "1e3" stores
				// 1000.
				Double doubleValue = new Double( value );
				val = ( int ) doubleValue.doubleValue();
				setValue( val );
			}
			catch ( NumberFormatException nfe ) {
				// Only a NumberFormatException is translated into the framework's type conversion
				// exception.
				String msg = "Illegal conversion from text to integer - "
						+ "extra or invalid  characters found";
				throw DatatypeException.getTypeConversionException( msg );
			}
		}
	}

	public void setValue( Integer source ) {
		setValue( source.intValue() );
	}

	public void setValue( StringBuffer source ) {
		if ( source == null ) {throw DatatypeException.getNullUsageException();}
		setValue( source.toString() );
	}

	public void subtract( int source1, int source2 ) {
		setValue( source1 - source2 );
	}

	public void subtract( int source1, NumericData source2 ) {
		if ( source2 == null ) {throw UsageException.getNilOperandException();}
		if ( source2.getNull() ) {
			setNull( true );
			return;
		}
		setValue( source1 - source2.asScalarInteger() );
	}

	public void subtract( NumericData source1, int source2 ) {
		if ( source1 == null ) {throw UsageException.getNilOperandException();}
		if ( source1.getNull() ) {
			setNull( true );
			return;
		}
		setValue( source1.asScalarInteger() - source2 );
	}

	public void subtract( NumericData source1, NumericData source2 ) {
		if ( source1 == null || source2 == null ) {throw UsageException.getNilOperandException();}
		if ( source1.getNull() || source2.getNull() ) {
			setNull( true );
			return;
		}
		setValue( source1.asScalarInteger() - source2.asScalarInteger() );
	}

	public double doubleValue() {
		if ( getNull() ) {throw DatatypeException.getNullUsageException();}
		return value;
	}

	public boolean equals( Object obj ) {
		if ( this == obj ) {return true;}
		if ( !( obj instanceof IntegerData ) ) {return false;}

		IntegerData id = ( IntegerData ) obj;

		// A null instance is unequal to everything except itself, since the identity check above
		// runs first; two distinct null instances are unequal.
		if ( id.getNull() || this.getNull() ) {return false;}

		return id.value == this.value;
	}

	public int hashCode() {
		// Ignores the null state, so a null instance hashes to whatever value it still holds.
		return value;
	}

	public float floatValue() {
		if ( getNull() ) {throw DatatypeException.getNullUsageException();}
		return value;
	}

	public int intValue() {
		if ( getNull() ) {throw DatatypeException.getNullUsageException();}
		return value;
	}

	public int getValue() {
		if ( getNull() ) {throw DatatypeException.getNullUsageException();}
		return value;
	}

	public long longValue() {
		if ( getNull() ) {throw DatatypeException.getNullUsageException();}
		return value;
	}

	public Integer toInteger() {
		if ( getNull() ) {throw DatatypeException.getNullUsageException();}
		return new Integer( value );
	}

	public TextData getTextValue() {
		// Builds a fresh TextData through fillString, so a null instance yields "N/A" text.
		TextData aTD = new TextData();
		fillString( aTD );
		return aTD;
	}

	public int compareValue( DataValue source, boolean ignoreCase ) {
		// Both short forms delegate with convert set to true; ignoreCase has no effect on integer
		// comparison.
		return compareValue( source, true, ignoreCase );  //by default - assume compatibility
	}

	public int compareValue( DataValue source ) {
		return compareValue( source, true, false );  //by default - assume compatibility
	}

	/*
	*  @param boolean convert - whether the source may be converted to an integer before comparing
	*  @param boolean ignoreCase - not used for integer comparisons
	*  @return int - a -32,765 if this is less than the source, 0 if equal
	*                  1 if this is greater than the source, 33 if incompatible, 9 if either is null,
	*                  5 if a boolean source does not match, 17 if the source is missing
	*/

	public int compareValue( DataValue source, boolean convert, boolean ignoreCase ) {
		// A missing source returns 17 before any type test.
		if ( source == null ) {return 17;}

		// Only boolean, numeric and text sources are comparable; anything else returns 33.
		if ( !( ( source instanceof BooleanData ) || ( source instanceof NumericData ) ||
				( source instanceof TextData ) ) ) {
			return 33;
		}

		if ( getNull() || source.getNull() ) {
			// With a null side: a null source gives 9; if only this is null, 33 is returned when
			// conversion is off and the source is not numeric, otherwise 9.
			return ( source.getNull() ) ? 9 :
					( !convert && !( source instanceof NumericData ) ) ?
							33 :
							9;
		}

		IntegerData sourceDV;
		// Converting path: the source becomes an IntegerData and the comparison at the end runs on
		// two ints.
		if ( convert ) {
			try {
				if ( source instanceof DoubleData ) {
					sourceDV = new IntegerData( ( ( DoubleData ) source ).intValue() );
				} else if ( source instanceof DecimalData ) {
					sourceDV = new IntegerData( ( ( DecimalData ) source ).intValue() );
				} else if ( source instanceof TextData ) {
					sourceDV = new IntegerData();
					String sourceValue = ( ( TextData ) source ).getValue();
					// Text keeps only the part before the first dot, e.g. "12.7" compares as 12
					// and "-0.5" as 0.
					int dotIndex = sourceValue.indexOf( '.' );
					String intPart = dotIndex == -1 ? sourceValue : sourceValue.substring( 0,
							dotIndex );
					sourceDV.setValue( intPart );
				} else if ( source instanceof BooleanData ) {
					// A boolean matches when its truth agrees with this value being nonzero: true
					// against 5 returns 0, false against 5 returns 5.
					if ( ( ( BooleanData ) source ).booleanValue() && value != 0 ||
							!( ( BooleanData ) source ).booleanValue() && value == 0 ) {
						return 0;
					} else {
						return 5;
					}
				} else if ( source instanceof DateTimeData || source instanceof IntervalData ) {
					return 33;
				} else {
					// Any other numeric source is cast to IntegerData; a different subtype lands
					// in the ClassCastException handler and returns 33.
					sourceDV = ( IntegerData ) source;
				}
			}
			catch ( ClassCastException cce ) {
				return 33;
			}
		} else {
			try {
				// Non-converting path: this value is read back through its text form, and text or
				// boolean sources are rejected; comparison is done in double, so 3 against a
				// DoubleData of 3.5 returns -32765.
				int curInt = getTextValue().getIntegerValue();
				double sourceInt;
				if ( source instanceof DateTimeData || source instanceof IntervalData ||
						source instanceof BooleanData || source instanceof TextData ) {
					return 33;
				} else if ( source instanceof DoubleData ) {
					sourceInt = ( ( DoubleData ) source ).doubleValue();
				} else if ( source instanceof DecimalData ) {
					sourceInt = ( ( DecimalData ) source ).doubleValue();
				} else {
					sourceInt = ( ( IntegerData ) source ).getValue();
				}
				if ( sourceInt == curInt ) {
					return 0;
				} else if ( curInt < sourceInt ) {
					return -32765;
				} else {
					return 1;
				}
			}
			catch ( DatatypeException dte ) {
				// A DatatypeException from either read turns into 33.
				return 33;
			}
		}

		// Less-than is reported as -32765 rather than -1, e.g. 4 against 9 returns -32765 and 9
		// against 4 returns 1.
		int sourceInt = sourceDV.getValue();
		int curInt = getValue();
		if ( sourceInt == curInt ) {
			return 0;
		} else if ( curInt < sourceInt ) {
			return -32765;
		} else {
			return 1;
		}
	}

	public int dataType() {
		// Type code for this class; IntegerNullable overrides it with its own code.
		return 4;
	}

	public String toString() {
		// Unlike getValue, this never throws: the null state renders as "N/A".
		if ( getNull() ) {
			return "N/A";
		} else {
			return Integer.toString( value );
		}
	}

}
