/*
 * Shifts the inherited value by the given amount; a negative amount reverses the direction.
 */
package com.dalrenia.forte.systemmonitor;

public class CounterInst extends NumericInst {

    public void decrement(int amount) {
        value -= amount;
    }

    public void increment(int amount) {
        value += amount;
    }

}
