/*
 * Models an int-valued error variant that performs no operations. The constructor and each method
 * only pass this class and an operation name to logUnsupportedOperation.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.UDSPointer;

public class VariantError extends Variant {
  private int _Value;
  private boolean initialized;

  public VariantError() {
    logUnsupportedOperation(VariantError.class, "Init");
  }

  @Override
  public void export(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantError.class, "Export");
  }

  /**
   * Returns 0 for any source, and so does get, because _Value is never assigned anywhere in this
   * class.
   */
  public int extractValue(Variant source) {
    logUnsupportedOperation(VariantError.class, "ExtractValue");
    return 0;
  }

  public int get() {
    logUnsupportedOperation(VariantError.class, "Get");
    return 0;
  }

  @Override
  public void qqImport(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantError.class, "Import");
  }

  public void set(int data) {
    logUnsupportedOperation(VariantError.class, "Set");
  }
}
