/*
 * Holds an int value together with stored lower and upper limits. add and subtract return what
 * FObject.clone gives for this, with the source's value combined into it.
 */
package com.dalrenia.forte.systemmonitor;

import com.dalrenia.forte.framework.FObject;

public abstract class NumericInst extends Instrument {

    protected NumericInst() {
        super();
    }

    private int lowerLimit;
    private int upperLimit;
   protected int value;

    public NumericInst add(NumericInst source) {
        // For example, value 7 plus a source value of 3 gives a clone holding 10; int overflow
        // wraps silently.
        NumericInst newInst = (NumericInst) FObject.clone(this, true);
        newInst.value += source.value;
        return newInst;
    }

    public void clearValue() {
        value = 0;
    }

    public NumericInst subtract(NumericInst source) {
        NumericInst newInst = (NumericInst) FObject.clone(this, true);
        newInst.value -= source.value;
        return newInst;
    }

    /**
     * AverageInst overrides getRealValue to return the unrounded average rather than this int.
     */
    public double getRealValue()   { return value; }
    public int getValue()          { return value; }

    public int getLowerLimit() { return lowerLimit; }
    public void setLowerLimit(int lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public int getUpperLimit() {
        return upperLimit;
    }
    public void  setUpperLimit( int upperLimit) {
        this.upperLimit = upperLimit;

    }
}
