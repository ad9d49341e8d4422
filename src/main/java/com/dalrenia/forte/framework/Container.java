package com.dalrenia.forte.framework;

/**
 * getItems is left to each concrete container.
 */
public abstract class Container extends FObject {

	public ClassType defaultClass;

	protected boolean skipTypeCheck;
	
	protected Container(){
	}
	
	public abstract int getItems();
	
	public String getClassName() {
		return getClass().getName();
	}

	public boolean getHasTypeCheck() {
		// Returns and sets skipTypeCheck as it is, with no inversion of the flag.
		return skipTypeCheck;
	}

	public void setHasTypeCheck(boolean b) {
		skipTypeCheck = b;
 	}

}
