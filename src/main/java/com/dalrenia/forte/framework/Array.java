/*
 * Concrete array type whose constructors each pass their arguments unchanged to the matching
 * DynamicArray constructor.
 */
package com.dalrenia.forte.framework;

import java.util.Collection;

public class Array extends DynamicArray {
  public Array() { }
  public Array(int initialCapacity) { super(initialCapacity); }
  public Array(int initialCapacity, int capacityIncrement) { super(initialCapacity, capacityIncrement); }
  public Array(ClassType elementType)
  {
    super(elementType);
  }
  public Array(Class elementType)
  {
    super(elementType);
  }
  public Array (Collection c)
  {
    super(c);
  }
  }
