package com.dalrenia.forte.framework;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * This class handles the file operations.
 *
 */

public class File extends SeekStream
{
  private static final Logger logger = Logger.getLogger(File.class);

  /**
	 * Creates a new File object.
	 */
  public File()
  {
    // file resource
    file = new java.io.File("");

    // name stays null, so the name operations throw a UsageException until setLocalName or
    // setPortableName is called. The file type starts as "ukn".
    fileType = new TextData(FILETYPE_UKN);

  } // File()

  /**
	 * Get the InputStream of this file.
	 *
	 * @return the stream
	 */
  @Override
  public InputStream getInputStream()
  {
    // This is null until open. Mode 1 sets only istream, modes 2 and 18 only ostream, and mode 51
    // both.
    return istream;
  }

  /**
	 * Get the OutputStream of this file.
	 *
	 * @return the stream
	 */
  @Override
  public OutputStream getOutputStream()
  {
    return ostream;
  }

  /**
	 * Adds a suffix to the name of the file based on the type specified by the suffix
	 * parameter. If the specified suffix parameter does not start with a <code>.</code>
	 * ("dot"), the suffix is appended to the
	 * name of the stream, after a <code>.</code> ("dot") is added.
	 * If it does start with a <code>.</code> ("dot"), it is appended as is.
	 * Unlike the <code>setPortableName()</code> method with <code>noParse</code>
	 * set to <code>false</code>, no limits on the length of the suffix are enforced by
	 * this method.
	 *
	 * @param suffix A string containing the suffix to be appended to the
	 * file name, with or without a leading <code>'.'</code>.
	 */
  public void addSuffixToPath( String suffix )
  {
    if ( suffix == null )
    {
      throw UsageException.getNilOperandException();
    }

    // setLocalName below clears isNamePortable, so the flag is saved and restored to keep the
    // name's portable status.
    boolean savePortableFlag = isNamePortable;

    // check if the suffix needs to be '.' separated
    if ( "".equals(suffix) )
    {
      // An empty suffix adds nothing but still turns the name into its absolute path.
      setLocalName(getLocalName( true,false ));
    }
    else
    {
      if ( suffix.charAt( 0 ) != '.' )
      {
        suffix = ".".concat( suffix );
      }

      // getLocalName(true, false) gives the absolute path, so the stored name becomes absolute
      // too. Worked: name "data/report" with suffix "txt" or ".txt" becomes the absolute path of
      // "data/report.txt".
      setLocalName(getLocalName( true,false ).concat( suffix ));
    }

    isNamePortable = savePortableFlag;

  } // addSuffixToPath( String )

  /**
	 * Add a suffix to the path of the File.
	 *
	 * @param	source	a TextData object which is the suffix.
	 * A <code>null</code> or NIL value for the <code>source</code>
	 * parameter results in a <code>UsageException</code>.
	 */
  public void addSuffixToPath( TextData source )
  {
    if ( source == null || source.getNull() )
    {
      throw UsageException.getNilOperandException();
    }

    addSuffixToPath( source.getValue() );

  } // addSuffixToPath( TextData )

  /**
	 * Adds a string to the end of the filename path, separated by the
	 * platform file separator.
	 *
	 * @param source String to be added to the path.
	 */
  public void addToPath( String source )
  {
    if ( source == null )
    {
      throw UsageException.getNilOperandException();
    }

    boolean savePortableFlag = isNamePortable;

    // A null name is replaced by source alone; otherwise the platform separator joins the two.
    // Worked on Unix: "logs" and "app.log" give "logs/app.log".
    name = name == null? source :
      name.concat( java.io.File.separator ).concat( source );

    isNamePortable = savePortableFlag;

  } // addToPath( String )

  /**
	 * Add a string to the end of the path.
	 *
	 * @param	source	a TextData object which is the string
	 *	that needs to be added to the path.
	 * A <code>null</code> or NIL value for the <code>source</code>
	 * parameter results in a <code>UsageException</code>.
	 */
  public void addToPath( TextData source )
  {
    if ( source == null || source.getNull() )
    {
      throw UsageException.getNilOperandException();
    }

    addToPath( source.getValue() );

  } // addToPath( TextData )

  /**
	 * Verifies that the java File object referrenced by the qqos_File object can
	 * be read from.
	 *
	 * @exception	FileResourceException Thrown when the file is not
	 * open for read.
	 */
  @Override
  protected final void checkAccessModeForReadLine()
  {
    // Readable modes are 1 (read) and 51 (read and write); -1 means closed.
    if (
      ( accessMode == -1 ) ||
      (
        ( accessMode != 1 ) &&
        ( accessMode != 51 ) 
      )
    )
    {
      throw FileResourceException.getInvalidModeException(
        "File '" + name + "' is not open for reading"
      );
    }

  } // checkAccessModeForReadLine()

  /**
	 * Verifies that the java File object can be read from.
	 *
	 * @exception	FileResourceException Thrown when the file is not
	 * open for read.
	 */
  @Override
  protected final void checkAccessModeForReadBinary()
  {
    // Binary and text reads accept the same modes as line reads.
    checkAccessModeForReadLine();

  } // checkAccessModeForReadBinary()


  /**
	 * Verifies that the java File object can be read from.
	 *
	 * @exception	FileResourceException Thrown when the file is not
	 * open for read.
	 */
  @Override
  protected final void checkAccessModeForReadText()
  {
    checkAccessModeForReadLine();

  } // checkAccessModeForReadText()
  
  /**
	 * Verifies that the java File object referred to by the qqos_File object can
	 * be written to.
	 *
	 * @exception	FileResourceException Thrown when the file was
	 * not open for write.
	 */
  @Override
  protected final void checkAccessModeForWriteLine()
  {
    // Writable modes are 2, 51 and 18.
    if (
      ( accessMode == -1 ) ||
      (
        ( accessMode != 2 ) &&
        ( accessMode != 51 ) &&
        ( accessMode != 18 )
      )
    )
    {
      throw FileResourceException.getInvalidModeException(
        "File '" + name + "' is not open for writing"
      );
    }

  } // checkAccessModeForWriteLine()

  /**
	 * Verifies that the java File object can be written to.
	 *
	 * @exception	FileResourceException Thrown when the file is
	 * not open for write.
	 */
  @Override
  protected final void checkAccessModeForWriteBinary()
  {
    // For Append mode, check for serialization call.
    if( accessMode == 18 )
    {
      throw FileResourceException.getInvalidModeException(
        "Stream " + name +
        "(type File) was  opened in the SP_AM_APPEND mode and is being used to " +
        "write a serialized object (WriteSerialized).  This File mode does not " +
        "support the Seek operation and cannot be used for serialization.  " +
        "Use File mode SP_AM_UPDATE and Seek to the end to simulate SP_AM_APPEND.");
    }

    if (
      ( accessMode == -1 ) ||
      (
        ( accessMode != 2 ) &&
        ( accessMode != 51 ) &&
        ( accessMode != 18 )
      )
    )
    {
      throw FileResourceException.getInvalidModeException(
        "File '" + name + "' is not open for writing"
      );
    }

  } // checkAccessModeForWriteBinary()

  /**
	 * Verifies that the java File object can be written to.
	 *
	 * @exception	FileResourceException Thrown when the file is
	 * not open for write.
	 */
  @Override
  protected final void checkAccessModeForWriteText()
  {
    if (
      ( accessMode == -1 ) ||
      (
        ( accessMode != 2 ) &&
        ( accessMode != 51 ) &&
        ( accessMode != 18 )
      )
    )
    {
      throw FileResourceException.getInvalidModeException(
        "File '" + name + "' is not open for writing"
      );
    }

  } // checkAccessModeForWriteText()

  /**
	 * Verifies that the file was opened in binary mode for reading
	 * serialized objects.
	 *
	 * @exception	FileResourceException Thrown when the file is
	 * opened in textual mode.
	 */
  @Override
  protected final void checkBinaryModeForReadBinary()
  {
    // binaryMode holds the isBinary flag given to open.
    if ( !binaryMode )
    {
      throw FileResourceException.getInvalidModeException(
        "The Stream.ReadSerialized method may not be invoked on a qqos_File " +
        "stream (Name = " + name + ") which was opened with isBinary = FALSE."
      );
    }

  } // checkBinaryModeForReadBinary()

  /**
	 * Verifies that the file was opened in binary mode for writing
	 * serialized objects.
	 *
	 * @exception	FileResourceException Thrown when the file is
	 * opened in textual mode.
	 */
  @Override
  protected final void checkBinaryModeForWriteBinary()
  {
    if ( !binaryMode )
    {
      throw FileResourceException.getInvalidModeException(
        "The Stream.WriteSerialized method may not be invoked on a qqos_File " +
        "stream (Name = " + name + ") which was opened with isBinary = FALSE."
      );
    }

  } // checkBinaryModeForWriteBinary()

  /**
	 * Changes the mode of the file associated with this <code>File</code> object.
	 * Not fully implemented. Logs a warning message.
	 *
	 * <B>Deviation from Forte5.0:</B>
	 * <I>Not yet implemented.</I>
	 *
	 * @param modeOwner An integer specifying the permissions for the owner of the
	 * file. The <code>modeOwner</code> value may be a combination (logical OR) of
	 * the <code>SP_P_READ</code>, <code>SP_P_WRITE</code> and <code>SP_P_EXECUTE</code>
	 * integer constants. The <code>SP_P_NONE</code> integer constant turns off all the flags.
	 * @param modeGroup An integer specifying the permissions for the group of the
	 * file. The <code>modeGroup</code> value may be a combination (logical OR) of
	 * the <code>SP_P_READ</code>, <code>SP_P_WRITE</code> and <code>SP_P_EXECUTE</code>
	 * integer constants. The <code>SP_P_NONE</code> integer constant turns off all the flags.
	 * @param modeSystem An integer specifying the permissions for the system of the
	 * file. The <code>modeSystem</code> value may be a combination (logical OR) of
	 * the <code>SP_P_READ</code>, <code>SP_P_WRITE</code> and <code>SP_P_EXECUTE</code>
	 * integer constants. The <code>SP_P_NONE</code> integer constant turns off all the flags.
	 * @param modeWorld An integer specifying the permissions for the world except for
	 * the owner, group and system of the file. The <code>modeWorld</code>
	 * value may be a combination (logical OR) of
	 * the <code>SP_P_READ</code>, <code>SP_P_WRITE</code> and <code>SP_P_EXECUTE</code>
	 * integer constants. The <code>SP_P_NONE</code> integer constant turns off all the flags.
	 */
  public void chmod( int modeOwner, int modeGroup, int modeSystem, int modeWorld )
  {
    logUnsupportedOperation( File.class,"Chmod" );
  } // chmod( int, int, int, int )

  /**
	 * Used to set the session permissions for the file. Not fully implemented.
	 * Logs a warning message
	 *
	 * <B>Deviation from Forte5.0:</B>
	 * <I>Not yet implemented.</I>
	 *
	 * @param modeOwner An integer specifying the permissions for the owner of the file.
	 * The value may be a combination (logical OR) of
	 * the <code>SP_P_READ</code>, <code>SP_P_WRITE</code> and <code>SP_P_EXECUTE</code>
	 * integer constants.
	 * @param modeGroup See <code>modeOwner</code>.
	 * @param modeSystem See <code>modeOwner</code>.
	 * @param modeWorld See <code>modeOwner</code>.
	 * @param replacePolicy A qqos_IntegerData value that specifies how the
	 * new permissions flags should be applied to the existing permissions
	 * of the stream. Use the following integer constants:
	 * <p>
	 * <LI> <code>SF_PRP_REPLACE</code> - Replaces the existing permissions with the
	 * specified permission flags.</LI>
	 * <LI> <code>SF_PRP_RESET</code> - Resets the existing permissions for each non-default
	 * flag.</LI>
	 * <LI> <code>SF_PRP_SET</code> - Turns on the specified permission flags.</LI>
	 * </p>
	 */
  public void chmod( int modeOwner, int modeGroup, int modeSystem, int modeWorld, int replacePolicy )
  {
    logUnsupportedOperation( File.class,"Chmod" );
  } // chmod( int, int, int, int, int )

  /**
	 * @see Stream#close
	 */
  @Override
  public int close()
  {
    int status = 0;
    // The output stream is flushed before it is closed. accessMode returns to -1 only when both
    // closes succeed. After an IOException the status is 3, and the file still counts as open.
    try
    {
      // close Input stream
      if ( istream != null )
      {
        istream.close();
      }

      // close Output stream
      if ( ostream != null )
      {
        ostream.flush();
        ostream.close();
      }
      accessMode = -1;
    }
    catch ( IOException ioe )
    {
      status = 3;
    }
    return status;
  } // close()


  /**
	 * This method copies a file to a new path location. It
	 * is necessary for implementation of the move method. The file
	 * contents are copied through streams.
	 *
	 * @param target The File to which this file should be copied.
	 *        If it names an existing directory, the file is copied into it.
	 *
	 * A <code>null</code> value for the
	 * <CODE>target</CODE> parameter results in a
	 * <CODE>UsageException</CODE>.
	 *
	 */

  public void copyFile( File target )
  {
    if ( target == null )
    {
      throw UsageException.getNilOperandException();
    }

    java.io.File sourceFile = new java.io.File( name );
    java.io.File targetFile = new java.io.File( target.name );

    // test for existence of source file
    if ( !sourceFile.exists() )
    {
      throw FileResourceException.getNoSuchFileException(
        "No such file or directory, accessing '" + name + "'"
      );
    }

    // a directory cannot be copied
    if ( sourceFile.isDirectory() )
    {
      throw FileResourceException.getInvalidStateException(
        "Permission denied, opening '" + name + "' with mode 'rb'"
      );
    }

    // check if we have permission to read in sourcefile
    if ( !sourceFile.canRead() )
    {
      throw FileResourceException.getNoPermissionException(
        "Permission denied:" + sourceFile
      );
    }

    // check if we have permission to write to targetfile
    if ( targetFile.exists() && !targetFile.canWrite() )
    {
      throw FileResourceException.getNoPermissionException(
        "Permission denied"
      );
    }

    // if targetFile (in case of move) is a directory
    if ( targetFile.exists() && targetFile.isDirectory() )
    {
      // The copy keeps the source's file name inside the directory. For example, "a.txt" copied to
      // "/tmp" becomes "/tmp/a.txt".
      copyFileDataIntoDir( sourceFile,targetFile );
    }
    else
    {
      // copy to file
      copyFileData( sourceFile,targetFile );
    }
  } // copyFile( File )

  /**
	 * Returns the file name of the directory where the file resides.
	 *
	 * <B>Deviation from Forte5.0:</B>
	 * <I>
	 * If there is no directory name, the return value
	 * does not throw a <code>FileResourceException</code>.
	 * </I>
	 *
	 * @return Returns name of the directory in which the file resides.
	 * @exception	FileResourceException This exception is thrown if the
	 * directory cannot be accessed.
	 */
  public TextData getDirectoryName()
  {
    if ( name == null )
    {
      throw UsageException.getNilOperandException();
    }

    TextData td = new TextData( "" );

    try
    {
      // getParentFile is null for a name without a directory part, such as "a.txt". The
      // NullPointerException handler below turns that into an empty result. For "logs/app.log",
      // the result is the absolute path of "logs".
      String parentFileName = new java.io.File( name ).getParentFile().getAbsolutePath();
      if ( parentFileName != null)
      {
        td.setValue( parentFileName );
      }
      return td;
    }
    catch ( NullPointerException npe )
    {
      return td;
    }
    catch ( SecurityException se )
    {
      throw FileResourceException.getNoPermissionException(
        "Permission denied"
      );
    }

  } // getDirectoryName()

  /**
	 * Gets the file protection attributes for a specified file/stream
	 * as an integer value. If the <code>value</code> parameter is
	 * <code>true</code>, all the permissions combined together as one single
	 * integer are returned.
	 * Not fully implemented. Logs a warning message
	 *
	 * <B>Deviation from Forte5.0:</B>
	 * <I>Not yet implemented.</I>
	 *
	 * @param fileAttribute A qqos_IntegerData object that specifies the
	 * permission flag set for which you want return values.
	 * The permission flag set value can be one of the following integer values:
	 * <p>
	 * <LI>
	 * <code>SP_FP_OWNER_PERM</code> - The file/directory owner's realm.
	 * </LI>
	 * <LI>
	 * <code>SP_FP_GROUP_PERM</code> - The group owner's realm.
	 * </LI>
	 * <LI>
	 * <code>SP_FP_GROUP_SYSTEM</code> - The systems personnel group realm.
	 * </LI>
	 * <LI>
	 * <code>SP_FP_GROUP_WORLD</code> - The world realm.
	 * </LI>
	 * </p>
	 * @param value Boolean operator. If TRUE, all the permissions are
	 * combined.
	 * If FALSE, the flag value is used
	 * to find just one bit from the permissions. The permission flag value may be a
	 * combination of any of the following integer values:
	 * <p>
	 * <LI>
	 * <code>SP_FM_READ</code> - Permission flag indicating read permission.
	 * </LI>
	 * <LI>
	 * <code>SP_FM$WRITE</code> - Permission flag indicating write permission.
	 * </LI>
	 * <LI>
	 * <code>SP_FM_EXECUTE</code> - Permission flag indicating execute permission.
	 * </LI>
	 * <LI>
	 * <code>SP_FM_FAILIFSET</code> - Charstring value indicating that the routine
	 * should return an error if the indicated protection is set.
	 * </LI>
	 * <LI>
	 * <code>SP_FM_RESETIFSET</code> - Charstring value indicating that the routine
	 * should turn off the indicated permission flag if it is on.
	 * </LI>
	 * </p>
	 */
  public void getFileAttribute( int fileAttribute, boolean value )
  {
    logUnsupportedOperation( File.class,"GetFileAttribute" );
  } // getFileAttribute( int, boolean )

  /**
	 * Gets the file protection attributes (one bit at a time) for a specified file/stream
	 * using an integer value.
	 * Not fully implemented. Logs a warning message
	 *
	 * <B>Deviation from Forte5.0:</B>
	 * <I>Not yet implemented.</I>
	 *
	 * @param fileAttribute A qqos_IntegerData object that specifies the
	 * permission flag set for which you want return values. Note that this routine can
	 * only get one bit of information at a time about the permission. The permission
	 * flag set value can be one of the following integer values:
	 * <p>
	 * <LI>
	 * <code>SP_FP_OWNER_PERM</code> - The file/directory owner's realm.
	 * </LI>
	 * <LI>
	 * <code>SP_FP_GROUP_PERM</code> - The group owner's realm.
	 * </LI>
	 * <LI>
	 * <code>SP_FP_GROUP_SYSTEM</code> - The systems personnel group realm.
	 * </LI>
	 * <LI>
	 * <code>SP_FP_GROUP_WORLD</code> - The world realm.
	 * </LI>
	 * </p>
	 * @param value The integer value of the file attribute. The permission flag value may be a
	 * combination of any of the following integer values:
	 * <p>
	 * <LI>
	 * <code>SP_FM_READ</code> - Permission flag indicating read permission.
	 * </LI>
	 * <LI>
	 * <code>SP_FM$WRITE</code> - Permission flag indicating write permission.
	 * </LI>
	 * <LI>
	 * <code>SP_FM_EXECUTE</code> - Permission flag indicating execute permission.
	 * </LI>
	 * </p>
	 */
  public void getFileAttribute( int fileAttribute, int value )
  {
    logUnsupportedOperation( File.class,"GetFileAttribute" );
  } // getFileAttribute( int, int )

  /**
	 * Gets the string that represents the specified file protection
	 * attributes of a file/stream.
	 * Not fully implemented. Logs a warning message
	 *
	 * <B>Deviation from Forte5.0:</B>
	 * <I>Not yet implemented.</I>
	 *
	 * @param fileAttribute A qqos_IntegerData object that specifies the
	 * permission flag set for which you want return values. The
	 * permission flag set value can be one of the following integer values:
	 * <p>
	 * <LI>
	 * <code>SP_FP_OWNER_PERM</code> - The file/directory owner's realm.
	 * </LI>
	 * <LI>
	 * <code>SP_FP_GROUP_PERM</code> - The group owner's realm.
	 * </LI>
	 * <LI>
	 * <code>SP_FP_GROUP_SYSTEM</code> - The systems personnel group realm.
	 * </LI>
	 * <LI>
	 * <code>SP_FP_GROUP_WORLD</code> - The world realm.
	 * </LI>
	 * </p>
	 * @param value The string value of the file attribute. The permission flag value may be a
	 * combination of any of the following integer values:
	 * <p>
	 * <LI>
	 * <code>SF_PM_READ</code> - Permission flag indicating read permission.
	 * </LI>
	 * <LI>
	 * <code>SP_FM$WRITE</code> - Permission flag indicating write permission.
	 * </LI>
	 * <LI>
	 * <code>SP_FM_EXECUTE</code> - Permission flag indicating execute permission.
	 * </LI>
	 * </p>
	 */

  public void getFileAttribute( int fileAttribute, String value )
  {
    logUnsupportedOperation( File.class,"GetFileAttribute" );
  } // getFileAttribute( int, String )

  /**
	 * Returns the file type of the file associated with the <code>File</code> object.
	 *
	 * @return Returns the file type of the file associated with the <code>File</code>
	 * object.
	 */
  public TextData getFileType()
  {
    return fileType;
  }

  /**
	 * Gives the name of the file, either the absolute path or just the
	 * file name without any directory prefix.
	 *
	 * <B>Deviation from Forte5.0:</B>
	 * <I>
	 * The withVolume parameter is ignored.
	 * </I>
	 *
	 * @param withDirectory Flag to determine whether to return name with or without the
	 * directory prefix. If TRUE, the absolute path is returned. If FALSE, only the
	 * name without any prefix is returned.
	 * @param withVolume Ignored.
	 */
  public TextData getLocalName(
    boolean withDirectory,
    boolean withVolume
  )
  {
    // build return string for whole path
    String name;

    if ( this.name == null )
    {
      throw UsageException.getNilOperandException();
    }

    if ( withDirectory )
    {
      // A relative name is resolved against the working directory.
      name = new java.io.File( this.name ).getAbsolutePath();
    }
    else
    {
      // build return string for just the file name
      name = new java.io.File( this.name ).getName();
    }

    return new TextData( name );
  }

  /**
	 * Returns the portable (or cross-platform) portion of the filename in the form
	 * <code>prefix</code>.<code>suffix</code>.
	 *
	 * <B>Deviation from Forte5.0:</B>
	 * <I>
	 * Does not reduce the filename to size 8.3
	 * </I>
	 *
	 * @param withDirectory If TRUE, the whole name is returned with reverse solidi
	 * replaced by solidi; otherwise only the part after the last reverse solidus.
	 * @param noParse If FALSE, the suffix length and dots are checked and the
	 * result is converted to lower case.
	 */
  public TextData getPortableName(
    boolean withDirectory,
    boolean noParse
  )
  {
  	String newName = null;
    if ( name == null )
    {
      throw UsageException.getNilOperandException();
    }

    if ( ! noParse )
    {
      // check for suffix greater than length 3
      if ( getSuffix().getValue().length() > 3 )
      {
        throw FileResourceException.getNameErrorException(
          "Suffix of " + name + " is longer than 3 characters"
        );
      }
      
      // with the directory, a reverse solidus after the first dot
      // means the name contains a dot in a non-final position
      if ( withDirectory )
      {
        // With the directory, a dot followed later by a reverse solidus is rejected. "a.b\c.txt"
        // fails; "a\b.txt" passes.
        int dotIndex = -1;
        if ( ( dotIndex = name.indexOf( '.' ) ) != -1 )
        {
          //get the string after the first dot then check if there is
          //any reverse solidus char
          String strAfterdotIndex = name.substring( dotIndex+1 );
          if ( strAfterdotIndex.indexOf( '\\' ) != -1 )
          {
            throw FileResourceException.getNameErrorException( name +
                  "contains non-portable character '.'");
          } //there is a \ somewhere
        }
      }
    }

    // extract just the file name if withDirectory is false,
    // replace all reverse solidi ( \ )with soldi ( / )
    char[] charsInName = null;
    // Only the reverse solidus counts as a separator here, so "dir/a.txt" is returned whole.
    if ( ! withDirectory )
    {
    	// get the index of the final file separator.
      int lastSlashIndex = -1;
    	if ( ( lastSlashIndex = name.lastIndexOf( '\\' ) ) != -1 )
    	{
        newName = name.substring( lastSlashIndex + 1 );
      }
      else
      {
        newName = name;
      }
      if ( newName != null )
      {
    	  charsInName = newName.toCharArray();
      }
    }
    else
    {
  	  // Worked: "C:\Temp\A.TXT" becomes "C:/Temp/A.TXT", and "c:/temp/a.txt" when noParse is
  	  // false.
  	  charsInName = name.toCharArray();
	    for ( int i = 0; i < charsInName.length; i++ )
	    {
	  	  if ( charsInName[i] == '\\' )
		    {
		      charsInName[i] = '/';
		    }
	    }
    }
    newName = new String( charsInName );
     
    if ( ! noParse )
    {
      newName = newName.toLowerCase();
    }

    return new TextData( newName );

  } // getPortableName( boolean, boolean )

  /**
	 * Returns the file name stripped of the directory and suffix
	 *
	 * @return Returns the name of the file stripped of the directory
	 * and suffix information in which the file resides.
	 * <LI>
	 * If the file name is "/tmp/test.dat"
	 * then the return value would be "test".
	 * <LI>
	 * If the file name is "test.dat"
	 * then the return value would be "test".
	 * </LI>
	 */
  public TextData getPrefix()
  {
    if ( name == null )
    {
      throw UsageException.getNilOperandException();
    }

    TextData td = new TextData( "" );

    String fileName;
    // Portable names are split by java.io.File on the platform separator; local names are split on
    // the last solidus or reverse solidus.
    if ( isNamePortable )
    {
      fileName = new java.io.File( name ).getName();
    }
    else
    {
      // get the index of the final file separator.
      int index = Math.max( name.lastIndexOf( '\\' ), name.lastIndexOf( '/' ) );

      if ( index == -1 )
      {
        fileName = name;
      }
      else
      {
        // return the substring containing just the file

        fileName = name.substring( index + 1 );
      }
    }

    // now we search for the suffix
    int dotIndex = fileName.lastIndexOf( '.' );

    // strip the suffix if there is one
    if ( dotIndex != -1 )
    {
      // Only the last suffix is removed. "a.tar.gz" gives "a.tar", and ".profile" gives an empty
      // prefix.
      fileName = fileName.substring( 0, dotIndex );
    }

    td.setValue( fileName );
    return td;

  } // getPrefix()

  /**
	 * Returns the suffix of a file name, if one exists.
	 *
	 * @return Returns a TextData object containing the suffix of the
	 * file associated with the <code>File</code> object, if a suffix exists.
	 * An empty TextData will be returned otherwise.
	 */
  public TextData getSuffix()
  {
    if ( this.name == null )
    {
      throw UsageException.getNilOperandException();
    }

    TextData td = new TextData( "" );

    // Only the last path element is searched, so "dir.d/file" has no suffix.
    String name = new java.io.File( this.name ).getName();

    // get the index of the suffix separator.
    int index;

    if ( ( index = name.lastIndexOf( '.' ) ) == -1 )
    {
      return td;
    }

    // The suffix is the text after the last dot. "archive.tar.gz" gives "gz", and "a." gives an
    // empty suffix.
    td = new TextData( name.substring( index + 1 ) );

    return td;

  } // getSuffix()

  /**
	 * Gets the time that this file was last modified. The last access
	 * time is not available, so both values receive the modification time.
	 *
	 * @param accessTime DateTime that receives the last modification time;
	 * may be null.
	 * @param modificationTime DateTime that receives the last modification time;
	 * may be null. At least one of the parameters must not be null.
	 */
  public void getUsageTime( DateTimeData accessTime, DateTimeData modificationTime )
  {
  	// At least one output must be given.
  	if ( accessTime == null && modificationTime == null )
    {
      throw UsageException.getNilOperandException();  	  
    }
    java.io.File sourceFile = new java.io.File( name );
    if ( ! sourceFile.exists() )
    {
      throw FileResourceException.getNoSuchFileException(
          "No such file or directory, accessing '"
          + sourceFile.getAbsolutePath() + "'");
    }
    // java.io.File has no access time, so both outputs get the modification time.
    Date date = new Date(sourceFile.lastModified());

    DateTimeData dtd = new DateTimeData( date );
    if (accessTime != null)
    {
      accessTime.setValue(dtd);
    }
    if (modificationTime != null)
    {
      modificationTime.setValue(dtd);
    }
    
  } // getUsageTime( DateTimeData, DateTimeData )

  /**
	 * Checks for a particular file property.
	 *
	 * <B>Deviation from Forte5.0:</B>
	 * <I>
	 * Does not support:
	 * <ul>
	 * <li> SP_FM_DIRECT - no config file entry
	 * <li> SP_FM_TEXT   - No specific API supported by Java
	 * <li> SP_FM_BINARY - No specific API supported by Java
	 * <li> SP_FM_CIS   
	 * </ul>
	 * </I>
	 *
	 * @param propId The value of the property to be checked.
	 */
  public boolean hasProperty( int propId )
  {
    boolean result = false;
    if ( name == null )
    {
      throw UsageException.getNilOperandException();
    }
    java.io.File tempfile = new java.io.File( name );
    // Any property code other than those listed returns false.
    switch( propId )
    {
      case 0: // exists
        result = tempfile.exists();
        break;
      case 10: // directory
        if ( tempfile.exists() )
        {
          result = tempfile.isDirectory();
        }
        break;
      case 17: // writable
        result = tempfile.canWrite();
        break;
      case 18: // readable
        result = tempfile.canRead();
        break;
      case 19: // executable
        // The file's execute permission for this process.
        result = tempfile.canExecute();
    } // switch
    return result;
  } // hasProperty( int )

  /**
	 * Moves the file.
	 *
	 * @param target The final File that should exist. This should include
	 * the path and filename if they are different from the original, source, File.
	 * A <code>null</code> value for the
	 * <code>target</code> parameter results in a <code>UsageException</code>.
	 * @param options If 1, the source file is kept when copying fails.
	 */
  public void move( File target, int options )
  {
    if ( target == null )
    {
      throw UsageException.getNilOperandException();
    }
    // The target name is made absolute before the String overload builds its own File from it.
    java.io.File tempfile = new java.io.File( target.name );
    move( tempfile.getAbsolutePath(), options );
  } // move( File, int )

  /**
	 * Moves the file.
	 *
	 * @param target The final File that should exist. This should include
	 * the path and filename if they are different from the original, source, File.
	 * A <code>null</code> value for the
	 * <code>target</code> parameter results in a <code>UsageException</code>.
	 */
  public void move( File target )
  {
    move( target, 0 );  
  } // move( File )

  /**
	 * Moves the file.
	 *
	 * @param targetName The name of the final file that should exist. This should include
	 * the path and filename if they are different from the original, source, File.
	 * @param options If 1, the source file is kept when copying fails.
	 */
  public void move( String targetName, int options )
  {
    // build the target file
    File target = new File();
    // setLocalName rejects a null or empty target name with a UsageException.
    target.setLocalName( targetName );

    java.io.File targetFile = new java.io.File( target.name );
    java.io.File sourceFile = new java.io.File( name );

    // check if source file exists
    if ( !sourceFile.exists() )
    {
      throw FileResourceException.getNoSuchFileException(
        name
      );
    }

    // test for read and write permissions
    if ( !sourceFile.canRead() ||
         ( targetFile.exists() && !targetFile.canWrite() ) )
    {
      throw FileResourceException.getFileProtectionException(
        "File does not have the required permissions"
      );
    }
    // a file may not replace an existing file
    if ( !sourceFile.isDirectory() )
    {
      // A regular file may move into an existing directory but may not replace an existing regular
      // file.
      if ( targetFile.exists() && !targetFile.isDirectory() )
      {
        throw FileResourceException.getInvalidModeException(
          "Invalid mode for file."
        );
      }
    }

    boolean ex = false;
    try
    {
      // copy the file
      copyFile( target );
    }
    catch ( Throwable t )
    {
      // Any failure of the copy, runtime exceptions included, is reported as an unknown-error
      // FileResourceException.
      ex = true;
      throw FileResourceException.getUnknownErrorException(
          "Exception moving file:"+t.getMessage());
    }
    finally
    {
      // The source is removed only after a successful copy; a failed copy keeps it, whatever
      // options is.
      if ( !ex && !isSameFile( sourceFile, targetFile.isDirectory()
          ? new java.io.File( targetFile, sourceFile.getName() ) : targetFile ) )
      {
        // try to remove the file anyway
        remove();
      }
    }

  } // move( String, int )

  private static boolean isSameFile( java.io.File first, java.io.File second )
  {
    try
    {
      return first.getCanonicalFile().equals( second.getCanonicalFile() );
    }
    catch ( IOException ioe )
    {
      return false;
    }
  }

  /**
	 * Moves the file from one location to another.
	 *
	 * @param targetName The name of the final file that should exist. This should include
	 * the path and filename if they are different from the original, source, File.
	 */
  public void move( String targetName )
  {
    move( targetName, 0 );  
  } // move( String )

  /**
	 * @see Stream#open
	 */
  public int open()
  {
    // The default open is read-only text mode.
    return open( 1, false );
  }

  /**
	 * This method opens the channel to the file.
	 *
	 * @param	accessMode	AccessMode to open file with can be any of following
	 * <ul type=square>
	 *  <li>
	 *    <code>AM_READR</code>		Open stream for reading
	 *  </li>
	 *  <li>
	 *    <code>AM_WRITER</code>	Open stream for writing
	 *  </li>
	 *  <li>
	 *    <code>AM_CRTUR</code>	  Open stream for reading and writing
	 *  </li>
	 *  <li>
	 *		<code>AM_APPENDUR</code> Open stream for appending to an existing stream or creates
	 *      an empty one if it doesn't exist
	 *  </li>
	 * </ul>
	 * @param isBinary indicates that the file is binary.
	 *
	 */
  @Override
  public int open( int accessMode, boolean isBinary )
  {
    ensureFilenameNotNull();
    java.io.File curFile = new java.io.File(name);

    // super.setOffset is used here, not this.setOffset, because the override throws while
    // accessMode is still -1. It would also seek an rafile that this call has not yet created.
    if ( this.accessMode == -1 )
    {
      super.setOffset( 0 );
    }

    switch ( accessMode )
    {
      case 1:
        ensureFileIsNotAlreadyOpen();

        if ( ! curFile.exists() )
        {
        	throw FileResourceException.getNoSuchFileException("No such file or directory, opening '"
            + name + "' with mode r" + (isBinary ? "b" : ""));
        }
        ensureFileIsNotDirectory(curFile, accessMode, isBinary);
        ensureReadPermission(curFile);

        // Create the Random Access File 
        rafile = createRandomAccessFile(accessMode);
        // Create the input stream
        try
        {
          // The input stream is built on rafile's descriptor rather than on the name, so seeks on
          // rafile reposition it.
          istream = new FileInputStream( rafile.getFD() );
        }
        catch ( FileNotFoundException fnfe )
        {
          // This should never happen, we should always find this file.
          throw new IllegalStateException( "Non-existing file "
              + "should have thrown com.dalrenia.forte.framework."
              + "FileResourceException");
        }
        catch ( java.io.IOException ioe )
        {
          // An IOException here is only logged, and the mode below is still recorded as open.
          logger.error( "Could not create the input stream. Probably "
              + "the FileDescriptor is null");
          logger.error( ioe );
        }
        
        catch ( SecurityException se )
        {
          throw new IllegalStateException( "A file without read access "
              + "should have thrown com.dalrenia.forte.framework.FileResource"
              + "Exception");
        }
        this.accessMode = 1;
        binaryMode = isBinary;
        break;

      case 2:
        ensureFileIsNotAlreadyOpen();

        createFileIfDoesNotExist(curFile);
        ensureFileIsNotDirectory(curFile, accessMode, isBinary);
        ensureWritePermission(curFile);
        // Create the Random Access File
        rafile = createRandomAccessFile(accessMode);
        // Create the output stream
        try
        {
          // Truncate the file before creating the stream.
          FileOutputStream temp = new FileOutputStream( name );
          temp.close();
          // A "rw" RandomAccessFile keeps existing content. Opening and closing a FileOutputStream
          // on the name is what empties the file. ostream then writes from byte 0 through rafile's
          // descriptor.
          ostream = new FileOutputStream( rafile.getFD() );          
        }
        catch ( FileNotFoundException fnfe )
        {
          // This should never happen, we should always find this file.
          throw new IllegalStateException( "Non-existing file should have "
              + "thrown com.dalrenia.forte.framework.FileResourceException");
        }
        catch ( java.io.IOException ioe )
        {
          logger.error( "Could not create the output stream. Probably the "
              + "FileDescriptor is null");
          logger.error( ioe );
        }
        catch ( SecurityException se )
        {
          throw new IllegalStateException( "A file without write access should "
              + "have thrown com.dalrenia.forte.framework.FileResourceException");
        }
        this.accessMode = 2;
        binaryMode = isBinary;
        break;

      case 18:
        ensureFileIsNotAlreadyOpen();

        createFileIfDoesNotExist(curFile);
        ensureFileIsNotDirectory(curFile, accessMode, isBinary);
        ensureWritePermission(curFile);
        // Create the Random Access File
        rafile = createRandomAccessFile(accessMode);
        try
        {
          // Create the output stream
          ostream = new FileOutputStream( rafile.getFD() );
          // position at the end of the file
          int lastPosition = (int) rafile.length();
          repositionStream(lastPosition);
          // accessMode is still -1 here, so only the unchecked super.setOffset can be used.
          // Worked: an existing 120-byte file opened for append starts with offset 120, and the
          // next write lands after the last byte.
          super.setOffset(lastPosition);
        }
        catch ( FileNotFoundException fnfe )
        {
          // This should never happen, we should always find this file.
          throw new IllegalStateException( "Non-existing file should have "
              + "thrown com.dalrenia.forte.framework.FileResourceException");
        }
        catch ( java.io.IOException ioe )
        {
          logger.error( "Could not create the output stream. Probably the "
              + "FileDescriptor is null");
          logger.error( ioe );
        }
        catch ( SecurityException se )
        {
          throw new IllegalStateException( "A file without write access should "
              + "have thrown com.dalrenia.forte.framework.FileResourceException");
        }
        // Append mode is recorded as write mode 2. From here on, the mode checks, flush and a
        // second open treat it as an ordinary write stream.
        this.accessMode = 2;
        binaryMode = isBinary;
        break;

      case 51:
        ensureFileIsNotAlreadyOpen();
        createFileIfDoesNotExist( curFile );
        ensureFileIsNotDirectory( curFile, accessMode, binaryMode );
                
        // Create the Random Access File
        rafile = createRandomAccessFile(accessMode);
        // Create the input and output streams
        try
        {          
          // Truncate the file before creating the streams.
          FileOutputStream temp = new FileOutputStream( name );
          // Mode 51 also starts from an empty file. istream and ostream are both built on rafile's
          // descriptor, so reading and writing move one common position.
          temp.close();
          // Create the input stream
          istream = new FileInputStream(rafile.getFD());
          // Create the output stream
          ostream = new FileOutputStream(rafile.getFD());          
        }
        catch ( FileNotFoundException fnfe )
        {
          if ( curFile.isDirectory() )
          {
            throw new IllegalStateException( "" );
          }
        }
        catch ( java.io.IOException ioe )
        {
          logger.error( "Could not create the input stream. Probably the " +
              "FileDescriptor is null");
          logger.error( ioe );
        }
        this.accessMode = 51;
        binaryMode = isBinary;
        break;

      default:
        // Invalid Mode specfied.
        String msg = "Bad mode = " + accessMode;
        throw FileResourceException.getInvalidModeException(msg);
    }

    return 0;

  } // open( int, boolean )

  /**
   * Used by the writing modes. A creation failure is only logged; the checks and the
   * RandomAccessFile open that follow deal with the missing file.
   */
  private void createFileIfDoesNotExist(java.io.File curFile)
  {
    if ( !curFile.exists() )
    {
      try
      {
        curFile.createNewFile();
      }
      catch ( java.io.IOException ioe )
      {
        logger.warn( "Could not create the non-existing file " + name
          + " for open method in append mode." );
      }
    }
  }

  /**
   * A second open without a close is refused; only close resets accessMode to -1.
   */
  private void ensureFileIsNotAlreadyOpen()
  {
    if ( accessMode != -1 )
    {
      throw FileResourceException.getInvalidModeException("File '" + name
          + "' is already open.");
    }
  }

  /**
   * Builds a C-style mode string for the error message: 1 is "r", 2 "w", 18 "a" and 51 "w+", with
   * "b" appended for binary. This gives messages such as "opening 'x' with mode 'rb'".
   */
  private void ensureFileIsNotDirectory(java.io.File curFile, int accessMode,
      boolean isBinaryMode)
  {
    String mode = null;
    // check for directory
    if ( curFile.isDirectory() )
    {
      switch ( accessMode )
      {
        case 1:
          mode = "r";
          break;
        case 2:
          mode = "w";
          break;
        case 18:
          mode = "a";
          break;
        case 51:
          mode = "w+";
          break;
      }
      //Append a b if it is a binary stream
      if ( isBinaryMode )
      {
        mode += "b";
      }
      throw FileResourceException.getNoPermissionException("Permission denied, "
              + "opening '"+name+"' with mode '"+mode+"'");
    }
  }

  private void ensureReadPermission(java.io.File curFile)
  {
    if ( !curFile.canRead() )
    {
      throw FileResourceException.getFileProtectionException(
        "File does not have the required permissions"
      );
    }
  }

  private void ensureWritePermission(java.io.File curFile)
  {
    if ( !curFile.canWrite() )
    {
      throw FileResourceException.getFileProtectionException(
        "File does not have the required permissions"
      );
    }
  }

  private void ensureFilenameNotNull()
  {
    if ( name == null )
    {
      throw UsageException.getNilOperandException();
    }
  }
  
  private void ensureFileIsOpen()
  {
    if (accessMode == -1)
    {
      throw FileResourceException.getInvalidModeException(
        "File '" + name + "' is not open."
      );
    }
  }
  
  /*
   * @exception	UsageException Nil operands.
   * @exception	FileResourceException Thrown when the location
   * does not exist or when the operation failed.
   *
   * @see Stream#writeLine
   */
  @Override
  public int writeLine( TextData source, int length )
  {
    if ( source == null )
    {
      throw UsageException.getNilOperandException();
    }
    return writeLine( source.getValue(),length );
  }

  /*
   * @exception	UsageException Nil operands.
   * @exception	FileResourceException Thrown when the location
   * does not exist or when the operation failed.
   *
   * @see Stream#writeLine
   */
  @Override
  public int writeLine( String source, int length )
  {
    if ( source == null )
    {
      throw UsageException.getNilOperandException();
    }
    checkAccessModeForWriteLine();

    // get a buffered writer for writing the data
    BufferedWriter bufWriter = new BufferedWriter(
      new OutputStreamWriter( ostream )
    );

    // The writer is flushed but never closed, because closing it would close ostream.
    try
    {
    	// get the length of the string to be written
    	int sourceLength = source.length();
      int numberOfBytes;
      // A length of 0, or one not below the string length, writes the whole string; a smaller
      // length cuts it. A line separator is always added and counted. Worked on a system using
      // "\n": "abc" with length 2 writes "ab\n" and returns 3; with length 0 it writes "abc\n" and
      // returns 4. The offset moves by the bytes written, which differ from the characters for
      // text such as "héllo".
      if ( length == 0 )
      {
      	// write the whole string followed by the line separator
  	  	bufWriter.write( source );
  	  	bufWriter.newLine();
  	  	numberOfBytes = sourceLength + System.getProperty( "line.separator" ).length();
  	  }
  	  else if ( length < sourceLength )
  	  {
  		  bufWriter.write( source, 0, length );
  		  bufWriter.newLine();
  		  numberOfBytes = length + System.getProperty( "line.separator" ).length();
      }
  	  else
  	  {
  		  bufWriter.write( source );
  		  bufWriter.newLine();
  		  numberOfBytes = sourceLength + System.getProperty( "line.separator" ).length();
      }
      // flush out the data written
  	  bufWriter.flush();

      // update the new file pointer
  	  if ( numberOfBytes != -1 && numberOfBytes > 0 )
  	  {
  	    String written = ( length == 0 || length >= sourceLength ) ? source : source.substring( 0, length );
  	    setOffset( getOffset() + ( written + System.getProperty( "line.separator" ) ).getBytes().length );
  	  }
  	  return numberOfBytes;
  	}
  	
  	// throw an error if the data cannot be written to this stream.
  	catch ( java.io.IOException ioe )
  	{
  		throw FileResourceException.getDiskReadException("A disk write error");
  	}

  } // writeLine( String, int )

  /**
   * @see Stream#readBinary
   */
  @Override
  public int readBinary( BinaryData target, int length )
  {
  	int bytesRead = -1;

    // A negative length is rejected like a nil operand.
    if ( target == null || length < 0 )
    {
      throw UsageException.getNilOperandException();
    }

    // access mode check
    if (
      ( accessMode == -1 ) ||
      (
        ( accessMode != 1 ) &&
        ( accessMode != 51 )
      )
    )
    {
      throw FileResourceException.getInvalidModeException(
        "File '" + name + "' is not open for reading"
      );
    }

    // read at most length(in case it is different) bytes of data
    byte[] byteArr;
    // A nonzero length smaller than the file size reads at most length bytes. A length of 0, or
    // one at least the file size, reads what available() reports. Worked: on a 100-byte file,
    // length 10 reads up to 10 bytes, while length 0 or 500 reads what is left.
    if ( length != 0 && length < size() )
    {
      try
      {
        byteArr = new byte[ length ];
        // BufferedInputStream may pull more than length bytes from istream. The setOffset call
        // after the read seeks rafile back to the counted position, so the extra bytes are read
        // again by the next call.
        bytesRead = new BufferedInputStream(
          getInputStream() ).read( byteArr, 0, length );
      }
      catch ( Exception e )
      {
        throw FileResourceException.getDiskReadException(
          "A disk read error"
        );
      }
    }
    else
    {
      // read all available data
      try
      {
        byteArr = new byte[ getInputStream().available() ];
        bytesRead = new BufferedInputStream( getInputStream() ).read( byteArr );
      }
      catch ( Exception e )
      {
        throw FileResourceException.getDiskReadException(
          "A disk read error"
        );
      } // try
    } // if ( length != 0 ) -- length passed
    if ( bytesRead != -1 && bytesRead > 0 )
    {
      // A NIL target does not receive the bytes, but the offset still moves past them.
      if ( ! target.getNull() )
      {
        target.setByteArray( bytesRead == byteArr.length
          ? byteArr : java.util.Arrays.copyOf( byteArr, bytesRead ) );
      }
      setOffset( getOffset() + bytesRead );
    } // if ( bytesRead != -1 && bytesRead > 0 )
    else if ( ! target.getNull() )
    {
      // Nothing was read, so a non-NIL target is set to size 0, and the result is 0 or -1.
      target.setActualSize( 0 );
    }
    return bytesRead;

  } // readBinary( BD, int )

  /**
   * @see Stream#readBinary
   */
  public int readBinary( BinaryData target, double length )
  {
    // Fractional lengths are rounded down. 3.9 reads at most 3 bytes, and -0.5 becomes -1, which
    // readBinary rejects.
    int newLength = (int) Math.floor( length );

    return (int) readBinary( target, newLength );

  } // readBinary( BD, double )

  /**
   * @exception	FileResourceException This exception is thrown if the
   * file is not open for reading in binary mode, or an operation failed.
   */
  @Override
  public Object readSerialized()
  {
    Object object = null;

    // check for proper access mode
    checkAccessModeForReadBinary();

    // check for proper binary mode
    checkBinaryModeForReadBinary();

    try
    {
      // An empty remainder yields null instead of an end-of-stream error. A new ObjectInputStream
      // is made per object because writeSerialized writes each object with its own
      // ObjectOutputStream, and each of those starts with a stream header.
      if ( istream != null && istream.available() > 0 )
      {
        ObjectInputStream objStream = new ObjectInputStream( istream );
        object = objStream.readObject();
        setOffsetForSerializedObject();
      }
      return object;
    }
    catch ( java.io.EOFException eof )
    {
      throw FileResourceException.getEndOfStreamException(
        "End of stream in reading the object"
      );
    }
    catch ( java.io.IOException ioe )
    {
      throw FileResourceException.getSerializationErrorException(
        "An error in serialization"
      );
    }
    catch ( java.lang.ClassNotFoundException cnfe )
    {
      throw FileResourceException.getSerializationErrorException(
        "An error in serialization"
      );
    }

  } // readSerialized()

  /**
   * @exception	UsageException Nil operands.
   * @exception	FileResourceException Thrown when the location
   * does not exist or when the operation failed.
   */
  @Override
  public void writeSerialized( Object object )
  {
    if ( object == null )
    {
      throw UsageException.getNilOperandException();
    }

    // check for proper access mode
    checkAccessModeForWriteBinary();

    // check for proper binary mode
    checkBinaryModeForWriteBinary();

    try
    {
      // Add an Object output stream to the current output stream
      // and write the Object to the stream.
      ObjectOutputStream objStream = new ObjectOutputStream( ostream );
      // Each object gets a fresh ObjectOutputStream and so its own stream header. It is flushed
      // but not closed, because closing it would close ostream.
      objStream.writeObject( object );
      objStream.flush();
    }
    catch ( java.io.IOException ioe )
    {
      throw FileResourceException.getSerializationErrorException(
        "An error in serialization"
      );
    }
    // The object stream reports no byte count. The offset is therefore taken from rafile's file
    // pointer, which the shared descriptor has moved past the written object.
    setOffsetForSerializedObject();

  }  // writeSerialized( Object )

  /**
   * Reads a line of text from the file and tells whether or not the
   * newline character is included, reads even if error status is set.
   *
   * @param target This is the TextData which receives the data from the file.
   * A <code>null</code> value for the <code>target</code> parameter
   * results in a <code>UsageException</code>.
   * @param includeEOL Flag that when <code>true</code> indicates that the result
   * string should include the end-of-line marker if one is found.
   *
   * @return Returns the length of the line (including the end-of-line
   * character if <code>includeEOL</code> is <code>true</code>), or -1 at
   * the end of the file.
   *
   * @exception	FileResourceException Thrown when the location
   * does not exist or when the operation failed.
   */
  @Override
  public int readLine( TextData target, boolean includeEOL )
  {
    if ( target == null )
    {
      throw UsageException.getNilOperandException();
    }
    checkAccessModeForReadLine();

    // use a buffered reader to read the data from the stream.
    try
    {
      // A new reader is made per call and never closed, because closing it would close istream.
      BufferedReader reader = new BufferedReader( 
        new InputStreamReader( istream )
      );
	
	    String line = reader.readLine();
      int returnLength;
	    if (line == null)
	    {
        //end of file or no data to read from file.
        line = "";
        // At end of file, target is set to an empty string and -1 is returned.
        returnLength = -1;
	    }
	    else
	    // returnLength is the number of chars read; the bytes they
	    // took update the file pointer -
	    {
        // Only the bytes of the line are counted here. The terminator is added below, once it
        // is known whether it is one or two characters.
        setOffset( getOffset() + line.getBytes().length );
		
	      // The BufferedReader has read past the line, but setOffset above moved rafile to just
	      // after the line text, so this read returns the first terminator character. A 13
	      // (carriage return) is taken as the start of a two-character "\r\n" pair. Worked: for
	      // "ab\r\ncd" at offset 0 the line is "ab". The offset becomes 2, read returns 13, and
	      // the offset moves to 4, where "cd" starts.
	      int nextInt = rafile.read();
        if ( nextInt == -1 )
        {
	        // A line that ends at end of file without a terminator goes into target and counts as
	        // a line. Worked: for a last line "cd" with no newline, target gets "cd" and the result
	        // is 2; the next call returns -1.
	        returnLength = line.length();
	      }
	      else
		    {
	        returnLength = line.length();
		      // nextInt now stores the value of next char
		      //watch for a \r followed by a \n
	    	  int crlfLen = ( nextInt == 13 ? 2:1 );
		      // update the new file pointer
	     	  setOffset( getOffset() + crlfLen );
		
		      if ( includeEOL )
		      {
	          // The marker added is always a single '\n', even when the file had "\r\n", so the
	          // returned length counts it as one.
	          line+='\n';
		        returnLength++;
		      }
	      }
	    }
	    target.setValue( line );
	    return returnLength;
	  }
	  catch ( java.io.IOException ioe )
	  {
	    throw FileResourceException.getDiskReadException(
        "A disk read error"
      );
	  }

  } // readLine( TextData, boolean )

  /**
   * Reads a line of text from the file and includes
   * the newline character.
   *
   * @param target This is TextData which receives the data from the file.
   * A <code>null</code> value for the <code>target</code> parameter
   * results in a <code>UsageException</code>.
   * @return Returns the length of the line (including the end-of-line
   * character), or -1 at the end of the file.
   *
   * @exception	FileResourceException Thrown when the location
   * does not exist or when the operation failed.
   */
  public int readLine( TextData target )
  {
    return readLine( target,true );
  }

  /**
   * @see Stream#readText
   */
  @Override
  public int readText( TextData target, int length )
  {
    int numberOfBytes = -1;

    // raise an exception if the target is null
    if ( target == null )
    {
      throw UsageException.getNilOperandException();
    }

    // make sure that this stream is valid for reading
    checkAccessModeForReadText();

    // find the remaining number of chars in the stream.
    int remainingBytes;
    try
    {
    	// The remaining count is the file length minus the current offset. If the length cannot be
    	// read, size() is used instead.
    	remainingBytes = (int) rafile.length() - getOffset();
    }
    catch ( java.io.IOException ioe )
    {
    	remainingBytes = size() - getOffset();
    }
    // Nothing is left, so target becomes empty and -1 is returned, since numberOfBytes keeps its
    // start value.
    if ( remainingBytes <= 0 )
    {
    	// if there is no data to be read, return an empty string.
      target.setValue( "" );
  	}
  	else
    {
    	// A length of 0, or one longer than what remains, reads the rest. Worked: a 100-byte file
    	// at offset 40 with length 0 or 80 reads 60. A negative length is not clamped and falls
    	// back to istream.available() below.
    	if ( length == 0 || length > remainingBytes )
    	{
    		length = remainingBytes;
    	}
	    // use a buffered reader to read the data from the stream.
	    try
	    {
	      BufferedReader reader = new BufferedReader(
	        new InputStreamReader( istream )
		);

		int bytesToRead;
	  	bytesToRead = ( length <= 0 ? istream.available() : length );

	  	// read the data from the stream into the character array.
      char[] cbuf = new char[bytesToRead];
      numberOfBytes = reader.read( cbuf,0,bytesToRead );

      // store the data read into the TextData object.
	  	if ( numberOfBytes != -1 )
	    {
	  	  target.setValue( new String( cbuf, 0, numberOfBytes ) );
	    }
	  	else
	  	{
	  		target.setValue( "" );
	  	} // if ( numberOfBytes != -1 )

	  	// update the file pointer, by the bytes of the characters read, if there is some data
	  	// that was read.
	    if ( numberOfBytes != -1 && numberOfBytes > 0 )
	    {
	      setOffset( getOffset() + new String( cbuf, 0, numberOfBytes ).getBytes().length );
	    }
	  }
	  catch ( java.io.IOException ioe )
	  {
	    throw FileResourceException.getDiskReadException("A disk read error");
	  }
	  // The reader may have consumed more than it returned. Seeking rafile to the counted offset
	  // puts the shared position back.
	  repositionStream( getOffset() );
  	}
    return numberOfBytes;

  } // readText( TextData, int )

  /**
   * @see Stream#readText
   */
  public int readText( TextData target )
  {
    return readText( target, 0 );

  } // readText( TextData )

  /**
   * @see Stream#writeText
   */
  @Override
  public int writeText( TextData source, int length )
  {
    if ( source == null )
    {
      throw UsageException.getNilOperandException();
    }

    return writeText( source.getValue(),length );

  } // writeText( TD, int )

  /**
   * @see Stream#writeText
   */
  @Override
  public int writeText( String source, int length )
  {
    return writeText( source, length, null );
  } // writeText( String, int )

  /**
   * @see Stream#writeText
   */
  public int writeText( String source, int length, String encoding )
  {
    if ( source == null )
    {
      throw UsageException.getNilOperandException();
    }

    int lengthWritten = 0;

    // check for access mode to make sure it is appendonly, create or writeonly
    checkAccessModeForWriteText();

    OutputStreamWriter oswriter = null;
    // A null encoding uses the platform default. An encoding Java does not support also falls back
    // to the default and is logged only at debug level.
    if( encoding == null )
    {
      oswriter = new OutputStreamWriter(ostream);
    }
    else
    {
      try {
        oswriter = new OutputStreamWriter(ostream, encoding);
      }
      catch (java.io.UnsupportedEncodingException e) {
        oswriter = new OutputStreamWriter(ostream);
        logger.debug("writeTextWrapper:Unsupported encoding:" + encoding + ".Using JVM default.");
      }
      
    }
    // use a buffered writer to write the data to this stream
    BufferedWriter writer = new BufferedWriter(oswriter );

    try
    {
      // A length of 0 writes everything; otherwise the smaller of length and the string length is
      // written. Worked: "hello" with length 3 writes "hel" and returns 3; with length 9 it writes
      // "hello" and returns 5.
      if ( length == 0 )
      {
        // write the entire string to the stream.
        writer.write( source );
        lengthWritten = source.length();
      }
      else
      {
      	// get the number of characters written
  	  	if ( source.length() < length )
  	  	{
  	  		lengthWritten = source.length();
      	}
  	  	else
  	  	{
  		  	lengthWritten = length;
  		}
        // write only those characters that are specified.
  	  	writer.write( source,0,lengthWritten );
      }

      // flush out the written data.
      writer.flush();
    }
    catch ( java.io.IOException ioe )
    {
    	// if the data cannot be written, raise an exception.
      throw FileResourceException.getInvalidModeException(
        "A disk write error"
      );
    }
    // update the file offset by the bytes written in the writer's charset
  	if ( lengthWritten != -1 && lengthWritten > 0 )
  	{
  	  setOffset( getOffset() + source.substring( 0, lengthWritten ).getBytes( java.nio.charset.Charset.forName( oswriter.getEncoding() ) ).length );
  	}

    return lengthWritten;

  } // writeText( String,int,String )
  
  private void repositionStream(int newPosition)
  {
    //Since we are using non-serialized stream offset, we now
    //have to maintain the position of the random access file
    //as the stream offset as well, for subsequent reads and
    //writes to behave as expected.
    try 
    {
      rafile.seek(newPosition);
    } 
    catch (IOException ioe) 
    {
      throw FileResourceException.getFileOffsetException("Seek failed");
    }
  }

  /**
   *  This method deletes the File object.
   *
   *  Causes the removal of the file (directory) from the file system.
   *  If this stream is a directory, then this routine removes the
   *  stream only if the directory is empty.  Otherwise, it raises
   *  an error.
   */
  public void remove()
  {
    if ( name == null )
    {
      throw FileResourceException.getNoSuchFileException(
        "null"
      );
    }

    // Directories are deleted only when writable and empty. Regular files are always tried.
    // Anything that is neither is left in place without an error.
    java.io.File sourceFile = new java.io.File(name);

    // check if source file exists
    if ( !sourceFile.exists() )
    {
      throw FileResourceException.getNoSuchFileException(
        name
      );
    }

    // check if source file is a directory or a regular file
    if ( sourceFile.isDirectory() )
    {
      // delete the directory if it has write permission
      if ( sourceFile.canWrite() )
      {
      	try
        {
          // check if directory is empty
          String[] dirContents = sourceFile.list();
          // A non-empty directory is refused. The exception passes through, because only
          // SecurityException is caught here.
          if ( dirContents.length != 0 )
          {
          	// throw an error if the directory is not empty
            throw FileResourceException.getDirectoryNotEmptyException(name);
          }
          sourceFile.delete();
        }
        catch ( SecurityException se )
        {
          throw FileResourceException.getFileProtectionException(
            "File does not have the required permissions"
          );
        }
      }
      else
      {
        throw FileResourceException.getFileProtectionException(
          "File does not have the required permissions"
        );
      }
    } // if ( sourceFile.isDirectory() )
    else if ( sourceFile.isFile() )
    {
      // delete the file
      try
      {
        if ( !sourceFile.delete() )
        {
          throw FileResourceException.getUnknownErrorException(
            "Could not remove '" + name + "'" );
        }
      }
      catch ( SecurityException se )
      {
        throw FileResourceException.getFileProtectionException(
          "File does not have the required permissions"
        );
      }
    }
  } // remove()

  /**
	 * This method deletes the File object.
	 *
	 * @param	isRecursive	ignored; the removal is never recursive
	 *
	 */
  public void remove( boolean isRecursive )
  {
    // The flag is ignored, so a non-empty directory still fails.
    remove();
  }

  /**
   *  This method creates a new RandomAccessFile
   *
   *  @param	accessMode	AccessMode to open File with can be any of following
   *  <ul type=square>
   *    <li>
   *      <code>AM_READR</code>		Open for reading
   *    </li>
   *    <li>
   *      <code>AM_WRITER</code>		Open for reading and writing
   *    </li>
   *    <li>
   *      <code>AM_CRTUR</code>		Open for reading and writing
   *    </li>
   *    <li>
   *      <code>AM_APPENDUR</code>		Open for reading and writing
   *    </li>
   *  </ul>
   *
   *  @return RandomAccessFile instance
   */
  private RandomAccessFile createRandomAccessFile(int accessMode)
  {
    ensureFilenameNotNull();
    java.io.File curFile = new java.io.File(name);
    String mode = null;
    switch ( accessMode )
    {
      // Mode 1 opens read-only, which fails with FileNotFoundException for a missing file. Modes
      // 2, 51 and 18 open "rw", which creates a missing file. Any other mode is rejected before a
      // file is touched.
      case 1:
        mode = "r";
        break;
      case 2:
      case 51:
      case 18:
        mode = "rw";
        break;
      default:
        String msg = "Invalid Access Mode specified " + accessMode;
        throw FileResourceException.getInvalidAccessModeException(msg);
    }

    RandomAccessFile raf = null;
    try
    {
      raf = new RandomAccessFile( curFile, mode );
    }
    catch ( FileNotFoundException fnfe )
    {
      throw FileResourceException.getNoSuchFileException(
              "No such file or directory");
    }
    return raf;
  }

  /**
   * References a point in the random access file with the specified offset.
   *
   * <B>Deviation from Forte5.0:</B>
   * <I>
   * If the resulting offset is negative
   * then a FileResourceException is thrown.
   * position = 0 ( SP_OP_SET ): NewOffset = offset
   * position = 1 ( SP_OP_CUR ): NewOffset = current position + offset
   * position = 2 ( SP_OP_END ): NewOffset = size of File + offset
   * </I>
   *
   * @param offset Offset from a position in the file. The offset value can be
   * positive or negative depending on the position for which the offset was
   * determined.
   * @param position An integer indicating from which particular position the offset value
   * should be considered. It can have one of the following values:
   * <p>
   * <LI>
   * <code>SP_OP_SET</code> - Seek from the beginning of the stream. A negative
   * offset is rejected.
   * </LI>
   * <LI>
   * <code>SP_OP_CUR</code> - Seek from the current position in the stream.
   * </LI>
   * <LI>
   * <code>SP_OP_END</code> - Seek from the end of the stream.
   * </LI>
   * </p>
   */
  @Override
  public int seek( int offset, int position )
  {
  	ensureFileIsOpen();
    // Position 0 counts from the start, 1 from rafile's current pointer, and 2 from the file
    // length. Worked on a 100-byte file: seek(-10, 2) goes to 90, and seek(-200, 2) is rejected.
    // seek(150, 0) is accepted, because RandomAccessFile allows a position past the end. Any other
    // position value changes nothing, and the file is only re-seeked to the current offset.
    switch ( position )
    {
      case 0: // Case: Seek from the beginning of the stream
        if ( offset < 0 )
        {
          String msg = "Invalid argument, on seek of '"+name+"'";
          throw FileResourceException.getFileOffsetException(msg);
        }
        try
        {
          rafile.seek( offset );
        }
        catch ( IOException ioe )
        {
          throw FileResourceException.getFileOffsetException( "Seek failed" );
        }
        setOffset( offset );
        break;

      case 1: // Case: Seek from the current position in stream           
        try
        {
        	// Relative seeks use rafile's pointer, not the stored offset. The two agree because
        	// every setOffset seeks rafile.
        	long newPosition = rafile.getFilePointer() + offset;
        	if (newPosition < 0)
        	{
            String msg = "Invalid argument, on seek of '"+name+"'";
            throw FileResourceException.getFileOffsetException(msg);        		
        	}

        	rafile.seek(newPosition);
	        setOffset( (int) newPosition );
        }
        catch ( IOException ioe )
        {
          throw FileResourceException.getFileOffsetException(
            "Seek failed"
          );
        }
        break;

      case 2: // Case: Seek from the end of the stream
        try
        {
        	long newPosition = rafile.length() + offset;
        	
        	if (newPosition < 0)
        	{
            String msg = "Invalid argument, on seek of '"+name+"'";
            throw FileResourceException.getFileOffsetException(msg);        		
        	}
        	
        	rafile.seek(newPosition);
	        
	        setOffset( (int) newPosition );
        }
        catch ( IOException ioe )
        {
          throw FileResourceException.getFileOffsetException(
            "Seek failed"
          );
        }
        break;

    }  // switch
    
    repositionStream(getOffset());
    return 0;
  } // seek( int, int )

  /**
   * References a point in the file with the specified offset from the
   * beginning of the stream.
   *
   * @param offset The offset from the beginning of the stream. A negative
   * offset results in a <code>FileResourceException</code>.
   */
  public int seek( int offset )
  {
    return seek( offset, 0 );

  } // seek( int )

  /**
   * Sets the file protection attributes for a specified file/stream.
   * Not fully implemented. Logs a warning message
   *
   * <B>Deviation from Forte5.0:</B>
   * <I>Not yet implemented.</I>
   *
   * @param fileAttribute A qqos_IntegerData value that specifies the
   * permission flag set on which you want to operate
   * on. The permission flag set value can be one of the following integer values:
   * <p>
   * <LI>
   * <code>SP_FP_OWNER_PERM</code> - The file/directory owner's realm.
   * </LI>
   * <LI>
   * <code>SP_FP_GROUP_PERM</code> - The group owner's realm.
   * </LI>
   * <LI>
   * <code>SP_FP_GROUP_SYSTEM</code> - The systems personnel group realm.
   * </LI>
   * <LI>
   * <code>SP_FP_GROUP_WORLD</code> - The world realm.
   * </LI>
   * </p>
   * @param attributePolicy Flag indicating the protection to set.
   */

  public void setFileAttribute( int fileAttribute, boolean attributePolicy )
  {
    logUnsupportedOperation( File.class,"SetFileAttribute" );
  } // setFileAttribute( int, boolean )

  /**
   * Sets the file protection attributes for a specified file/stream.
   * Not fully implemented. Logs a warning message
   *
   * <B>Deviation from Forte5.0:</B>
   * <I>Not yet implemented.</I>
   *
   * @param fileAttribute A qqos_IntegerData value that specifies the
   * permission flag set on which you want to operate
   * on. The permission flag set value can be one of the following integer values:
   * <p>
   * <LI>
   * <code>SP_FP_OWNER_PERM</code> - The file/directory owner's realm.
   * </LI>
   * <LI>
   * <code>SP_FP_GROUP_PERM</code> - The group owner's realm.
   * </LI>
   * <LI>
   * <code>SP_FP_GROUP_SYSTEM</code> - The systems personnel group realm.
   * </LI>
   * <LI>
   * <code>SP_FP_GROUP_WORLD</code> - The world realm.
   * </LI>
   * </p>
   * @param attributePolicy The protection to set. The following constants are
   * defined:
   * <p>
   * <LI>
   * <code>SF_PM_NONE</code> - Turns off all the permissions.
   * </LI>
   * <LI>
   * <code>SF_PM_READONLY</code> - Permission flag indicating read permission.
   * </LI>
   * <LI>
   * <code>SF_PM__NORMAL</code> - Permission flag indicating write permission.
   * </LI>
   * <LI>
   * <code>SF_PM__EXECUTE</code> - Permission flag indicating execute permission.
   * </LI>
   * <LI>
   * <code>SF_PM_SECURE</code> - File should be deleted and created again.
   * </LI>
   * <LI>
   * <code>SF_PM_INHERIT</code> - Directory's permission inherited by file.
   * </LI>
   */
  public void setFileAttribute( int fileAttribute, String attributePolicy )
  {
    logUnsupportedOperation( File.class,"SetFileAttribute" );
  } // setFileAttribute( int, String )

  /**
   * Set/Sets the file type of the file.
   *
   * <B>Deviation from Forte5.0:</B>
   * <I>
   * Valid FILETYPE values
   * <ul>
   * <li>SF_FILETYPE_ADF           adf
   * <li>SF_FILETYPE_BMP           bmp
   * <li>SF_FILETYPE_CC            cc
   * <li>SF_FILETYPE_CDF   						cdf
   * <li>SF_FILETYPE_CEX           cex
   * <li>SF_FILETYPE_DAT           dat
   * <li>SF_FILETYPE_EDF           edf
   * <li>SF_FILETYPE_EXE           exe
   * <li>SF_FILETYPE_FSM           fsm
   * <li>SF_FILETYPE_FSO           fso
   * <li>SF_FILETYPE_FSW           fsw
   * <li>SF_FILETYPE_GIF           gif
   * <li>SF_FILETYPE_IDX           idx
   * <li>SF_FILETYPE_PEX           pex
   * <li>SF_FILETYPE_TXT 				   txt
   * <li>SF_FILETYPE_UKNOWN        ukn
   * <li>SF_FILETYPE_XBM           xbm
   * </ul>
   * </I>
   *
   * @param type The string value representing the file type. A <code>null</code>
   * or invalid value sets the type to <code>ukn</code>.
   */
  public void setFileType( String type )
  {
    // Matching against validFileTypes is case-sensitive. "txt" is kept, while "TXT" or null
    // becomes "ukn". The recursive call ends at once, because "ukn" is in the list.
    if ( type != null && checkValidFileType( type ) )
    {
      // The TextData returned by getFileType is changed in place, so a caller holding it sees the
      // new type.
      fileType.setValue( type );
    }
    else
    {
      setFileType( FILETYPE_UKN );
    }
  } // setFileType( String )

  /*
   * This is a static method to check the file type entered is valid
   */
  private static boolean checkValidFileType( String fileType )
  {
    boolean valid = false;
    String validfiletype;
    for ( int i = 0; i < validFileTypes.length; i++ )
    {
      validfiletype = validFileTypes[i];
      if ( validfiletype.equals( fileType ) )
      {
        valid = true;
        break;
      }
    }
    return valid;
  }

  /**
   * Sets the file type from a TextData value.
   *
   * @param type The value representing the file type. A <code>null</code>
   * or invalid value sets the type to <code>ukn</code>.
   */
  public void setFileType( TextData type )
  {
    setFileType( type == null ? null:type.getValue() );
  } // setFileType( TextData )

  /**
   * Sets the file protection attributes for a specified file/stream.
   * Not fully implemented. Logs a warning message
   *
   * <B>Deviation from Forte5.0:</B>
   * <I>Not yet implemented.</I>
   *
   * @param fileAttribute A qqos_IntegerData object that specifies the
   * permission flag set on which you want to operate.
   * The permission flag set value can be one of the following integer values:
   * <p>
   * <LI>
   * <code>SP_FP_OWNER_PERM</code> - The file/directory owner's realm.
   * </LI>
   * <LI>
   * <code>SP_FP_GROUP_PERM</code> - The group owner's realm.
   * </LI>
   * <LI>
   * <code>SP_FP_GROUP_SYSTEM</code> - The systems personnel group realm.
   * </LI>
   * <LI>
   * <code>SP_FP_GROUP_WORLD</code> - The world realm.
   * </LI>
   * </p>
   * @param attributePolicy The permission flag value. It may be a
   * combination of any of the following integer values:
   * <p>
   * <LI>
   * <code>SF_PM_NONE</code> - Turns off all the permissions.
   * </LI>
   * <LI>
   * <code>SF_PM_READONLY</code> - Permission flag indicating read permission.
   * </LI>
   * <LI>
   * <code>SF_PM__NORMAL</code> - Permission flag indicating write permission.
   * </LI>
   * <LI>
   * <code>SF_PM__EXECUTE</code> - Permission flag indicating execute permission.
   * </LI>
   * <LI>
   * <code>SF_PM_SECURE</code> - File should be deleted and created again.
   * </LI>
   * <LI>
   * <code>SF_PM_INHERIT</code> - Directory's permission inherited by file.
   * </LI>
   */
  public void setFileAttribute( int fileAttribute, int attributePolicy )
  {
    logUnsupportedOperation( File.class,"SetFileAttribute" );
  } // setFileAttribute( int, int )

  /**
   * Sets the name
   *
   * @param name TextData object containing the local name of a file.
   * A <code>null</code> value for the <code>name</code>
   * parameter results in a <code>UsageException</code>.
   */
  public void setLocalName( TextData name )
  {
    if ( name == null )
    {
      throw UsageException.getNilOperandException();
    }

    setLocalName( name.getValue() );

  } // setLocalName( TextData )

  /**
   * Set a new name
   *
   * @param name This is a String object containing the local name of a file.
   * A <code>null</code> or empty value for the <code>name</code>
   * parameter results in a <code>UsageException</code>.
   */
  public void setLocalName( String name )
  {
    if ( name == null || name.length() == 0 )
    {
      throw UsageException.getNilOperandException();
    }

    this.name = name;
    // A local name is not portable, so getPrefix splits it on the reverse solidus.
    isNamePortable = false;

  } // setLocalName( String )

  /**
   * Sets the portable name of this File.  To test
   * if the stream is valid, you need to call
   * Stream::Open on it.
   *
   * @param name TextData which is the name of a file.
   * @param noParse Flag which determines if the parsing of the filename is
   * to be skipped.
   */
  public void setPortableName( TextData name, boolean noParse )
  {
    if ( name == null )
    {
      throw UsageException.getNilOperandException();
    }

    setPortableName( name.getValue(), noParse );
  } // setPortableName( TextData, boolean )

  /**
   * Sets the portable name of this File.  To test
   * if the stream is valid, you need to call
   * Stream::Open on it.
   *
   * @param name String object which is the character string containing
   * the name of a file.
   * @param noParse Flag which determines if the parsing of the filename is
   * to be skipped. If FALSE, variables in the name are expanded, the
   * characters are checked and the suffix may not be longer than 3 characters.
   */
  public void setPortableName( String name, boolean noParse )
  {
    if ( name == null || name.length() == 0 )
    {
      throw UsageException.getNilOperandException();
    }

    if ( ! noParse )
    {
      // Variables are expanded by Task.part.os.expandVars before the characters are checked, so
      // the check applies to the expanded name.
      TextData nameWithExpandedVars = Task.part.os.expandVars(name);

      name = nameWithExpandedVars.toString();

      // validate the name: only letters, digits, ':', '.', '_' and '/'
      // are accepted as portable characters.
      char[] chars = name.toCharArray();
      // '/' is a permitted character, so it can never be the offending one and serves as the
      // marker for "nothing found". Worked: "my-file.txt" stops at '-' and is rejected; a space or
      // a reverse solidus is rejected too.
      char ch = '/';
      for ( int i = 0; i < chars.length; i++ )
      {
	      if ( chars[i] == ':' ) continue;
	      if ( chars[i] == '.' ) continue;
        if ( Character.isDigit( chars[i] ) ) continue;
        if ( Character.isLetter( chars[i] ) ) continue;
        if ( chars[i] == '_' ) continue;
        if ( chars[i] == '/' ) continue;
        ch = chars[i];
        break;
      } // for
      // throw an exception if there was any illegal character found
      if ( ch != '/' )
      {
        throw FileResourceException.getNameErrorException("'"+name+"'" +
                "contains non-portable character "+ch);
      }
    }

    int index = name.lastIndexOf( '.' );

    // A dot at the start or end does not count as a suffix, so ".profile" and "a." leave the file
    // type unchanged. Worked: "data/report.txt" sets the type "txt". "data/report.text" is
    // rejected unless noParse is true, and then the type becomes "ukn".
    if ( index > 0 && index < name.length() - 1 )
    {
      String type = name.substring( index + 1 );
      // check for suffix length greater than 3
      if ( ! noParse && type.length() > 3 )
      {
        throw FileResourceException.getNameErrorException(
          	"Suffix of "+name+" is longer than 3 characters"
        );
      }

      setFileType( type );
    }

    // The name is stored only after all checks pass, so a rejected name leaves the previous name
    // in place.
    this.name = name;
    isNamePortable = true;

  } // setPortableName( String, boolean )

  /**
   * This method copies the data from one file (the source) to a destination location.
   *
   * @param sourceFile The java.io.File object to be copied.
   * @param destFile The destination File to which the source is to be copied. If this java.io.File
   * does not exist, then it will be created and the requested data will be copied
   * to this object.
   */
  protected void copyFileData( java.io.File sourceFile,
    java.io.File destFile)
  {
    InputStream in = null;
    OutputStream out = null;
    try
    {
      // A copy onto the file itself leaves it as it is.
      if ( sourceFile.getCanonicalFile().equals( destFile.getCanonicalFile() ) )
      {
        return;
      }
      in = new FileInputStream( sourceFile );
      // FileOutputStream creates the destination, or truncates an existing one, before the copy.
      out = new FileOutputStream( destFile );

      byte[] buf = new byte[1024];
      int len;
      // Copies in 1024-byte blocks until read returns -1.
      while ( ( len = in.read(buf) ) > 0 )
      {
        out.write(buf, 0, len);
      }
    }
    catch ( IOException e )
    {
      throw FileResourceException.getUnknownErrorException(
          "IO Exception:" + e.getMessage());	    
    }
    finally
    {
      // Close failures are ignored so they do not replace an exception thrown by the copy.
      try
      {
        if ( in != null )
        {
          in.close();
        }
      }
      catch ( IOException e ) { }
      try
      {
        if ( out != null )
        {
          out.close();
        }
      }
      catch ( IOException e ) { }
    }
  } // copyFileData( java.io.File, java.io.File )

  /**
   * Sets the Volume associated with the filename. This method sets
   * the drive specifier associated with this file name reference.
   *
   * @param volume This is the drive specifier that is to be associated as the volume
   * component for this filename reference. This can be null in cases where no volume
   * is there associated with the filename.
   */
  public void setVolume( TextData volume )
  {
    if ( volume == null )
    {
      String str=null;
      setVolume( str );
    }
    else
    {
      setVolume( volume.getValue() );
    }

  } // setVolume( TextData )

  /**
   * Sets the Volume associated with the filename. This method sets
   * the drive specifier associated with this file name reference.
   *
   * @param volume This is the drive specifier that is to be associated as the volume
   * component for this file name reference. This can be null in cases where no volume
   * is there associated with the filename.
   */
  public void setVolume( String volume )
  {
    vol = volume;
  } // setVolume( String )

  /**
   * @return The number of bytes of data in the file specified by the path.
   * @exception	UsageException Nil operands.
   * @exception FileResourceException This exception is thrown if the
   * file specified by the path does not exist.
   */
  @Override
  public int size()
  {
    if ( file == null || name == null )
    {
      throw UsageException.getNilOperandException();
    }
    java.io.File file = new java.io.File( name );
    if ( !file.exists() )
    {
      throw FileResourceException.getNoSuchFileException(
        "'" + name + "'" + "does not exist"
      );
    }

    // The length is read from the file system on every call, not from an open stream.
    return (int) file.length();

  } // size()

  /**
   * This method writes the contents of a binary data handler to a file.
   *
   * @param source BinaryData which is the contents
   * to be written into a file.
   * A <code>null</code> value for the <code>source</code>
   * parameter results in a <code>UsageException</code>.
   * @param length The number of bytes to write; 0 writes all of the data.
   * @return Returns the number of bytes of data that were written to the stream.
   * @exception FileResourceException This exception is thrown if the
   * file is not open for writing in binary mode or an error occured while
   * writing the data.
   */
  @Override
  public int writeBinary( BinaryData source, int length )
  {
  	int lengthWritten = 0;

    // check for null input
    if ( source == null )
    {
      throw UsageException.getNilOperandException();
    }
    // check for the proper access mode
    checkAccessModeForWriteText();

    // check for proper binary mode
    if ( ! binaryMode )
    {
      throw FileResourceException.getInvalidModeException(
        	"The Stream.WriteBinary method may not be invoked on a qqos_File " +
        	"stream (Name = " + name + " which was opened with isBinary = FALSE."
      );
    }

    // create a buffered writer to write the binary data to the stream
    BufferedOutputStream out = new BufferedOutputStream( ostream );
    // The buffered stream is flushed but not closed, because closing it would close ostream.
    try
    {
      // get the contents of the BinaryData into an array
      byte[] bytes = source.getByteArray();
      // Same length rule as writeText: 0 writes all bytes, otherwise at most length. Worked: 10
      // bytes with length 4 writes 4; with length 20 it writes 10.
      if ( length == 0 )
      {
      	// write the entire data to the stream
      	out.write( bytes );
      	lengthWritten = bytes.length;
      }
      else
      {
      	// find the number of bytes that the user wants written
      	if ( bytes.length < length )
      	{
      		lengthWritten = bytes.length;
      	}
      	else
      	{
      		lengthWritten = length;
      	}
      	out.write( bytes, 0, lengthWritten );
      }
      // flush the output data
      out.flush();
    }
  	catch ( java.io.IOException ioe )
  	{
  		throw FileResourceException.getInvalidModeException(
        	"A disk write error"
      );
  	}

  	// update the file offset
  	if ( lengthWritten != -1 && lengthWritten > 0 )
  	{
  		setOffset( getOffset() + lengthWritten );
  	}
  	return lengthWritten;

  } // writeBinary( BinaryData, int )

  /**
   * Gets the total size recorded for this file.
   *
   * @return the total size
   */
  public int getTotalSize()
  {
    return totalSize;
  } // getTotalSize()

  /**
   * Gets the Volume associated with the filename.
   *
   * @return the volume set with <code>setVolume</code>; null if none was set.
   */
  public String getVolume()
  {
    return vol;           
  } // getVolume()
  
  /**
   * Copies currentFile into destDir under its own name. An existing file of that name is
   * overwritten.
   */
  protected void copyFileDataIntoDir( java.io.File currentFile,
    java.io.File destDir )
  { 
    // this is a directory under which the copy has to take place
    java.io.File newFile = new java.io.File( destDir.getAbsolutePath() + java.io.File.separator + currentFile.getName( ) );
    copyFileData( currentFile,newFile );
  }

  /**
   * Set the offset of the stream after a serialized Object is written to
   * the stream. The getFilePointer method is used instead of the super class offset.
   */
  protected final void setOffsetForSerializedObject()
  {
    long currentOffset = -1;  // Default value
    try
    {
      currentOffset = rafile.getFilePointer();
    }
    catch ( IOException ioe )
    {
      logger.error(ioe);
    }

    // If the pointer cannot be read, the offset becomes -1, and the seek inside setOffset then
    // fails with a FileOffsetException.
    setOffset( (int) currentOffset );
  } // setOffsetForSerializedObject()

  /**
   * @see Stream#flush
  */
  @Override
  public int flush()
  {
    // Only modes 2 and 51 are accepted. Append streams pass as well, because open records them as
    // 2.
    if (
      ( accessMode == -1 ) ||
      ( accessMode != 2 &&
        accessMode != 51 )
      )
    {
      throw FileResourceException.getInvalidModeException(
        "File '" + name + "' is not open for writing"
      );
    }
    int status = 0;
    try
    {
      if ( ostream != null )
      {
        ostream.flush();
      }
    }
    catch ( java.io.IOException ioe )
    {
      throw FileResourceException.getDiskReadException( ioe.getMessage() );
    }
    return status;
  }

  /**
   * @see	Stream#position
   */
  @Override
  public int position()
  {
    if ( accessMode == -1)
    {
      throw FileResourceException.getInvalidModeException(
        "File '" + (name == null ? "<NIL>":name) + "' is not open."
      );
    }
    return super.position();
  }

  /**
   * @see	Stream#getOffset
   */
  @Override
  public int getOffset()
  {
    if ( accessMode == -1)
    {
      throw FileResourceException.getInvalidModeException(
        "File '" + (name == null ? "<NIL>":name) + "' is not open."
      );
    }
    return super.getOffset();
  }

  /**
   * @see	Stream#setOffset
   */
  @Override
  public final void setOffset( int offset )
  {
    if ( accessMode == -1)
    {
      throw FileResourceException.getInvalidModeException(
        "File '" + (name == null ? "<NIL>":name) + "' is not open."
      );
    }
    // An offset can only be set while the file is open. After super.setOffset, the random access
    // file is moved to the same position. Because the streams share its descriptor, this brings
    // the position back after a buffered reader or stream has pulled more bytes than were counted.
    super.setOffset( offset );
    repositionStream( getOffset() );
  }

  /**
   * Name of the stream. If the stream's local attributes have not
   * been set, this is null.  Else it is expected to contain the
   * filename that rerepsents the open stream.
   */
  protected String name;

  // File resource of this stream.
  private java.io.File file;
  private int totalSize;
  
  // This is the name of the volume this file resides on.  Can be NULL.
  public String vol;

  /**
   * Maintains the default behavior for suffix setting. 
   * The purpose is "portability" across file systems.
   */
  private boolean isNamePortable = false;  

  /**
   * rafile, istream and ostream work on one file descriptor. The streams are built from
   * rafile.getFD(), so they share a single file position, and a seek on rafile moves where the
   * next stream read or write happens. Every offset change goes through setOffset, which seeks
   * rafile to the new offset.
   */
  private RandomAccessFile rafile;
  private InputStream istream;
  private OutputStream ostream;

  /**
   * Fields that correspond to the file type description.
   * Only some values allowed, see setFileType and checkValidFileType
   */
  private TextData fileType;

  // File types.
  public static final String FILETYPE_ADF = "adf";
  public static final String FILETYPE_BMP = "bmp";
  public static final String FILETYPE_CC  = "cc";
  public static final String FILETYPE_CEX = "cex";
  public static final String FILETYPE_CDF = "cdf";
  public static final String FILETYPE_DAT = "dat";
  public static final String FILETYPE_EDF = "edf";
  public static final String FILETYPE_EXE = "exe";
  public static final String FILETYPE_FSM = "fsm";
  public static final String FILETYPE_FSO = "fso";
  public static final String FILETYPE_FSW = "fsw";
  public static final String FILETYPE_GIF = "gif";
  public static final String FILETYPE_IDX = "idx";
  public static final String FILETYPE_PEX = "pex";
  public static final String FILETYPE_PGF = "pgf";
  public static final String FILETYPE_TXT = "txt";
  public static final String FILETYPE_UKN = "ukn";
  public static final String FILETYPE_XBM = "xbm";

  /**
   * Entries are matched exactly, including case.
   */
  private static final String[] validFileTypes =
  {
    FILETYPE_ADF,
    FILETYPE_BMP,
    FILETYPE_CC,
    FILETYPE_CDF,
    FILETYPE_CEX,
    FILETYPE_DAT,
    FILETYPE_EDF,
    FILETYPE_EXE,
    FILETYPE_FSM,
    FILETYPE_FSO,
    FILETYPE_FSW,
    FILETYPE_GIF,
    FILETYPE_IDX,
    FILETYPE_PEX,
    FILETYPE_TXT,
    FILETYPE_UKN,
    FILETYPE_XBM
  };
  
}  // class File
