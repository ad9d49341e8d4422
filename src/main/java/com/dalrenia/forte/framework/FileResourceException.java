package com.dalrenia.forte.framework;

/**
 * FileResourceException class<BR>
 * 
 */
public class FileResourceException extends ResourceException {

    /**
     * Reason code for the FileResourceException.
     */
    public int reasonCode;
	
    /**
     * Create an exception with no message
     */
    public FileResourceException() {
    }
    
    /**
     * Create an exception with a message
     * @param msg Text message describing the exception
     */
    public FileResourceException(String msg) {
    	// Exceptions built by these constructors keep reasonCode at 0, a value that no factory
    	// method below assigns.
    	super(msg);
    }
    
    /**
     * Create an exception with a cause
     * @param cause Designated cause of exception
     */
    public FileResourceException(Throwable cause) {
    	super(cause);
    }
    
    /**
     * Create an exception with a message and a cause
     * @param msg Text message describing the exception
     * @param cause Designated cause of exception
     */
	public FileResourceException(String msg, Throwable cause) {
		super(msg, cause);
	}

    /**
     * Returns the reason code value for this FileResourceException.
     */
    public String reasonCodeString() {
        // Gives the code as decimal text; for example, code 7 becomes "7", and an exception built
        // directly with a constructor reads as "0".
        return reasonCode+"";
    }

    /**
     * FileOffsetException
     *
     * @return FileResourceException
     * @param   msg                 Text message describing the exception.
     */
    public static FileResourceException getFileOffsetException (String msg) {

        // Codes set by the factories: 1 no such file, 2 no permission or invalid state, 3 invalid
        // access mode, file protection or invalid mode, 4 disk read, 6 name error, 7 file offset,
        // 8 serialization, 9 end of stream, 10 directory exists, 11 directory not empty, 12
        // unknown. No factory uses 5.
        FileResourceException ue = new FileResourceException(msg);
        // reasonCode is a public field, so a caller can still change it after the factory returns.
        ue.reasonCode = 7;
        return ue;
    }


    /**
     * EndOfStreamException
     *
     * @return FileResourceException
     * @param   msg                 Text message describing the exception.
     */
    public static FileResourceException getEndOfStreamException (String msg) {

        FileResourceException ue = new FileResourceException(msg);
        ue.reasonCode = 9;
        return ue;
    }


    /**
     * SerializationErrorException
     *
     * @return FileResourceException
     * @param   msg                 Text message describing the exception.
     */
    public static FileResourceException getSerializationErrorException (String msg) {

        FileResourceException ue = new FileResourceException(msg);
        ue.reasonCode = 8;
        return ue;
    }


    /**
     * InvalidAccessModeException
     *
     * @return FileResourceException
     * @param   msg                 Text message describing the exception.
     */
    public static FileResourceException getInvalidAccessModeException (String msg) {

        // Code 3 is shared with getFileProtectionException and getInvalidModeException, so only
        // the message tells these three apart.
        FileResourceException ue = new FileResourceException(msg);
        ue.reasonCode = 3;
        return ue;
    }


    /**
     * FileProtectionException
     *
     * @return FileResourceException
     * @param   msg                 Text message describing the exception.
     */
    public static FileResourceException getFileProtectionException (String msg) {

        // Same code as getInvalidAccessModeException and getInvalidModeException.
        FileResourceException ue = new FileResourceException(msg);
        ue.reasonCode = 3;
        return ue;
    }


    /**
     * NoSuchFileException
     *
     * @return FileResourceException
     * @param   msg                 Text message describing the exception.
     */
    public static FileResourceException getNoSuchFileException (String msg) {

        FileResourceException ue = new FileResourceException(msg);
        ue.reasonCode = 1;
        return ue;
    }


    /**
     * NoPermissionException
     *
     * @return FileResourceException
     * @param   msg                 Text message describing the exception.
     */
    public static FileResourceException getNoPermissionException (String msg) {

        // Code 2 is shared with getInvalidStateException, so a check on the code alone matches
        // both.
        FileResourceException ue = new FileResourceException(msg);
        ue.reasonCode = 2;
        return ue;
    }


    /**
     * DirectoryExistsException
     *
     * @return FileResourceException
     * @param   msg                 Text message describing the exception.
     */
    public static FileResourceException getDirectoryExistsException (String msg) {

        FileResourceException ue = new FileResourceException(msg);
        ue.reasonCode = 10;
        return ue;
    }


    /**
     * DirectoryNotEmptyException
     *
     * @return FileResourceException
     * @param   msg                 Text message describing the exception.
     */
    public static FileResourceException getDirectoryNotEmptyException (String msg) {

        FileResourceException ue = new FileResourceException(msg);
        ue.reasonCode = 11;
        return ue;
    }


    /**
     * InvalidModeException
     *
     * @return FileResourceException
     * @param   msg                 Text message describing the exception.
     */
    public static FileResourceException getInvalidModeException (String msg) {

        // Same code as getInvalidAccessModeException and getFileProtectionException.
        FileResourceException ue = new FileResourceException(msg);
        ue.reasonCode = 3;
        return ue;
    }


    /**
     * InvalidStateException
     *
     * @return FileResourceException
     * @param   msg                 Text message describing the exception.
     */
    public static FileResourceException getInvalidStateException (String msg) {

        // Same code as getNoPermissionException.
        FileResourceException ue = new FileResourceException(msg);
        ue.reasonCode = 2;
        return ue;
    }


    /**
     * DiskReadException
     *
     * @return FileResourceException
     * @param   msg                 Text message describing the exception.
     */
    public static FileResourceException getDiskReadException (String msg) {

        FileResourceException ue = new FileResourceException(msg);
        ue.reasonCode = 4;
        return ue;
    }


    /**
     * NameErrorException
     *
     * @return FileResourceException
     * @param   msg                 Text message describing the exception.
     */
    public static FileResourceException getNameErrorException (String msg) {

        FileResourceException ue = new FileResourceException(msg);
        ue.reasonCode = 6;
        return ue;
    }


    /**
     * UnknownErrorException
     *
     * @return FileResourceException
     * @param   msg                 Text message describing the exception.
     */
    public static FileResourceException getUnknownErrorException (String msg) {

        FileResourceException ue = new FileResourceException(msg);
        ue.reasonCode = 12;
        return ue;
    }


}
