package com.dalrenia.forte.systemmonitor;

public class AverageInst extends NumericInst {

    private int numValues  = 0;
    private double total   = 0;

    /**
     * numValues is incremented before the division, so the first call never divides by zero.
     */
    public void recordValue(double v) {
        total      += v;
        numValues  += 1;
        value       = (int) (total/numValues);
    }

    /**
     * The average itself; value holds it cut to an int.
     */
    public double getRealValue() {
        return numValues == 0 ? value : total/numValues;
    }
}
