/*
 * Models a double-valued variant that performs no operations. The constructor and each method only
 * pass this class and an operation name to logUnsupportedOperation, and the readers return 0.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.UDSPointer;

public class VariantDouble extends Variant {
  private double _Value;
  private boolean initialized;

  public VariantDouble() {
    logUnsupportedOperation(VariantDouble.class, "Init");
  }

  @Override
  public void export(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantDouble.class, "Export");
  }

  /**
   * Returns 0 for any source, null included, because source is never read.
   */
  public double extractValue(Variant source) {
    logUnsupportedOperation(VariantDouble.class, "ExtractValue");
    return 0;
  }

  public double get() {
    logUnsupportedOperation(VariantDouble.class, "Get");
    return 0;
  }

  @Override
  public void qqImport(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantDouble.class, "Import");
  }

  public void set(double data) {
    logUnsupportedOperation(VariantDouble.class, "Set");
  }
}
