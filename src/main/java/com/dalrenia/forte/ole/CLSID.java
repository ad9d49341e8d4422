/*
 * Marks a GUID as a class identifier, adding nothing to GUID.
 */
package com.dalrenia.forte.ole;

public class CLSID extends GUID {}
