package com.dalrenia.forte.xmldom2;

import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.GenericException;
import com.dalrenia.forte.framework.SeekStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class XMLDOM2Helper extends FObject {

  /**
   * Creates a new, empty DOM document.
   */
  public static Document createNewDocument() {
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
    } catch (Exception e) {
      throw new GenericException("XMLDOM2Helper.createNewDocument", e);
    }
  }

  /**
   * Writes the document as indented UTF-8 XML to the stream, which the caller has opened for
   * writing. The stream is left open: the caller flushes and closes it.
   */
  public static void exportDocument(Document doc, SeekStream stream) {
    try {
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      transformer.setOutputProperty(OutputKeys.INDENT, "yes");
      transformer.transform(new DOMSource(doc), new StreamResult(stream.getOutputStream()));
    } catch (Exception e) {
      throw new GenericException("XMLDOM2Helper.exportDocument", e);
    }
  }
}
