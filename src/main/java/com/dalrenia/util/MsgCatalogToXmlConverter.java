/*
 * Builds a DOM tree from a message catalog and exports it through a framework File. Comment lines
 * become XML comment nodes under the current parent. Each "$set" line starts a new Set element
 * under the root. Message lines become Message elements with number and text attributes, placed
 * under the latest Set, or under the root before any set. It parses lines with
 * MsgCatalogConverter's static number helpers, but joins continuation lines without their
 * backslashes and keeps blank messages.
 */
package com.dalrenia.util;

import com.dalrenia.forte.framework.File;
import com.dalrenia.forte.xmldom2.XMLDOM2Helper;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This utility converts a Forte Message Catalog file to a corresponding  
 * XML file, written to the file named by the second argument.
 *    
 * The utility can be used from a command-prompt as shown below:
 * 
 * java com.dalrenia.util.MsgCatalogToXmlConverter &lt;MsgCatalogFileName&gt; &lt;OutputXmlFileName&gt;
 * 
 * The generated document looks like:
 * 
 * &lt;MsgCatalog&gt;
 * 	&lt;Set number="2"&gt;
 * 		&lt;Message number="101" text="..."/&gt;
 * 		&lt;Message number="102" text="..."/&gt;
 * 	&lt;/Set&gt;
 * &lt;/MsgCatalog&gt;
 */
public class MsgCatalogToXmlConverter {

	private static final String MSG_TYPE_COMMENT_PREFIX = "$ ";
	private static final String MSG_TYPE_MESSAGESET_PREFIX = "$set ";
	private static final String MSG_TYPE_MULTILINE_SUFFIX = "\\";
	
	private MsgCatalogToXmlConverter(){
	}
	
	private void convertMsgFileToXmlFile(String catalogFileName,String xmlFileName) throws FileNotFoundException, IOException {
		
		Document doc = loadMsgFileToProperties(catalogFileName);
		
		File file = new File();
		file.setPortableName(xmlFileName,true);
		
		file.open(2,false);
		
		try {
		XMLDOM2Helper.exportDocument(doc,file);
		
		// Flushes the exported document before the finally block closes the file.
		file.flush();
		} finally {
			file.close();
		}
	}

	/**
	 * Reads the catalog in the platform default charset through FileReader; lines that are not
	 * comments, set directives or numbered messages are skipped.
	 */
	private Document loadMsgFileToProperties(String fileName) throws FileNotFoundException, IOException {
		BufferedReader bufReader = new BufferedReader(new FileReader(fileName));
						
		Document doc = XMLDOM2Helper.createNewDocument();
		
		final Element topLevel = doc.createElement("MsgCatalog");
		
		doc.appendChild(topLevel);
		
		Element currentParent = topLevel;
		 
		String line = null;
		
		try {
		while ((line = bufReader.readLine()) != null){			
			if (isComment(line)){
				currentParent.appendChild(doc.createComment(line));
			}else if (isSetDirectivePresent(line)){
				// From here on, messages and comments are added to this Set until the next
				// directive.
				currentParent = doc.createElement("Set");
				final Integer setNumber = MsgCatalogConverter.getSetNumber(line);
				// A "$set" line with no token after it yields a Set element without a number
				// attribute.
				if (setNumber != null){
					currentParent.setAttribute("number",setNumber.toString());
				}
				topLevel.appendChild(currentParent);
			}else if (MsgCatalogConverter.getMessageNumber(line) != null){
				final Element msg = doc.createElement("Message");
				msg.setAttribute("number",MsgCatalogConverter.getMessageNumber(line).toString());
				// getMessageStr may consume continuation lines, so the loop's next readLine
				// returns the line after this message.
				msg.setAttribute("text",getMessageStr(bufReader,line));
				
				currentParent.appendChild(msg);
			}		
		}
		} finally {
			bufReader.close();
		}
		return doc;				
	}

	private boolean isComment(String line){
		return line == null?false:line.startsWith(MSG_TYPE_COMMENT_PREFIX)?true:false;
	}
	
	private boolean isSetDirectivePresent(String line){
		return (line==null?false:(line.startsWith(MSG_TYPE_MESSAGESET_PREFIX)?true:false));
	}
	
	// Returns the text after the message number; continuation lines ending
	// with the multiline suffix are read from bufReader and joined without
	// their trailing suffix.
	private String getMessageStr(BufferedReader bufReader,String line) throws IOException{
		StringBuffer message = new StringBuffer();
		char[] chars = line.toCharArray();
		
		for (int i =0;i <chars.length;i++){
			if (Character.isWhitespace(chars[i])){
				
				while( i < chars.length - 1){
					i++;
					
					if(!Character.isWhitespace(chars[i])){
						break;
					}
				}

				message.append(line.substring(i));
				break;
			}
		}
		
		// Each trailing backslash is removed and the lines are joined directly: "101 a\", "b\",
		// "c" gives "abc".
		if (line.endsWith(MSG_TYPE_MULTILINE_SUFFIX)){
			
			message.deleteCharAt(message.length() -1);
			
			// read the next line ...
			while ((line = bufReader.readLine()) != null && line.endsWith(MSG_TYPE_MULTILINE_SUFFIX)){
				message.append(line);
				// The continuation line is appended whole, and then its own trailing backslash is
				// deleted.
				message.deleteCharAt(message.length()-1);
			}
			
			// the last line - append and break
			if (line != null){
				message.append(line);
			}
		}
		
		if(message.length()==0){
			message.append("");
		}
		
		return message.toString();		
	}
	
	/**
	 * Exactly two arguments are required; only IOException is caught and printed here.
	 */
	public static void main(String args[]){
		try {
			final MsgCatalogToXmlConverter converterObj = new MsgCatalogToXmlConverter();
			
			if (args.length != 2){
				printUsageAndExit();			
			}
			
			final String catalogFileName = args[0];
			final String xmlFileName = args[1];
			
			if (!(new java.io.File(catalogFileName)).exists()){
				System.out.println("Could not find the specified MsgCatalog file");
				printUsageAndExit();
			}
			
			converterObj.convertMsgFileToXmlFile(catalogFileName,xmlFileName);
									
		}catch (IOException e){
			e.printStackTrace();
		}
	}
	
	private static void printUsageAndExit(){
		System.out.println("\n Usage : java com.dalrenia.util.MsgCatalogToXmlConverter <MsgCatalogFileName> <OutputXmlFileName>");
		System.out.println(" where ");
		System.out.println(" MsgCatalogFileName - Full path of the MsgCatalog file.");
		System.out.println(" OutputXmlFileName - Name of the output xml file.");
		
		System.exit(1);
	}
}
