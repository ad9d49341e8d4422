/*
 * Makes image data nullable with its own null flag, which getNull, setNull and clearNull read and
 * write, so the parent's null checks use it.
 */
package com.dalrenia.forte.framework;

public class ImageNullable extends ImageData {
	
	private boolean isNull;
	
	public ImageNullable()
	{
		super();
	}

	public ImageNullable(byte[] binaryArray)
	{
		super(binaryArray);
	}

	/**
	 * The parent's setByteArray calls this, so storing bytes marks the value non-null.
	 */
	protected void clearNull()
	{
		isNull=false;
	}

	public boolean isNullable()
	{
		return true;
	}
	
	public boolean getNull()
	{
		return this.isNull;
	}

	public void setNull(boolean aBoolean)
	{
		this.isNull=aBoolean;
	}

	public int hashCode()
	{
		logUnsupportedOperation(ImageNullable.class, "hashCode");
		return 0;
	}

	public String toString()
	{
		if (isNull)
		{
			return "N/A";
		} 
		else
		{
			return super.toString();
		}
	}
	
	public int dataType()
	{
		return 137;
	}

}
