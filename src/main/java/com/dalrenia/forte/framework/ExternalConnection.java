/*
 * Stands in for a network connection: every method only passes its own name to
 * FObject.logUnsupportedOperation and then returns a fixed value, null for objects, 0 for the read
 * and write counts and true for hasCapability. Whether that call also dumps a stack trace or
 * throws UnsupportedOperationException depends on flags FObject reads from its framework
 * properties, and when it throws, the fixed value is never returned. No state is kept between
 * calls.
 */
package com.dalrenia.forte.framework;

public class ExternalConnection extends FObject {
  public ExternalConnection() {
    logUnsupportedOperation(ExternalConnection.class, "ExternalConnection");
  }
  
  public void clearIORendezvous() {
    logUnsupportedOperation(ExternalConnection.class, "ClearIORendezvous");
  }

  public void close() {
    logUnsupportedOperation(ExternalConnection.class, "Close");
  }
  
  public TextData getDotAddress() {
    logUnsupportedOperation(ExternalConnection.class, "GetDotAddress");
    return null;
  }
  
  public TextData getName() {
    logUnsupportedOperation(ExternalConnection.class, "GetName");
    return null;
  }
  
  public GetPeerAddressOutputParam getPeerAddress(String host, String dotName, String objName, int port) {
    logUnsupportedOperation(ExternalConnection.class, "GetPeerAddress");
    return null;
  }

  public GetPeerAddressOutputParam getPeerAddress(TextData host, TextData dotName, TextData objName, int port) {
    logUnsupportedOperation(ExternalConnection.class, "GetPeerAddress");
    return null;
  }

  /**
   * Answers true for any capability number, so callers see every capability as present although
   * nothing else happens.
   */
  public boolean hasCapability(int capability) {
    logUnsupportedOperation(ExternalConnection.class, "HasCapability");
    return true;
  }

  public void open(String address, int port, String objName, int addressType) {
    logUnsupportedOperation(ExternalConnection.class, "Open");
  }

  public void open(TextData address, int port, TextData objName, int addressType) {
    logUnsupportedOperation(ExternalConnection.class, "Open");
  }

  /**
   * Leaves dataBuffer untouched and reports 0 bytes; write below does the same.
   */
  public int read(MemoryStream dataBuffer, int readLength) {
    logUnsupportedOperation(ExternalConnection.class, "Read");
    return 0;
  }
  
  public void setName() {
    logUnsupportedOperation(ExternalConnection.class, "SetName");
  }
  
  public void setIORendezvous(Rendezvous rendezvous) {
    logUnsupportedOperation(ExternalConnection.class, "SetIORendezvous");
  }

  public ExternalConnection startListening(int port) {
    logUnsupportedOperation(ExternalConnection.class, "StartListening");
    return null;
  }

  public ExternalConnection startListening(TextData name) {
    logUnsupportedOperation(ExternalConnection.class, "StartListening");
    return null;
  }

  public ExternalConnection startListening(int port, TextData name) {
    logUnsupportedOperation(ExternalConnection.class, "StartListening");
    return null;
  }
  
  public int write(MemoryStream dataBuffer, int writeLength) {
    logUnsupportedOperation(ExternalConnection.class, "Write");
    return 0;
  }

  /**
   * Never assigned by this class, so it keeps the default 0 unless a caller sets it.
   */
  public int allocatedPort;

  /**
   * Holds the four values a peer lookup would yield; neither getPeerAddress overload builds one,
   * both return null.
   */
  public static class GetPeerAddressOutputParam extends FObject {
    public TextData host;
    public TextData dotName;
    public TextData objName;
    public int port;
  }
}
