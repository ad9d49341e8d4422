package com.dalrenia.forte.framework;

/**
 * A BinaryData whose value can be NULL.
 */
public class BinaryNullable extends BinaryData 
{
/**
 * Member variable isNull
 */
	private boolean isNull;

	public BinaryNullable()
	{
		
	}

	public BinaryNullable(byte[] binaryArray)
	{
		super(binaryArray);  // calls BinaryData.setByteArray
	}
 
/*
 * USAGE
 */
		protected void clearNull()
		{
			isNull = false;
		}
	/**
	 * The method isNullable. Returns true
	 * @return boolean
	 */
	public boolean isNullable()
	{
		return true;
	}
	/**
	 * The method getNull. Returns the value of the isNull variable
	 *
	 * @return boolean
	 */
	public boolean getNull()
	{
		return isNull;
	}
	/**
	 * The method setNull. Sets the isNull variable to value
	 *
	 * @param value the new null state
	 */
	public void setNull(boolean value)
	{
		// Emptying the content calls clearNull, so the flag must be assigned afterwards or it
		// would be reset to false.
		if (value)
			this.setByteArray(new byte[0]);

		isNull = value;
	}

	public void setValue(byte[] source)
	{
		// A null array makes the value NULL, where the base class stores an empty one.
		if (source == null)
			this.setNull(true);
		else
			super.setValue(source);
	}

/*
 * Aggregate
 */

	public int hashCode()
	{
		// Every instance hashes to 0, so equal objects always share a hash.
		logUnsupportedOperation(BinaryData.class, "hashCode");
		return 0;
	}

	/**
	 * The method toString. Returns a string-converted representation of the internal byte buffer of the Binary
	 * @return String
	 */
	public String toString()
	{
		if (isNull)
			return "N/A";
		else
			return super.toString();
	}
	/**
	 * The method dataType. Returns the binary data type with the nullable flag set
	 * @return int
	 */
	public int dataType()
	{
		return 136;
	}
}
