package com.dalrenia.forte.framework;

/**
 * Stop watch in Forte
 */
public class StopWatch extends FObject
{

	/**
	 * Starts at construction, so a split before any fire() counts from then.
	 */
	private long timeOfFire = System.currentTimeMillis();
    
    public StopWatch()
	{

	}

	public StopWatch(long timeOfFireMillisec)
	{
		this.timeOfFire = timeOfFireMillisec;
	}
    
    public void fire()
    {
        timeOfFire = System.currentTimeMillis();
    }
    /**
     * Gives milliseconds since the last fire() or the constructor value; with neither, it counts
     * from construction. The int cast wraps past 2^31 ms, about 24.8 days.
     */
    public int split()
    {
        long retVal = System.currentTimeMillis() - timeOfFire;
        return (int)retVal;
    }
    
    /**
     * Only logs as unsupported and leaves Interval unchanged.
     */
    public void splitAsInterval( com.dalrenia.forte.framework.IntervalData Interval )
    {
        logUnsupportedOperation( StopWatch.class, "splitAsInterval" );
    }
    
}
