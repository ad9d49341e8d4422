/*
 * Both operations only log themselves as unsupported and return 0, ignoring their arguments.
 */
package com.dalrenia.forte.framework;

public class Rendezvous  extends FObject
{

	public int getCompletion(
			ExternalConnection conn, 
			MemoryStream returnBuf)
	{
		logUnsupportedOperation( Rendezvous.class, "GetCompletion" );
		return 0;
	}
	
	public int setMode(int mode)
	{
		logUnsupportedOperation( Rendezvous.class, "SetMode" );
		return 0;
	}
		

}
