/*
 * Models a variant holding a CUnknown that performs no operations. The constructor, the release
 * hook and each accessor only pass this class and an operation name to logUnsupportedOperation,
 * and the readers return null.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.UDSPointer;

public class VariantUnknown extends Variant {
  private CUnknown _Value;
  private boolean initialized;

  public VariantUnknown() {
    logUnsupportedOperation(VariantUnknown.class, "Init");
  }

  @Override
  public void __Release_Object() { // NOSONAR - ignore squid:S100 naming rule
    logUnsupportedOperation(VariantUnknown.class, "__Release_Object");
  }

  @Override
  public void export(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantUnknown.class, "Export");
  }

  public CUnknown extractValue(Variant source) {
    logUnsupportedOperation(VariantUnknown.class, "ExtractValue");
    return null;
  }

  public CUnknown get() {
    logUnsupportedOperation(VariantUnknown.class, "Get");
    return null;
  }

  /**
   * Returns null instead of a pointer, and setObject below likewise ignores the pointer it is
   * given.
   */
  private UDSPointer getObject() {
    logUnsupportedOperation(VariantUnknown.class, "GetObject");
    return null;
  }

  @Override
  public void qqImport(UDSPointer externalArray, short index) {
    logUnsupportedOperation(VariantUnknown.class, "Import");
  }

  public void set(CUnknown data) {
    logUnsupportedOperation(VariantUnknown.class, "Set");
  }

  private void setObject(UDSPointer ptr) {
    logUnsupportedOperation(VariantUnknown.class, "SetObject");
  }
}
