package com.dalrenia.forte.systemmonitor;

public class AverageInst extends NumericInst {

    private int numValues  = 0;
    private int total      = 0;

    /**
     * numValues is incremented before the division, so the first call never divides by zero.
     */
    public void recordValue(double v) {
        total      += v;
        numValues  += 1;
        value       = total/numValues;
    }
}
