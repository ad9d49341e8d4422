/*
 * Member description for events in which every method only logs, through logUnsupportedOperation
 * with EventDesc.class and the method name, that it is unsupported. Each then returns a neutral
 * value: null for objects, 0 for ints and false for booleans. No state is kept, so every call
 * gives the same empty answer. Callers must treat a null from getName, getDeclaringClass,
 * getParameters or newEventHandle as no result rather than as a failure.
 */
package com.dalrenia.forte.framework;

import java.lang.reflect.AccessibleObject;

public class EventDesc extends MemberDesc {

	public AccessibleObject getAccessibleObject() {
		logUnsupportedOperation(EventDesc.class, "getAccessibleObject");
		return null;
	}
	public ClassType getDeclaringClass() {
		logUnsupportedOperation(EventDesc.class, "getDeclaringClass");
		return null;
	}
	public int getMemberType() {
		logUnsupportedOperation(EventDesc.class, "getMemberType");
		return 0;
	}
	public String getName() {
		logUnsupportedOperation(EventDesc.class, "getName");
		return null;
	}
	public int getVisibility() {
		logUnsupportedOperation(EventDesc.class, "getVisibility");
		return 0;
	}
	public boolean isAttribute() {
		logUnsupportedOperation(EventDesc.class, "isAttribute");
		return false;
	}
	public boolean isConstant() {
		logUnsupportedOperation(EventDesc.class, "isConstant");
		return false;
	}
	public boolean isEvent() {
		logUnsupportedOperation(EventDesc.class, "isEvent");
		return false;
	}
	public boolean isMethod() {
		logUnsupportedOperation(EventDesc.class, "isMethod");
		return false;
	}
	public boolean isPrivate() {
		logUnsupportedOperation(EventDesc.class, "isPrivate");
		return false;
	}
	public boolean isProtected() {
		logUnsupportedOperation(EventDesc.class, "isProtected");
		return false;
	}
	public boolean isPublic() {
		logUnsupportedOperation(EventDesc.class, "isPublic");
		return false;
	}
	public Array getParameters() {
		logUnsupportedOperation(EventDesc.class, "getParameters");
		return null;
	}
	public boolean isCompletion() {
		logUnsupportedOperation(EventDesc.class, "isCompletion");
		return false;
	}
	public boolean isException() {
		logUnsupportedOperation(EventDesc.class, "isException");
		return false;
	}
	/**
	 * Ignores both arguments; no event is created or posted.
	 */
	public EventHandle newEventHandle(Object sourceObject, GenericArray parameters) {
		logUnsupportedOperation(EventDesc.class, "newEventHandle");
		return null;
	}
}
