package com.dalrenia.forte.ddeproject;

import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.TextData;

/**
The DDEObject class is immediately descended from the FObject class.  It sets up the attributes
that are inherited by its subclasses DDEServer and DDEConversation.
**/

public class DDEObject extends FObject {
  /**
   * Shared by DDEServer, DDEConversation and DDEClient through inheritance.
   */
  public TextData application;

}
