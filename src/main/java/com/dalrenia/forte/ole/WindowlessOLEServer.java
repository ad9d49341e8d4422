/*
 * The constructor and startServer only report to logUnsupportedOperation, so no server is started
 * here.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.FObject;

public class WindowlessOLEServer extends FObject {
  public WindowlessOLEServer() {
    logUnsupportedOperation(WindowlessOLEServer.class, "Init");
  }

  public void startServer() {
    logUnsupportedOperation(WindowlessOLEServer.class, "StartServer");
  }
}
