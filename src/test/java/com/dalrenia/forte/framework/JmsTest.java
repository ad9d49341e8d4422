/*
 * Runs task starts and events through the JMS broker set up for the tests. An executor from
 * UDSTaskMgr posts a start request to StartTaskRequestQueue; a MessageDrivenBeanContainer on that
 * queue is expected to run the task, and the event it returns arrives through UDSEventMgr. Each
 * event test must therefore begin event handling, register the event class and start listening
 * before anything is posted, then end event handling afterwards. RemoteWindow and Warehouse are
 * the contexts whose settings choose queue starts and the topic event loop. The remaining tests
 * check ServiceLocator lookups and, in a separate JVM, the executor chosen for a null context.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import appserver.MessageDrivenBeanContainer;

import com.dalrenia.forte.framework.internal.JMSTaskExecutor;
import com.dalrenia.util.ServiceLocator;
import com.dalrenia.util.ServiceLocatorException;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.jms.QueueConnection;
import javax.jms.Session;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Tasks and events over the embedded broker, with the stand-ins in stubs/appserver (see the test resources). */
public class JmsTest {

    /**
     * Holds the child JVM's settings and output; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A context whose tasks start through the JMS queues (starttask.properties). */
    public static class RemoteWindow {
    }

    /** A context whose event loop and events go through the JMS topic (eventloop.properties). */
    public static class Warehouse {
    }

    public static class Totalled extends UDSEvent {
        /**
         * Carries each task's result back, so a reply can be matched to its task.
         */
        public int total;
    }

    public static class Shipped extends UDSEvent {
        public String order;
    }

    /** Run in a JVM of its own, whose start-task settings make mdb the default. */
    public static class DefaultMdbMain {
        /**
         * Writes the executor class name to the file named by args[0], where the parent reads it
         * after the child exits.
         */
        public static void main(String[] args) throws Exception {
            // With a null context no context setting applies, so the default start-task type
            // decides.
            Files.write(Paths.get(args[0]), UDSTaskMgr.getTaskExecutor(null).getClass().getName().getBytes(StandardCharsets.UTF_8));
        }
    }

    @Test(timeout = 30000)
    public void startsATaskThroughTheQueue() throws Exception {
        // The container takes start requests for the whole test and is closed by
        // try-with-resources.
        try (MessageDrivenBeanContainer container = new MessageDrivenBeanContainer("QueueConnectionFactory", "StartTaskRequestQueue")) {
            RemoteWindow window = new RemoteWindow();
            UDSEventMgr.beginEventHandling(window);
            UDSEventMgr.registerEvent(null, Totalled.class, window);
            UDSEventMgr.startListening();
            try {
                // Starting before setTask must fail, with the reason code checked below.
                UDSTaskMgr.getTaskExecutor(window).startTask();
                fail("no task was set");
            } catch (UsageException e) {
                assertEquals(2, e.reasonCode);
            }
            for (int task = 1; task <= 2; task++) {
                // Distinct totals 41 and 42 let each pass tell its own reply from the other's.
                final int total = 40 + task;
                UDSTaskExecutor executor = totalling(window, total);
                assertTrue(executor instanceof JMSTaskExecutor);
                executor.startTask();
                UDSEvent event = UDSEventMgr.getNextEvent().getEvent();
                assertEquals(total, ((Totalled) event).total);
                // The delivered event names the window as its source.
                assertSame(window, event.qqSource);
            }
            UDSEventMgr.endEventHandling();
        }
    }

    /**
     * Returns an executor whose task answers with a Totalled carrying total; the task is set but
     * not started.
     */
    private static UDSTaskExecutor totalling(Object window, final int total) {
        UDSTaskExecutor executor = UDSTaskMgr.getTaskExecutor(window);
        executor.setTask(new UDSTaskRunnable() {
            public UDSEvent runTask() {
                Totalled totalled = new Totalled();
                totalled.total = total;
                return totalled;
            }
        });
        return executor;
    }

    @Test(timeout = 30000)
    public void aPendingTaskLeavesAnotherTasksReply() throws Exception {
        RemoteWindow window = new RemoteWindow();
        UDSEventMgr.beginEventHandling(window);
        UDSEventMgr.registerEvent(null, Totalled.class, window);
        UDSEventMgr.startListening();
        UDSTaskExecutor pending = totalling(window, 1);
        pending.startTask();
        // Its request is taken off the queue unanswered, so only the second task gets a reply.
        ServiceLocator locator = ServiceLocator.getInstance();
        QueueConnection connection = locator.getQueueConnectionFactory("QueueConnectionFactory").createQueueConnection();
        connection.start();
        // receive gives up after 10000 ms, and a null would mean the request never reached the
        // queue.
        assertTrue(connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE).createReceiver(locator.getQueue("StartTaskRequestQueue")).receive(10000) != null);
        connection.close();
        try (MessageDrivenBeanContainer container = new MessageDrivenBeanContainer("QueueConnectionFactory", "StartTaskRequestQueue")) {
            totalling(window, 2).startTask();
            assertEquals(2, ((Totalled) UDSEventMgr.getNextEvent().getEvent()).total);
        }
        // Cancels the task whose request was consumed, so it does not outlive the test.
        pending.cancelTask();
        UDSEventMgr.endEventHandling();
    }

    @Test(timeout = 30000)
    public void eventsCrossThroughTheTopic() {
        UDSEventMgr.beginEventHandling(new Warehouse());
        // Unlike the task tests, no source context is passed here.
        UDSEventMgr.registerEvent(null, Shipped.class, null);
        UDSEventMgr.startListening();
        Warehouse sender = new Warehouse();
        Shipped shipped = new Shipped();
        shipped.qqSource = sender;
        shipped.order = "A-1";
        // Warehouse's settings send this through the topic.
        UDSEventMgr.postEvent(shipped);
        UDSEvent received = UDSEventMgr.getNextEvent().getEvent();
        UDSEventMgr.endEventHandling();
        // The received event is a different object carrying the same order.
        assertNotSame(shipped, received);
        assertEquals("A-1", ((Shipped) received).order);
        assertSame("the caller's event keeps its source", sender, shipped.qqSource);
    }

    @Test
    public void lookupsCheckTheNameAndTheType() throws Exception {
        ServiceLocator locator = ServiceLocator.getInstance();
        assertTrue(locator.getTopic("EventLoopTopic") != null);
        // A null name, an unknown name and a topic's name must each fail as a queue lookup, with a
        // non-empty message.
        for (String name : new String[] {null, "NoSuchQueue", "EventLoopTopic"}) {
            try {
                locator.getQueue(name);
                fail(name);
            } catch (ServiceLocatorException e) {
                assertTrue(e.getMessage(), e.getMessage().length() > 0);
            }
        }
    }

    @Test(timeout = 30000)
    public void aNullContextGetsTheDefaultMdbExecutor() throws Exception {
        Path settings = tmp.getRoot().toPath().resolve("com/dalrenia/forte/framework/starttask.properties");
        Files.createDirectories(settings.getParent());
        // This directory comes first on the child's class path, so this starttask.properties is
        // found ahead of any other.
        Files.write(settings, "com.dalrenia.forte.framework.DefaultStartTaskType=mdb\n".getBytes(StandardCharsets.UTF_8));
        Path output = tmp.getRoot().toPath().resolve("executor.txt");
        // The child runs with the current JDK's java and the parent's class path behind the
        // settings directory.
        Process child = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "--add-opens", "java.base/java.lang=ALL-UNNAMED",
                "-cp", tmp.getRoot() + java.io.File.pathSeparator + System.getProperty("java.class.path"),
                DefaultMdbMain.class.getName(), output.toString()).inheritIO().start();
        // Exit code 0 means main wrote the file without an exception.
        assertEquals(0, child.waitFor());
        assertEquals(JMSTaskExecutor.class.getName(), new String(Files.readAllBytes(output), StandardCharsets.UTF_8));
    }
}
