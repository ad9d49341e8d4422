/*
 * A single lazily created instance whose bind, register and deregister calls do nothing but log
 * that the operation is unsupported. The bind and deregister calls return null, and no object is
 * ever stored or looked up.
 */
package com.dalrenia.forte.framework;

public class ObjectLocationMgr extends FObject {
    /**
     * Stays null until the first getInstance call, which creates the one instance and keeps it.
     */
    private static ObjectLocationMgr instance = null;

    public static ObjectLocationMgr getInstance() {
        if (instance == null)
            instance = new ObjectLocationMgr();
        return instance;
    }

    private ObjectLocationMgr() {
    }

    /**
     * The search path and timeOut are ignored, like every other argument here.
     */
    public Object bindObject(TextData name, ClassType classType,
            TextData searchPath, int timeOut) {
        logUnsupportedOperation(ObjectLocationMgr.class, "CancelException");
        return null;
    }

    public Object bindObject(TextData name, ClassType classType,
            TextData searchPath) {
        logUnsupportedOperation(ObjectLocationMgr.class, "BindObject");
        return null;
    }

    public Object bindObject(TextData name, ClassType classType) {
        logUnsupportedOperation(ObjectLocationMgr.class, "BindObject");
        return null;
    }

    public Object deregisterObject(Object object) {
        logUnsupportedOperation(ObjectLocationMgr.class, "DeregisterObject");
        return null;
    }

    public void registerObject(TextData name, Object object, int duration) {
        logUnsupportedOperation(ObjectLocationMgr.class, "RegisterObject");
    }

    public void registerObject(TextData name, Object object) {
        logUnsupportedOperation(ObjectLocationMgr.class, "RegisterObject");
    }
}
