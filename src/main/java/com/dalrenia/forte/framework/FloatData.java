/*
 * FloatData adds no state or behaviour of its own; each constructor hands its argument unchanged
 * to the matching DoubleData constructor.
 */
package com.dalrenia.forte.framework;

/**
 *
 * FloatData Class<BR>
 *
 *
 */
public class FloatData extends DoubleData { 

	public FloatData(){
		super();
	}

	public FloatData(double inValue) {
		super(inValue);
	}

	/**
	 * Any conversion of the text, and any failure on bad input, happens in DoubleData.
	 */
	public FloatData(java.lang.String inValue) {
		super(inValue);
	}

	public FloatData(TextData inValue) {
		super(inValue);
	}
}
