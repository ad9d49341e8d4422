/*
 * Member descriptor for a constant in which every method only logs an unsupported operation
 * through logUnsupportedOperation and returns a default value. Object and string results are null,
 * numeric results are zero and boolean results are false. This holds for the MemberDesc overrides
 * and for the typed value getters alike.
 */
package com.dalrenia.forte.framework;

import java.lang.reflect.AccessibleObject;

public class ConstantDesc extends MemberDesc {
	@Override
	public AccessibleObject getAccessibleObject() {
		logUnsupportedOperation(ConstantDesc.class, "getAccessibleObject");
		return null;
	}

	@Override
	public ClassType getDeclaringClass() {
		logUnsupportedOperation(ConstantDesc.class, "getDeclaringClass");
		return null;
	}

	@Override
	public int getMemberType() {
		logUnsupportedOperation(ConstantDesc.class, "getMemberType");
		return 0;
	}

	@Override
	public String getName() {
		logUnsupportedOperation(ConstantDesc.class, "getName");
		return null;
	}

	@Override
	public int getVisibility() {
		logUnsupportedOperation(ConstantDesc.class, "getVisibility");
		return 0;
	}

	@Override
	public boolean isAttribute() {
		logUnsupportedOperation(ConstantDesc.class, "isAttribute");
		return false;
	}

	@Override
	public boolean isConstant() {
		logUnsupportedOperation(ConstantDesc.class, "isConstant");
		return false;
	}

	@Override
	public boolean isEvent() {
		logUnsupportedOperation(ConstantDesc.class, "isEvent");
		return false;
	}

	@Override
	public boolean isMethod() {
		logUnsupportedOperation(ConstantDesc.class, "isMethod");
		return false;
	}

	@Override
	public boolean isPrivate() {
		logUnsupportedOperation(ConstantDesc.class, "isPrivate");
		return false;
	}

	@Override
	public boolean isProtected() {
		logUnsupportedOperation(ConstantDesc.class, "isProtected");
		return false;
	}

	@Override
	public boolean isPublic() {
		logUnsupportedOperation(ConstantDesc.class, "isPublic");
		return false;
	}

	/**
	 * The typed getters below follow the same pattern and throw no exception, so a caller reading
	 * getLong or getDouble gets 0 and the log entry is the only trace of the call.
	 */
	public int getBaseType() {
		logUnsupportedOperation(ConstantDesc.class, "getBaseType");
		return 0;
	}

	public boolean getBoolean() {
		logUnsupportedOperation(ConstantDesc.class, "getBoolean");
		return false;
	}

	public double getDouble() {
		logUnsupportedOperation(ConstantDesc.class, "getDouble");
		return 0.0;
	}

	public long getLong() {
		logUnsupportedOperation(ConstantDesc.class, "getLong");
		return 0l;
	}

	public String getString() {
		logUnsupportedOperation(ConstantDesc.class, "getString");
		return null;
	}

	public ClassType getType() {
		logUnsupportedOperation(ConstantDesc.class, "getType");
		return null;
	}

	/**
	 * getValue returns null, as getString and getType do.
	 */
	public Object getValue() {
		logUnsupportedOperation(ConstantDesc.class, "getValue");
		return null;
	}
}
