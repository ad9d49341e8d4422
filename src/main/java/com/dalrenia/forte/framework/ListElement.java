package com.dalrenia.forte.framework;

/**
 * Provides information about a list element.
 * 
 */
public class ListElement extends FObject
{
	/**
	 * The image value to use for the element.
	 */
	public ImageData imageValue;

	/**
	 * The integer value to use for the element.
	 */
	public int integerValue;

	/**
	 * The text value to use for the element.
	 */
	public TextData textValue;

	/**
	 * An object to associate with the element.
	 */
	public Object objectValue;

	/**
	 * Creates an {monospace ListElement}.
	 */
	public ListElement()
	{
		super();
		// The default constructor starts with empty text, so toString does not return null for it.
		this.textValue = new TextData();
	}

	/**
	 * Creates a list element with the given data.
	 * @param integerValue the integer value.	
	 * @param textValue the text value.
	 * @param anObject an object to attach to the list element.
	 */
	public ListElement(int integerValue, TextData textValue, Object anObject)
	{
		super();
		this.integerValue = integerValue;
		// The given reference is stored as is, so later changes to it show through, and a null
		// argument leaves textValue null.
		this.textValue = textValue;
		this.objectValue = anObject;
	}

	/**
	 * Creates a list element with the given data including the text
	 * value as a Java string.
	 * @param integerValue the integer value.	
	 * @param s the text value.
	 * @param anObject an object to attach to the list element.
	 */
	public ListElement(int integerValue, String s, Object anObject)
	{
		super();
		this.integerValue = integerValue;
		this.textValue = new TextData(s);
		this.objectValue = anObject;
	}

	/**
	 * @return the text value of the element, or null if there is none.
	 */
	@Override
	public String toString()
	{
		// Returns null only when textValue is null, for example after the three-argument
		// constructor was given null text.
		return this.textValue == null ? null : this.textValue.getValue();
	}

}
