package com.dalrenia.forte.framework;

/**
 * Implemented by classes that have cleanup work to do at exit.
 */
public interface AtExitHandler
{
  /**
   * Performs the cleanup work at exit.
   */
  public void runAtExit();
}
