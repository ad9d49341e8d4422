/*
 * Defines one callback that runs a system command and returns an int.
 */
package com.dalrenia.forte.framework;

public interface RuntimeDelegate {
	int runCommand(String sysCommand, boolean qqWaitForReturn,
			String qqDosUser, String qqDosPwd, String qqRunPath,
			boolean qqShowWindow);
}
