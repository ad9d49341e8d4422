/*
 * Type descriptor for array types that tracks two ClassTypes: the array class, which setArrayType
 * checks to be a GenericArray subclass, and the element type, which is set without checks.
 */
package com.dalrenia.forte.framework;

public class ArrayDesc extends ClassType {
  /**
   * Defaults to GenericArray itself, so getArrayType is never null before a set.
   */
  private ClassType arrayType = new ClassType(GenericArray.class);
  /**
   * Null until setElementType is called.
   */
  private ClassType elementType;

  public ArrayDesc() {
    super();
  }
  public ArrayDesc(Class clss) { super(clss); }
  public ArrayDesc(String name) { super(name); }
  public ArrayDesc(TextData name) { super(name); }

  public ClassType getArrayType() { return arrayType; }
  public ClassType getElementType() { return elementType; }

  public void setArrayType(ClassType source)
  {
    // Rejects null first, then any class that GenericArray is not assignable from; GenericArray
    // itself passes, because isAssignableFrom is true for the same class.
    if (source == null)
      throw UsageException.getParameterErrorException("The source parameter is null");
    else if (!GenericArray.class.isAssignableFrom(source.clss))
      throw UsageException.getParameterErrorException(
          "The type of the source parameter, '" + source.getName() + "', is not a subclass of Framework.GenericArray");
    else
      arrayType = source;
  }
  /**
   * No validation here, unlike setArrayType; null is stored as is.
   */
  public void setElementType(ClassType source) { elementType = source; }
}
