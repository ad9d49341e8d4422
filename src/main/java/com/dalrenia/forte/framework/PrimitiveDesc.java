package com.dalrenia.forte.framework;

/**
 * Class Description for Java Primitive classtypes.
 */
public class PrimitiveDesc extends ClassType
{

	/**
	 * This stays 0 for any class not listed in the constructor, so isSupported returns false and
	 * getDataValueClass returns null for it.
	 */
	private int dataType = 0;

	PrimitiveDesc(Class clss)
	{
		super(clss);

		// Map the Java class to its Forte base type code.
		if(int.class.equals(clss))
		{
			dataType = 11;
		}
		else if(short.class.equals(clss))
		{
			dataType = 2;
		}
		else if(boolean.class.equals(clss))
		{
			dataType = 8;
		}
		else if(char.class.equals(clss))
		{
			dataType = 6;
		}
		else if(long.class.equals(clss))
		{
			dataType = 3;
		}
		else if(float.class.equals(clss))
		{
			dataType = 4;
		}
		else if(double.class.equals(clss))
		{
			dataType = 5;
		}
		else if(void.class.equals(clss))
		{
			dataType = 22;
		}
		else if(String.class.equals(clss))
		{
			dataType = 7;
		}

	}

	/**
	 * Returns the Base type of a primitive type.
	 */
	public int getBaseType()
	{
		return dataType;
	}
	/**
	 * Returns the dataclassType that is used to represent the data class.
	 * All primitives are represented by wrapper data types in the API:
	 * IntegerData, DoubleData, TextData or BooleanData.
	 */
	public ClassType getDataValueClass()
	{
		ClassType  classType=null;
		// Only codes the constructor can set matter here. For example, char.class gives TextData,
		// long.class gives IntegerData, and void.class gives null.
		switch (dataType) {
			case 1: case 2:case 3:
			case 9:case 10: case 11:
			case 12:case 15:case 31:
			case 35:case 36:
				classType = new ClassType(IntegerData.class);
				break;
			case 4:case 5:
				classType = new ClassType(DoubleData.class);
				break;
			case 6:case 7:
				classType = new ClassType(TextData.class);
				break;
			case 8:
				classType = new ClassType(BooleanData.class);
				break;
			default:
				break;
		}
		if (dataType == 11||dataType == 16)
			classType = new ClassType(IntegerData.class);

		return classType;
	}

	/**
	 * Returns the name of this class. Throws a UsageException if the type
	 * is not a primitive.
	 */
	public String getName()
	{
		if (!isPrimitive())
		{
			throw UsageException.getInvalidStateException("Type is not a primitive");
		}
		return super.getName();
	}
	/**
	 * It is never possible in Java to get an object instance from a primitive,
	 * so this method will always throw an UsageException reporting the problem.
	 */
	public Object instanceAlloc()
	{
		String msg = "Invalid attempt to invoke the PrimitiveDesc.NewInstance method. The base type " +
							getBaseType() +" associated with this primitive class type " +
							"cannot be instantiated as an object.";
		throw UsageException.getUnsupportedMethodException(msg);
	}
	/**
	 * It is never possible in Java to get an object instance from a primitive,
	 * so this method will always throw an UsageException reporting the problem.
	 */
	public Object newInstance()
	{
		String msg = "Invalid attempt to invoke the PrimitiveDesc.NewInstance method. The base type " +
							getBaseType() +" associated with this primitive class type " +
							"cannot be instantiated as an object.";
		throw UsageException.getUnsupportedMethodException(msg);
	}

	public boolean isAssignableFrom(ClassType source)
	{
		// Codes must match exactly and there is no widening, so short is not assignable to int.
		return source instanceof PrimitiveDesc && ((PrimitiveDesc)source).getBaseType() == dataType;
	}

	public boolean isInstance(Object source)
	{
		// No object is an instance of a primitive type, not even its boxed wrapper.
		return false;
	}


	/**
	 * Returns true if the base type is numeric, or if the type name is
	 * Integer, Short, Long, Float or Double.
	 */
	public boolean isNumeric()
	{
		switch (dataType) {
			case 1: case 2:case 3:
			case 4:case 5: case 9:
			case 10:case 11:
				return true;
			default:
				break;
		}
		if (dataType == 11)
		{
			return true;
		}
		// This is reached only for codes not listed above. getName throws a UsageException when
		// isPrimitive is false.
		String clssName = getName();
		if(clssName.equals("Integer") || clssName.equals("Short") || clssName.equals("Long") || clssName.equals("Float") || clssName.equals("Double"))
		{
			return true;
		}

		return false;
	}

	/** This method tests to see if the primitive's base type is supported
		in the Java API.
	 */
	public boolean isSupported()
	{
		switch (dataType) {
			case 1: case 2:case 3:
			case 4:case 5: case 6:
			case 7:case 8:case 9:
			case 10:case 11:case 12:
			case 15:case 16:case 22:
			case 31:case 35:case 36:
				return true;
			default:
				break;
		}

		if (dataType == 11)
			return true;
		else
			return false;
	}

	/**
	 * Returns the same text as ClassType.toString().
	 *
	 */
	public String toString()
	{
		return super.toString();
	}

	public boolean equals(Object object)
	{
		if (object == null)
		{
		    return false;
		}

		if (object instanceof PrimitiveDesc)
		{
			PrimitiveDesc pd = (PrimitiveDesc) object;
			// getName throws a UsageException when this type is not a primitive.
			return dataType == pd.dataType && getName().equals(pd.getName());
		}
		else
		{
			return false;
		}
	}
}
