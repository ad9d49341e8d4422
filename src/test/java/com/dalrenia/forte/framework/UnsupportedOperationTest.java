package com.dalrenia.forte.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.log4j.Level;
import org.junit.Test;

/** Without framework settings an unsupported call only logs a warning (the throwing case runs in FrameworkSettingsTest). */
public class UnsupportedOperationTest {

    @Test
    public void logsAWarningByDefault() {
        try (LogCapture log = new LogCapture()) {
            assertFalse(FObject.getIsShared(this));
            String warnings = log.messages(Level.WARN);
            assertTrue(warnings, warnings.contains("Unsupported method: class com.dalrenia.forte.framework.FObject.GetIsShared"));
        }
    }
}
