/*
 * Checks DirectoryFile against a temporary folder: creating directories, listing entries by name
 * and suffix, disk usage, refusing to remove a non-empty directory, copying a tree and removing
 * one. directory() builds each instance from a name under the rule's root, and the files are
 * written with java.nio so the sizes do not rely on the class under test. A second test creates a
 * directory from a bare name, which resolves against the working directory, and deletes it
 * afterwards.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DirectoryFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DirectoryFile directory(String name) {
        DirectoryFile directory = new DirectoryFile();
        directory.setLocalName(tmp.getRoot().getPath() + "/" + name);
        return directory;
    }

    @Test
    public void createsListsCopiesAndRemovesDirectories() throws Exception {
        DirectoryFile top = directory("top");
        top.createDirectory(false);
        // The flag true also creates the missing parent a along with b.
        directory("top/a/b").createDirectory(true);
        Path root = tmp.getRoot().toPath();
        Files.write(root.resolve("top/one.txt"), new byte[1500]);
        Files.write(root.resolve("top/two.log"), new byte[10]);
        Files.write(root.resolve("top/a/b/three.txt"), new byte[2048]);

        // The listing is not recursive: three.txt under a/b is not counted, and the full listing
        // returns one.txt, two.log and the folder a.
        assertEquals(1, top.listFiles(null, new TextData("txt")).size());
        assertEquals(1, top.listFiles(new TextData("two"), null).size());
        assertEquals(3, top.listFiles(null, null).size());
        // The top level holds 1510 bytes and the whole tree 3558, and the method reports 1 and 3
        // for them.
        assertEquals(1, top.getDiskUsage(false));
        assertEquals(3, top.getDiskUsage(true));
        try {
            top.remove();
            fail("the directory is not empty");
        } catch (FileResourceException e) {
            assertEquals(11, e.reasonCode);
        }

        DirectoryFile copy = directory("copy");
        copy.createDirectory(false);
        // The copy goes inside the target, giving copy/top/... with all its subfolders.
        top.copyFile(copy, true);
        assertTrue(Files.exists(root.resolve("copy/top/a/b/three.txt")));
        copy.remove(true);
        assertFalse(Files.exists(root.resolve("copy")));
    }

    @Test
    public void createsADirectoryWithARelativeName() {
        java.io.File relative = new java.io.File("reldir-" + System.nanoTime());
        DirectoryFile directory = new DirectoryFile();
        directory.setLocalName(relative.getName());
        try {
            directory.createDirectory(false);
            assertTrue(relative.isDirectory());
        } finally {
            // Clean-up runs even if the assert fails, since the folder is made in the working
            // directory, not in the temporary one.
            relative.delete();
        }
    }
}
