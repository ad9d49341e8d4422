package com.dalrenia.forte.framework;

/**
 * Supports reading and writing lines from a {@link Stream}.
 *
 */

public abstract class LineIOStream extends Stream
{
	/**
	 * Reads a line from the stream into the given text.
	 *
	 * @param line The string to read into.
	 * @param skipEmpty <CODE>true</CODE> to skip over blank lines.
	 */
	public abstract int readLine(TextData line, boolean skipEmpty);

	/**
	 * Creates a new line IO stream.
	 */

	protected LineIOStream()
	{
		// Subclasses supply all reading, writing and access-mode checks. This class only declares
		// the line contract on top of Stream.
		super();
	}
	
	/**
	 * Checks that the stream's access mode permits reading lines.
	 */
	
	protected abstract void checkAccessModeForReadLine();

	/**
	 * Checks that the stream's access mode permits writing lines.
	 */

	protected abstract void checkAccessModeForWriteLine();

	/**
	 * Writes a string to a text stream.
	 *
	 * @param line The string to write to the stream.
	 * @param count The number of lines to write to the stream.
	 */
	public abstract int writeLine(String line, int count);

	/**
	 * Writes text to a text stream.
	 *
	 * @param line The string to write to the stream.
	 * @param count The number of lines to write to the stream.
	 */
	public abstract int writeLine(TextData line, int count);

}
