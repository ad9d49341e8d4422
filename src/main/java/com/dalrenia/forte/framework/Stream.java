package com.dalrenia.forte.framework;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The Stream class is the abstract base class for stream-style access to
 * various objects. It provides basic open and close operations and defines
 * modes of access.
 */
abstract public class Stream extends FObject
{
	/**
	 * Access mode value of a stream that has not been opened yet.
	 */
	protected static final int ACCESSMODE_UNINITIALIZED = -1;

	/**
	 * Holds ACCESSMODE_UNINITIALIZED until a subclass changes it. Comparisons against that value
	 * tell an unopened stream apart.
	 */
	protected int accessMode;

	protected boolean binaryMode;

	/**
	 * Every subclass starts in this state, which is why SeekStream.position() returns -1 before
	 * open.
	 */
	protected Stream()
	{
		accessMode = ACCESSMODE_UNINITIALIZED;
	}

	/**
	 * Each check is implemented per subclass for the matching read or write operation.
	 */
	protected abstract void checkAccessModeForReadBinary();

	protected abstract void checkAccessModeForReadText();

	protected abstract void checkAccessModeForWriteBinary();

	protected abstract void checkAccessModeForWriteText();

	protected abstract void checkBinaryModeForReadBinary();

	protected abstract void checkBinaryModeForWriteBinary();

	public abstract int close();

	public abstract int flush();

	public abstract int open(int accessMode,
			boolean truncate);

	public abstract Object readSerialized();

	public abstract int readText(TextData text, int length);

	public abstract void writeSerialized(Object val);

	public abstract int writeText(TextData text, int length);

	public abstract int writeText(String text, int length);

	public abstract InputStream getInputStream();

	public abstract OutputStream getOutputStream();
}
