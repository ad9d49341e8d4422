/*
 * Static comparisons of two strings that accept null on either side, ordering null before every
 * non-null string and treating two nulls as equal. Non-null pairs go to String.equals or
 * compareTo, so ordering is case-sensitive and by char value.
 */
package com.dalrenia.forte.framework;

/**
 * This class contains only static methods.
 */
public class UDSString extends FObject
{

public static boolean isEqual(
    java.lang.String s1,
    java.lang.String s2
    )
{
    if ( s1 == null && s2 == null ) return true;
    if ( s1 == null ) return false;
    if ( s2 == null ) return false;
    return ( s1.equals( s2 ) );
}

public static boolean isNotEqual(
    java.lang.String s1,
    java.lang.String s2
    )
{
    if ( s1 == null && s2 == null ) return false;
    if ( s1 == null ) return true;
    if ( s2 == null ) return true;
    return ( ! s1.equals( s2 ) );
}

public static boolean isGreaterThan(
    java.lang.String s1,
    java.lang.String s2
    )
{
    if ( s1 == null && s2 == null ) return false;
    if ( s1 == null ) return false;
    if ( s2 == null ) return true;
    // compareTo compares char by char, so "B" is less than "a".
    return ( s1.compareTo( s2 ) > 0 );
}

public static boolean isGreaterThanOrEqual(
    java.lang.String s1,
    java.lang.String s2
    )
{
    if ( s1 == null && s2 == null ) return true;
    if ( s1 == null ) return false;
    if ( s2 == null ) return true;
    return ( s1.compareTo( s2 ) >= 0 );
}

public static boolean isLessThan(
    java.lang.String s1,
    java.lang.String s2
    )
{
    if ( s1 == null && s2 == null ) return false;
    // Null sorts lowest: isLessThan(null, "a") is true and isLessThan("a", null) is false.
    if ( s1 == null ) return true;
    if ( s2 == null ) return false;
    return ( s1.compareTo( s2 ) < 0 );
}

public static boolean isLessThanOrEqual(
    java.lang.String s1,
    java.lang.String s2
    )
{
    if ( s1 == null && s2 == null ) return true;
    if ( s1 == null ) return true;
    if ( s2 == null ) return false;
    return ( s1.compareTo( s2 ) <= 0 );
}
}
