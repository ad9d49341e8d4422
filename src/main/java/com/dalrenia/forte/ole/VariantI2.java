/*
 * Models a short-valued variant that performs no operations. The constructor and each method only
 * pass this class and an operation name to logUnsupportedOperation, and the readers return 0.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.UDSPointer;

public class VariantI2 extends Variant {
  private short _Value;
  private boolean initialized;

  public VariantI2() {
    logUnsupportedOperation(VariantI2.class, "Init");
  }

  @Override
  public void export(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantI2.class, "Export");
  }

  /**
   * The int literal 0 narrows to short without a cast because it is a constant that fits the
   * range.
   */
  public short extractValue(Variant source) {
    logUnsupportedOperation(VariantI2.class, "ExtractValue");
    return 0;
  }

  public short get() {
    logUnsupportedOperation(VariantI2.class, "Get");
    return 0;
  }

  @Override
  public void qqImport(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantI2.class, "Import");
  }

  public void set(short data) {
    logUnsupportedOperation(VariantI2.class, "Set");
  }
}
