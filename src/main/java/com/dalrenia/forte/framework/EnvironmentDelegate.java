/*
 * Declares how named environment values are read and set.
 */
package com.dalrenia.forte.framework;

public interface EnvironmentDelegate {
	public String getEnv(String name);
	public void setEnv(String name, String value, int overwrite);
}
