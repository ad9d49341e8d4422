/*
 * Checks RandomNumber and StopWatch. Seeding a RandomNumber, whether in the constructor or with
 * setSeed, fixes the sequence that get returns, and every value is in 0 to 65535. A StopWatch's
 * split gives the milliseconds since it was last started, and fire restarts it.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimingTest {

    @Test
    public void seededRandomNumbersRepeat() {
        RandomNumber first = new RandomNumber(42);
        RandomNumber second = new RandomNumber(7);
        // setSeed restarts the sequence, so second now yields the same values as a generator built
        // with seed 42.
        second.setSeed(42);
        for (int i = 0; i < 5; i++) {
            int value = first.get();
            assertEquals(value, second.get());
            assertTrue(value >= 0 && value < 65536);
        }
    }

    @Test
    public void stopWatchSplitsFromItsStart() throws Exception {
        StopWatch watch = new StopWatch();
        // Before fire is called, split still gives a small non-negative count.
        int beforeFire = watch.split();
        assertTrue("split before fire: " + beforeFire, beforeFire >= 0 && beforeFire < 60000);
        watch.fire();
        Thread.sleep(20);
        // After fire, split counts from that moment, so the 20 ms sleep gives a value of at least
        // 20.
        int split = watch.split();
        assertTrue("split after 20 ms: " + split, split >= 20 && split < 60000);
    }
}
