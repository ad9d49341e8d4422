/*
 * Checks LogMgr filter strings: a parenthesized group gives a message type, a service, a group
 * range and a level, a leading + adds it, - removes it, and a leading name routes matching
 * messages to a logger with that suffix. For example, trc:user1:1-10:3 lets group 5 through at
 * level 3 but not at 4, and stops group 11.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.apache.log4j.Level;
import org.junit.Test;

public class LogMgrTest {

    /**
     * Numeric forms of trc, err, user1, user4 and user6 as they appear in the filter strings
     * below.
     */
    private static final int TRC = 7;
    private static final int ERR = 1;
    private static final int USER1 = 24;
    private static final int USER4 = 27;
    private static final int USER6 = 29;

    @Test
    public void filtersAndRoutesMessages() {
        LogMgr log = Task.lgr;
        try (LogCapture capture = new LogCapture()) {
            log.put("plain");
            log.putLine(42L);
            log.modifyFlags("+(trc:user1:1-10:3 err)");
            log.put(TRC, USER1, 5, 3, "traced");
            log.put(TRC, USER1, 5, 4, "too detailed");
            log.put(TRC, USER1, 11, 1, "other group");
            // Passes because err was enabled on its own, although its numbers lie outside the trc
            // group.
            log.putLine(ERR, USER1, 40, 200, "error");
            log.modifyFlags("audit(trc:user4:2)");
            log.put(TRC, USER4, 2, 1, "routed");
            String messages = capture.messages(Level.INFO);
            assertTrue(messages, messages.contains("com.dalrenia.forte.framework.LogMgr: plain"));
            assertTrue(messages, messages.contains("LogMgr: 42"));
            assertTrue(messages, messages.contains("LogMgr: traced"));
            assertFalse(messages, messages.contains("too detailed"));
            assertFalse(messages, messages.contains("other group"));
            assertTrue(messages, messages.contains("LogMgr: error"));
            assertTrue(messages, messages.contains("com.dalrenia.forte.framework.LogMgr.audit: routed"));
            // Group 10 is inside 1-10, so its level is 3.
            assertEquals(3, log.getLevel(TRC, USER1, 10));
        }
    }

    @Test
    public void aSecondGroupAfterASpaceRemovesTheFilter() {
        LogMgr log = Task.lgr;
        log.modifyFlags("+(trc:user6:7:2) -(trc:user6:7)");
        // Both groups are in one string; the second, after the space, removes what the first
        // added.
        assertEquals(0, log.getLevel(TRC, USER6, 7));
        assertFalse(log.test(TRC, USER6, 7, 0));
        log.modifyFlags("+(trc:user6:8:2)");
        assertTrue(log.test(TRC, USER6, 8, 0));
        log.modifyFlags("-(trc:user6:8)");
        assertFalse(log.test(TRC, USER6, 8, 0));
        // Removing group 2 from the routed range leaves group 1 at level 2.
        log.modifyFlags("audit(trc:user6:1-3:2) -(trc:user6:2)");
        assertEquals(2, log.getLevel(TRC, USER6, 1));
        assertEquals(0, log.getLevel(TRC, USER6, 2));
    }
}
