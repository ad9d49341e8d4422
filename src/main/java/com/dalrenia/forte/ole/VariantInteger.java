/*
 * Models an int-valued variant that performs no operations. The constructor and each method only
 * pass this class and an operation name to logUnsupportedOperation, and the readers return 0.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.UDSPointer;

public class VariantInteger extends Variant {
  private int _Value;
  private boolean initialized;

  public VariantInteger() {
    logUnsupportedOperation(VariantInteger.class, "Init");
  }

  @Override
  public void export(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantInteger.class, "Export");
  }

  /**
   * Returns 0 for any source, null included, because source is never read.
   */
  public int extractValue(Variant source) {
    logUnsupportedOperation(VariantInteger.class, "ExtractValue");
    return 0;
  }

  public int get() {
    logUnsupportedOperation(VariantInteger.class, "Get");
    return 0;
  }

  @Override
  public void qqImport(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantInteger.class, "Import");
  }

  public void set(int data) {
    logUnsupportedOperation(VariantInteger.class, "Set");
  }
}
