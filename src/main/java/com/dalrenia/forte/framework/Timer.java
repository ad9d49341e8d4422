package com.dalrenia.forte.framework;

import java.util.TimerTask;

/**
 * The Timer event class provides mechanism to receive notification of regular 
 * interval timed events while the timer is on. You can start and stop the timer
 * by setting the state property.<p>
 * 
 * The number of ticks counted by the timer can be queried using the integer 
 * TickCount property. This property can be set and reset at any point.<p>
 * 
 * The Interval property takes the absolute value of the interval requested. 
 * Changing it while the timer is running restarts the timer at the new rate.
 * <p>
 * <p><i>
 * Java specific: A zero interval is not accepted by this class.</i></p>
 *
 */
public class Timer extends FObject {
	
	private int tickInterval;
	private int numberTicks;
	private java.util.Timer timer;
	
	/**
	 * 24 days 18 hours in milliseconds (24*86400000 + 18*3600000), just under Integer.MAX_VALUE.
	 */
	private static final long MAX_WAIT_IN_MS = 2138400000L;
	
	/**
	 * Constructs a Timer.
	 */
	public Timer() {
		super();
	}
	
	/**
	 * Constructs a Timer with the supplied interval.
	 */
	public Timer(int interval) {
		// Stored as its magnitude, as setInterval stores it; zero is checked when the timer starts.
		this.tickInterval = Math.abs(interval);
	}
	
	/**
	 * Returns the current interval.
	 * @return current interval
	 */
	public long getInterval() {
		return tickInterval;
	}

	/**
	 * Sets the interval. If the interval is changed when the timer is running
	 * then it is stopped and restarted with the new interval.
	 * @param interval time between requested ticks.
	 */
	public void setInterval(int interval) {
		// Zero is rejected before Math.abs, so a negative interval is stored as its magnitude.
		checkInterval(interval);
		this.tickInterval = Math.abs(interval);
		// A running timer is discarded and a new one started, so the next tick comes a full
		// interval after this call. The tick count is kept.
		if (timer != null) {
			timer.cancel();
			timer = null;
			setState(true);
		}
	}
	
	/**
	 * Returns the number of ticks counted since the tick count was last set.
	 * @return the number of ticks of the timer.
	 */
	public synchronized int getTickCount() {
		return numberTicks;
	}
	
	/**
	 * Sets the tick count.
	 * @param tickCount the new count
	 */
	public synchronized void setTickCount(int tickCount) {
		numberTicks = tickCount;
	}
		
	/**
	 * Returns <code>true</code> if the timer is running.
	 * @return <code>true</code> if the timer is running
	 */
	public boolean getState() {
		return timer != null;
	}

	/**
	 * Sets the state of the timer to on or off. Ticks are sent to the framework
	 * by posting events of the form <code>new Timer.Tick()</code>.
	 * @param state the state of the timer.
	 */
	public void setState(boolean state) {
		if (state) {
			if (timer == null) {
				checkInterval(tickInterval);
				// A cancelled java.util.Timer cannot be scheduled again, so each start creates a
				// new one with its own thread. The first tick comes one interval after start; at a
				// fixed rate, late ticks run back to back to catch up.
				timer = new java.util.Timer();
				timer.scheduleAtFixedRate(new TimerTask() {
					public void run() {
					    // Runs on the timer's thread, not the caller's. The tick's source is this timer.
					    synchronized (Timer.this) {
					        numberTicks++;
					    }
						Timer.Tick.newInstance(Timer.this).postEvent();
					}
				}, tickInterval, tickInterval);
			}
		} else {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
	}
	
	/**
	 * Sets the tick interval to the time remaining until the date and time specified by timeToTick.
	 * @param timeToTick the next tick time
	 */
	public void waitUntil(DateTimeData timeToTick) {
		if (timeToTick == null) throw UsageException.getNilOperandException();
		
		DateTimeData now = new DateTimeData();
		now.setCurrent();
		if (now.isGreaterThan(timeToTick).booleanValue()) {
			throw UsageException.getParameterErrorException("The requested wait time has already passed.");
		}
		
		IntervalData id = new IntervalData();
		id.subtract(timeToTick, now);
		int ms = id.convertToUnit(8);
		if (ms > MAX_WAIT_IN_MS) {
			throw UsageException.getParameterErrorException(
					" The requested wait time is farther in the future than is currently supported (24 days, 18 hours).");
		}		
		
		// Only sets the interval. Unlike setInterval, a running timer keeps its old rate until
		// restarted, and no zero check is applied.
		this.tickInterval = ms;
	}
	/**
	 * Validate the interval before assigning value to the tick interval.
	 * @param interval the interval to check
	 */
	private void checkInterval(int interval) {
		if (interval == 0) throw UsageException.getParameterErrorException("Timer tick interval should be non-zero");
	}

	/**
	 * The event posted on each tick of a running timer.
	 */
	public static class Tick extends UDSLocalEvent {
        public static EventHandle newInstance(Object qqSource) {
            Timer.Tick timer = new Timer.Tick();
            timer.qqSource = qqSource;
            EventHandle qqEH = new EventHandle(timer);
            return qqEH;
        }
	}
	
}
