/*
 * Marks a GUID as an interface identifier, adding nothing to GUID.
 */
package com.dalrenia.forte.ole;

public class IID extends GUID {}
