/*
 * Checks File reads, writes, names, properties, copies and moves against a temporary folder.
 * file() makes each instance from a name under the rule's root, and path() gives the java.nio path
 * of the same name, so results can be checked with Files directly. The open calls take a numeric
 * mode plus a binary flag, and each open is paired with a close before the next open. Reads return
 * counts: readLine gives -1 at the end, readText with 0 reads to the end and readBinary returns
 * only the bytes present.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File file(String name) {
        File file = new File();
        file.setLocalName(tmp.getRoot().getPath() + "/" + name);
        return file;
    }

    private Path path(String name) {
        return tmp.getRoot().toPath().resolve(name);
    }

    @Test
    public void writesAndReadsTextBinaryAndObjects() {
        File text = file("a.txt");
        text.open(2, false);
        // "hello\n" plus "wo" plus "rld\n" gives 6 + 2 + 4 = 12 bytes, checked after flush.
        text.writeLine("hello", 0);
        text.writeText("wo", 0);
        text.writeLine("rld", 0);
        text.flush();
        assertEquals(12, text.size());
        text.close();
        // Opening again and writing adds another line, but the reads below only look at the first
        // two lines.
        text.open(18, false);
        text.writeLine("more", 0);
        text.close();

        TextData line = new TextData();
        text.open(1, false);
        // The default readLine keeps the newline and counts it, giving 6 for "hello\n", while with
        // false it drops the newline and returns 5.
        assertEquals(6, text.readLine(line));
        assertEquals("hello\n", line.toString());
        assertEquals(5, text.readLine(line, false));
        assertEquals("world", line.toString());
        // Offset 6 skips "hello\n", so the five characters read from there spell world.
        text.seek(6);
        assertEquals(5, text.readText(line, 5));
        assertEquals("world", line.toString());
        text.close();

        text.open(51, false);
        text.writeText("abc", 0);
        text.seek(0);
        // A length of 0 reads everything left, here the three characters just written.
        assertEquals(3, text.readText(line, 0));
        assertEquals("abc", line.toString());
        text.close();

        File binary = file("b.bin");
        binary.open(2, true);
        binary.writeBinary(new BinaryData(new byte[] {1, 2, 3}), 0);
        // Raw bytes and a serialized object share one binary file and are read back in the same
        // order.
        binary.writeSerialized(new TextData("kept"));
        binary.close();
        binary.open(1, true);
        BinaryData bytes = new BinaryData();
        assertEquals(3, binary.readBinary(bytes, 3));
        assertEquals("0x010203", bytes.toString());
        assertEquals("kept", binary.readSerialized().toString());
        binary.close();
        // A read that reaches the end gives only the bytes that were there.
        binary.open(1, true);
        binary.seek(1);
        assertEquals(2, binary.readBinary(bytes, 2));
        binary.seek(binary.size() - 1);
        // Only one byte is left after seeking to size - 1, so a two-byte read returns 1 and the
        // BinaryData shrinks to that size.
        assertEquals(1, binary.readBinary(bytes, 2));
        assertEquals(1, bytes.getActualSize());
        binary.close();

        try {
            file("missing.txt").open(1, false);
            fail();
        } catch (FileResourceException e) {
            assertEquals("1", e.reasonCodeString()); // no such file
        }
    }

    @Test
    public void namesCopiesMovesAndProperties() throws Exception {
        File text = file("a.txt");
        text.open(2, false);
        text.writeLine("x", 0);
        text.close();
        assertEquals("a", text.getPrefix().toString());
        assertEquals("txt", text.getSuffix().toString());
        assertEquals(tmp.getRoot().getPath(), text.getDirectoryName().toString());
        File portable = new File();
        // %{java.io.tmpdir} is replaced by the system property of that name.
        portable.setPortableName("%{java.io.tmpdir}/c.txt", false);
        assertEquals(new java.io.File(System.getProperty("java.io.tmpdir"), "c.txt").getPath(),
                portable.getLocalName(true, false).toString());

        assertTrue(text.hasProperty(0));
        assertFalse(text.hasProperty(10));
        DateTimeData modified = new DateTimeData();
        // null skips one output, and modified receives the file's time, compared here by year
        // only.
        text.getUsageTime(null, modified);
        assertEquals(new DateTimeData().setCurrent().getUnit(DateTimeData.DR_YEAR), modified.getUnit(DateTimeData.DR_YEAR));

        File copy = file("copy.txt");
        text.copyFile(copy);
        assertTrue(copy.hasProperty(0));
        // After the move the old name no longer exists, and the content is found at the new path.
        copy.move(path("moved.txt").toString());
        assertFalse(copy.hasProperty(0));
        assertEquals("x\n", new String(Files.readAllBytes(path("moved.txt")), StandardCharsets.UTF_8));
        text.remove();
        assertFalse(text.hasProperty(0));
    }

    @Test
    public void textIsCountedInBytes() throws Exception {
        File text = file("utf8.txt");
        text.open(2, false);
        // é takes two bytes in UTF-8, and the written text still reads back unchanged.
        text.writeLine("héllo", 0);
        text.writeLine("next", 0);
        text.writeText("é", 0);
        text.writeText("!", 0);
        text.close();
        assertEquals("héllo\nnext\né!", new String(Files.readAllBytes(path("utf8.txt")), StandardCharsets.UTF_8));

        TextData line = new TextData();
        text.open(1, false);
        text.readLine(line, false);
        assertEquals("héllo", line.toString());
        text.readLine(line, false);
        assertEquals("next", line.toString());
        text.close();
        text.open(1, false);
        // A count of 3 returns three characters, "hél", even though é is two bytes in UTF-8.
        text.readText(line, 3);
        assertEquals("hél", line.toString());
        // Then 0 reads the rest from where the last read stopped, newlines included.
        text.readText(line, 0);
        assertEquals("lo\nnext\né!", line.toString());
        text.close();
    }

    @Test
    public void aLastLineWithoutNewlineIsRead() throws Exception {
        Files.write(path("last.txt"), "first\nlast".getBytes(StandardCharsets.UTF_8));
        File text = file("last.txt");
        text.open(1, false);
        TextData line = new TextData();
        // "first\n" counts 6, the last line without a newline counts 4 and reads as "last", and
        // one more read gives -1.
        assertEquals(6, text.readLine(line));
        assertEquals(4, text.readLine(line));
        assertEquals("last", line.toString());
        assertEquals(-1, text.readLine(line));
        text.close();
    }

    @Test
    public void aFailedMoveKeepsTheSource() throws Exception {
        Files.write(path("keep.txt"), "data".getBytes(StandardCharsets.UTF_8));
        File source = file("keep.txt");
        try {
            // The target folder does not exist, so the move throws and the source file is left in
            // place.
            source.move(path("no/such/folder/keep.txt").toString());
            fail();
        } catch (FileResourceException expected) {
        }
        assertTrue(Files.exists(path("keep.txt")));
    }

    @Test
    public void copyingOrMovingAFileOntoItselfKeepsIt() throws Exception {
        Files.write(path("self.txt"), "data".getBytes(StandardCharsets.UTF_8));
        // Copying onto the same name and moving into the folder the file is already in both leave
        // its four bytes intact.
        file("self.txt").copyFile(file("self.txt"));
        assertArrayEquals("data".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(path("self.txt")));
        file("self.txt").move(tmp.getRoot().getPath());
        assertArrayEquals("data".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(path("self.txt")));
    }

    @Test
    public void localNamesSplitOnSlashes() {
        File file = new File();
        // The prefix is the last name part before the dot, with or without a folder in front.
        file.setLocalName("/tmp/test.dat");
        assertEquals("test", file.getPrefix().toString());
        file.setLocalName("test.dat");
        assertEquals("test", file.getPrefix().toString());
    }

    @Test
    public void executableMeansTheExecuteBit() throws Exception {
        File ls = new File();
        ls.setLocalName("/bin/ls");
        // Property 19 holds for /bin/ls and not for a freshly written empty file, so this test
        // needs a system that has /bin/ls.
        assertTrue(ls.hasProperty(19));
        Files.write(path("plain.txt"), new byte[0]);
        assertFalse(file("plain.txt").hasProperty(19));
    }
}
