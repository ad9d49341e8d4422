/*
 * Checks Timer, which posts Tick events at a set interval once it is switched on, and its
 * waitUntil method, which sets the interval to the time left until a given moment. Ticks are
 * received through the UDSEventMgr loop after a registration for Tick events from one particular
 * timer. One test shows that ticks from a timer that is not registered do not reach the loop, and
 * another that a negative interval, whether set later or given to the constructor, is stored as
 * its magnitude.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimerTest {

    @Test(timeout = 10000)
    public void ticksReachTheEventLoop() {
        Timer timer = new Timer();
        // A negative interval is stored as its magnitude: -20 is kept as 20 ms.
        timer.setInterval(-20);
        assertEquals(20, timer.getInterval());
        UDSEventMgr.beginEventHandling(this);
        UDSEventMgr.registerEvent(null, Timer.Tick.class, timer);
        UDSEventMgr.startListening();
        timer.setState(true);
        assertTrue(timer.getState());
        UDSEventMgr.getNextEvent();
        // Two events are read before the timer is stopped, so at least two ticks have been
        // counted.
        UDSEventMgr.getNextEvent();
        timer.setState(false);
        UDSEventMgr.endEventHandling();
        assertTrue(timer.getTickCount() >= 2);

        DateTimeData soon = new DateTimeData();
        soon.setCurrent();
        soon.add(new IntervalData("0:0:0:0:0:30:0"));
        // The target is 30 seconds ahead, so the interval becomes about 30000 ms; the range allows
        // for the time that has already passed.
        timer.waitUntil(soon);
        assertTrue(timer.getInterval() > 25000 && timer.getInterval() <= 31000);
    }

    @Test(timeout = 10000)
    public void eachTimerTicksForItself() {
        Timer a = new Timer(30);
        Timer b = new Timer(10);
        UDSEventMgr.beginEventHandling(this);
        UDSEventMgr.registerEvent(null, Timer.Tick.class, a);
        UDSEventMgr.startListening();
        // Timer b also runs, but only ticks from a are registered, so each event that arrives has
        // a as its source.
        b.setState(true);
        a.setState(true);
        for (int i = 0; i < 3; i++) {
            assertSame(a, UDSEventMgr.getNextEvent().getEvent().qqSource);
        }
        a.setState(false);
        b.setState(false);
        UDSEventMgr.endEventHandling();
    }

    @Test
    public void aNegativeIntervalGivenAtConstructionIsItsMagnitude() {
        Timer timer = new Timer(-100);
        timer.setState(true);
        assertEquals(100, timer.getInterval());
        timer.setState(false);
        assertFalse(timer.getState());
    }
}
