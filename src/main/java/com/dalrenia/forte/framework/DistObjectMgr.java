/*
 * A lazily created single shared instance, reached only through getInstance because the
 * constructor is private. Every operation it offers only logs itself as unsupported, and
 * getPartnerVersion also returns 0.
 */
package com.dalrenia.forte.framework;

public class DistObjectMgr extends FObject {
	
	private DistObjectMgr(){
		
	}
	
	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static DistObjectMgr instance;
	public static DistObjectMgr getInstance(){
		if(instance==null){
			instance = new DistObjectMgr();
		}
		return instance;
	}
	
	public void forceRemotePartitionExit(Object obj){
		logUnsupportedOperation(DistObjectMgr.class, "ForceRemotePartitionExit");
	}
	
	public short getPartnerVersion(){
		logUnsupportedOperation(DistObjectMgr.class, "GetPartnerVersion");
		return 0;
	}
	
	public void releaseConnection(Object obj){
		logUnsupportedOperation(DistObjectMgr.class, "ReleaseConnection");
	}
	
	public void releaseDistReference(Object obj){
		logUnsupportedOperation(DistObjectMgr.class, "ReleaseDistReference");
	}
	
	public void releaseNameService(){
		logUnsupportedOperation(DistObjectMgr.class, "ReleaseNameService");
	}
	
}
