/*
 * Models a String-valued variant that performs no operations. The constructor and each method only
 * pass this class and an operation name to logUnsupportedOperation, and the readers return null.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.UDSPointer;

public class VariantString extends Variant {
  private String _Value;
  private boolean initialized;

  public VariantString() {
    logUnsupportedOperation(VariantString.class, "Init");
  }

  @Override
  public void export(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantString.class, "Export");
  }

  /**
   * Returns null rather than an empty string, so any caller that uses the result must check for
   * null.
   */
  public String extractValue(Variant source) {
    logUnsupportedOperation(VariantString.class, "ExtractValue");
    return null;
  }

  public String get() {
    logUnsupportedOperation(VariantString.class, "Get");
    return null;
  }

  @Override
  public void qqImport(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantString.class, "Import");
  }

  public void set(String data) {
    logUnsupportedOperation(VariantString.class, "Set");
  }
}
