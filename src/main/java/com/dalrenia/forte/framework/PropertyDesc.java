package com.dalrenia.forte.framework;

import java.lang.reflect.AccessibleObject;

/**
 * Every method here only logs the call as unsupported and returns a fixed default: null for
 * objects, 0 for ints and false for booleans. Callers get no real member data and must cope with
 * these defaults.
 */
public class PropertyDesc extends MemberDesc
{

	public AccessibleObject getAccessibleObject()
	{
		logUnsupportedOperation(EventDesc.class, "getAccessibleObject");
		return null;
	}

	public ClassType getDeclaringClass()
	{
		logUnsupportedOperation(EventDesc.class, "getDeclaringClass");
		return null;
	}

	public int getMemberType()
	{
		logUnsupportedOperation(EventDesc.class, "getMemberType");
		return 0;
	}

	public int getVisibility()
	{
		logUnsupportedOperation(EventDesc.class, "getVisibility");
		return 0;
	}

	public boolean isAttribute()
	{
		logUnsupportedOperation(EventDesc.class, "isAttribute");
		return false;
	}

	public boolean isConstant()
	{
		logUnsupportedOperation(EventDesc.class, "isConstant");
		return false;
	}

	public boolean isEvent()
	{
		logUnsupportedOperation(EventDesc.class, "isEvent");
		return false;
	}

	public boolean isMethod()
	{
		logUnsupportedOperation(EventDesc.class, "isMethod");
		return false;
	}

	public boolean isPrivate()
	{
		logUnsupportedOperation(EventDesc.class, "isPrivate");
		return false;
	}

	public boolean isProtected()
	{
		logUnsupportedOperation(EventDesc.class, "isProtected");
		return false;
	}

	public boolean isPublic()
	{
		logUnsupportedOperation(EventDesc.class, "isPublic");
		return false;
	}

	public String getName()
	{
		logUnsupportedOperation(PropertyDesc.class, "getName");
		return null;
	}

	/**
	 * The result is always null, so check it before dereferencing.
	 */
	public TextData getValue()
	{
		logUnsupportedOperation(PropertyDesc.class, "getValue");
		return null;
	}

	public boolean isProperty()
	{
		logUnsupportedOperation(PropertyDesc.class, "isProperty");
		return false;
	}

}
