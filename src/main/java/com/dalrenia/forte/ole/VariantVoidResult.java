/*
 * Has no value and no constructor of its own; its export and import overrides only report the
 * operation to logUnsupportedOperation.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.UDSPointer;

public class VariantVoidResult extends Variant {
  @Override
  public void export(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantVoidResult.class, "Export");
  }

  @Override
  public void qqImport(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantVoidResult.class, "Import");
  }
}
