/*
 * Declares the accessors a description of a class member must supply: its name, declaring class,
 * member kind, visibility flags and the reflection AccessibleObject behind it. Subclasses supply
 * every answer; no state is kept here.
 */
package com.dalrenia.forte.framework;

import java.lang.reflect.AccessibleObject;

public abstract class MemberDesc extends FObject {
	
	public abstract String getName();
	
	public abstract ClassType getDeclaringClass();
	
	public abstract int getMemberType();

	public abstract boolean isAttribute();
	
	public abstract boolean isConstant();
	
	public abstract boolean isMethod();
	
	public abstract boolean isEvent();
	
	public abstract int getVisibility();
	
	public abstract boolean isPublic();
	
	public abstract boolean isPrivate();
	
	public abstract boolean isProtected();
	
	public abstract AccessibleObject getAccessibleObject();
}
