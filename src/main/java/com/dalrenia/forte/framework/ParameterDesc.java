package com.dalrenia.forte.framework;

/** The ParameterDesc class describes a method parameter by its Java class.
 *
 */
public class ParameterDesc extends FObject
{
    private Class clss;


	/**
	 * The Class is stored as given and used by getType and toString.
	 */
	public ParameterDesc(Class clss) {
		this.clss = clss;
	}


	/** This method returns the default parameter value.
	 *
	 * @return Not supported; the call is logged and null is returned.
	 */
	public Object getDefaultValue()
	{
		logUnsupportedOperation(ParameterDesc.class, "GetDefaultValue");
		return null;
	}
	/**
	 * Returns the mechanism by which the data is passed from the caller to the called routine.
	 *
	 * @return Not supported; the call is logged and 0 is returned.
	 *
	 */
	public int getMechanism()
	{
		logUnsupportedOperation(ParameterDesc.class, "GetMechanism");
		return 0;
	}
	/**
	 *
	 * Returns the parameter name. Not supported; this method will always return null.
	 *
	 */
	public String getName()
	{
		logUnsupportedOperation(ParameterDesc.class, "GetName");
		return null;
	}
	/**
	 *
	 * Returns the ClassType representing the parameter type.
	 *
	 */
	public ClassType getType()
	{
		// Each call returns a new ClassType that wraps the stored Class.
		return new ClassType(clss);
	}
	/**
	 * Returns whether a parameter has a default value or not.
	 * @return Not supported; the call is logged and false is returned.
	 *
	 */
	public boolean hasDefaultValue()
	{
		logUnsupportedOperation(ParameterDesc.class, "HasDefaultValue");
		return false;
	}

	public String toString() {
		// Class.toString gives "class java.lang.String" for a class and just "int" for a
		// primitive.
		return clss.toString();
	}
}
