/*
 * Static wrappers over SAX2 let framework code create a reader, run a parse and attach a
 * SeekStream's input stream to an InputSource, rethrowing any caught exception as a
 * GenericException. createXMLReaderFactory returns null and createXMLReader ignores its argument,
 * so that null can be passed straight through. Reading a stream back out of an InputSource is not
 * supported: both getters log the unsupported operation and return null.
 */
package com.dalrenia.forte.xmlsax2;

import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.GenericException;
import com.dalrenia.forte.framework.SeekStream;

import java.io.InputStreamReader;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class XMLSAX2Helper extends FObject {
  
  /**
   * Always returns null; createXMLReader does not use the factory it is given.
   */
  public static XMLReaderFactory createXMLReaderFactory() {
    return null;
  }

  // The factory argument is ignored; the default SAX reader is created.
  public static XMLReader createXMLReader(XMLReaderFactory factory) {
    try {
      return XMLReaderFactory.createXMLReader();
    } catch (SAXException e) {
      throw new GenericException(e);
    }
  }

  /**
   * Catches Exception, so IOException, SAXException and runtime failures from the handlers all
   * leave as GenericException.
   */
  public static void parse(XMLReader reader, String systemId) {
    try {
      reader.parse(systemId);
    } catch (Exception e) {
      throw new GenericException(e);
    }
    return;
  }

  public static void parse(XMLReader reader, InputSource source) {
    try {
      reader.parse(source);
    } catch (Exception e) {
      throw new GenericException(e);
    }
  }

  public static void setCharacterStream(InputSource ipSrc, SeekStream stream) {
    try {
      // The InputStreamReader is built without a charset, so bytes are decoded with the platform
      // default charset.
      ipSrc.setCharacterStream(new InputStreamReader(stream
          .getInputStream()));
    } catch (Exception e) {
      // The message names this method so the wrapped cause can be traced to this call.
      throw new GenericException("XMLSAX2Helper.setCharacterStream", e);
    }
  }

  public static void setByteStream(InputSource ipSrc, SeekStream stream) {
    try {
      ipSrc.setByteStream(stream.getInputStream());
    } catch (Exception e) {
      throw new GenericException("XMLSAX2Helper.setByteStream", e);
    }
  }

  public static SeekStream getCharacterStream(InputSource ipSrc) {
    logUnsupportedOperation(XMLSAX2Helper.class, "GetCharacterStream");

    return null;
  }

  public static SeekStream getByteStream(InputSource ipSrc) {
    logUnsupportedOperation(XMLSAX2Helper.class, "GetByteStream");

    return null;
  }
}
