/*
 * Checks UDSEventMgr delivery in two forms. In the first, a blocking loop in getNextEvent hands
 * events to registered handlers or returns them to the caller. In the second, listeners are called
 * on the Swing thread. The loop test calls beginEventHandling, registers and calls startListening
 * before it posts, and it ends with endEventHandling. The timeouts stop a blocked wait from
 * running forever.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class EventLoopTest {

    public static class Ping extends UDSEvent {
        public Ping(Object source) {
            super(source);
        }
    }

    public static class Stop extends UDSEvent {
        public Stop(Object source) {
            super(source);
        }
    }

    @Test(timeout = 10000)
    public void handlersAndPlainRegistrations() {
        final Object source = new Object();
        final List<Object> handled = new ArrayList<Object>();
        UDSEventMgr.beginEventHandling(source);
        EventRegistration withHandler = UDSEventMgr.createEventRegistration(new UDSEventHandler() {
            public EventRegistration registerEvents() {
                return null;
            }

            public boolean handleEvent(UDSReceivedEvent event) {
                handled.add(event.getEvent());
                // Returning false for Ping keeps getNextEvent waiting, and returning true for Stop
                // ends the wait.
                return event.getEvent() instanceof Stop;
            }
        });
        UDSEventMgr.registerEvent(withHandler, Ping.class, source);
        UDSEventMgr.registerEvent(withHandler, Stop.class, source);
        UDSEventMgr.startListening();

        new EventHandle(new Ping(source)).postEvent();
        new EventHandle(new Stop(source)).postEvent();
        // Both events pass through the handler before this returns, and the result carries no
        // event.
        UDSReceivedEvent received = UDSEventMgr.getNextEvent();
        assertNull(received.getEvent());
        assertEquals(2, handled.size());

        UDSEventMgr.deRegisterHandler(withHandler);
        // With a null handler the event is returned to the caller instead of being handled.
        UDSEventMgr.registerEvent(null, Ping.class, source);
        UDSEventMgr.startListening();
        Ping ping = new Ping(source);
        UDSEventMgr.postEvent(ping);
        assertSame(ping, UDSEventMgr.getNextEvent().getEvent());
        // The handler was removed, so it saw nothing new.
        assertEquals(2, handled.size());
        UDSEventMgr.endEventHandling();
    }

    @Test(timeout = 10000)
    public void listenersGetEventsOnTheSwingThread() throws Exception {
        Object source = new Object();
        final CountDownLatch delivered = new CountDownLatch(1);
        final Thread[] thread = new Thread[1];
        UDSEventMgr.addEventListener(source, Ping.class, new UDSEventListener() {
            public void eventReceived(UDSEvent event) {
                thread[0] = Thread.currentThread();
                delivered.countDown();
            }
        });
        UDSEventMgr.postEvent(new EventHandle(new Ping(source)));
        // The wait result is not checked: if nothing arrives in five seconds, thread[0] stays null
        // and the comparison below fails.
        delivered.await(5, TimeUnit.SECONDS);
        final boolean[] isSwing = new boolean[1];
        // invokeAndWait runs on the Swing event thread, so comparing that thread with the recorded
        // one shows where the listener ran.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                isSwing[0] = Thread.currentThread() == thread[0];
            }
        });
        assertEquals(true, isSwing[0]);
        UDSEventMgr.removeEventListener(source, Ping.class);
    }
}
