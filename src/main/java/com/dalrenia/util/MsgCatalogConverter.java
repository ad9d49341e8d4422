/*
 * Reads a message catalog line by line, groups messages under "$set" directives, and writes them
 * as sorted "set-message=text" lines. main copies the optional arguments into bytesToSkip,
 * sourceCharSet and targetCharSet before calling convertMsgFileToPropertiesFile, because both the
 * loader and the writer read those fields. Outside a set, only comment and set-directive lines are
 * recognised; any other line is dropped. getSetNumber and getMessageNumber are package-visible and
 * static, and MsgCatalogToXmlConverter parses lines with them too.
 */
package com.dalrenia.util;

import com.dalrenia.forte.framework.File;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Properties;

/**
 * <pre>
 * This utility converts a Forte Message Catalog File to a corresponding 
 * Java properties file. Each message is stored under the key
 * &lt;set number&gt;-&lt;message number&gt;, sorted by set and message number.
 * If the output file name is empty, the properties file is named after the
 * message catalog file with a .properties extension.
 * 
 * The utility can be used from a command-prompt as shown below:
 * <i>java com.dalrenia.util.MsgCatalogConverter &lt;MsgCatalogFileName&gt; &lt;OutputPropertiesFileName&gt; [BytesToSkip] [SourceEncoding TargetEncoding]</i>
 * 
 * To convert a message catalog file encoded in a character set (say GB2312) to 
 * a properties file encoded in another character set (say UTF-8), use
 * <i>java com.dalrenia.util.MsgCatalogConverter c:\messages\messages2.cat messages2.properties 0 GB2312 UTF-8</i>
 * </pre>
 */

public class MsgCatalogConverter {

	/**
	 * "$set 2" does not start with dollar-space, so set directives are never taken as comments.
	 */
	private static final String MSG_TYPE_COMMENT_PREFIX = "$ ";

	private static final String MSG_TYPE_MESSAGESET_PREFIX = "$set ";

	/**
	 * A message line ending in a backslash continues onto the next line.
	 */
	private static final String MSG_TYPE_MULTILINE_SUFFIX = "\\";

	/**
	 * When null, FileReader reads the catalog in the platform default charset.
	 */
	private String sourceCharSet;

	/**
	 * When null, the OutputStreamWriter writes in the platform default charset.
	 */
	private String targetCharSet;

	/**
	 * Applied only to the first line read, to drop leading bytes before parsing.
	 */
	private int bytesToSkip;

	private MsgCatalogConverter() {
	}

	private void convertMsgFileToPropertiesFile(File msgCatFileName,
			String propertiesFileName) throws FileNotFoundException,
			IOException {

		Properties properties = loadMsgFileToProperties(msgCatFileName);

		if (propertiesFileName == null || propertiesFileName.equals("")) {
			String filename = msgCatFileName.getLocalName(false, false)
					.toString();

			// The first dot ends the base name, so "messages.v2.cat" yields "messages.properties".
			int dotExtensionIndex = filename.indexOf(".");

			if (dotExtensionIndex != -1) {
				filename = filename.substring(0, dotExtensionIndex);
			}

			propertiesFileName = filename + ".properties";
		}

		storeAsPropertiesFile(properties, propertiesFileName);
	}

	/**
	 * Writes the lines directly instead of calling Properties.store, so keys and values are
	 * written with no escaping.
	 */
	private void storeAsPropertiesFile(Properties properties,
			String destinationFileName) throws IOException {

		Object[] keySetAsArray = properties.keySet().toArray();
		// Sorting is numeric, so "2-9" comes before "2-10", unlike plain string order.
		Arrays.sort(keySetAsArray, new SetNumberMsgNumberComparator());

		FileOutputStream fos = new FileOutputStream(destinationFileName);
		try {

		BufferedWriter bufWriter = null;

		if (targetCharSet == null) {
			bufWriter = new BufferedWriter(new OutputStreamWriter(fos));
		} else {
			bufWriter = new BufferedWriter(new OutputStreamWriter(fos,
					targetCharSet));
		}

		// A leading "#" makes this date line a comment for any properties reader.
		bufWriter.write("#" + new Date().toString());

		bufWriter.newLine();

		for (int i = 0; i < keySetAsArray.length; i++) {
			String curKey = (String) keySetAsArray[i];

			// Multi-line values keep their backslash before each '\n', so the written value spans
			// lines as a properties continuation.
			bufWriter.write(curKey + "=" + properties.getProperty(curKey));
			bufWriter.newLine();
		}

		bufWriter.flush();
		} finally {
			fos.close();
		}
	}

	/**
	 * Set directives switch the key prefix; each message between them is stored under
	 * "set-message" unless its text is blank.
	 */
	private Properties loadMsgFileToProperties(File msgSrcFile)
			throws FileNotFoundException, IOException {
		Properties properties = new Properties();

		BufferedReader bufReader = null;

		if (sourceCharSet == null) {
			bufReader = new BufferedReader(new FileReader(msgSrcFile
					.getLocalName(true, false).toString()));
		} else {
			bufReader = new BufferedReader(new InputStreamReader(
					new FileInputStream(msgSrcFile.getLocalName(true, false)
							.toString()), sourceCharSet));
		}

		try {
		String line = bufReader.readLine();

		// The first line is re-encoded, its first bytesToSkip bytes are dropped, and the rest is
		// decoded with the platform default charset; with 3 to skip, a 10-byte line keeps 7 bytes.
		if (bytesToSkip > 0) {
			byte[] bytes = null;

			if (sourceCharSet != null) {
				bytes = line.getBytes(sourceCharSet);
			} else {
				bytes = line.getBytes();
			}

			byte[] newBytes = new byte[bytes.length - bytesToSkip];

			System.arraycopy(bytes, bytesToSkip, newBytes, 0, newBytes.length);

			line = new String(newBytes);
		}

		// Set when the inner loop has already read the next "$set" line, so the outer loop must
		// handle that line instead of reading past it.
		boolean skipReadLine = false;

		while (line != null) {

			if (skipReadLine) {
				skipReadLine = false;
			}

			if (isComment(line)) {
				// ignore it
			} else if (isSetDirectivePresent(line)) {
				Integer setNumber = getSetNumber(line);

				String key_setNum = "";

				String key_msgNum = "";

				String valueMessage = "";

				key_setNum = setNumber.intValue() + "-";

				// read the next line ...
				line = bufReader.readLine();

				// Handles the lines of the current set until end of file or the next set
				// directive.
				while (line != null) {

					if (!isComment(line)) {
						if (isValidMessage(line)) {
							key_msgNum = getMessageNumber(line).toString();

							String totalKeyString = key_setNum + key_msgNum;

							// getMessageStr may consume continuation lines from bufReader, so the
							// following readLine returns the line after the whole message.
							valueMessage = getMessageStr(bufReader, line);

							if (valueMessage != null) {
								// A message whose text is only whitespace, such as "101 ", is not
								// stored.
								if (valueMessage.trim().length() != 0) {
									properties.setProperty(totalKeyString,
											valueMessage);
								}
							}

						}
					}

					line = bufReader.readLine();

					// At end of file line is null; isSetDirectivePresent returns false for null
					// and the inner loop then ends.
					if (isSetDirectivePresent(line)) {
						skipReadLine = true;
						break;
					}
				}
			}

			if (!skipReadLine) {
				line = bufReader.readLine();
			}
		}

		return properties;
		} finally {
			bufReader.close();
		}
	}

	/**
	 * Has no null check; each caller here passes a line already tested as non-null.
	 */
	private boolean isComment(String line) {
		return line.startsWith(MSG_TYPE_COMMENT_PREFIX) ? true : false;
	}

	private boolean isSetDirectivePresent(String line) {
		return (line != null
				&& line.startsWith(MSG_TYPE_MESSAGESET_PREFIX) ? true : false);
	}

	/**
	 * Takes the token after the first run of whitespace: "$set  12 x" gives 12, and "$set " with
	 * nothing after it gives null. A non-numeric token makes new Integer throw
	 * NumberFormatException.
	 */
	static Integer getSetNumber(String line) {
		Integer setNumber = null;

		char[] chars = line.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			if (Character.isWhitespace(chars[i])) {

				do {
					i++;
				} while (i < chars.length && Character.isWhitespace(chars[i]));

				int end = i;
				while (end < chars.length && !Character.isWhitespace(chars[end])) {
					end++;
				}
				if (end > i) {
					setNumber = new Integer(line.substring(i, end));
				}
				break;
			}
		}

		return setNumber;
	}

	/**
	 * True only when the line begins with an integer followed by whitespace; that makes every
	 * valid message line contain whitespace.
	 */
	private boolean isValidMessage(String line) {
		return (getMessageNumber(line) == null) ? false : true;
	}

	/**
	 * The number is the text before the first whitespace, e.g. "101 Hello" gives 101. A line with
	 * no whitespace or a non-numeric prefix gives null.
	 */
	static Integer getMessageNumber(String line) {
		Integer messageNumber = null;

		char[] chars = line.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			if (Character.isWhitespace(chars[i])) {
				try {
					// A line starting with whitespace gives an empty prefix, which fails to parse
					// and yields null.
					messageNumber = new Integer(line.substring(0, i));
				} catch (NumberFormatException e) {
					messageNumber = null;
				}

				break;
			}
		}

		return messageNumber;
	}

	// Returns the text after the message number; continuation lines ending
	// with the multiline suffix are read from bufReader and joined with '\n'.
	private String getMessageStr(BufferedReader bufReader, String line)
			throws IOException {
		StringBuffer message = new StringBuffer();

		char[] chars = line.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			if (Character.isWhitespace(chars[i])) {

				// Skips the whitespace after the number: "101  Hello" stops at index 5 and keeps
				// "Hello". If the line ends in whitespace, i stops on the last character, so "101
				// " keeps " ".
				while (i < (chars.length - 1)) {
					i++;

					if (!Character.isWhitespace(chars[i])) {
						break;
					}
				}

				message.append(line.substring(i));
				break;
			}
		}

		// The trailing backslash stays in the text, and each continuation line is appended whole,
		// its own backslash included, followed by '\n'.
		if (line.endsWith(MSG_TYPE_MULTILINE_SUFFIX)) {
			message.append('\n');

			// read the next line ...
			while ((line = bufReader.readLine()) != null && line.endsWith(MSG_TYPE_MULTILINE_SUFFIX)) {
				message.append(line);
				message.append('\n');
			}

			// the last line - append and break
			if (line != null) {
				message.append(line);
			}
		}

		if (message.length() == 0) {
			message.append("");
		}

		return message.toString();
	}

	/**
	 * False for a null or empty name; otherwise true only if the path exists on disk.
	 */
	private boolean checkIfValidFile(String fileName) {
		return fileName == null || fileName.equals("") ? false
				: (new java.io.File(fileName)).exists();
	}

	public static void main(String[] args) {
		try {

			MsgCatalogConverter converterObj = new MsgCatalogConverter();

			String messageCatalogFileName = null;
			String propertiesFileName = null;

			// printUsageAndExit ends the JVM with status 1, so the code below runs only with at
			// least two arguments.
			if (args.length < 2) {
				printUsageAndExit();
			}

			if (args.length >= 2) {
				messageCatalogFileName = args[0];

				File msgFileName = new File();
				msgFileName.setLocalName(messageCatalogFileName);

				if (!converterObj
						.checkIfValidFile(messageCatalogFileName)) {
					System.out
							.println("Could not find the specified MsgCatalogFile");
					printUsageAndExit();
				}

				propertiesFileName = args[1];

				if (args.length >= 3) {
					// A non-numeric third argument throws NumberFormatException, which the outer
					// catch prints.
					converterObj.bytesToSkip = Integer
							.parseInt(args[2]);

					// The charsets are read only when both are given; a fourth argument on its own
					// is ignored.
					if (args.length >= 5) {
						converterObj.sourceCharSet = args[3];
						converterObj.targetCharSet = args[4];
					}
				}

				converterObj.convertMsgFileToPropertiesFile(msgFileName,propertiesFileName);
				
			}
		} catch (Exception e) {
			// All failures, including an unknown charset name, are printed and main returns
			// normally.
			e.printStackTrace();
		}
	}

	private static void printUsageAndExit() {
		System.out
				.println("\n Usage : java com.dalrenia.util.MsgCatalogConverter <MsgCatalogFileName> <OutputPropertiesFileName> [BytesToSkip] [SourceEncoding TargetEncoding]");

		System.out.println(" where ");
		System.out
				.println(" MsgCatalogFileName - Full path of the MsgCatalogFile.");
		System.out
				.println(" OutputPropertiesFileName - Name of the output properties file.");
		System.out
				.println(" BytesToSkip - Integer that specifies the number of bytes to skip from the beginning of the source message catalog file.");
		System.out
				.println(" SourceCharSet - Name of the character set to use when the message catalog file is input. For e.g. US-ASCII, ISO-8859-1, UTF-8, GB2312, etc.");
		System.out
				.println(" TargetCharSet - Name of the character set to use when the properties file is output. For e.g. US-ASCII, ISO-8859-1, UTF-8, GB2312, etc.");
		System.out
				.println(" SourceCharSet and TargetCharset both have to be provided together. If not used then the default character set will be used.");

		System.exit(1);
	}

	/**
	 * Splits each "set-message" key on '-' and compares the set numbers as integers, then the
	 * message numbers when the sets match.
	 */
	private static class SetNumberMsgNumberComparator implements Comparator {
		@Override
		public int compare(Object object1, Object object2) {
			String key1 = (String) object1;

			String key2 = (String) object2;

			String[] key1Parts = key1.split("-");

			String[] key2Parts = key2.split("-");

			int result = (new Integer(key1Parts[0]))
					.compareTo(new Integer(key2Parts[0]));

			if (result == 0) {
				result = (new Integer(key1Parts[1])).compareTo(new Integer(
						key2Parts[1]));
			}

			return result;
		}
	}

}
