/*
 * Checks partition-level services: atExit handlers, looking up a class by name through Library,
 * and the command list kept by CommandProcessor. Because an atExit handler only runs when the JVM
 * ends, the test starts a second Java process whose main method registers the handler, waits for
 * it to exit, and then reads the file that the handler wrote. The class lookup and command checks
 * run in the test's own JVM.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PartitionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Run in a JVM of its own: registers an atExit handler that writes the file named by its argument. */
    public static class AtExitMain {
        public static void main(final String[] args) {
            // The anonymous handler captures args, so it writes to the file named on the command
            // line when the JVM exits.
            Task.part.atExit(new AtExitHandler() {
                public void runAtExit() {
                    try {
                        Files.write(Paths.get(args[0]), "ran at exit".getBytes(StandardCharsets.UTF_8));
                    } catch (Exception e) {
                        // Files.write throws a checked exception, which runAtExit cannot declare,
                        // so it is wrapped.
                        throw new RuntimeException(e);
                    }
                }
            });
        }
    }

    @Test
    public void partitionLibraryAndCommands() throws Exception {
        Path marker = tmp.getRoot().toPath().resolve("exit.txt");
        // The child uses the java launcher from the same java.home and the same class path, and it
        // is given the same --add-opens option for java.lang.
        Process child = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED", "-cp", System.getProperty("java.class.path"),
                AtExitMain.class.getName(), marker.toString()).inheritIO().start();
        assertEquals(0, child.waitFor());
        // The marker file exists only if the handler ran as the child JVM shut down.
        assertEquals("ran at exit", new String(Files.readAllBytes(marker), StandardCharsets.UTF_8));

        // findClass takes the class name as TextData and returns a descriptor whose getJavaClass
        // is the very same Class object.
        assertSame(TextData.class, Library.getInstance().findClass(new TextData(TextData.class.getName())).getJavaClass());

        CommandProcessor commands = new CommandProcessor();
        commands.addCommand("show", "[what]", 1, "Shows a thing", 0, "what", "general", "Show");
        commands.addCommand("quit", "", 2, "Ends", 0, "", "general", "Quit");
        assertEquals(2, commands.getCommandList().size());
        // Rows of the command list are numbered from 1, so row 2 holds the second command added.
        assertEquals("quit", ((CommandDesc) commands.getCommandList().findObjectForRow(2)).cmdName);
    }
}
