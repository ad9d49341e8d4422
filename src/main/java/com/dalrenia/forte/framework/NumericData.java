/*
 * Abstract base for numeric data values whose subclasses supply the two-operand arithmetic, the
 * comparisons that return BooleanNullable and the typed setters. The shared code here routes a
 * generic DataValue assignment to the numeric setter when it can, and fixes the defaults for
 * comparison: nulls first and, unless asked, case-sensitive.
 */
package com.dalrenia.forte.framework;

public abstract class NumericData extends DataValue {
    /**
     Default constructor
     **/

    protected NumericData() {
        super();
    }

    abstract public void add(NumericData arg1, NumericData arg2);

    abstract public int asScalarInteger();

    abstract public double asScalarReal();

    abstract public int getIntegerValue();

    abstract public double getDoubleValue();

    /**
     * Delegates to getIntegerValue rather than asScalarInteger, so the subclass's integer value
     * decides the result.
     */
    public int asI4() {
        return getIntegerValue();
    }

    abstract public void divide(NumericData dividend, NumericData divisor);

    abstract public BooleanNullable isEqual(NumericData input);

    abstract public BooleanNullable isGreaterThan(NumericData input);

    abstract public BooleanNullable isGreaterThanOrEqual(NumericData input);

    abstract public BooleanNullable isLessThan(NumericData input);

    abstract public BooleanNullable isLessThanOrEqual(NumericData input);

    abstract public BooleanNullable isNotEqual(NumericData input);

    abstract public void multiply(NumericData arg1, NumericData arg2);

    public abstract void setValue(double arg1);

    public abstract void setValue(int arg1);

    public abstract void setValue(long arg1);

    /**
     * A null argument throws the nil-operand exception before any type check; a NumericData goes
     * to the abstract numeric setter, and any other DataValue falls back to the superclass's
     * assignment.
     */
    public void setValue(DataValue arg) {
        if (arg == null)
            throw (UsageException.getNilOperandException());

        if (arg instanceof NumericData)
            setValue((NumericData) arg);
        else
            super.setValue(arg);
    }

    public abstract void setValue(NumericData arg);

    abstract public void subtract(NumericData arg1, NumericData arg2);

    /**
     * Both overloads pass nullsFirst as true; the overload below also passes ignoreCase as false.
     */
    public int compareValue(DataValue arg, boolean ignoreCase) {
        return compareValue(arg, true, ignoreCase);
    }

    public int compareValue(DataValue arg) {
        return compareValue(arg, true, false);
    }

    public abstract int compareValue(DataValue arg, boolean nullsFirst,
            boolean ignoreCase);
}
