/*
 * Groups an advertise call with two UDSEvent subclasses whose static newInstance factories each
 * log their own class and return null rather than an EventHandle; nothing is stored, so advertise
 * and the two events do not depend on one another.
 */
package com.dalrenia.forte.ole;

import com.dalrenia.forte.framework.EventHandle;
import com.dalrenia.forte.framework.FObject;
import com.dalrenia.forte.framework.UDSEvent;

public class StartupTrigger extends FObject {

    public void advertise(String client, String domain, String clsid, String proxyStub) {
        logUnsupportedOperation(StartupTrigger.class, "Advertise");
    }

    public static class ReadyToListen extends UDSEvent {
        /**
         * A null handle comes back, so any code that posts or registers the result must check it
         * for null first.
         */
        public static EventHandle newInstance(Object qqSource) {
            logUnsupportedOperation(ReadyToListen.class, "NewInstance");
            return null;
        }
    }

    public static class StartListen extends UDSEvent {
        public static EventHandle newInstance(Object qqSource) {
            logUnsupportedOperation(StartListen.class, "NewInstance");
            return null;
        }
    }
}
