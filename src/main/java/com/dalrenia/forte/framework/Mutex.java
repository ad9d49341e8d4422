package com.dalrenia.forte.framework;

/**
 *  <code>Mutex</code> allows you to synchronize
 * across multiple threads.
 * Only one thread can have
 * possession of the encapsulated object at a time.
 * The same thread can invoke the <code>lock</code> method multiple times
 * but it is then necessary to call the <code>unlock</code> method
 * the appropriate number of times to release the Mutex.
 */

public class Mutex extends FObject {
	/**
	 * A null owner means unlocked. lock_count counts the owner's nested locks.
	 */
	private Thread owner = null;
	private int lock_count = 0;

	/**
	 *  Determines if the Mutex is currently locked.
	 *  @return TRUE if the Mutex is locked.
	 */
	public synchronized boolean isLocked()    { return (owner != null); }
	
	/**
	 * Causes a task to obtain the Mutex if it is unlocked.
	 */
	public synchronized void lock() {
		// Polls every millisecond, and wait releases the monitor so the owner can unlock
		// meanwhile. An interrupt becomes SystemResourceException.
		try {
			while (!tryLock()) {
				wait(1);
			}
		}
		catch (InterruptedException e) {
			throw SystemResourceException.getSystemResourceException();
		}
	}
	
	/**
	 *  Determines if the Mutex is currently locked by the current task.
	 *  @return true if the Mutex is locked by the current task.
	 */
	public synchronized boolean ownLock() { return (owner == Thread.currentThread()); }
	
	/**
	 *  Attempts to lock the Mutex.
	 *  @return true if the Mutex was successfully obtained, false otherwise
	 */
	public synchronized boolean tryLock() {
		if (owner == null) {
			owner = Thread.currentThread();
			lock_count = 1;
			return true;
		}
		else if (owner == Thread.currentThread()) {
			lock_count++;
			return true;
		}
		return false;
	}
	
	/**
	 * Releases the Mutex, to allow another task to lock the Mutex. 
	 */
	public synchronized void unlock() {
		// Only the owning thread may unlock.
		if (owner != Thread.currentThread())
			throw UsageException.getInvalidStateException("Thread calling release() doesn't own Mutex");
		

		// Released only when the count reaches zero. notify wakes one waiter early.
		if (--lock_count <= 0) {
			owner = null;
			notify();
		}

	}
	
}
