package com.dalrenia.forte.framework;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 *	
 *	Exposes information from the message catalog files.
 *	An instance of this class can be used to display messages displayed from the specified Message catalog files.
 */
public class MsgCatalog extends FObject {

    private static final Logger logger = Logger.getLogger(MsgCatalog.class);
	private boolean msgCatalogFilePresent = false; //flag which indicates if the message catalogfile is present.
	private String msgCatalogFileName = null;
	private Properties properties = null;
	
	/**
	 *	Creates an empty message catalog that is marked as present.
	 */
	public MsgCatalog()
	{
		// Every lookup then returns defaultString or the "does not exist" text.
		properties = new Properties();
		msgCatalogFilePresent = true;
	}
	
	
	/**
	 *  Creates an instance of this class, using the file name specified.
	 *	Errors are logged; the catalog is then not marked as present.
	 *
	 *	@param	fileName The message catalog file name.
	 *
	 */
	protected MsgCatalog(String fileName)
	{
		// The catalog stays not present with null properties, so lookups return the faulted text
		// naming a null file.
		if(fileName == null || fileName.length() == 0){
			logger.error("MESSAGE_CATALOG_FILE: Name specified is empty/null.");
			return;
		}
		msgCatalogFileName=fileName;
		try {
            // A relative name resolves against the working directory. The absolute path is stored
            // in both branches for the faulted text.
            java.io.File temp = new java.io.File(fileName);
            if (temp.exists()){
                properties = new Properties();
                msgCatalogFileName=temp.getAbsolutePath();
                // If loading fails part way, the entries read so far remain, but the flag stays
                // false, so they are never consulted.
                loadProperties(msgCatalogFileName);
                msgCatalogFilePresent = true;
            }
            else{
                logger.warn("MESSAGE_CATALOG_FILE: "+fileName+ " does not exist.");
                msgCatalogFileName=temp.getAbsolutePath();
                msgCatalogFilePresent= false;
            }
        }
        catch (IOException e) {
            logger.error("Could not read from the specified MESSAGE_CATALOG_FILE:"+fileName);
        }
	}

	/**
	 *  Creates an instance of this class, using the file specified.
	 *	Errors are logged; the catalog is then not marked as present.
	 *
	 *	@param	file The message catalog file. 
	 *
	 */
	protected MsgCatalog(File file)
	{
		if(file == null || file.name == null || file.name.length() == 0){
			logger.error("MESSAGE_CATALOG_FILE: Name specified is empty/null");
			return;
		}
		try {
            // An empty local name leaves the catalog not present and logs only at debug level.
            TextData localFile = file.getLocalName(true, false);
            if(localFile==null || localFile.length() == 0){
                logger.debug("MESSAGE_CATALOG_FILE: is empty/null");
                return;
            }
            properties = new Properties();
            msgCatalogFileName=localFile.toString();
            loadProperties(msgCatalogFileName);
            msgCatalogFilePresent = true;
        }
        catch (IOException e) {
            logger.error("Could not read from the specified MESSAGE_CATALOG_FILE:"+file.getLocalName(true, false));
        }
	}
	
	/**
	 *  Creates an instance of this class, using the properties specified.
	 */
	protected MsgCatalog(String fileName, Properties properties) {
	  // Null properties make every lookup report a missing message.
	  this.properties = properties;
	  this.msgCatalogFilePresent = true;
	  this.msgCatalogFileName = fileName;
	}
	
    // Creates an empty catalog without reading a file; the present flag is taken as given
    protected MsgCatalog(String msgCatalogFileName, boolean filePresent) {
      this.msgCatalogFileName = msgCatalogFileName;
      this.msgCatalogFilePresent = filePresent;
      // When filePresent is false, properties stay null and lookups return the faulted text.
      if(filePresent){
          properties = new Properties();
      }
        
    }

    /**
     * The charset catalogs are read in: that of the current task's locale, else of the
     * NativeLangMgr locale. Null when the locale names none.
     */
    static String getCatalogCharset() {
        LocaleDesc locale = Task.currentTask.getLocaleDesc();
        if (locale == null) {
          locale = NativeLangMgr.getInstance().localeDesc;
        }
        return locale.getCharset();
    }

    /**
     * Lines starting with "#" are skipped. The key is the text before the first "=", untrimmed. A
     * trailing backslash joins the next line with no space. A literal backslash-n becomes a
     * newline. A later duplicate key replaces the earlier one. For example, "3-12=Hello \"
     * followed by "world" stores "Hello world".
     */
    private void loadProperties(String catalogFileName) throws IOException {
        BufferedReader bufReader = null;
        String line = null;
        // A null charset means the platform default.
        String charset = getCatalogCharset();
        if (charset != null) {
          bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(catalogFileName), charset));
        }
        else {
          bufReader = new BufferedReader(new InputStreamReader(new FileInputStream(catalogFileName)));
        }
        try {
        while ((line = bufReader.readLine()) != null) {
            // Only a "#" in the first column marks a comment, since leading whitespace is kept.
            if (line.startsWith("#")) {
                continue;
            }
            int indexOfSeparator = line.indexOf('=');
            // If the line doesn't have a equal character (=) we move on to the next line in the file
            if (indexOfSeparator == -1) {
                continue;
            }

            String key = line.substring(0, indexOfSeparator);
            StringBuffer sb = new StringBuffer(); 
            sb.append(line.substring(indexOfSeparator + 1));

            // If the line ends with '\', we would have to consider the next line(s)
            if (line.endsWith("\\")) {
                // Remove the '\' from the end
                sb.deleteCharAt(sb.length() - 1);

                while ((line = bufReader.readLine()) != null) {
                  // Comment lines inside a continuation are skipped without ending it.
                  if (line.startsWith("#")) {
                    continue;
                  }
                    sb.append(line);
                    if (line.endsWith("\\")) {
                        // Remove the '\' from the end
                        sb.deleteCharAt(sb.length() - 1);
                    }
                    else {
                        break;
                    }
                }
            }
            properties.setProperty(key, sb.toString().replaceAll("\\\\n", "\n"));
        }
        } finally {
            bufReader.close();
        }
    }
    	
	/**
	 *	Closes the message catalog files.
	 */    
	public void close(){
		// After close, lookups return defaultString or the faulted text.
		msgCatalogFilePresent = false;
		properties = null;
	}
	
    
    /**
     *  Gets the message from the specified message catalog.
     * 
     * @param setNumber  contains the specified set number.
     * @param msgNumber  contains the specified message number.
     * @return the message string.
     *      If the message catalog is not present, then the function will return a value similar to "
     *      Accessing Set:<set number> Msg:<msg number> on Faulted MsgCatalog 'filename.cat'" If the default
     *      string is passed in, then the default string is returned.
     */
    public String getString(int setNumber, int msgNumber, String defaultString){
        // The lookup key is "set-msg", so set 3, message 12 reads "3-12". An empty value counts as
        // missing, and a given defaultString replaces every error text.
        if(!msgCatalogFilePresent)
            return (defaultString == null) ?
                (new StringBuffer("Accessing Set:").append(setNumber).append(" Msg:").append(msgNumber).
                    append(" on Faulted MsgCatalog '").append(msgCatalogFileName).append("'").toString())
                    : defaultString;

        String defaultMsg = new StringBuffer("ERROR: Set:").append(setNumber).append(" Msg:").
                append(msgNumber).toString();

        if((msgCatalogFilePresent)&&properties==null)
            return (defaultString==null) ? 
                    defaultMsg+" does not exist in MsgCatalog '"+msgCatalogFileName+"'" 
                    :defaultString;
        
        
        String propertyValue =
            properties.getProperty(new StringBuffer(String.valueOf(setNumber)).append("-").append(
                    String.valueOf(msgNumber)).toString());
        if (propertyValue == null || propertyValue.length() == 0)
            return (defaultString == null) ? 
                defaultMsg + " does not exist in MsgCatalog '"+msgCatalogFileName+"'" 
                : defaultString;
        return propertyValue;
    }

	/**
	 *	Gets the message from the specified message catalog.
	 *	@param	setNumber	The set number specified.
	 *	@param	msgNumber	The message number specified.
	 *
	 *	@return	String	The message string.
	 *				If the message catalog is not present, then the function will return a value similar to "Accessing Set:<set number> Msg:<msg number> on Faulted MsgCatalog 'filename.cat'"
	 */    
	public String getString(int setNumber, int msgNumber){
		return getString(setNumber,msgNumber,null);
	}

	/**
	 *	Gets the message from the specified message catalog.
	 *
	 *	@param	setNumber	The set number specified.
	 *	@param	msgNumber	The message number specified.
	 *	@param	buffer		A TextData object, where the message is returned.
	 *
	 *	@return	TextData	The TextData object
	 *				If the message catalog is not present, then the function will return a value similar to "Accessing Set:<set number> Msg:<msg number> on Faulted MsgCatalog 'filename.cat'"
	 *				If a texData is passed in, then the texData future is returned. 
	 */    
	public TextData getTextData (int setNumber, int msgNumber, TextData buffer, String defaultString){
		// A given buffer is filled and returned; otherwise a new TextData is made.
		if(buffer == null)
			return new TextData (getString(setNumber, msgNumber,defaultString));
		buffer.setValue(getString(setNumber, msgNumber,defaultString));
		return buffer;
	}
	
    public TextData getTextData(int setNumber, int msgNumber, String defaultString){
        return new TextData (getString(setNumber, msgNumber,defaultString));
    }

   public TextData getTextData (int setNumber, int msgNumber, TextData buffer){
    	return getTextData (setNumber, msgNumber, buffer, null);
   }
    
	public TextData getTextData (int setNumber, int msgNumber){
		return new TextData (getString(setNumber, msgNumber));
	}
    
    
	/**
	 *	Determines if the message catalog is present.
	 *
	 *	@return	boolean	true if the message catalog is present, false otherwise
	 */    
	public boolean isPresent(){
		return (msgCatalogFilePresent);
	}
	

	/**
	 * The whole file is loaded at construction, so this only logs.
	 */
	public void loadSet(int setNumber){
        //do nothing with java as we do load whole set at once
		logUnsupportedOperation(MsgCatalog.class, "LoadSet");
	}

   public void unloadSet(int setNumber){       
		//do nothing with java as we do load whole set at once
		logUnsupportedOperation(MsgCatalog.class, "UnloadSet");
	}
}
