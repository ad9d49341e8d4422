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
		// Having the type check is the inverse of skipping it.
		return !skipTypeCheck;
	}

	public void setHasTypeCheck(boolean b) {
		skipTypeCheck = !b;
 	}

}
