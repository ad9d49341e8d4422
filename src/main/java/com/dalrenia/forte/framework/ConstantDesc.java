package com.dalrenia.forte.framework;

import java.lang.reflect.AccessibleObject;

/**
 * Every accessor here only logs the unsupported call and returns a default: null, 0, 0.0 or false.
 * Callers cannot tell such a default from a real value.
 */
public class ConstantDesc extends MemberDesc {
	@Override
	public AccessibleObject getAccessibleObject() {
		// The MemberDesc overrides log under EventDesc, while the constant accessors from
		// getBaseType on log under ConstantDesc.
		logUnsupportedOperation(EventDesc.class, "getAccessibleObject");
		return null;
	}

	@Override
	public ClassType getDeclaringClass() {
		logUnsupportedOperation(EventDesc.class, "getDeclaringClass");
		return null;
	}

	@Override
	public int getMemberType() {
		logUnsupportedOperation(EventDesc.class, "getMemberType");
		return 0;
	}

	@Override
	public String getName() {
		logUnsupportedOperation(EventDesc.class, "getName");
		return null;
	}

	@Override
	public int getVisibility() {
		logUnsupportedOperation(EventDesc.class, "getVisibility");
		return 0;
	}

	@Override
	public boolean isAttribute() {
		logUnsupportedOperation(EventDesc.class, "isAttribute");
		return false;
	}

	@Override
	public boolean isConstant() {
		// Returns false even on this class, so isConstant cannot be used to recognise a
		// ConstantDesc.
		logUnsupportedOperation(EventDesc.class, "isConstant");
		return false;
	}

	@Override
	public boolean isEvent() {
		logUnsupportedOperation(EventDesc.class, "isEvent");
		return false;
	}

	@Override
	public boolean isMethod() {
		logUnsupportedOperation(EventDesc.class, "isMethod");
		return false;
	}

	@Override
	public boolean isPrivate() {
		logUnsupportedOperation(EventDesc.class, "isPrivate");
		return false;
	}

	@Override
	public boolean isProtected() {
		logUnsupportedOperation(EventDesc.class, "isProtected");
		return false;
	}

	@Override
	public boolean isPublic() {
		logUnsupportedOperation(EventDesc.class, "isPublic");
		return false;
	}

	/**
	 * Constant value accessors; none of them reads any stored value.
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

	public Object getValue() {
		logUnsupportedOperation(ConstantDesc.class, "getValue");
		return null;
	}
}
