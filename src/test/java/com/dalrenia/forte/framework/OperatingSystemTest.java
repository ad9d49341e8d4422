/*
 * Checks the shared OperatingSystem object: running shell commands with their input, output and
 * error redirected to files, waiting or not for them to end, and reading environment values,
 * expanding variables and reporting system facts. Each test reads the instance through
 * Task.part.os or getInstance, and one test asserts that both give the same object. Files are
 * created in a per-test temporary folder and read back as UTF-8 to check what the commands wrote.
 * Asynchronous runs are checked by timing and by polling for the file they produce.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OperatingSystemTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String read(Path file) throws Exception {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    @Test
    public void runsCommandsWithFiles() throws Exception {
        Path input = tmp.getRoot().toPath().resolve("in.txt");
        Path output = tmp.getRoot().toPath().resolve("out.txt");
        Path errors = tmp.getRoot().toPath().resolve("err.txt");
        Files.write(input, "b\na\n".getBytes(StandardCharsets.UTF_8));
        OperatingSystem os = Task.part.os;
        // The arguments are the command, whether to wait, the input, output and error file paths,
        // and an append flag; a synchronous run returns the command's exit code, here 0.
        assertEquals(0, os.runCommand("sort", true, input.toString(), output.toString(), errors.toString(), false));
        assertEquals("a\nb\n", read(output));
        // With append set to true, the output of echo is added after the sorted lines instead of
        // replacing them.
        os.runCommand("echo again", true, null, output.toString(), null, true);
        assertEquals("a\nb\nagain\n", read(output));
        os.runCommand("ls /no/such/dir", true, null, null, errors.toString(), false);
        // The error file is passed as the assertion message, so a failure shows what ls actually
        // wrote.
        assertTrue(read(errors), read(errors).contains("/no/such/dir"));
        // A missing input file still gives a return of 0 from this call.
        assertEquals(0, os.runCommand("cat", true, tmp.getRoot() + "/missing.txt", null, null, false));
        // No cat child process of this JVM is left running once the synchronous run has returned.
        assertEquals(0, ProcessHandle.current().children().filter(p -> p.info().command().orElse("").endsWith("/cat")).count());
        assertEquals(OperatingSystem.getInstance(), os);
    }

    @Test
    public void synchronousRunsWaitAndReturnTheExitCode() {
        long start = System.currentTimeMillis();
        assertEquals(0, Task.part.os.runCommand("sleep 1", true, null, null, null, false));
        // The call blocks for the full second that sleep takes.
        assertTrue(System.currentTimeMillis() - start >= 1000);
        // This is the TextData overload; false exits with 1, and that code is returned unchanged.
        assertEquals(1, Task.part.os.runCommand(new TextData("false"), true, null, null, null, false));
    }

    @Test
    public void asynchronousRunsReturnAtOnce() throws Exception {
        long start = System.currentTimeMillis();
        assertEquals(0, Task.part.os.runCommand("sleep 2", false, null, null, null, false));
        // Without waiting, the call returns 0 at once instead of the command's exit code.
        assertTrue(System.currentTimeMillis() - start < 1000);
        Path output = tmp.getRoot().toPath().resolve("late.txt");
        Task.part.os.runCommand("echo done", false, null, output.toString(), null, false);
        // Polls for at most 100 × 50 ms = 5 seconds until the background echo has written its
        // line.
        for (int i = 0; i < 100 && !(Files.exists(output) && read(output).length() > 0); i++) {
            Thread.sleep(50);
        }
        assertEquals("done\n", read(output));
    }

    @Test
    public void environmentAndSystemFacts() {
        OperatingSystem os = OperatingSystem.getInstance();
        // The test expects this value to come from an environment.properties resource on the test
        // class path.
        assertEquals("hello from environment.properties", os.getEnv("GREETING").toString());
        os.setEnv("CITY", "Oslo", 0);
        assertEquals("Oslo", os.getEnv(new TextData("CITY")).toString());
        // %{name} is replaced by the Java system property of that name.
        assertEquals(System.getProperty("user.home") + "/x", os.expandVars("%{user.home}/x").toString());
        assertEquals(System.getProperty("os.version"), os.getOSVersionText().toString());
        assertTrue(os.getNode().toString().length() > 0);
    }

    @Test
    public void expandsEveryVariable() {
        // Two adjacent variables are both expanded, not just the first.
        assertEquals(System.getProperty("java.class.version") + System.getProperty("user.name"),
                OperatingSystem.getInstance().expandVars("%{java.class.version}%{user.name}").toString());
    }
}
