/*
 * Abstract Container subtype adding only a protected no-argument constructor.
 */
package com.dalrenia.forte.framework;

public abstract class IndexedCollection extends Container
{

	protected IndexedCollection()
	{
	}

}
