package com.dalrenia.forte.framework;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;

/**
 * Holds the bytes in a ByteBuffer that wraps the caller's array without copying it. actualSize
 * records the length so the transient buffer can be rebuilt on deserialization.
 */
public class ImageData extends DataValue
{
	private transient ByteBuffer byteBuffer;
	/**
	 * readObject reads exactly this many bytes, so it must equal the length of the wrapped array.
	 */
	private int actualSize;

	public ImageData()
	{
		super();
		// Starting with an empty array means getByteArray and toString never see a missing buffer.
		setByteArray(new byte[0]);
	}

	public ImageData(byte[] binaryArray)
	{
		super();
		setByteArray(binaryArray);
	}

	public UDSPointer asPointer()
	{
		logUnsupportedOperation(BinaryData.class, "AsPointer");
		return null;
	}

	/**
	 * Store the value of this object as a string in the
	 * output buffer parameter.
	 *
	 * Format is either "N/A", or "QQF1".
	 * @param textdata reference to output Buffer.
	 */
	public void fillString(TextData textdata)
	{
		if (textdata == null)
		{
			throw UsageException.getNilOperandException();
		}
		 
		if (getNull())
		{
			textdata.concat("N/A");
		} 
		else 
		{   
			// Appends a fixed marker rather than the byte contents.
			textdata.concat("QQF1");
		}
		
		textdata.clearNull();
	}

	/**
	 * Set the contents from a byte array.
	 * @param source The byte[] to set.
	 */
	public void setValue(byte[] source)
	{
		if (source == null)
		{
			throw UsageException.getNilOperandException();
		}
		setByteArray(source);
	}

	/**
	 * This doesn't make sense for an ImageData object so always throws
	 * UsageException.
	 *
	 * @param source never used
	 */
	public void setValue(String source)
	{
		throw UsageException.getInvalidStateException("Attempt to use method that is invalid for ImageData object.");
	}

	/**
	 * This doesn't make sense for an ImageData object so always throws
	 * UsageException.
	 *
	 * @param source never used
	 */
	public void setValue(TextData source)
	{
		throw UsageException.getInvalidStateException("Attempt to use method that is invalid for ImageData object.");
	}

	/**
	 * Set the value from another BinaryData or ImageData object.
	 * @param source The DataValue to set. It can be BinaryData or ImageData .
	 * @throws ParameterErrorException is source value not BinaryData or ImageData.
	 */
	public void setValue(DataValue source) 
	{
		if (source == null) {
			throw UsageException.getNilOperandException();
		} else		
		if (source.getNull()) {
			// A null source only marks this object null and leaves its current bytes in place.
			setNull(true);
		} 
		else {
			if (source instanceof BinaryData) {
				BinaryData valueDV = (BinaryData)source;
				setByteArray(java.util.Arrays.copyOf(valueDV.getByteArray(), valueDV.getActualSize()));
			}
			else 
			if (source instanceof ImageData) {
				ImageData valueDV = (ImageData)source;
				// Both objects then share one backing array, so later changes to either array show
				// in both.
				setByteArray(valueDV.getByteArray());
			}
			else
			throw UsageException.getParameterErrorException("Set value called with invalid data:"+source);
		}
		
	}

	/**
	 * Get the text this object represents.
	 *
	 * @return TextData The text this object represents.
	 */
	public TextData getTextValue()
	{
		TextData td = new TextData();
		fillString(td);
		return td;
	}

	/**
	 * Compare this object to another.
	 * @param source object to compare.
	 * @param ignoreCase whether the string forms are compared ignoring case.
	 * @return 0 if equal, otherwise a non-zero result code.
	 */
	public int compareValue(DataValue source, boolean ignoreCase)
	{
		// Both short overloads pass convert as true, so only an ImageData source can compare
		// equal.
		return compareValue(source, true, ignoreCase);
	}

	/**
	 * Compare this object to another binary or image data.
	 * @return 0 if equal, otherwise a non-zero result code.
	 */
	public int compareValue(DataValue source)
	{
		return compareValue(source, true, false);
	}

	/**
	 * Compare this object to another. Compares the data as two fixed length strings
	 * @param source object to compare.
	 * @param convert if true, the source must be an ImageData.
	 * @param ignoreCase whether the string forms are compared ignoring case.
	 * @return 0 if equal, otherwise a non-zero result code.
	 */
	public int compareValue(DataValue source, boolean convert, boolean ignoreCase)
	{
		// Non-zero codes separate a nil source, a non-ImageData source, a null side and unequal
		// content. 0 means equal, judged on the toString forms.
		if (source == null)
		{
			// Answer with a result code rather than throwing an exception.
			return 17;
		} 

		if(convert)
		{
			if (!(source instanceof ImageData))
			{
				return 33;
			}
			ImageData sourceDV = (ImageData)source;

			if (getNull() || source.getNull())
			{
				return 9;
			}

			if(ignoreCase)
			{
				if(toString().equalsIgnoreCase(sourceDV.toString()))
					return 0;
				else
					return 5;

			}else{			
				
				if(toString().equals(sourceDV.toString()))
					return 0;
				else
					return 5;
					
			}
		}
		else 
		{

			if (getNull() || source.getNull())
			{
				return 9;
			}

			if(ignoreCase)
			{
				if(toString().equalsIgnoreCase(source.toString()))
					return 0;
				else
					return 5;

			}else{			
				
				if(toString().equals(source.toString()))
					return 0;
				else
					return 5;
					
			}
		}

	}

	/**
	 * This method returns the type of this DataValue.
	 *
	 * @return int Type of this object.
	 */
	public int dataType()
	{
		return 9;
	}

	/**
	 * Get the byte array.
	 * @return the byte array.
	 */
	public byte[] getByteArray()
	{
		// Returns the backing array itself, so writes to it change this object's value.
		return byteBuffer.array();
	}

	/**
	 * Set the byte array.
	 * @param binaryArray The byte array to store in the ImageData object.
	 */
	protected void setByteArray(byte[] binaryArray)
	{
		if (binaryArray == null)
		{
			throw UsageException.getNilOperandException();
		}
		byteBuffer = ByteBuffer.wrap(binaryArray);
		actualSize = binaryArray.length;
		// Storing bytes always clears the null state.
		clearNull();
	}

	/**
	 * Override {@link FObject#equals} to handle ImageData values.
	 */
	public boolean equals(Object obj)
	{
		if( this == obj )
			return true;

		if( !(obj instanceof ImageData) )
			return false;

		ImageData bd = (ImageData)obj;

		if( bd.getNull() || getNull() )
		{
			return false;
		}
		// Two null values are never equal to each other, though an instance is always equal to
		// itself.
		return byteBuffer.equals(bd.byteBuffer);
	}

	/**
	 * Creates a packed printable hex representation of the data.
	 * @return the packed printable hex representation
	 */
	public String toString()
	{
		if (getNull())
		{
			// if null return "N/A"
			return "N/A";
		}
		StringBuffer sb = new StringBuffer();
		
		byte[] buf;
		
		if (actualSize > 0)
		{
			buf = byteBuffer.array();

            for(int i=0;i< actualSize;i++)
            {
            	byte b = buf[i];
                // Two hex digits a byte: 15 gives "0f" and -1 gives "ff".
                int value=b & 0xff;
                String encoded = String.format("%02x", value);
                sb.append(encoded);
			}
		}
	
		return sb.toString();

	}

	/**
	 * Write the ByteBuffer contents when serializing.
	 * @param out out
	 * @throws java.io.IOException on I/O error
	 */
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();
		// The raw bytes follow the default fields. readObject must therefore read the fields first
		// to learn actualSize.
		out.write(byteBuffer.array());
	}

	/**
	 * Unpack the ByteBuffer when deserializing.
	 * @param in in
	 * @throws java.io.IOException on I/O error
	 * @throws java.lang.ClassNotFoundException 
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		// defaultReadObject must run first so that actualSize is restored before the buffer is
		// sized.
		byte[] bytes = new byte[actualSize];
		in.readFully(bytes);
		byteBuffer = ByteBuffer.wrap(bytes);
	}
	
	public void readFromFile(String fileName, int format) {
		File file = new File();		
		file.setPortableName(fileName, false);
		file.open(1, true);
		BinaryData bd = new BinaryData();
		try {
			file.readBinary(bd, 0);
		} finally {
			file.close();
		}
		// setValue runs after close, so the stored bytes come from the fully read BinaryData.
		setValue(bd);
	}
	
	public void readFromFile(SeekStream stream, int format){
		stream.open(1,true);
		BinaryData bd = new BinaryData();
		stream.readBinary(bd, 0);		
		stream.close();
		setValue(bd);
	}
	
	public void readFromFile(TextData fileName, int format) {
		if(fileName == null) throw UsageException.getNilOperandException();
		readFromFile(fileName.getValue(), format);
	}
}
