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

    public static class Shared implements java.io.Serializable {
    }

    public static class Streamed implements java.io.Serializable {
        public transient String note = "kept only by reflection";
    }

    public static class Holder extends FObject {
        public Shared shared = new Shared();
        public Streamed streamed = new Streamed();
        public transient String note = "kept only by reflection";
    }

    @Test
    public void deepCloneFollowsTheSettings() {
        Holder holder = new Holder();
        Holder copy = (Holder) FObject.clone(holder, true);
        assertNotSame(holder, copy);
        assertEquals("kept only by reflection", copy.note);
        assertSame(holder.shared, copy.shared);
        assertNotSame(holder.streamed, copy.streamed);
        assertNull(copy.streamed.note);
    }

    @Test
    public void unsupportedOperationsTraceAndThrow() {
        PrintStream err = System.err;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        System.setErr(new PrintStream(trace, true));
        try {
            FObject.getIsShared(this);
            fail();
        } catch (UnsupportedOperationException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("FObject.GetIsShared"));
        } finally {
            System.setErr(err);
        }
        assertTrue(trace.toString(), trace.toString().contains("java.lang.Exception: Stack trace"));
    }
}
