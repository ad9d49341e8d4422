/*
 * Holds a growable byte array as a seekable stream. open picks an access mode and decides whether
 * earlier content is kept. The read and write methods check that mode, then move bytes through
 * readBytes and writeBytes at the shared offset, and writeBytes grows the array with
 * getHeuristicNewSize. The array's capacity can exceed its content: bufferSize is the content
 * length, and the offset stays between 0 and it. Text goes through the platform default charset,
 * objects through Java serialization, and getInputStream and getOutputStream bridge to standard
 * streams.
 */
package com.dalrenia.forte.framework;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * Stream backed by an in-memory byte buffer.
 */
public class MemoryStream extends SeekStream
{
	
	/**
	 * Offset -1 marks the stream as not open. super.setOffset is used because the override here
	 * would clamp the value to 0.
	 */
	public MemoryStream()
	{
		super.setOffset(-1);
	}
	/**
	 * Last stream handed out by getOutputStream; each new call replaces it.
	 */
	private OutputStream baos = null;
	/**
	 * Backing array whose length is the capacity. close keeps it, so a later open in mode 1 or 18
	 * still sees the old content.
	 */
	private byte[] buffer;
	/**
	 * Number of valid bytes in buffer; size reports it and reads stop there.
	 */
	private int bufferSize;
	
	/**
	 * @return the stream last created by getOutputStream, or null
	 */
	public OutputStream getOutputStreamRef()
	{
		return baos;
	}

	/**
	 * Modes 1 and 51 allow reading, and the write check below allows 2, 18 and 51. The line and
	 * binary checks delegate to these two, so changing a set here changes every read or write
	 * method.
	 */
	protected void checkAccessModeForReadText()
	{
		switch(accessMode)
		{
		case 1:
		case 51:
			return;
		default:
			throw FileResourceException.getInvalidModeException("Stream (of type MemoryStream) is not open for reading");
		}
	}
	
	protected void checkAccessModeForWriteText()
	{
		switch(accessMode)
		{
		case 2:
		case 18:
		case 51:
			return;
		default:
			throw FileResourceException.getInvalidModeException("Stream (of type MemoryStream) is not open for writing");
		}
	}
	
	protected final void checkAccessModeForReadLine()
	{
		checkAccessModeForReadText();
	}

	protected final void checkAccessModeForWriteLine()
	{
		checkAccessModeForWriteText();
	}
	
	protected void checkAccessModeForReadBinary()
	{
		checkAccessModeForReadText();
	}
	
	protected void checkAccessModeForWriteBinary()
	{
		checkAccessModeForWriteText();
	}
	
	protected final void checkBinaryModeForReadBinary()
	{
		if(binaryMode == false)
			throw FileResourceException.getInvalidModeException("The Stream.ReadSerialized method may not be invoked on a qqos_File stream which was opened with isBinary = FALSE.");
	}
	
	protected final void checkBinaryModeForWriteBinary()
	{
		if(binaryMode == false)
			throw FileResourceException.getInvalidModeException("The Stream.WriteSerialized method may not be invoked on a qqos_File stream which was opened with isBinary = FALSE.");
	}
	
	/**
	 * Only the offset and mode are reset; buffer and bufferSize stay for the next open.
	 */
	public int close()
	{
		super.setOffset(-1);
		accessMode = -1;
		return 0;
	}

	public int flush()
	{
		return 0;
	}
	
	/**
	 * Clamps to the content: with bufferSize 10, 15 becomes 10 and -3 becomes 0, so reads and
	 * writes never start past the content end.
	 */
	public void setOffset(int offset)
	{
		super.setOffset(offset < 0 ? 0 : (offset >= bufferSize ? bufferSize : offset));
	}
	
	private static final int INITIAL_SIZE = 100;
	private static final int MAX_ADDITONAL_SIZE = 500000;
	private static final int MIN_COUNT = 10;
	
	/**
	 * Mode 1 keeps existing content and starts at 0, mode 2 discards it, mode 18 keeps it and
	 * starts at its end, and mode 51 starts empty. A call that is refused returns early and leaves
	 * binaryMode as it was: mode 1 while in 51, mode 2 while in 2, mode 18 unless closed or in 1,
	 * and mode 51 unless closed.
	 */
	public int open(int mode, boolean isBinary)
	{
		switch(mode)
		{
		case 1:
			if(accessMode == 51)
				return 0;
			accessMode = 1;
			if(buffer == null) 
			{
				// A zero-length array suffices because mode 1 does not write; writeBytes still
				// grows it if mode 18 is opened next.
				buffer = new byte[0];
				bufferSize = 0;
			}
			setOffset(0);
			break;
			
		case 2:
			if(accessMode == 2)
				return 0;
			accessMode = 2;
			buffer = new byte[INITIAL_SIZE];
			bufferSize = 0;
			setOffset(0);
			break;
		
		case 18:
			if(accessMode != -1 && accessMode != 1)
				return 0;
			accessMode = 18;
			// An existing buffer is kept, and writing continues at its end.
			if(buffer == null)
			{
				buffer = new byte[INITIAL_SIZE];
				bufferSize = 0;
			}
			setOffset(bufferSize);
			break;
			
		case 51:
			if(accessMode != -1)
				return 0;
			accessMode = 51;
			buffer = new byte[INITIAL_SIZE];
			bufferSize = 0;
			setOffset(0);
			break;
			
		default:
			throw FileResourceException.getInvalidModeException("Invalid mode for MemoryStream open " + mode);
		}
		this.binaryMode= isBinary;
		return 0;
	}

	public int position()
	{
		return getOffset();
	}
	
	public int seek(int position)
	{
		return this.seek(position, 0);
	}
	
	/**
	 * refPoint 0 counts from the start, 1 from the current offset and 2 from the end, and other
	 * values leave the offset unchanged. Results are clamped to 0 through bufferSize.
	 */
	public int seek(int position, int refPoint)
	{
		if(this.accessMode == -1)
			throw FileResourceException.getInvalidModeException("Stream <NIL> (of type MemoryStream) is not open with the SP_AM_READ/SP_AM_WRITE mode for the MemoryStream.Seek method.");
		// With no content, every position collapses to 0.
		if(this.bufferSize == 0)
		{
			this.setOffset(0);
			return 0;
		}
		switch(refPoint)
		{
		case 0:
			if(position < 0) 
				setOffset(0);
			else if (position > this.bufferSize)
				setOffset(this.bufferSize);
			else
				this.setOffset(position);
			break;

		case 1:
			int curOffset = this.getOffset();
			if (curOffset + position < 0 )
				setOffset(0);
			else if(curOffset + position > this.bufferSize)
				setOffset(this.bufferSize);
			else
				setOffset(curOffset + position);
			break;
		
		// From the end, any positive position lands at the end and a negative one moves back: with
		// size 10, -3 gives 7 and -20 gives 0.
		case 2:
			int length = this.size();
			if (length + position < 0)
				setOffset(0);
			else if (position > 0)
				setOffset(bufferSize);
			else
				setOffset(length + position);
			break;
			
		default:
			break;
			
		}
		return 0;
	}
	
	public int size()
	{
		return bufferSize;
	}
	
	/**
	 * A length of 0 reads all remaining bytes; the count returned is what target reports after
	 * taking them.
	 */
	public int readBinary(BinaryData target, int length)
	{
		if(target == null)
			throw UsageException.getNilOperandException();
		checkAccessModeForReadBinary();
		byte[] bytes = readBytes(length);
		target.setValue(bytes);
		return target.getActualSize();
	}
	
	public int writeBinary(BinaryData source, int length)
	{
		if(source == null)
			throw UsageException.getNilOperandException();
		checkAccessModeForWriteBinary();
		return writeBytes(source.getByteArray(), length);
	}
	
	public int writeBinary(BinaryData source)
	{
		return writeBinary(source, 0);
	}
	
	/**
	 * Returns the line length without its terminator, plus 1 with includeEOL. A last line with no
	 * terminator gives its length. Returns -1 at the end.
	 */
	public int readLine(TextData target, boolean includeEOL)
	{
		if(target == null)
			throw UsageException.getNilOperandException();
		int bytesRead;
		checkAccessModeForReadLine();
		// Scans for the first CR or LF, each taken as a one-byte terminator, so a CR LF pair
		// yields an empty line on the next call.
		if (getOffset() < bufferSize)
		{
			int start = getOffset();
			boolean foundeol = false;
			int idx;
			for (idx = start; idx < bufferSize; idx++)
			{
				byte b = buffer[idx];
				if (b == 13 || b == 10)
				{
					foundeol = true;
					break;
				}
			}
			// linelen includes the terminator when one was found; otherwise idx is bufferSize and
			// readBytes trims the extra byte. For content "ab", LF, "cd" read from 0, this reads
			// three bytes and returns 2 (3 with includeEOL). The next call reads "cd" and returns
			// 2, and the one after returns -1.
			int linelen = idx - start + 1;
			byte[] bytes = readBytes(linelen);
			int correction;

			if (foundeol)
			{
				correction = 1;
				bytesRead = linelen -1;
			}
			else
			{
				correction = 0;
				bytesRead = bytes.length;
			}
			
			String str = new String(bytes, 0, bytes.length - correction);
			if (includeEOL && correction > 0)
			{
				// Either terminator is reported as LF.
				str = str + (char) '\n';
				bytesRead++;
			}
			target.setValue(str);
		}
		else
		{
			target.setValue("");
			bytesRead = -1;
		}
		
		return bytesRead;
	}
	
	/**
	 * A length of 0, or one past the string's end, writes the whole string; otherwise only the
	 * first length characters are written. The returned count is characters plus one for the LF:
	 * writeLine("hello", 3) writes "hel" and LF and returns 4.
	 */
	public int writeLine(String source, int length)
	{
		if(source == null)
			throw UsageException.getNilOperandException();
		checkAccessModeForWriteLine();
		int sourceLen = source.length();
		int bytesToWrite;
		if(length == 0 || length > sourceLen)
		{
			bytesToWrite = sourceLen + 1;
			source = source + (char) '\n';
		}
		else
		{
			bytesToWrite = length + 1;
			source = source.substring(0, length) + (char) '\n';
		}
		// All the encoded bytes are written, which for non-ASCII text are more than the characters.
		byte[] bytes = source.getBytes();
		writeBytes(bytes, bytes.length);
		return bytesToWrite;
	}
	
	public int writeLine(TextData source, int length)
	{
		if(source == null)
			throw UsageException.getNilOperandException();
		return writeLine(source.getValue(), length);
	}
	
	public Object readSerialized() {
		checkAccessModeForReadBinary();
		try{
			int offset = getOffset();
			// Reads from the current offset. A fresh ObjectInputStream per call expects the stream
			// header that writeSerialized writes with each object, so objects come back one per
			// call in the order written.
			ByteArrayInputStream is = new ByteArrayInputStream(buffer, offset, bufferSize - offset);
			ObjectInputStream ois = new ObjectInputStream(is);
			Object obj = ois.readObject();
			// Advances the offset past the bytes the byte input stream gave up.
			setOffset(bufferSize - is.available());
			ois.close();
			return obj;			
		}catch(Exception e){
			throw FileResourceException.getSerializationErrorException(e.getMessage());
		}
	}
	
	public void writeSerialized(Object object) {
		checkAccessModeForWriteBinary();
		try{
			// Each object is serialized into its own stream, header included, then copied in at
			// the offset; bufferSize only sizes the temporary array.
			ByteArrayOutputStream os = new ByteArrayOutputStream(bufferSize);
			ObjectOutputStream oos = new ObjectOutputStream(os);
			oos.writeObject(object);
			oos.close();
			byte[] bytes = os.toByteArray();
			this.writeBytes(bytes, bytes.length);
		 return;
		}catch(Exception e) {
			throw FileResourceException.getSerializationErrorException(e.getMessage());
		}
	}
	
	/**
	 * Returns -1 with an empty target at the end. Otherwise it reads length bytes (0 meaning all
	 * remaining), decodes them with the platform default charset and returns the byte count, not
	 * the character count.
	 */
	public int readText(TextData target, int length)
	{
		if(target == null)
			throw UsageException.getNilOperandException();
		checkAccessModeForReadText();
		int bytesRead;
		if(getOffset() >= bufferSize)
		{
			target.setValue("");
			bytesRead = -1;
		}
		else
		{
			byte[] bytes = readBytes(length);
			target.setValue(new String(bytes));
			bytesRead = bytes.length;
		}
		return bytesRead;
	}
	
	public int writeText(TextData source, int length)
	{
		if (source == null)
			throw UsageException.getNilOperandException();
		return writeText(source.getValue(), length);
	}
	
	public int writeText(String source, int length)
	{
		if (source == null)
			throw UsageException.getNilOperandException();
		checkAccessModeForWriteText();
		// length counts encoded bytes, with 0 meaning all of them.
		return writeBytes(source.getBytes(), length);
	}
	
	/**
	 * Length 0 means all, and any length is cut to what remains: with bufferSize 10 and offset 4,
	 * both 0 and 20 read 6 bytes and leave the offset at 10.
	 */
	private byte[] readBytes(int length)
	{
		if(length == 0)
			length = bufferSize;
		int start = getOffset();
		if(start + length > bufferSize)
			length = bufferSize - start;
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++)
			bytes[i] = buffer[start + i];
		setOffset(start + length);
		return bytes;
	}
	
	/**
	 * Overwrites from the offset without truncating: with bufferSize 10 and offset 4, writing 3
	 * bytes replaces bytes 4 to 6, leaves bufferSize at 10 and moves the offset to 7. Writing past
	 * the end extends bufferSize.
	 */
	private int writeBytes(byte[] content, int length)
	{
		int lenToWrite = (length == 0 || length > content.length) ? content.length : length;
		int start = getOffset();
		int minCapacity = start + lenToWrite;
		// Grows when the write reaches or passes capacity. Only the first bufferSize bytes are
		// copied, which covers everything before start because setOffset keeps the offset within
		// the content.
		if(lenToWrite > 0 && minCapacity >= buffer.length)
		{
			// Grow the buffer, keeping the bytes written so far
			synchronized(this)
			{
				int newSize;
				newSize = getHeuristicNewSize(minCapacity, content.length);
				byte[] temp = new byte[newSize];
				System.arraycopy(buffer, 0, temp, 0, bufferSize);
				buffer = temp;
			}
		}
		for (int i = 0; i < lenToWrite + 0; i++)
			buffer[start + i] = content[i];
		bufferSize = Math.max(start + lenToWrite, bufferSize);
		setOffset(start + lenToWrite);
		return lenToWrite;
	}
	
	/**
	 * Starts from the range-based size for the needed capacity. While the spare room holds fewer
	 * than MIN_COUNT more writes of this size, it grows again from that result, capping spare room
	 * at MAX_ADDITONAL_SIZE. Needing 150 for a 50-byte write gives 7650, whose 7500 spare bytes
	 * hold 150 such writes. Needing 100000 for a 100000-byte write keeps growing by a tenth until
	 * the cap applies, giving 600000. additionalSize is not 0 here, because writeBytes grows only
	 * for a non-empty write.
	 */
	private static int getHeuristicNewSize(int newMinCapacity, int additionalSize)
	{					
		int optimizedNewSize = getNewOptimizedSizeForRange(newMinCapacity);		
		int diff = optimizedNewSize - newMinCapacity;
				
		if(diff < MAX_ADDITONAL_SIZE)			
		{				
			while(true)			
			{					
				if(diff / additionalSize >= MIN_COUNT)					
					break;					
				optimizedNewSize = getNewOptimizedSizeForRange(optimizedNewSize);				
				diff = optimizedNewSize - newMinCapacity;
				if(diff >= MAX_ADDITONAL_SIZE)				
				{						
					optimizedNewSize = newMinCapacity + MAX_ADDITONAL_SIZE;					
					break;				
				}			
			}		
		}		
		else		
		{			
			optimizedNewSize = newMinCapacity + MAX_ADDITONAL_SIZE;		
		}				
		return optimizedNewSize;	
	}
	
	/**
	 * The multiplier falls as capacity rises, from 251 below 100 to 1.1 from 100000 up, so small
	 * streams jump far and large ones grow by a tenth.
	 */
	private static int getNewOptimizedSizeForRange(int capacityWanted)	
	{
		if(capacityWanted < 100)							// 100		
			return capacityWanted * 251;					// 25100		
		if(capacityWanted < 500)							// 500		
			return capacityWanted * 51;						// 25500		
		if(capacityWanted < 1000)							// 1000		
			return capacityWanted * 27;						// 27000		
		if(capacityWanted < 10000)							// 10000		
			return capacityWanted * 13;						// 130000		
		if(capacityWanted < 20000)							// 20000		
			return capacityWanted * 5;						// 100000		
		if(capacityWanted < 50000)							// 50000		
			return capacityWanted * 2;						// 100000		
		if(capacityWanted < 100000)							// 100000		
			return capacityWanted * 13 / 10;				// 130000		
		return capacityWanted * 11 / 10;					// 110000		
	}
	
	/**
	 * Copies the current content, so later writes do not change the returned stream, and the
	 * offset is untouched.
	 */
	public InputStream getInputStream()
	{

		byte[] bytes = new byte[this.bufferSize];
		System.arraycopy(this.buffer, 0, bytes, 0, this.bufferSize);
		return new BufferedInputStream(new ByteArrayInputStream(bytes));
	}

	public OutputStream getOutputStream()
	{
		//Overloading ByteArrayOutputStream which takes care of growing the buffer
		baos = new MSByteArrayOutputStream();
		return baos;
	}
	/**
	 * Each write is kept in this object's own buffer and is also written into the enclosing stream
	 * at its offset. The mode check runs after super.write, so the bytes reach this object's
	 * buffer even when the check throws. copyOfRange passes only the slice because writeBytes
	 * reads from index 0.
	 */
	private class MSByteArrayOutputStream extends ByteArrayOutputStream
	{
		// write(byte[]) comes here through write(b, 0, b.length). The bytes are stored as they
		// are, without a trip through text.
		public synchronized void write(int b){
			super.write(b);
			checkAccessModeForWriteBinary();
			MemoryStream.this.writeBytes(new byte [] { (byte) b }, 1);
		}

		public synchronized void write(byte[] b, int off, int len){
			super.write(b, off, len);
			checkAccessModeForWriteBinary();
			MemoryStream.this.writeBytes(java.util.Arrays.copyOfRange(b, off, off + len), len);
		}
	}
}
