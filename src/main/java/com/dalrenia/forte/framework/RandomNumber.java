package com.dalrenia.forte.framework;

import java.util.Random;

/**
 * RandomNumber class which represents a stream of pseudo-random numbers
 */
public class RandomNumber
{
	private Random random;

	/** Default Constructor */
	public RandomNumber()
	{
		random = new Random( );
	}

	/** Constructor that provides an integer seed */
	public RandomNumber(int seed)
	{
		// setSeed replaces the generator, so the same seed always gives the same sequence.
		setSeed(seed);
	}

	/**
	 * generates a pseudo-random number
	 * 
	 * @return the next pseudo-random number
	 */
	public int get()
	{
		// The bound is exclusive, so values run from 0 to 65535 and are never negative.
		return random.nextInt(65536);
	}

	/**
	 * seeds the pseudo-random number stream
	 * 
	 * @param seed the identifier with which the pseudo-random number stream is
	 * started
	 */
	public void setSeed(int seed)
	{
		random = new Random(seed);
	}
}
