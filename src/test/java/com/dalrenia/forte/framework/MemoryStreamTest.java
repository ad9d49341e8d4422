/*
 * Checks MemoryStream, which keeps its content in memory: it is opened with a mode number,
 * written, then reopened or seeked to read back lines, text, bytes and serialized objects. Reads
 * return the count of characters or bytes taken, and the same content is also reachable through
 * getInputStream and getOutputStream.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;

public class MemoryStreamTest {

    @Test
    public void readsAndWritesInMemory() throws Exception {
        MemoryStream stream = new MemoryStream();
        stream.open(2, true);
        stream.writeLine("first", 0);
        stream.writeText("second", 0);
        stream.writeBinary(new BinaryData(new byte[] {1, 2}), 0);
        stream.writeSerialized(new TextData("object"));
        stream.close();

        stream.open(1, true);
        TextData text = new TextData();
        // With false the count is 5, the line without its break; the next test's true gives 6 for
        // the same line.
        assertEquals(5, stream.readLine(text, false));
        assertEquals("first", text.toString());
        assertEquals(6, stream.readText(text, 6));
        BinaryData bytes = new BinaryData();
        stream.readBinary(bytes, 2);
        assertEquals("0x0102", bytes.toString());
        assertEquals("object", stream.readSerialized().toString());
        // Seeks to offset 2, so the next three characters are rst of first.
        stream.seek(2, 0);
        stream.readText(text, 3);
        assertEquals("rst", text.toString());
        InputStream in = stream.getInputStream();
        assertEquals('f', in.read());
        stream.close();

        stream.open(18, false);
        stream.writeText("!", 0);
        // skip moves past all but the last byte of the content.
        assertEquals(stream.size() - 1, stream.getInputStream().skip(stream.size() - 1));
    }

    @Test
    public void aLastLineWithoutNewlineIsRead() {
        MemoryStream stream = new MemoryStream();
        stream.open(51, false);
        stream.writeText("first\nlast", 0);
        stream.seek(0);
        TextData line = new TextData();
        assertEquals(6, stream.readLine(line, true));
        assertEquals(4, stream.readLine(line, true));
        assertEquals("last", line.toString());
        // -1 once no line is left.
        assertEquals(-1, stream.readLine(line, true));
    }

    @Test
    public void nonAsciiLinesKeepTheirBreak() {
        MemoryStream stream = new MemoryStream();
        stream.open(51, false);
        stream.writeLine("twö", 0);
        // A length of 2 writes only th, followed by the break.
        stream.writeLine("three", 2);
        // Compared with the same text's bytes in the default charset, since ö can take more than
        // one byte.
        assertEquals("twö\nth\n".getBytes().length, stream.size());
        stream.seek(0);
        TextData line = new TextData();
        stream.readLine(line, false);
        assertEquals("twö", line.toString());
        stream.readLine(line, false);
        assertEquals("th", line.toString());
    }

    @Test
    public void outputStreamWritesBytesOnce() throws Exception {
        MemoryStream stream = new MemoryStream();
        stream.open(2, true);
        OutputStream out = stream.getOutputStream();
        out.write("ABC".getBytes("US-ASCII"));
        out.write(new byte[] {0, (byte) 0x80, (byte) 0xFF});
        out.write(7);
        // Seven bytes, each written once, with 0x80 and 0xFF unchanged.
        assertEquals(7, stream.size());
        byte[] content = new byte[7];
        assertEquals(7, stream.getInputStream().read(content));
        assertArrayEquals(new byte[] {'A', 'B', 'C', 0, (byte) 0x80, (byte) 0xFF, 7}, content);
    }
}
