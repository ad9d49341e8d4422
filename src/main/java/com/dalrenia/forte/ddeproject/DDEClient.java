package com.dalrenia.forte.ddeproject;

import com.dalrenia.forte.framework.TextData;

/**
 * Client side of a DDEServer conversation; application is inherited from DDEObject.
 */
public class DDEClient extends DDEObject {
  // Free for the application to use for its own purpose.
  public Object  appData;
  public TextData topic;
}
