/*
 * Wraps a Java Class and answers reflective questions about it in the framework's terms: a short
 * class name, instance creation, and lookups of fields and methods returned as AttributeDesc and
 * MethodDesc. The public constructors each either take a Class or load one by name with
 * Class.forName, then store the class together with its short name, so later calls read clss
 * without loading it again. Lookups without Declared in their name walk the superclass chain
 * upward from clss, while the Declared ones look only at clss itself. Several other queries only
 * log that they are unsupported and return null or false.
 */
package com.dalrenia.forte.framework;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ClassType extends FObject
{
	/**
	 * Short name computed once at construction by getForteClassName; getName adds a prefix for
	 * array classes.
	 */
	private String name;
	/**
	 * The wrapped class; only the protected no-arg constructor leaves it null, and equals,
	 * hashCode and toString handle that case.
	 */
	protected Class clss;

	protected ClassType()
	{
	}

	public ClassType(
				Class clss)
	{
		super();
		if (clss == null)
			throw UsageException.getNilOperandException();
		this.clss = clss;
		this.name = getForteClassName(clss.getName());
	}

	public ClassType(
				String clssname)
	{
		super();
		if (clssname == null)
			throw UsageException.getParameterErrorException("Class name is null");
		// Any failure to load the class, such as an unknown name, is rethrown wrapped in a
		// UsageException.
		try
		{
			clss = Class.forName(clssname);
			this.name = getForteClassName(clss.getName());
		}
		catch (Exception e)
		{
			throw new UsageException(e);
		}
	}

	public ClassType(
				TextData clssname)
	{
		super();
		if (clssname == null)
			throw UsageException.getParameterErrorException("Class name is null");
		try
		{
			// The text's value is loaded as a fully qualified name, as in the String constructor,
			// and failures are wrapped the same way.
			clss = Class.forName(clssname.getValue());
			this.name = getForteClassName(clss.getName());
		}
		catch (Exception e)
		{
			throw new UsageException(e);
		}
	}

	public Class getJavaClass()
	{
		return this.clss; 
	}

	/**
	 * Drops the package, then any enclosing-class prefix: a.b.Outer$Inner becomes Outer$Inner
	 * after the last period and Inner after the last dollar sign; a name with neither is returned
	 * unchanged.
	 */
	public static String getForteClassName(String javaClassName)
	{
		int lastIndexOfPeriod = javaClassName.lastIndexOf(".");
		String pkgStripped = (lastIndexOfPeriod == -1)
			? javaClassName
			: javaClassName.substring(lastIndexOfPeriod+1);
		int lastIndexOfDollar = pkgStripped.lastIndexOf("$");
		String dollarStripped = (lastIndexOfDollar == -1)
			? pkgStripped
			: pkgStripped.substring(lastIndexOfDollar+1);
		return dollarStripped;
	}

	public String getName()
	{
		// For a class assignable to GenericArray, a name of Foo reads as Array of Foo.
		return isArray() ? "Array of " + name : name;
	}

	public boolean isInstance(
				Object o)
	{
		if (o == null)
			throw UsageException.getParameterErrorException("Attempt to use IsInstance with a NIL parameter");
		// A null object is rejected with an exception rather than answered false, as
		// Class.isInstance alone would do.
		return clss.isInstance(o);
	}

	/**
	 * Creates an instance through the public no-argument constructor and wraps any failure, an
	 * interface included, in one UsageException; newInstance instead gives each kind of failure
	 * its own message.
	 */
	public Object instanceAlloc()
	{
		Object obj;
		try
		{
			obj = clss.newInstance();
		}
		catch(Exception e)
		{
			throw new UsageException(e);
		}
		return obj;
	}

	/**
	 * Reports an interface or a primitive as an unsupported method and an abstract or
	 * constructorless class as an invalid state, so callers can tell these cases apart.
	 */
	public Object newInstance()
	{
		Object obj = null;
		try
		{
			obj = clss.newInstance();
		}
		catch (InstantiationException e)
		{
			// Chooses a message for why instantiation failed: an interface, a primitive type, or an
			// abstract class or one with no public constructor.
			if (clss.isInterface())
			{
				String msg = "Invalid attempt to instantiate an object of type " + name
					       + "This class type is an interface and does not support instantiation. "
					       + "You may only instantiate an object that implements this interface type. "
					       + "For internal purposes use the InstanceAlloc method.";
				throw UsageException.getUnsupportedMethodException(msg);
			}
			else
				if (clss.isPrimitive())
				{
					String msg = "An object of type " + name + " cannot be instantiated"
							   + "This might be because the " + name + " class is abstract "
							   + "and does not have a method"
							   + " table. You must instantiate a non-abstract subclass instead.";
					throw UsageException.getUnsupportedMethodException(msg);
				}
				else
					if (clss.getConstructors().length == 0 || java.lang.reflect.Modifier.isAbstract(clss.getModifiers()))
					{
						String msg = "An object of type " + name + " cannot be instantiated. "
								   + "This might be because the " + name + " class is abstract "
								   + "and does not have a method table. "
								   + "You must instantiate a non-abstract subclass instead." ;
						throw UsageException.getInvalidStateException(msg);
					}
					else
						throw UsageException.getInvalidStateException("An object of type " + name + " cannot be instantiated.");
		}
		catch (IllegalAccessException e)
		{
			// Raised when the no-argument constructor exists but cannot be reached from here; the
			// reflection message is passed on.
			throw UsageException.getInvalidStateException(e.getMessage());
		}
		// Raised when no class is set on this ClassType
		catch (NullPointerException npe)
		{
			String msg = "An object of type null cannot be instantiated.";
			throw UsageException.getInvalidStateException(msg);
		}
		catch(Exception e)
		{
			String msg = "Error instantiating object.";
			throw UsageException.getInvalidStateException (msg);
		}
		return obj;
	}

	public AttributeDesc getAttribute(
				String name)
	{
		if (name == null)
			throw UsageException.getParameterErrorException("Attempt to use getAttribute with a NULL parameter");
		
		// Walks from clss up through each superclass, so a subclass field hides an inherited one
		// of the same name; as matching ignores case, with fields count and Count the one
		// reflection lists first wins.
		for (Class c = clss; c != null; c = c.getSuperclass())
		{			
			Field [] fields = c.getDeclaredFields();

			int i;
			for (i = 0; i < fields.length; i++)
			{
				Field field = fields[i];
				if (field.getName().equalsIgnoreCase(name))
				{
					return new AttributeDesc(field);
				}
			}
		}
		return null;
	}

	public Array getAttributes()
	{
		Array attributes = new Array(AttributeDesc.class);
		// Collects the declared fields of every class in the chain, subclass first, private and
		// static ones included, since getDeclaredFields returns all of them.
		for (Class c = clss; c != null; c = c.getSuperclass())
		{			
			Field [] fields = c.getDeclaredFields();

			int i;
			for (i = 0; i < fields.length; i++)
			{
				Field field = fields[i];
				attributes.appendRow(new AttributeDesc(field));
			}
		}
		return attributes;
	}

	public ConstantDesc getConstant(
				String name)
	{
		// Constants, events, properties and interfaces are not looked up: these methods only log
		// the call and return null or false.
		logUnsupportedOperation(ClassType.class, "getConstant");
		return null;
	}

	public Array getConstants()
	{
		logUnsupportedOperation(ClassType.class, "getConstants");
		return null;
	}

	public AttributeDesc getDeclaredAttribute(
				String name)
	{
		if (name == null)
			throw UsageException.getParameterErrorException("Attempt to use getDeclaredAttribute with a NULL parameter");
		// Only fields declared directly on clss are searched, so an inherited field yields null.
		Field [] fields = clss.getDeclaredFields();

		int i;
		for (i = 0; i < fields.length; i++)
		{
			Field field = fields[i];
			if (field.getName().equalsIgnoreCase(name))
			{
				return new AttributeDesc(field);
			}
		}
		return null;
	}

	public Array getDeclaredAttributes()
	{
		Array attributes = new Array(AttributeDesc.class);
		Field [] fields = clss.getDeclaredFields();

		int i;
		for (i = 0; i < fields.length; i++)
		{
			Field field = fields[i];
			attributes.appendRow(new AttributeDesc(field));
		}
		return attributes;
	}

	public ConstantDesc getDeclaredConstant(
				String name)
	{
		logUnsupportedOperation(ClassType.class, "getDeclaredConstant");
		return null;
	}

	public Array getDeclaredConstants()
	{
		logUnsupportedOperation(ClassType.class, "getDeclaredConstants");
		return null;
	}

	public EventDesc getDeclaredEvent(
				String name, GenericArray parameters)
	{
		logUnsupportedOperation(ClassType.class, "getDeclaredEvent");
		return null;
	}

	public Array getDeclaredEvents()
	{
		logUnsupportedOperation(ClassType.class, "getDeclaredEvents");
		return null;
	}

	public MethodDesc getDeclaredMethod(
		String name, GenericArray parameters)
	{
		if (name == null)
			throw UsageException.getParameterErrorException("Attempt to use getDeclaredMethod with a NULL parameter");

		Class[] classParams = convertClassTypeParamsToClassParams(parameters);

		Method[] methods = clss.getDeclaredMethods();

		int i;
		for(i=0; i < methods.length; i++)
		{
			Method method = methods[i];
			// Names are first matched ignoring case; the exact lookup then uses the reflected
			// method's own spelling, so of several overloads only the one whose parameter types
			// equal classParams is returned.
			if (method.getName().equalsIgnoreCase(name))
			{
				try
				{
					if (method.equals(clss.getDeclaredMethod(method.getName(), classParams)))
						{
							return new MethodDesc(method);
						}
				}
				catch(NoSuchMethodException e)
				{
				}
			}
		}
					
		return null;
	}

	public Array getDeclaredMethods()
	{
		Array methodDescs = new Array(MethodDesc.class);
		Method[] methods = clss.getDeclaredMethods();

		int i;
		for(i=0; i < methods.length; i++)
		{
			Method method = methods[i];
			methodDescs.appendRow(new MethodDesc(method));
		}
		return methodDescs;
	}

	public EventDesc getEvent(
				String name, GenericArray parameters)
	{
		logUnsupportedOperation(ClassType.class, "getEvent");
		return null;
	}

	public Array getEvents()
	{
		logUnsupportedOperation(ClassType.class, "getEvents");
		return null;
	}

	public Array getInterfaces()
	{
		logUnsupportedOperation(ClassType.class, "getInterfaces");
		return null;
	}

	public MethodDesc getMethod(
		String name, GenericArray parameters)
	{
		if (name == null)
			throw UsageException.getParameterErrorException("Attempt to use getMethod with a NULL parameter");

		Class[] classParams = convertClassTypeParamsToClassParams(parameters);

		Method[] methods;

		// Searches clss first and then each superclass, returning the first match, so an override
		// is found before the method it overrides; implemented interfaces are not searched.
		for (Class c = clss; c != null; c = c.getSuperclass())
		{			
			methods = c.getDeclaredMethods();
			int i;
			for(i=0; i < methods.length; i++)
			{
				Method method = methods[i];
				if (method.getName().equalsIgnoreCase(name))
				{
					try
					{
						if (method.equals(c.getDeclaredMethod(method.getName(), classParams)))
							{
								return new MethodDesc(method);
							}
					}
					catch(NoSuchMethodException e)
					{
					}
				}
			}
		}			
		return null;
	}

	public Array getMethods()
	{
		Array methodDescs = new Array(MethodDesc.class);
		Method[] methods;
		// An overridden method appears once for each class that declares it, since every class's
		// declared methods are appended in turn.
		for (Class c = clss; c != null; c = c.getSuperclass())
		{			
			methods = c.getDeclaredMethods();
		
			int i;
			for(i=0; i < methods.length; i++)
			{
				Method method = methods[i];
				methodDescs.appendRow(new MethodDesc(method));
			}
		}
		return methodDescs;
	}

	public Array getProperties()
	{
		logUnsupportedOperation(ClassType.class, "getProperties");
		return null;
	}

	public PropertyDesc getProperty(
				String name)
	{
		logUnsupportedOperation(ClassType.class, "getProperty");
		return null;
	}

	public ClassType getSuperClass()
	{
		Class sup = clss.getSuperclass();
		// Class.getSuperclass gives null for Object, interfaces and primitive types, and then null
		// is returned instead of a wrapper.
		return sup == null ? (ClassType)null : new ClassType(sup);
	}

	public Array getSuperInterfaces()
	{
		logUnsupportedOperation(ClassType.class, "getSuperInterfaces");
		return null;
	}

	public boolean isArray()
	{
		// Being an array here means the class is GenericArray or a subtype of it, not a Java array
		// type.
		return GenericArray.class.isAssignableFrom(clss);
	}

	public boolean isAssignableFrom(
				ClassType source)
	{
		return clss.isAssignableFrom(source.clss);
	}

	public Object isException(
				Object object)
	{
		logUnsupportedOperation(ClassType.class, "isException");
		return null;
	}

	public boolean isImplementedBy(
				ClassType source)
	{
		logUnsupportedOperation(ClassType.class, "isImplementedBy");
		return false;
	}

	public boolean isInterface()
	{
		return clss.isInterface();
	}

	public boolean isPrimitive()
	{
		// String counts as primitive here, as does every PrimitiveDesc; getPrimitiveDesc also
		// builds one for String.class.
		return ((this instanceof PrimitiveDesc) || (clss.equals(String.class) || clss.isPrimitive()));
	}

	public boolean isSuperOf(
				ClassType source)
	{
		// A primitive is a super only of the very same primitive class, since primitives have no
		// superclass chain.
		if (this.clss.isPrimitive())
			return this.clss.equals(source.clss);
		else
		{
			Class other = source.clss;
			// Walks the source's superclass chain starting with the source itself, so a class
			// counts as its own super; interfaces the source implements are not checked.
			while (true)
			{
				if (clss.equals(other))
					return true;
				other = other.getSuperclass();
				if (other == null)
					return false;
			}
		}
	}

	private Class[] convertClassTypeParamsToClassParams(GenericArray parameters)
	{
		// Stays null when no parameters are given, and Class.getDeclaredMethod treats a null array
		// as an empty parameter list.
		Class[] classParams = null;
		if (parameters != null)
		{
			classParams = new Class[parameters.size()];

			// GenericArray is indexed from 1, so element i fills slot i-1; every element must be a
			// ClassType or the cast throws ClassCastException.
			for(int i=1; i <= parameters.size(); i++)
			{
				ClassType classType = (ClassType) parameters.get(i);
				classParams[i-1] = classType.clss;
			}
		}
		return classParams;
	}

	/** Maps a primitive type code to its PrimitiveDesc,
	*	or null for an unknown code.
	*/
	public static PrimitiveDesc getPrimitiveDesc(int primitiveType) {
		PrimitiveDesc result = null;
		// Several codes share one Java type; for example 1, 9, 11 and 33 all give int.
		switch(primitiveType) {
				case 1:
				case 9:
				case 11:
				case 33:
					result = new PrimitiveDesc(Integer.TYPE);
					break;
				case 2:
				case 10:
				case 12:
					result = new PrimitiveDesc(Short.TYPE);
					break;
				case 3:
				case 16:
					result = new PrimitiveDesc(Long.TYPE);
					break;
				case 4:
					result = new PrimitiveDesc(Float.TYPE);
					break;
				case 5:
					result = new PrimitiveDesc(Double.TYPE);
					break;
				case 6:
					result = new PrimitiveDesc(Character.TYPE);
					break;
				case 7:
					result = new PrimitiveDesc(String.class);
					break;
				case 8:
					result = new PrimitiveDesc(Boolean.TYPE);
					break;
				case 22:
					result = new PrimitiveDesc(Void.TYPE);
					break;
				default:
					break;
			}
			return result;
	}

	public boolean equals(
				Object obj)
	{
		if (this == obj)
			return true;
		else if (obj instanceof ClassType)
		{
			ClassType that = (ClassType)obj;
			// Equality depends only on the wrapped class, so wrappers built separately for one
			// class are equal, while a wrapper with no class equals only itself.
			return
				that.clss != null && that.clss.equals(this.clss);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Equal ClassTypes wrap the same class, so they hash alike.
	 */
	public int hashCode()
	{
		return clss == null ? 0 : clss.hashCode();
	}

	public String toString()
	{
		// Gives the Class form, such as class a.b.Foo, not the short name stored in name.
		return clss == null ? (String)null : clss.toString();
	}
}
