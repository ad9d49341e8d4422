/*
 * Runs both message catalog converters on one small catalog written before each test and checks
 * their outputs: a properties file keyed by set and message number, and XML with Set and Message
 * elements. The catalog exercises a $ comment line, $set lines with and without trailing space, a
 * message continued with a backslash, a blank line, and a final backslash with nothing after it.
 */
package com.dalrenia.util;

import static org.junit.Assert.assertEquals;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MsgCatalogConvertersTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Path catalog;

    @Before
    public void writeCatalog() throws Exception {
        catalog = tmp.getRoot().toPath().resolve("messages.cat");
        // "102 Two \" continues onto "lines", which gives "Two lines"; "202 Last \" ends the file,
        // so its text keeps the trailing space as "Last ".
        Files.write(catalog, ("$ messages for the tests\n"
                + "$set 1\n"
                + "101 Hello\n"
                + "102 Two \\\n"
                + "lines\n"
                + "  \n"
                + "$set 2 \n"
                + "201 Second set\n"
                + "202 Last \\\n").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void convertsToProperties() throws Exception {
        Path out = tmp.getRoot().toPath().resolve("messages.properties");
        MsgCatalogConverter.main(new String[] {catalog.toString(), out.toString(), "0", "UTF-8", "UTF-8"});

        Properties props = new Properties();
        // The output is read back as UTF-8, the charset named in the arguments.
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(out.toFile()), StandardCharsets.UTF_8)) {
            props.load(in);
        }
        // The comment, $set and blank lines add no properties, which leaves four messages; keys
        // join the set and message numbers with a hyphen, for example 1-101.
        assertEquals(4, props.size());
        assertEquals("Hello", props.getProperty("1-101"));
        assertEquals("Two lines", props.getProperty("1-102"));
        assertEquals("Second set", props.getProperty("2-201"));
        assertEquals("Last ", props.getProperty("2-202"));
    }

    @Test
    public void convertsToXmlInTheNamedFile() throws Exception {
        Path out = tmp.getRoot().toPath().resolve("out.xml");
        MsgCatalogToXmlConverter.main(new String[] {catalog.toString(), out.toString()});

        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(out.toFile());
        Element top = doc.getDocumentElement();
        assertEquals("MsgCatalog", top.getTagName());
        Node comment = top.getFirstChild();
        // The loop skips whitespace and element nodes before the comment, which carries the
        // catalog's $ line unchanged.
        while (comment.getNodeType() != Node.COMMENT_NODE) {
            comment = comment.getNextSibling();
        }
        assertEquals("$ messages for the tests", comment.getNodeValue());
        // This search covers all descendants, while the Message lookups below stay within one Set
        // each.
        NodeList sets = top.getElementsByTagName("Set");
        assertEquals(2, sets.getLength());
        Element set1 = (Element) sets.item(0);
        assertEquals("1", set1.getAttribute("number"));
        NodeList messages = set1.getElementsByTagName("Message");
        assertEquals(2, messages.getLength());
        assertEquals("Hello", ((Element) messages.item(0)).getAttribute("text"));
        assertEquals("102", ((Element) messages.item(1)).getAttribute("number"));
        assertEquals("Two lines", ((Element) messages.item(1)).getAttribute("text"));
        Element message201 = (Element) ((Element) sets.item(1)).getElementsByTagName("Message").item(0);
        assertEquals("201", message201.getAttribute("number"));
        assertEquals("Second set", message201.getAttribute("text"));
        assertEquals("2", ((Element) sets.item(1)).getAttribute("number"));
        // The trailing continuation in set 2 yields "Last " here as well.
        assertEquals("Last ", ((Element) ((Element) sets.item(1)).getElementsByTagName("Message").item(1)).getAttribute("text"));
    }
}
