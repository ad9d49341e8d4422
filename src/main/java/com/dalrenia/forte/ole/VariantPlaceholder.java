/*
 * Only a constructor exists here, and it reports Init to logUnsupportedOperation.
 */
package com.dalrenia.forte.ole;

public class VariantPlaceholder extends Variant {
  public VariantPlaceholder() {
    logUnsupportedOperation(VariantPlaceholder.class, "Init");
  }
}
