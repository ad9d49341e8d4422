/*
 * Describes a property member as a MemberDesc subclass, but every accessor here only reports
 * itself through the inherited logUnsupportedOperation and then returns a fixed default: null for
 * object results, 0 for int results and false for boolean results. The class keeps no state, so
 * results never depend on call order or on earlier calls.
 */
package com.dalrenia.forte.framework;

import java.lang.reflect.AccessibleObject;

public class PropertyDesc extends MemberDesc
{

	/**
	 * Callers must be ready for null here and from getDeclaringClass, getName and getValue, since
	 * this class has no fields to answer from.
	 */
	public AccessibleObject getAccessibleObject()
	{
		logUnsupportedOperation(PropertyDesc.class, "getAccessibleObject");
		return null;
	}

	public ClassType getDeclaringClass()
	{
		logUnsupportedOperation(PropertyDesc.class, "getDeclaringClass");
		return null;
	}

	public int getMemberType()
	{
		logUnsupportedOperation(PropertyDesc.class, "getMemberType");
		return 0;
	}

	public int getVisibility()
	{
		logUnsupportedOperation(PropertyDesc.class, "getVisibility");
		return 0;
	}

	public boolean isAttribute()
	{
		logUnsupportedOperation(PropertyDesc.class, "isAttribute");
		return false;
	}

	public boolean isConstant()
	{
		logUnsupportedOperation(PropertyDesc.class, "isConstant");
		return false;
	}

	public boolean isEvent()
	{
		logUnsupportedOperation(PropertyDesc.class, "isEvent");
		return false;
	}

	public boolean isMethod()
	{
		logUnsupportedOperation(PropertyDesc.class, "isMethod");
		return false;
	}

	public boolean isPrivate()
	{
		logUnsupportedOperation(PropertyDesc.class, "isPrivate");
		return false;
	}

	public boolean isProtected()
	{
		logUnsupportedOperation(PropertyDesc.class, "isProtected");
		return false;
	}

	public boolean isPublic()
	{
		logUnsupportedOperation(PropertyDesc.class, "isPublic");
		return false;
	}

	public String getName()
	{
		logUnsupportedOperation(PropertyDesc.class, "getName");
		return null;
	}

	public TextData getValue()
	{
		logUnsupportedOperation(PropertyDesc.class, "getValue");
		return null;
	}

	/**
	 * Answers false even on a PropertyDesc, so code that branches on isProperty will not treat
	 * this instance as a property.
	 */
	public boolean isProperty()
	{
		logUnsupportedOperation(PropertyDesc.class, "isProperty");
		return false;
	}

}
