/*
 * Both autotester input switches only log the call as unsupported and return 0, changing no state.
 */
package com.dalrenia.forte.framework;

public class OperatingEnvironment extends FObject {
    public OperatingEnvironment() {
    }

    public int disableAutotesterInput() {
        logUnsupportedOperation(OperatingEnvironment.class, "disableAutotesterInput");
        return 0;
    }

    public int enableAutotesterInput() {
        logUnsupportedOperation(OperatingEnvironment.class, "enableAutotesterInput");
        return 0;
    }
}
