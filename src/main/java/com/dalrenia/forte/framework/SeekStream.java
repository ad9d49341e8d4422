package com.dalrenia.forte.framework;

/**
 * The SeekStream class extends the Stream class. It is an abstract base class that describes
 * the seek function, which applies to binary mode streams.
 */
public abstract class SeekStream extends LineIOStream
{
	/**
	 * This field is set only through setOffset and starts at 0.
	 */
	private int offset;
	
	protected SeekStream()
	{
		// position() treats ACCESSMODE_UNINITIALIZED as not yet opened. The initial access mode
		// set by the inherited constructor therefore decides what a fresh stream reports.
		super();
	}

    /**
     * Returns the current byte offset from the first byte in the stream.
     *
     * @return the byte position of the current read/write offset.
     */
    public int getOffset()
    {
        // Returns the stored value whatever the access mode. Use position() to get -1 for an
        // unopened stream.
        return offset;
    }
    
    /**
     * Sets the current byte offset from the first byte in the stream.
     */
    public void setOffset( int offset )
    {
        // There is no range check, so negative or past-the-end values are stored as given. Nothing
        // here moves the underlying data; that is left to subclasses.
        this.offset = offset;
    }
    
    /**
     * Returns the current byte offset from the first byte in the stream if the stream
     * has been opened.
     *
     * @return the current byte offset, or -1 if the access mode is uninitialized.
     */
    public int position()
    {
        // An unopened stream reports -1 even after setOffset, so callers must test for -1 before
        // using the result as a byte index. Once opened, the result is the stored offset
        // unchanged.
        return accessMode == ACCESSMODE_UNINITIALIZED ? -1 : getOffset();
    }
    
	/**
	 * Positions the pointer for the next binary I/O operation, relative to the
	 * beginning of the stream, current position, or the end of the stream.
	 * <p>
	 * An InvalidAccessModeException is thrown if: 
	 * <li>The stream's binary mode, specified in the InternetStream.open()
	 * method, is "text stream" mode. 
	 * </ul>
	 * 
	 * @param offset
	 *            the offset from either the beginning of the stream, the current
	 *            position, or the end of the stream at which to start the next
	 *            operation. The byte offset of the beginning of the file is 0.
	 *            The byte offset of the end of the file is -1.
	 * @param origin
	 *            constant that indicates via what method to position the stream
	 *            pointer; must be BEGINPOINT, CURRENTPOINT, or ENDPOINT. <br>
	 *            BEGINPOINT=0: The offset is handled as an offset from the
	 *            beginning of the stream. CURRENTPOINT=1: The offset is handled
	 *            as an offset from the current position. ENDPOINT=2: The
	 *            offset is handled as an offset from the end of the stream
	 * @return an integer return code that indicates one of the following
	 *         possible outcomes: OP_COMPLETED
	 */
	public abstract int seek(int offset, int origin);

	/**
	 * Returns the current length of the stream. If the length is unknown or
	 * undefined, SIZE_UNKNOWN_OR_UNDEFINED is returned.
	 * <p>
	 * Object-specific exceptions identified for the SeekStream.size() method:
	 * <p>
	 * An InvalidAccessModeException is thrown if: 
	 * <li>The stream's binary mode is text stream mode. 
	 * </ul>
	 * 
	 * @return an integer return code that indicates one of the following
	 *         possible outcomes: <br>
	 *         OP_COMPLETED, SIZE_UNKNOWN_OR_UNDEFINED
	 */
	public abstract int size();

	/**
	 * Reads raw bytes from the stream starting at the current offset position
	 * into a BinaryData object. It reads all available data up to maxBytes.
	 * Returns the number of bytes read or -1 if the end of the stream is
	 * reached.
	 * 
	 * @param bytesRead
	 *            the BinaryData object that is filled by the bytes read
	 * @param maxBytes
	 *            the maximum number of bytes to be read; if maxBytes=ALL, reads
	 *            data up to the local maximum allocated limit of the bytesRead
	 *            variable or to the end of data on the source system, whichever
	 *            is less.
	 */
	public abstract int readBinary(BinaryData bytesRead, int maxBytes);

	/**
	 * Writes raw bytes, starting at the current offset position, from the
	 * BinaryData object to the stream. Returns the number of bytes written.
	 * 
	 * @param bytesWritten
	 *            the BinaryData object that is written
	 * @param numBytes
	 *            the number bytes in the buffer to be written to the stream;
	 *            writes the minimum of numBytes or the used() count of the
	 *            bytesWritten variable.
	 * @return an int result code
	 */
	public abstract int writeBinary(BinaryData bytesWritten, int numBytes);

    /**
     * Reads ASCII formatted characters from the stream into a TextData variable. The characters are
     * read starting at the current offset position. The end-of-line marker is not copied into the
     * returned TextData variable and is not included in the maximum characters count unless
     * keepEndOfLine is true. 
     * 
     * @param lineRead
     *            the TextData* that receives the characters read from the stream; pass nil to skip
     *            line without returning the contents.
     * @param keepEndOfLine
     *            true to include the end-of-line marker at the end of of lineRead,
     *            false to not save the marker in lineRead
     */
    public abstract int readLine(TextData lineRead, boolean keepEndOfLine);
    
	/**
	 * Writes ASCII Char/VChar characters from the TextData variable in *which
	 * to the stream, starting at the current offset position followed by an
	 * end-of-line marker.
	 * 
	 * @param lineWritten
	 *            the TextData to copy to the stream.
	 * @param maxChars
	 *            the maximum characters to write to the line including the
	 *            end-of-line marker added by the write operation.
	 * @return the number of characters written or -1 to indicate that the full
	 *         line was not written and the value of the lineWritten argument
	 *         was changed to be the characters not written (i.e., the
	 *         remainder of the characters in lineWritten).
	 */
	public abstract int writeLine(TextData lineWritten, int maxChars);

	/**
	 * Writes ASCII Char/VChar characters in the string *value to the stream,
	 * starting at the current offset position, followed by an end-of-line
	 * marker. The method detects the end of the string buffer by looking for
	 * the first NULL character within the buffer.
	 * 
	 * @param lineWritten
	 *            a string buffer that contains the characters to be written to
	 *            the stream.
	 * @param numChars
	 *            the number of characters in the lineWritten buffer to be
	 *            written to the stream.
	 * @return the number of characters written or -1 to indicate that the full
	 *         line was not written and the value of the lineWritten argument
	 *         was changed to be the characters not written (i.e., the
	 *         remainder of the characters in lineWritten).
	 */
	public abstract int writeLine(String lineWritten, int numChars);

	/**
	 * Reads ASCII-formatted characters from the stream into a TextData. The
	 * characters are read starting at the current offset position.<br>
	 * There is no end-of-line marker and none is returned in the buffer pointed
	 * to by textRead. Line breaks are ignored. If you want to read content by
	 * lines, use ReadLine.
	 * 
	 * @param textRead
	 *            the TextData that receives the characters read from the stream.
	 * @param maxChars
	 *            the maximum number of characters to read.
	 * @return the number of characters read from the stream. 0 indicates
	 *         end-of-stream.
	 */
	public abstract int readText(TextData textRead, int maxChars);

	/**
	 * Writes ASCII characters from the TextData variable *textWritten to the
	 * stream, starting at the current offset position. No end-of-line marker is
	 * added to the stream. If you want to write content by lines, use
	 * WriteLine. This operation is valid only when AccessMode includes
	 * AM_WRITE.
	 * 
	 * @param textWritten
	 *            the TextData to copy to the stream.
	 * @param maxChars
	 *            the maximum characters to be written from the buffer to the
	 *            stream. If maxChars = ALL, it writes the entire buffer.
	 * @return the number of characters written to the stream, or -1 to indicate
	 *         that the full line was not written and the value of the
	 *         textWritten argument was changed to be the characters not written
	 *         (i.e. the remainder of the characters in textWritten).
	 */
	public abstract int writeText(TextData textWritten, int maxChars);

	/**
	 * Writes ASCII Char/VChar characters in the string *value to the stream
	 * starting at the current offset position. The method detects the end of
	 * the string buffer by looking for the first NULL character within the
	 * buffer. No end of line marker is added to the stream.
	 * 
	 * @param value
	 *            a string buffer that contains the characters to write to the
	 *            stream.
	 * @param maxChars
	 *            the maximum number of characters in the buffer to be written
	 *            to the stream.
	 * @return the number of characters written to the stream; or -1 to indicate
	 *         that the full line was not written and the value of the textWritten
	 *         argument was changed to be the characters not written (i.e. the
	 *         remainder of the characters in textWritten).
	 */
	public abstract int writeText(String value, int maxChars);
	
	/**
	 * Reads a serialized Java object from the stream, starting at the current
	 * offset position. After a successful read operation, the size of the data
	 * read is denoted by the position moving forward to the end of the read
	 * data.
	 *
	 * @return the object read.
	 */
	public abstract Object readSerialized();

	/**
	 * Writes the specified serialized Java object to the stream, starting at
	 * the current offset position. After a successful write operation, the size
	 * of the data written is added to the offset.
     * 
     * @param morphData object to be written
	 */
	public abstract void writeSerialized(Object morphData);
  }
