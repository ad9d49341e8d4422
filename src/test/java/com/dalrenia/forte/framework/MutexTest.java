/*
 * Checks that a Mutex from Task.createMutex is reentrant for its owner: each lock needs its own
 * unlock, another thread can neither take nor release it, and unlocking an unlocked mutex raises
 * UsageException.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MutexTest {

    @Test(timeout = 10000)
    public void locksReentrantlyForItsOwnerOnly() throws Exception {
        final Mutex mutex = Task.createMutex();
        mutex.lock();
        assertTrue(mutex.tryLock());
        assertTrue(mutex.isLocked());
        assertTrue(mutex.ownLock());
        final boolean[] other = new boolean[3];
        // Results go into an array so they can be read after join.
        Thread thread = new Thread() {
            public void run() {
                other[0] = mutex.tryLock();
                other[1] = mutex.ownLock();
                try {
                    mutex.unlock();
                } catch (UsageException e) {
                    other[2] = true;
                }
            }
        };
        thread.start();
        thread.join();
        assertFalse(other[0]);
        assertFalse(other[1]);
        assertTrue(other[2]);
        mutex.unlock();
        // Locked twice, so one unlock still leaves it held.
        assertTrue(mutex.isLocked());
        mutex.unlock();
        assertFalse(mutex.isLocked());
        try {
            mutex.unlock();
            fail();
        } catch (UsageException expected) {
        }
    }
}
