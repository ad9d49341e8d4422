/*
 * Base type of CMoniker, adding no members to CUnknown.
 */
package com.dalrenia.forte.ole;

public class IMoniker extends CUnknown {}
