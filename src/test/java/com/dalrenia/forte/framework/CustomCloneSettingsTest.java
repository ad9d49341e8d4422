package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Runs with src/test/settings/custom-clone on the class path (see the pom). */
public class CustomCloneSettingsTest {

    /** The caller's own deep clone handler, named by DeepCloneHandler. */
    public static class CountingHandler implements DeepCloneHandler {
        static int calls;

        public Object clone(Object source) {
            calls++;
            return new TextData("copy of " + source);
        }
    }

    @Test
    public void deepCloneGoesThroughTheNamedHandler() {
        assertEquals("copy of x", FObject.clone(new TextData("x"), true).toString());
        assertEquals(1, CountingHandler.calls);
    }
}
