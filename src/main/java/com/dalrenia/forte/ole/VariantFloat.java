/*
 * Models a float-valued variant that performs no operations. The constructor and each method only
 * pass this class and an operation name to logUnsupportedOperation, and the readers return 0.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.UDSPointer;

public class VariantFloat extends Variant {
  private float _Value;
  private boolean initialized;

  public VariantFloat() {
    logUnsupportedOperation(VariantFloat.class, "Init");
  }

  @Override
  public void export(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantFloat.class, "Export");
  }

  /**
   * Returns 0 for any source, null included, because source is never read.
   */
  public float extractValue(Variant source) {
    logUnsupportedOperation(VariantFloat.class, "ExtractValue");
    return 0;
  }

  public float get() {
    logUnsupportedOperation(VariantFloat.class, "Get");
    return 0;
  }

  @Override
  public void qqImport(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantFloat.class, "Import");
  }

  public void set(float data) {
    logUnsupportedOperation(VariantFloat.class, "Set");
  }
}
