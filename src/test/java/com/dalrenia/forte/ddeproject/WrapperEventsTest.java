/*
 * Checks that events posted by an EnvironmentAgent, a DDEServer and a DDEConversation reach a
 * test's event loop in posting order with their fields intact. Each event class is registered
 * before startListening, and events are read back in the order posted. A second test captures
 * warnings and checks that starting a DDE server and constructing OLE_API each log an "Unsupported
 * method" message.
 */
package com.dalrenia.forte.ddeproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalrenia.forte.framework.LogCapture;
import com.dalrenia.forte.framework.TextData;
import com.dalrenia.forte.framework.UDSEvent;
import com.dalrenia.forte.framework.UDSEventMgr;
import com.dalrenia.forte.ole.OLE_API;
import com.dalrenia.forte.systemmonitor.EnvironmentAgent;

import org.apache.log4j.Level;
import org.junit.Test;

/** The events of the system monitor and DDE packages, and the report of OLE and DDE calls. */
public class WrapperEventsTest {

    /**
     * The ten-second limit fails the test instead of letting it hang if an event never reaches the
     * loop.
     */
    @Test(timeout = 10000)
    public void eventsReachTheEventLoop() {
        DDEServer server = new DDEServer();
        DDEConversation conversation = new DDEConversation();
        EnvironmentAgent agent = new EnvironmentAgent();
        DDEClient client = new DDEClient();
        // Event handling starts before any registration, and listening starts only after all three
        // are registered, before anything is posted.
        UDSEventMgr.beginEventHandling(this);
        UDSEventMgr.registerEvent(null, EnvironmentAgent.AlertFromSystem.class, agent);
        UDSEventMgr.registerEvent(null, DDEServer.CommandRequest.class, server);
        UDSEventMgr.registerEvent(null, DDEConversation.ExecComplete.class, conversation);
        UDSEventMgr.startListening();
        new EnvironmentAgent.AlertFromSystem().newInstance(agent, new TextData("disk"), new TextData("full")).postEvent();
        DDEServer.CommandRequest.newInstance(server, client, new TextData("[open]"), 4).postEvent();
        DDEConversation.ExecComplete.newInstance(conversation, new TextData("[open]"), true, (short) 0, false).postEvent();

        // Events come back in posting order: the alert first, then the command request, then the
        // exec-complete event.
        UDSEvent alert = UDSEventMgr.getNextEvent().getEvent();
        assertEquals("full", ((EnvironmentAgent.AlertFromSystem) alert).message.toString());
        DDEServer.CommandRequest request = (DDEServer.CommandRequest) UDSEventMgr.getNextEvent().getEvent();
        assertSame(client, request.client);
        // The request was posted with command ID 4 and the DDEClient built above; assertSame
        // checks the same client object arrives, not a copy.
        assertEquals(4, request.commandID);
        assertTrue(((DDEConversation.ExecComplete) UDSEventMgr.getNextEvent().getEvent()).isOkay);
        UDSEventMgr.endEventHandling();
    }

    @Test
    public void oleAndDdeCallsAreReportedAsUnsupported() {
        // LogCapture is closed by try-with-resources even when an assertion fails.
        try (LogCapture log = new LogCapture()) {
            new DDEServer().startServer(new TextData("app"), null);
            new OLE_API();
            String warnings = log.messages(Level.WARN);
            // The captured warnings are the assertion message, so a failure shows what was logged.
            assertTrue(warnings, warnings.contains("Unsupported method: class com.dalrenia.forte.ddeproject.DDEServer.StartServer"));
            assertTrue(warnings, warnings.contains("Unsupported method: class com.dalrenia.forte.ole.OLE_API.Init"));
        }
    }
}
