package com.dalrenia.forte.framework;

/**
 * Holds a logical value plus a NULL state kept through getNull, setNull and clearNull. Every value
 * assignment ends in setValue(boolean), which clears NULL. The lAnd, lOr and lNot operations use
 * SQL three-valued logic.
 */
public class BooleanData extends DataValue {

	private boolean theValue;
	public final static String TRUE = "TRUE";
	public final static String FALSE = "FALSE";

	/**
	Boolean type constructor. <p>
	*/
	public BooleanData()
	{
		super();
		// A new instance is false and not NULL, because setValue(boolean) clears the NULL state.
		setValue(false);
	}

	public BooleanData(
				BooleanData value) 
	{
		super();
		// Resolves to the DataValue overload. A NULL source makes this NULL, and otherwise the
		// value round-trips through its TRUE/FALSE text.
		setValue(value);
	}

	public BooleanData(
				boolean value) 
	{
		super();
		setValue(value);
	}

	public BooleanData(
				String value) 
	{
		super();
		setValue(value);
	}

	public BooleanData(
				TextData value) 
	{
		super();
		setValue(value);
	}

	/**
	Returns the current value of this Boolean as a long. Raises
	NullUsageException if called and the instance is Nil. <p>
	*/
	public long asLong()
	{
		if(getNull()) throw DatatypeException.getNullUsageException();
		
		// Maps true to 1 and false to 0.
		return theValue ? 1L : 0L; 
	} 

	/**
	Assigns a logical value to this Boolean from the information contained
in the passed TextData using the requested format. </p>
	*/
	public void decodeValue(
					TextData source, 
					com.dalrenia.forte.framework.DataFormat format) 
{
    if ( source == null || format == null) 
    {
        throw UsageException.getNilOperandException();
    }
	
    // Only a TextFormat is accepted; any other format raises InvalidFormatException even when the
    // source text is NULL.
    if(format instanceof TextFormat) {
    	if(source.getNull())
    	{
    		// NULL text is stored as NULL only on a nullable instance; a plain BooleanData rejects
    		// it.
    		if(isNullable()) {
    			setNull();
    			return;
    		} else
    			throw DatatypeException.getNullAssignmentException();
    	}
    	
		try {
			setValue(((TextFormat)format).decodeText(source));
			return;
		} catch (UsageException ue) {
			throw DatatypeException.getTypeConversionException("Attempt to convert text other than TRUE or FALSE to BooleanData.");
		}
    	
    } else
		throw DatatypeException.getInvalidFormatException();

}

	/**
	Converts this Boolean into its character string representation
and appends it to the end of the indicated text data.
If the instance is Nil the character string "N/A" is appended 
to the instance. The NULL state of the target is cleared. <p>
	*/
	public void fillString(
					TextData target) 
{
	if(target == null) throw UsageException.getNilOperandException();
	
	if (getNull()) 
		target.append("N/A");
	else
		target.append((theValue?TRUE:FALSE));
			
	// The target's NULL state is cleared even when "N/A" is appended for a NULL instance.
	target.clearNull();

}

	/**
Sets this Boolean from the character string 
representation of a logical value, ignoring case. If the input string is "TRUE" the 
instance is set to true. If the input string is "FALSE" the 
instance is set to false. Any other input string raises 
TypeConversionException. The NULL state is cleared.

@param s  The String representation of the Boolean
		setting.
	*/
	public void setFromString(
					String s) 
{
	if(s == null) throw UsageException.getNilOperandException();
	
	// Matching ignores case but does not trim, so "true" is accepted and " TRUE" raises
	// TypeConversionException.
	if (TRUE.equalsIgnoreCase(s)) {
			theValue = true;
			clearNull();
	} else if (FALSE.equalsIgnoreCase(s)) {
			theValue = false;
			clearNull();
	} else
		throw DatatypeException.getTypeConversionException("Attempt to convert text other than TRUE or FALSE to BooleanData.");

}

	/**
Returns the current value of this Boolean. If the instance 
is null a NullUsageException is raised. <p>
	*/
	public boolean getValue() 
{
    if ( getNull() ) 
    {
        throw DatatypeException.getNullUsageException();
    }
    
    return theValue;

}

	/**
Compares the current value of this Boolean with the 
Boolean source and returns a BooleanNullable result. 
If either of the Boolean values are NULL a NULL BooleanNullable instance 
is returned. For example, NULL == NULL returns NULL. 
<p>
	*/
	public BooleanNullable isEqual(
					BooleanData source) 
{
   if ( source == null ) 
    {
        throw UsageException.getNilOperandException();
    }
    
    // A NULL on either side makes the result NULL, including when both sides are NULL.
    if (getNull() || source.getNull()) 
    {
        BooleanNullable resultBN = new BooleanNullable();
        resultBN.setNull();
        return resultBN;
    }
    
    boolean result = theValue == source.theValue;
    return new BooleanNullable(result);

}

	/**
	Compares the current value of this Boolean with the 
	Boolean source and returns a BooleanNullable result. 
	If either of the Boolean values are NULL a NULL BooleanNullable instance 
	is returned. For example, NULL != NULL returns NULL. 
	<p>
	*/
	public BooleanNullable isNotEqual(BooleanData source)
	{
		if (source == null)
		{
			throw (UsageException.getNilOperandException());
		}

		if ((getNull() == true) || (source.getNull() == true))
		{
			BooleanNullable resultBN = new BooleanNullable();
			resultBN.setNull();
			return resultBN;
		}

		boolean result = (theValue != source.theValue);
		return (new BooleanNullable(result));
	}

	/**
	Performs a logical AND operation with all parameters being 
	BooleanData objects and, assigns the result to this Boolean.
	Any of the object instances may be NULL. 
	The following tables describe the resulting action:
	<pre>
		1) Using logical values:
					Source1==F	Source1==T
		Source2==F      F F			F F
		Source2==T      F F			F T
	

		2) Using SQL (NULL semantics):
					Source1==NULL	Source1==F	Source1==T
		Source2==NULL	N/S		F F			F N/S
		Source2==F	F F			F F			F F
		Source2==T	N/S F			F F			F T
	

		N/S: NULL is assigned to this Boolean
	</pre>
	<p>
	*/
	public BooleanData lAnd(
					BooleanData source1, 
					BooleanData source2) 
{
	if (source1 == null || source2 == null) 
	{
		throw UsageException.getNilOperandException();
	}

	boolean nul1 = source1.getNull();
	boolean nul2 = source2.getNull();
	
	if(nul1 || nul2)
	{
		// A known false on either side decides the result: NULL AND FALSE gives FALSE, while NULL
		// AND TRUE and NULL AND NULL give NULL.
		if((!nul1 && !source1.theValue) || (!nul2 && !source2.theValue))
			setValue(false);
		else
			setNull(true);
	} else
			setValue(source1.theValue && source2.theValue);
	
	return this;

}

	public BooleanData lAnd(
					BooleanData source1, 
					boolean source2) 
{
	if (source1 == null) 
	{
		throw UsageException.getNilOperandException();
	}
	
	// Same rule with a plain boolean: a false source2 decides FALSE even when source1 is NULL.
	if(source1.getNull())
	{
		if(source2)
			setNull(true);
		else
			setValue(false);
	} else
			setValue(source2 && source1.theValue);
	
	return this;

}

	public BooleanData lAnd(
					boolean source1, 
					BooleanData source2) 
{
	if (source2 == null) 
	{
		throw UsageException.getNilOperandException();
	}
	
	// Mirror of the overload above, with the NULL check on source2.
	if(source2.getNull())
	{
		if(source1)
			setNull(true);
		else
			setValue(false);
	} else
			setValue(source1 && source2.theValue);
	
	return this;

}

	public BooleanData lAnd(
					boolean source1, 
					boolean source2) 
{
	setValue(source1 && source2);
	
	return this;

}

	/**
	Performs a logical NOT operation with all parameters being 
BooleanData objects. The following tables describe the 
resulting action:
<pre>
        1) Using logical values:
                        Source
        	      F		T
Result      F
            T

        2) Using SQL (NULL semantics):
		          Source
	              NULL	F	T
Result
	NULL        N/S

	N/S: NULL is assigned to this Boolean
</pre>		
<p>
	*/
	public BooleanData lNot(
					BooleanData source) 
{
	if (source == null) 
	{
		throw UsageException.getNilOperandException();
	}

	// NOT NULL stays NULL.
	if(source.getNull())
		setNull(true);
	else
		setValue(!source.theValue);
	
	return this;

}

	public BooleanData lNot(
					boolean source) 
{
	setValue(!source);
	
	return this;

}

	/**
Performs a logical OR operation with all parameters being 
BooleanData objects and, assigns the result to this Boolean.
Any of the object instances may be NULL. The following tables 
describe the resulting action:
<pre>
        1) Using logical values:
				Source1==F	Source1==T
	Source2==F	  F		T
	Source2==T	  T		T
	

        2) Using SQL (NULL semantics):
		     Source1==NULL	Source1==F	Source1==T
	Source2==NULL	N/S		F N/S		T
	Source2==F	F N/S		F F		T T
	Source2==T	T N/S		T T 	 	T

	N/S: NULL is assigned to this Boolean
</pre>
<p>
	*/
	public BooleanData lOr(
					BooleanData source1, 
					BooleanData source2) 
{
	if (source1 == null || source2 == null) 
	{
		throw UsageException.getNilOperandException();
	}

	boolean isNull1 = source1.getNull();
	boolean isNull2 = source2.getNull();
	
	if( isNull1 || isNull2	)
	{
			// A known true on either side decides the result: NULL OR TRUE gives TRUE, while NULL
			// OR FALSE and NULL OR NULL give NULL.
			if((!isNull1 && source1.theValue) || (!isNull2 && source2.theValue))
				setValue(true);
			else 
				setNull(true);
	} else
			setValue(source1.theValue || source2.theValue);
	
	return this;

}

	public BooleanData lOr(
					BooleanData source1, 
					boolean source2) 
{
	if (source1 == null) 
	{
		throw UsageException.getNilOperandException();
	}
	
	// When source1 is NULL, only a true source2 avoids a NULL result.
	if(!source1.getNull())
			setValue(source2 || source1.theValue);
	else if (source2)
			setValue(true);
	else
			setNull(true);
			
	return this;

}

	public BooleanData lOr(
					boolean source1, 
					BooleanData source2) 
{
	if (source2 == null) 
	{
		throw UsageException.getNilOperandException();
	}
	
	if(!source2.getNull())
		setValue(source1 || source2.theValue);
	else if (source1)
		setValue(true);
	else
		setNull(true);
			
	return this;

}

	public BooleanData lOr(
					boolean source1, 
					boolean source2) 
{
	setValue(source1 || source2);
	
	return this;

}

	/**
Sets the current value of this Boolean from a numeric value.
Non-zero values are assigned the value true, zero is 
assigned the value false. <p>
	*/
	public void setValue(int value) 
{
	// Any nonzero value is true, so -1 and 7 both give true and 0 gives false.
	setValue(value != 0);

}

	/**
Sets the current value of this Boolean from the character string 
representation of the source value. The string is  
converted to upper case. If it converts to "TRUE" the 
instance is set to true. If it converts to "FALSE" the 
instance is set to false. Any other string raises 
TypeConversionException. A NULL source sets this Boolean to NULL.
	*/
	public void setValue(
					DataValue source) 
{
	// Overloads are chosen by the static type, so an IntegerData held in a DataValue variable
	// comes here rather than to the IntegerData overload.
	if (source == null) 
    {
        throw UsageException.getNilOperandException();
    }
	
	if (source.getNull()) 	
	{
		setNull(true);
	}
	else
	{
		// The source is converted through its text form. Any text other than TRUE or FALSE,
		// ignoring case, raises TypeConversionException.
		TextData temp = new TextData();
		source.fillString(temp);
		setValue(temp.toString());
	}
	

}

	public void setValue(
					DoubleData source) 
{
	if (source == null) 
    {
        throw UsageException.getNilOperandException();
    }
	
	if (source.getNull()) 	
	{
		setNull(true);
	}
	else
	{
		setValue(source.asBoolean());
	}

}

	public void setValue(
					IntegerData source) 
{
	if (source == null) 
    {
        throw UsageException.getNilOperandException();
    }
	
	if (source.getNull()) 	
	{
		setNull(true);
	}
	else
	{
		setValue(source.asBoolean());
	}

}

	public void setValue(
					String value) 
{
	if (value == null) 
    {
        throw UsageException.getNilOperandException();
    }

	String source = value.toUpperCase();
	
	if(source.compareTo(TRUE) == 0)
		setValue(true);
	else if(source.compareTo(FALSE) == 0)
		setValue(false);
	else
		throw DatatypeException.getTypeConversionException("Attempt to convert text other than TRUE or FALSE to BooleanData.");

}

	public void setValue(
					TextData source) 
{
	// A null TextData becomes a null String and raises NilOperandException.
	setValue(source==null?null:source.toString());

}

	public void setValue(
				  boolean value) 
{
	theValue = value;
	// Every assignment of a value leaves the instance non-NULL.
	clearNull();
	
}

	public boolean equals(
					Object obj) 
{
    if (this == obj)
    {
		return true;
    }
        
    if (!(obj instanceof BooleanData))
    {
        return false;
    }
	
    BooleanData bd = (BooleanData)obj;

    // Two distinct NULL instances are never equal, but a NULL instance still equals itself through
    // the identity check above. hashCode uses only the stored value, so equal instances hash
    // alike.
    if (bd.getNull() || this.getNull()) 
    {
        return false;
    }

    return (bd.theValue == theValue);

}

	public int hashCode() 
{
   return Boolean.valueOf(theValue).hashCode();

}

	public boolean booleanValue() 
{
    if (getNull())
        throw DatatypeException.getNullUsageException();

	return theValue;

}

	public String toString() 
{
	// Ignores the NULL state and prints the stored value; fillString and getTextValue give "N/A"
	// for NULL.
	return(theValue ? TRUE : FALSE);

}

	public TextData getTextValue()
	{
		TextData aTD = new TextData();
		fillString(aTD);
		return aTD;
	}

	public String getAsString()
	{
		if (getNull() == true)
		{
			throw (DatatypeException.getNullUsageException());
		}
		// The NULL check runs first, so the superclass conversion never sees a NULL instance.
		return (super.getAsString());
	}

	public int dataType()
	{
		return 2;
	}

	public int compareValue(DataValue source, boolean ignoreCase)
	{
		// Conversion from numeric and text sources is on by default.
		return compareValue(source, true, ignoreCase);
	}

	public int compareValue(DataValue source)
	{
		return compareValue(source, true, false);
	}

	// Returns 0 when equal, 5 when different, 9 when either side is NULL,
	// 17 for a nil source and 33 for an incompatible type.
	public int compareValue(DataValue source, boolean convert, boolean ignoreCase)
	{
		if (source == null)
			return (17);
		// The type check runs before the NULL check, so a NULL source of an unsupported type gives
		// 33 rather than 9.
		if ((source instanceof BooleanData) == false &&
			(source instanceof NumericData) == false &&
			(source instanceof TextData) == false)
			return (33);
		if (getNull() == true || source.getNull() == true)
			return (9);

		BooleanData sourceDV;
		if (convert == true)
		{
			try
			{
				if ((source instanceof IntegerData) ||
					(source instanceof DecimalData) ||
					(source instanceof DoubleData))
				{
					// A numeric source counts as true when its integer value is nonzero.
					if (booleanValue())
						if (((NumericData)source).getIntegerValue() != 0)
							return (0);
						else
							return (5);
					else
						if (((NumericData)source).getIntegerValue() != 0)
							return (5);
						else
							return (0);
				}
				else if (source instanceof TextData)
				{
					// Only text equal to TRUE, ignoring case, counts as true. Any other text, even
					// "xyz", matches a false value and returns 0.
					if (booleanValue())
						if (TRUE.equalsIgnoreCase(source.toString()))
							return (0);
						else
							return (5);
					else
						if (TRUE.equalsIgnoreCase(source.toString()))
							return (5);
						else
							return (0);
				}
				else
				{
					// A NumericData other than Integer, Decimal or Double reaches this cast; the
					// resulting ClassCastException gives 33.
					sourceDV = (BooleanData)source;
				}
			}
			catch (ClassCastException cce)
			{
					return (33);
			}
			if (FALSE.equalsIgnoreCase(this.toString()) &&
				FALSE.equalsIgnoreCase(sourceDV.toString()))
				return (0);
			if (TRUE.equalsIgnoreCase(this.toString()) &&
				TRUE.equalsIgnoreCase(sourceDV.toString()))
				return (0);
			return (5);
		}

		// Without conversion, only another BooleanData can be compared.
		if ((source instanceof BooleanData) == false)
			return (33);

		if (FALSE.equalsIgnoreCase(this.toString()) &&
			FALSE.equalsIgnoreCase(source.toString()))
			return (0);
		if (TRUE.equalsIgnoreCase(this.toString()) &&
			TRUE.equalsIgnoreCase(source.toString()))
			return (0);
		return (5);
	}

}
