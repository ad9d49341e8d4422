/*
 * Checks the per-task state kept by Task and the way tasks are started and cancelled through
 * UDSTaskMgr and UDSEventMgr. One test sets and reads the task's app context, number, locale and
 * cancel flag, and checks that an interrupt turns Task.delay into a CancelException. The other two
 * start a UDSTaskRunnable on an executor's thread: the event that runTask returns is delivered to
 * the caller's event loop with the caller as its source, and setCancel and postShutdown act on the
 * started task. Event handling follows the same order each time: begin, register, start listening,
 * get the next event, end.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

public class TaskTest {

    /** A plain return event, as a translated task returns it. */
    public static class OrderDone extends UDSEvent {
        public String order;
    }

    /** The caller's context object that starts tasks. */
    public static class OrderWindow {
    }

    @Test(timeout = 10000)
    public void currentTaskState() throws Exception {
        Object context = new Object();
        // The context is stored under "Orders" and found under "ORDERS", so the lookup ignores
        // case.
        Task.setAppContext("Orders", context);
        assertSame(context, Task.getAppContext(new TextData("ORDERS")));
        Task.setTaskNo(7);
        assertEquals(7, Task.getTaskNo());
        Task.setLocale("fr_FR");
        // The locale text is stored in lower case.
        assertEquals("fr_fr", Task.getLocale());
        assertSame(Task.getErrorMgr(), Task.currentTask.getErrorMgr());
        assertTrue(Task.getEnableSystemCancel());
        // The flag is reset at the end so that later checks in the same thread see the task as not
        // cancelled.
        Task.setIsCancelled(true);
        assertTrue(Task.getIsCancelled());
        Task.setIsCancelled(false);

        // Because the thread is already interrupted, delay ends at once with a CancelException
        // instead of waiting 1000 ms.
        Thread.currentThread().interrupt();
        try {
            Task.delay(1000);
            fail();
        } catch (CancelException expected) {
        }
    }

    @Test(timeout = 10000)
    public void startsATaskWhoseReturnEventReachesTheCaller() {
        OrderWindow window = new OrderWindow();
        UDSEventMgr.beginEventHandling(window);
        // Registers for OrderDone events whose source is the window, the same object passed to
        // getTaskExecutor below.
        UDSEventMgr.registerEvent(null, OrderDone.class, window);
        UDSEventMgr.startListening();
        UDSTaskExecutor executor = UDSTaskMgr.getTaskExecutor(window);
        executor.setTask(new UDSTaskRunnable() {
            public UDSEvent runTask() {
                OrderDone done = new OrderDone();
                done.order = "A-1";
                return done;
            }
        });
        // runTask runs on the executor's own thread, and the event it returns is posted back to
        // the caller's event loop.
        TaskDesc task = executor.startTask();
        UDSReceivedEvent received = UDSEventMgr.getNextEvent();
        UDSEventMgr.endEventHandling();
        // The index is the position of the registration that matched, which here is the first and
        // only one.
        assertEquals(1, received.getIndex());
        assertEquals("A-1", ((OrderDone) received.getEvent()).order);
        // The returned event's source is set to the context object that started the task.
        assertSame(window, received.getEvent().qqSource);
        assertTrue(task != null);
    }

    @Test(timeout = 10000)
    public void cancelsAndShutsDownTasks() throws Exception {
        // The latch makes sure the task is already inside delay before it is cancelled.
        final CountDownLatch started = new CountDownLatch(1);
        // A one-element array lets the anonymous runnable write a flag that the test thread can
        // read.
        final boolean[] interrupted = {false};
        UDSTaskExecutor executor = UDSTaskMgr.getTaskExecutor(null);
        executor.setTask(new UDSTaskRunnable() {
            public UDSEvent runTask() {
                started.countDown();
                try {
                    // Only cancellation can end this 60-second delay within the test's 10-second
                    // timeout.
                    Task.delay(60000);
                } catch (CancelException e) {
                    interrupted[0] = true;
                }
                return null;
            }
        });
        TaskDesc task = executor.startTask();
        started.await();
        UDSEventMgr.beginEventHandling(this);
        // Registers for Shutdown events sourced from the executor's thread, which is where
        // postShutdown's event comes from.
        UDSEventMgr.registerEvent(null, Task.Shutdown.class, executor.getRelatedThread());
        UDSEventMgr.startListening();
        // Cancelling interrupts the task's delay, so runTask records the CancelException and
        // returns.
        task.setCancel(0);
        executor.getRelatedThread().join();
        assertTrue(interrupted[0]);
        assertFalse("cancelling another task leaves this one alone", Task.getIsCancelled());
        // After the task's thread has ended, a Shutdown event can still be posted and delivered to
        // this thread's event loop.
        task.postShutdown(0);
        UDSReceivedEvent shutdown = UDSEventMgr.getNextEvent();
        UDSEventMgr.endEventHandling();
        assertTrue(shutdown.getEvent() instanceof Task.Shutdown);
    }
}
