/*
 * Checks that framework behaviour chosen by the settings on the class path takes effect: deep
 * cloning, the command runner and environment, the application name, locale, message catalog,
 * partition arguments, log filtering, and the trace-then-throw handling of unsupported operations.
 * The nested classes are the types those settings and assertions refer to, and Holder gives the
 * clone check one field of each kind. The locale and System.err are shared state, so the tests
 * that change them restore them in a finally block.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Runs with src/test/settings/framework on the class path (see the pom). */
public class FrameworkSettingsTest {

    /**
     * The clone test expects the very same instance in the copy, so this type is shared by
     * reference rather than copied.
     */
    public static class Shared implements java.io.Serializable {
    }

    /**
     * The clone test expects a new instance whose transient note is null, as Java serialization
     * leaves transient fields.
     */
    public static class Streamed implements java.io.Serializable {
        public transient String note = "kept only by reflection";
    }

    /** The caller's own command runner, named by the Runtime setting. */
    public static class RecordingRuntime implements RuntimeDelegate {
        /**
         * Static so the test can read it after the framework calls its own instance; it holds only
         * the latest command and is shared by every instance.
         */
        static String lastCommand;

        public int runCommand(String command, boolean wait, String input, String output, String error, boolean append) {
            lastCommand = command;
            // A fixed result lets the test tell this runner's answer from any other.
            return 42;
        }
    }

    /** The caller's own environment, named by the Environment setting. */
    public static class MapEnvironment implements EnvironmentDelegate {
        private final java.util.Map<String, String> values = new java.util.HashMap<String, String>();

        public String getEnv(String name) {
            return values.get(name);
        }

        public void setEnv(String name, String value, int overwrite) {
            // Upper-casing on store lets the test see that this environment, not the process one,
            // answered the later getEnv.
            values.put(name, value.toUpperCase());
        }
    }

    public static class Holder extends FObject {
        public Shared shared = new Shared();
        public Streamed streamed = new Streamed();
        /**
         * Unlike Streamed's note, this one is expected to survive the clone, so the two fields
         * tell the two copy paths apart.
         */
        public transient String note = "kept only by reflection";
    }

    @Test
    public void deepCloneFollowsTheSettings() {
        Holder holder = new Holder();
        // true asks for a deep copy; the assertions below check how each field was treated.
        Holder copy = (Holder) FObject.clone(holder, true);
        assertNotSame(holder, copy);
        assertEquals("kept only by reflection", copy.note);
        assertSame(holder.shared, copy.shared);
        assertNotSame(holder.streamed, copy.streamed);
        assertNull(copy.streamed.note);
    }

    @Test
    public void operatingSystemDelegatesFollowTheSettings() {
        // Task.part.os must reach RecordingRuntime, whose fixed 42 and recorded command show that
        // it ran.
        assertEquals(42, Task.part.os.runCommand("anything at all", true, null, null, null, false));
        assertEquals("anything at all", RecordingRuntime.lastCommand);
        OperatingSystem.getInstance().setEnv("CITY", "oslo", 0);
        // OSLO rather than oslo proves the value went through MapEnvironment.setEnv.
        assertEquals("OSLO", OperatingSystem.getInstance().getEnv("CITY").toString());
    }

    @Test
    public void applicationPartitionLoggingAndCatalogFollowTheSettings() {
        assertEquals("Orders", Application.appName);
        // The locale comes back lower-cased and without the charset suffix that the locale test
        // below restores.
        assertEquals("fr_fr", Task.getLocale());
        assertEquals("Commande reçue", Application.getManagedMsgCat().getString(1, 1));
        Array arguments = Task.part.getArguments();
        assertEquals(3, arguments.size());
        // Rows are 1-based, so row 2 is the second of the three arguments.
        assertEquals("orders.cfg", arguments.findObjectForRow(2).toString());
        try (LogCapture log = new LogCapture()) {
            Task.lgr.put(7, 26, 3, 2, "shipped");
            // Only the first message is expected, so the configured filter lets level 2 through
            // but not level 3, and the logger name shows the orders route.
            Task.lgr.put(7, 26, 3, 3, "too detailed");
            String messages = log.messages(org.apache.log4j.Level.INFO);
            assertEquals("com.dalrenia.forte.framework.LogMgr.orders: shipped\n", messages);
        }
    }

    @Test
    public void aLocaleWithoutCharsetReadsCatalogsInTheDefault() {
        // de_DE names no charset, so the Billing catalog is read in the default encoding and its
        // non-ASCII text must still come out intact.
        Task.setLocale("de_DE");
        try {
            assertEquals("Größe", NativeLangMgr.getInstance().getAppMsgCatalog("Billing").getString(1, 1));
        } finally {
            // The locale outlives this test, so the configured one is put back even if the
            // assertion fails.
            Task.setLocale("fr_FR.ISO-8859-1");
        }
    }

    @Test
    public void unsupportedOperationsTraceAndThrow() {
        PrintStream err = System.err;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        // Autoflush makes the trace readable as soon as it is printed.
        System.setErr(new PrintStream(trace, true));
        try {
            FObject.getIsShared(this);
            fail();
        } catch (UnsupportedOperationException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("FObject.GetIsShared"));
        }
        // This is the text printStackTrace writes for an Exception whose message is Stack trace.
        assertTrue(trace.toString(), trace.toString().contains("java.lang.Exception: Stack trace"));
        try {
            new com.dalrenia.forte.ddeproject.DDEConversation().requestExec(new TextData("[open]"));
            fail();
        } catch (UnsupportedOperationException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("DDEConversation.RequestExec"));
        } finally {
            // System.err is global, so it is restored even when an assertion fails.
            System.setErr(err);
        }
    }
}
