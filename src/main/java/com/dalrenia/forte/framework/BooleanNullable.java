/*
 * A Boolean that can also be NULL: it keeps its own null flag, which getNull reports, setValue
 * clears through clearNull, and toString shows as N/A.
 */
package com.dalrenia.forte.framework;

public class BooleanNullable extends BooleanData {
	
	private boolean isNull;

	public BooleanNullable() {
		super();
	}

	public BooleanNullable(BooleanData value) {
		super(value);
	}

	public BooleanNullable(
			boolean value) {
		super(value);
	}

	public BooleanNullable(String value) {
		super(value);
	}

	public BooleanNullable(TextData value) {
		super(value);
	}

	protected void clearNull() 
	{
		isNull = false;

	}

	public boolean isNullable()
	{
		return true;
	}

	public boolean getNull()
	{
		return isNull;
	}

	//Sets or clears the NULL state; a NULL instance holds the value false
	public void setNull(boolean value)
	{
		// setValue(false) clears the flag through clearNull, so the flag is assigned only after
		// it; otherwise setting NULL would be undone at once.
		if(value)
			setValue(false);
		
		 isNull = value;
			 
	}

	public int hashCode()
	{
		return super.hashCode() + (isNull?1:0);
	}

	public String toString()
	{
		if (isNull)
			return "N/A";
		else
			return super.toString();
	}

	public int dataType()
	{
		return 130;
	}
}
