/*
 * Holds a name and an arbitrary object as a pair, reachable through public fields or the matching
 * getters and setters; the no-argument constructor leaves both null.
 */
package com.dalrenia.forte.framework;

/**
 * Pairs a name with an object.
 */
public class NamedElement  extends com.dalrenia.forte.framework.FObject {

	public TextData name;
	
	public Object object;
	
	public NamedElement() {
		super();
	}

	public NamedElement(TextData name) {
		this.name = name;
	}

	public NamedElement(TextData name, Object object) {
		this.name = name;
		this.object = object;
	}

	public TextData getName() {
		return name;
	}

	public void setName(TextData name) {
		this.name = name;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

}
