/*
 * Parses the same small XML document from a MemoryStream and from a framework File through
 * XMLSAX2Helper, checking that both stream kinds feed a SAX reader the same content. The parse
 * helper records element names, the id attribute when present, and character data in one string,
 * so a single expected value covers structure, the attribute and the non-ASCII é.
 */
package com.dalrenia.forte.xmlsax2;

import static org.junit.Assert.assertEquals;

import com.dalrenia.forte.framework.File;
import com.dalrenia.forte.framework.MemoryStream;
import com.dalrenia.forte.framework.SeekStream;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XMLSAX2HelperTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static final String XML = "<order id=\"7\"><line>tea</line><line>café</line></order>";

    private static String parse(SeekStream stream) {
        final StringBuilder seen = new StringBuilder();
        XMLReader reader = XMLSAX2Helper.createXMLReader(XMLSAX2Helper.createXMLReaderFactory());
        reader.setContentHandler(new DefaultHandler() {
            public void startElement(String uri, String local, String qName, Attributes attributes) {
                // Elements without attributes add nothing after the name, so the order element
                // with id 7 shows as <order7> and each line element as <line>.
                seen.append('<').append(qName).append(attributes.getLength() > 0 ? attributes.getValue("id") : "").append('>');
            }

            public void characters(char[] ch, int start, int length) {
                // SAX may deliver text in several chunks; appending each chunk keeps the text
                // whole.
                seen.append(ch, start, length);
            }
        });
        InputSource source = new InputSource();
        // setByteStream connects the framework stream to the SAX input source that parse reads.
        XMLSAX2Helper.setByteStream(source, stream);
        XMLSAX2Helper.parse(reader, source);
        return seen.toString();
    }

    @Test
    public void parsesAMemoryStream() {
        MemoryStream stream = new MemoryStream();
        stream.open(2, true);
        // writeText puts the XML into the stream, and parse then reads it back from there.
        stream.writeText(XML, 0);
        assertEquals("<order7><line>tea<line>café", parse(stream));
    }

    @Test
    public void parsesAFile() throws Exception {
        java.io.File xml = tmp.newFile("order.xml");
        // The XML has no encoding declaration, so the parser reads UTF-8; writing the bytes as
        // UTF-8 keeps é intact.
        Files.write(xml.toPath(), XML.getBytes(StandardCharsets.UTF_8));
        File file = new File();
        file.setLocalName(xml.getPath());
        file.open(1, true);
        try {
            assertEquals("<order7><line>tea<line>café", parse(file));
        } finally {
            file.close();
        }
    }
}
