/*
 * Models a variant that wraps another Variant but performs no operations. The constructor and each
 * method only pass this class and an operation name to logUnsupportedOperation.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.UDSPointer;

public class VariantVariant extends Variant {
  private Variant _Value;
  private boolean initialized;

  public VariantVariant() {
    logUnsupportedOperation(VariantVariant.class, "Init");
  }

  @Override
  public void export(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantVariant.class, "Export");
  }

  /**
   * Returns null rather than source or anything taken from it, so a nested variant is never
   * unwrapped here.
   */
  public Variant extractValue(Variant source) {
    logUnsupportedOperation(VariantVariant.class, "ExtractValue");
    return null;
  }

  public Variant get() {
    logUnsupportedOperation(VariantVariant.class, "Get");
    return null;
  }

  @Override
  public void qqImport(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantVariant.class, "Import");
  }

  public void set(Variant data) {
    logUnsupportedOperation(VariantVariant.class, "Set");
  }
}
