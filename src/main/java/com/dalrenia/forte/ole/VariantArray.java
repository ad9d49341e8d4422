/*
 * Array-shaped Variant that keeps private slots for dimension, bounds and element values. It
 * offers create for a single bound or per-dimension bounds, element access by one to three int
 * indexes or by an index Array, and setters for bounds and element type. Every method only logs
 * VariantArray.class with its name, so reads answer null or 0 whatever was written earlier:
 * setDimension(2) followed by getDimension() still returns 0.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.Array;
import com.dalrenia.forte.framework.UDSPointer;

public class VariantArray extends Variant {

    /**
     * Long zero whose type matches the long lowerbound of the first and third create overloads;
     * the Array-typed null below matches the Array lowerbound of the second.
     */
    public static final long D_PARAM_CREATE1_LOWERBOUND = 0;
    public static final Array D_PARAM_CREATE2_LOWERBOUNDS = null;
    public static final long D_PARAM_CREATE3_LOWERBOUND = 0;
    private int _Dimension;
    public int _ElementType;
    private Array _LowerBounds;
    private Array _UpperBounds;
    private Array _Value;
    public boolean initialized;

    public VariantArray() {
        logUnsupportedOperation(VariantArray.class, "Init");
    }

    /**
     * Private and only logs, so it raises nothing whatever the object's state.
     */
    private void assertInitialized() {
        logUnsupportedOperation(VariantArray.class, "AssertInitialized");
    }

    private void assertNotNull() {
        logUnsupportedOperation(VariantArray.class, "AssertNotNull");
    }

    /**
     * No storage is allocated, so after create(t, 10, 0) getUpperBounds still returns null and
     * getDimension still returns 0.
     */
    public void create(int type, long upperbound, long lowerbound) {
        logUnsupportedOperation(VariantArray.class, "Create");
    }

    public void create(int type, Array upperbound, Array lowerbound) {
        logUnsupportedOperation(VariantArray.class, "Create");
    }

    public void create(int type, Array upperbound, long lowerbound) {
        logUnsupportedOperation(VariantArray.class, "Create");
    }

    @Override
    public void export(UDSPointer array, short location_cd) {
        logUnsupportedOperation(VariantArray.class, "Export");
    }

    public Array get() {
        logUnsupportedOperation(VariantArray.class, "Get");
        return null;
    }

    public int getDimension() {
        logUnsupportedOperation(VariantArray.class, "GetDimension");
        return 0;
    }

    public Variant getElement(int dimension1) {
        logUnsupportedOperation(VariantArray.class, "GetElement");
        return null;
    }

    public Variant getElement(int dimension1, int dimension2) {
        logUnsupportedOperation(VariantArray.class, "GetElement");
        return null;
    }

    public Variant getElement(int dimension1, int dimension2, int dimension3) {
        logUnsupportedOperation(VariantArray.class, "GetElement");
        return null;
    }

    /**
     * The Array form takes an index list of any length, such as three indexes for a
     * three-dimensional array, while the int overloads cover ranks one to three.
     */
    public Variant getElement(Array dimensions) {
        logUnsupportedOperation(VariantArray.class, "GetElement");
        return null;
    }

    public Array getLowerBounds() {
        logUnsupportedOperation(VariantArray.class, "GetLowerBounds");
        return null;
    }

    public Array getUpperBounds() {
        logUnsupportedOperation(VariantArray.class, "GetUpperBounds");
        return null;
    }

    @Override
    public void qqImport(UDSPointer array, short location_cd) {
        logUnsupportedOperation(VariantArray.class, "Import");
    }

    public void set(Array data) {
        logUnsupportedOperation(VariantArray.class, "Set");
    }

    public void setDimension(int newValue) {
        logUnsupportedOperation(VariantArray.class, "SetDimension");
    }

    /**
     * data is not stored, so a following getElement with the same index returns null.
     */
    public void setElement(int dimension1, Variant data) {
        logUnsupportedOperation(VariantArray.class, "SetElement");
    }

    public void setElement(int dimension1, int dimension2, Variant data) {
        logUnsupportedOperation(VariantArray.class, "SetElement");
    }

    public void setElement(int dimension1, int dimension2, int dimension3, Variant data) {
        logUnsupportedOperation(VariantArray.class, "SetElement");
    }

    public void setElement(Array dimensions, Variant data) {
        logUnsupportedOperation(VariantArray.class, "SetElement");
    }

    public void setElementType(int newValue) {
        logUnsupportedOperation(VariantArray.class, "SetElementType");
    }

    public void setLowerBounds(Array newValue) {
        logUnsupportedOperation(VariantArray.class, "SetLowerBounds");
    }

    public void setUpperBounds(Array newValue) {
        logUnsupportedOperation(VariantArray.class, "SetUpperBounds");
    }
}
