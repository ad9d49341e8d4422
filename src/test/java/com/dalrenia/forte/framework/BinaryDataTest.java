/*
 * Exercises BinaryData and its relatives: allocated versus actual size, hex text, serialization,
 * file reads into ImageData, content equality and copying between value types. The allocated
 * helper builds a BinaryData with room for 10 bytes and the given content, so tests can check that
 * extra allocated room never counts toward equality, copies or serialized size.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BinaryDataTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * setAllocatedSize(10, false) reserves room before any content, so the actual size is only the
     * concatenated bytes.
     */
    private static BinaryData allocated(String content) {
        BinaryData data = new BinaryData();
        data.setAllocatedSize(10, false);
        data.concat(content);
        return data;
    }

    @Test
    public void holdsConcatenatesAndSerializesBytes() throws Exception {
        BinaryData data = allocated("ab");
        data.concat("c");
        // Concatenating inside the allocation keeps the allocated size at 10 while the actual size
        // counts the three bytes added.
        assertEquals(10, data.getAllocatedSize());
        assertEquals(3, data.getActualSize());
        assertEquals("0x616263", data.toString());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(data);
        }
        BinaryData copy = (BinaryData) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // After a serialization round trip the allocated size equals the actual size, 3, so the
        // spare room is not carried over.
        assertEquals(3, copy.getAllocatedSize());
        assertEquals("0x616263", copy.toString());
        BinaryNullable nullable = new BinaryNullable();
        nullable.setNull(true);
        // A BinaryNullable set to null prints as "N/A".
        assertEquals("N/A", nullable.toString());
    }

    @Test
    public void imageReadsAFile() throws Exception {
        Path file = tmp.getRoot().toPath().resolve("picture.bin");
        Files.write(file, new byte[] {1, 2, (byte) 0xff});
        ImageData image = new ImageData();
        image.readFromFile(file.toString(), 0);
        // Only the first three bytes are compared, so the test holds even if getByteArray returns
        // a longer buffer; 0xff checks a high byte reads back unchanged.
        assertArrayEquals(new byte[] {1, 2, (byte) 0xff}, Arrays.copyOf(image.getByteArray(), 3));
    }

    @Test
    public void hexTextHasTwoDigitsAByte() {
        BinaryData a = new BinaryData(new byte[] {0x01, 0x2A});
        BinaryData b = new BinaryData(new byte[] {0x12, 0x0A});
        // Each byte gives two lowercase hex digits with its leading zero kept, so 0x01 0x2A reads
        // "012a", not "12a".
        assertEquals("0x012a", a.toString());
        assertEquals("0x120a", b.toString());
        assertEquals(5, a.compareValue(b));
        // A byte of -1 prints as "ff", not as a sign-extended value. BinaryData text carries the
        // "0x" prefix, while ImageData's toString has none.
        assertEquals("0xff", new BinaryData(new byte[] {-1}).getTextValue().toString());
        assertEquals("ff", new ImageData(new byte[] {-1}).toString());
    }

    @Test
    public void equalityUsesTheContent() {
        // Equality follows the bytes, not the allocation: a 10-byte allocation holding "ab" equals
        // a two-byte BinaryData of the same bytes, and the hash codes agree.
        assertNotEquals(allocated("ab"), allocated("cd"));
        assertEquals(allocated("ab"), allocated("ab"));
        assertEquals(allocated("ab").hashCode(), allocated("ab").hashCode());
        assertEquals(allocated("ab"), new BinaryData("ab".getBytes()));
    }

    @Test
    public void copiesTakeOnlyTheContent() {
        BinaryData hi = allocated("hi");
        ImageData image = new ImageData();
        image.setValue(hi);
        // setValue copies only the two content bytes, not the ten allocated.
        assertEquals(2, image.getByteArray().length);
        TextData text = new TextData();
        text.setValue(hi);
        assertEquals("hi", text.toString());
        BinaryData copy = new BinaryData();
        // The cast selects the DataValue overload; the copy gets allocated and actual sizes of 2,
        // both the content length.
        copy.setValue((DataValue) hi);
        assertEquals(2, copy.getActualSize());
        assertEquals(2, copy.getAllocatedSize());

        BinaryData fromImage = new BinaryData();
        // Copying from an ImageData gives a BinaryData equal to one built from the same bytes.
        fromImage.setValue(new ImageData(new byte[] {7, 8}));
        assertEquals("0x0708", fromImage.toString());
        assertTrue(fromImage.equals(new BinaryData(new byte[] {7, 8})));
    }
}
