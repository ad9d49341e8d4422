/*
 * Describes one reflected method for the framework's member-description API. It answers name,
 * visibility, parameter types and return type from the wrapped Method and invokes that Method
 * reflectively. Event lookups are logged as unsupported and return null.
 */
package com.dalrenia.forte.framework;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class MethodDesc extends MemberDesc {

	private Method method;
	
	public MethodDesc(Method method)
	{
		this.method = method;
		// Made accessible up front so invoke can also call private and protected methods.
		this.method.setAccessible(true);
	}
	
	public AccessibleObject getAccessibleObject()
	{
		return method;
	}
	
	public ClassType getDeclaringClass()
	{
		return new ClassType(method.getDeclaringClass());
	}

	public int getMemberType()
	{
		return 2;
	}

	public String getName()
	{
		return method.getName();
	}
	
	/**
	 * Private maps to 1, protected to 2, and both public and package-private to 0.
	 */
	public int getVisibility()
	{
		int modifier = method.getModifiers();
		int returnValue;
		if (Modifier.isPrivate(modifier))
			returnValue = 1;
		else if (Modifier.isProtected(modifier))
			returnValue = 2;
		else
			returnValue = 0;
		return returnValue;
	}

	public boolean isAttribute()
	{
		return false;
	}

	public boolean isConstant()
	{
		return false;
	}

	public boolean isEvent()
	{
		return false;
	}

	public boolean isMethod()
	{
		return true;
	}

	public boolean isPrivate()
	{
		return Modifier.isPrivate(method.getModifiers());
	}

	public boolean isProtected()
	{
		return Modifier.isProtected(method.getModifiers());
	}

	public boolean isPublic()
	{
		return Modifier.isPublic(method.getModifiers());
	}
	
	public EventDesc getCompletionEvent()
	{
		logUnsupportedOperation(MethodDesc.class, "getCompletionEvent");
		return null;
	}
	
	public EventDesc getExceptionEvent()
	{
		logUnsupportedOperation(MethodDesc.class, "getExceptionEvent");
		return null;
	}
	
	/**
	 * Builds one ParameterDesc per parameter, in declaration order, from the parameter's type
	 * alone.
	 */
	public Array getParameters()
	{
		Array params = new Array(ParameterDesc.class);
		Class[] clsses = method.getParameterTypes();
		for(int i = 0; i < clsses.length; i++)
		{
			Class clss = clsses[i];
			ParameterDesc param = new ParameterDesc(clss);
			params.appendRow(param);
		}
		
		return params;
	}
	
	/**
	 * void maps to a fixed primitive descriptor, other primitives and String map to PrimitiveDesc,
	 * and everything else maps to ClassType.
	 */
	public ClassType getReturnType()
	{
		Class clss = method.getReturnType();
		ClassType rettype;
		if(void.class.equals(clss))
			rettype = ClassType.getPrimitiveDesc(22);
		else if(clss.isPrimitive() || String.class.equals(clss))
			rettype = new PrimitiveDesc(clss);
		else
			rettype = new ClassType(clss);
		return rettype;
	}
	
	/**
	 * A null parameters array invokes the method with no arguments. Any failure, including an
	 * exception thrown by the method itself, is rethrown wrapped in GenericException.
	 */
	public Object invoke(Object source, GenericArray parameters)
	{
		Object[] params = null;
		if(parameters != null)
			params = (Object[])parameters.toArray(new Object[parameters.size()]);
		try
		{
			return method.invoke(source, params);
		}
		catch(Exception e)
		{
			throw new GenericException(e);
		}
	}
	
	/**
	 * Two descriptors are equal when they wrap equal Method objects.
	 */
	public boolean equals(Object obj)
	{
		if(this == obj)
			return true;
		if(obj instanceof MethodDesc)
		{
			MethodDesc that = (MethodDesc)obj;
			if(that.getAccessibleObject().equals(this.getAccessibleObject()))
				return true;
		}
		return false;
	}
	
	public String toString()
	{
		return method.toString();
	}
}
