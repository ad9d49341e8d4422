/*
 * Declares what a transaction implementation must supply: begin, commit and abort in nested,
 * dependent and other forms, state queries, joining a described transaction and a timeout in
 * seconds.
 */
package com.dalrenia.forte.framework;

public abstract class TransactionHandle extends FObject {
    
    public abstract void abort(boolean qqRaiseException, Throwable qqError);
    public abstract void abortNested(boolean qqRaiseException, Throwable qqError);
    public abstract void beginDependent();
    public abstract void beginIndependent();
    public abstract void beginNested();
    public abstract void commit();
    public abstract void commitDependent();
    public abstract void commitNested();
    public abstract TransactionDesc getOuterTransactionDesc();
    public abstract TransactionDesc getTransactionDesc();
    public abstract boolean isActive();
    public abstract boolean isAsyncParticipant();
    public abstract boolean isDependent();
    public abstract boolean isNested();
    public abstract void join(TransactionDesc target);
    public abstract void setTransactionTimeout(int seconds);
    
    public static class AbortEvent extends UDSEvent {
        public GenericException error;
        /**
         * This is an instance method, so building an event needs an existing AbortEvent; the new
         * event gets the given source and error and is returned wrapped in an EventHandle.
         */
        public EventHandle newInstance(Object qqSource, GenericException error) {
            AbortEvent event = new AbortEvent();
            event.qqSource = qqSource;
            event.error = error;
            EventHandle qqEH = new EventHandle(event);
            return qqEH;  
        }
    }
    
}
