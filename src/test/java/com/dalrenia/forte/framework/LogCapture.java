package com.dalrenia.forte.framework;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/** Collects what the root logger is given while it is attached; tests read the messages. */
public class LogCapture extends AppenderSkeleton implements AutoCloseable {

    public final List<LoggingEvent> events = new ArrayList<LoggingEvent>();

    public LogCapture() {
        Logger.getRootLogger().addAppender(this);
    }

    /** The messages logged at the level or above, one per line. */
    public synchronized String messages(Level level) {
        StringBuilder text = new StringBuilder();
        for (LoggingEvent event : events) {
            if (event.getLevel().isGreaterOrEqual(level)) {
                text.append(event.getLoggerName()).append(": ").append(event.getRenderedMessage()).append('\n');
            }
        }
        return text.toString();
    }

    @Override
    protected synchronized void append(LoggingEvent event) {
        events.add(event);
    }

    @Override
    public void close() {
        Logger.getRootLogger().removeAppender(this);
    }

    @Override
    public boolean requiresLayout() {
        return false;
    }
}
