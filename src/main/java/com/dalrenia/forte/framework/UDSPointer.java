/*
 * Declares an empty FObject subclass with no fields or methods of its own.
 */
package com.dalrenia.forte.framework;

public class UDSPointer extends FObject
{

}
