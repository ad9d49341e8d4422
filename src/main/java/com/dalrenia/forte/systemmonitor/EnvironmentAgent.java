/*
 * Extends SystemAgent with an alert event type. Its factory method fills in the source, subject
 * and message, then wraps the new event in an EventHandle for the caller.
 */
package com.dalrenia.forte.systemmonitor;

import com.dalrenia.forte.framework.EventHandle;
import com.dalrenia.forte.framework.TextData;
import com.dalrenia.forte.framework.UDSEvent;

public class EnvironmentAgent extends SystemAgent {
    /**
     * Alert event carrying a subject and a message.
     */
    public static class AlertFromSystem extends UDSEvent {
        public TextData subject;
        public TextData message;

        /**
         * This is an instance method, but it reads none of its own fields and builds a fresh event
         * on every call.
         */
        public EventHandle newInstance(Object qqSource, TextData subject, TextData message) {
            AlertFromSystem event = new AlertFromSystem();
            event.qqSource  = qqSource;
            event.subject   = subject;
            event.message   = message;

            EventHandle qqEH = new EventHandle(event);
            return qqEH;
        }
    }
}
