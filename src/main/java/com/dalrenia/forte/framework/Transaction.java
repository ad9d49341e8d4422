package com.dalrenia.forte.framework;

import com.dalrenia.forte.framework.internal.TransactionHandleNone;

import org.apache.log4j.Logger;

/**
 * <code>Transaction</code> invokes methods on its associated transaction.
 *
 */
public class Transaction extends FObject {
	
    private static final Logger logger = Logger.getLogger(Transaction.class);
    
    private static final String TRANSACTION_HANDLE_CLASS_NAME_PROPERTY = "com.dalrenia.forte.framework.TransactionHandle";
	private static Class txnHandleClass;
    /**
     * Each thread gets its own TransactionHandle on first use, so begin, commit and abort act only
     * on the calling thread's transaction.
     */
    private static ThreadLocal txnThreadLocal = new ThreadLocal() {
    public Object initialValue() {
        // The handle class is resolved once from the framework property and shared by all threads.
        // A missing property or a class that fails to load falls back to TransactionHandleNone.
        if (txnHandleClass == null) {
            String className = null;
            try {
                className = frameworkProperties.getProperty(TRANSACTION_HANDLE_CLASS_NAME_PROPERTY);                
                if (className != null) {
                    txnHandleClass = Class.forName(className);
                }
            } catch (Throwable e) {
                logger.warn("Unable to create TransactionHandle class from " + className, e);    
            }
            
            if (txnHandleClass == null) {
                txnHandleClass = TransactionHandleNone.class;
            }
            logger.info("TransactionHandle class: " + txnHandleClass.getName());
        }
        
        TransactionHandle txnHandle;
        // The class needs a public no-arg constructor and must be a TransactionHandle. Any
        // failure, including the cast, gives this thread a TransactionHandleNone instead.
        try {
            txnHandle = (TransactionHandle)txnHandleClass.newInstance();
        } catch (Throwable e) {
            logger.warn("Unable to create TransactionHandle (using TransactionHandleNone): " + txnHandleClass.getName(), e);
            txnHandle = new TransactionHandleNone();
        }
        return txnHandle;
    }
    }; // end ThreadLocal
	
    
    /**
     * Abort the current transaction
     */
    public static void abort(boolean qqRaiseException, Throwable qqError) {
        // Delegates to the calling thread's handle; every static method below follows the same
        // pattern.
        TransactionHandle currentTransaction = (TransactionHandle)txnThreadLocal.get();
        currentTransaction.abort(qqRaiseException, qqError);
    }
    public static class AbortEvent extends TransactionHandle.AbortEvent {}

    /**
     * Abort a nested transaction
     */
    public static void abortNested(boolean qqRaiseException, GenericException qqError) {
        TransactionHandle currentTransaction = (TransactionHandle)txnThreadLocal.get();
        currentTransaction.abortNested(qqRaiseException, qqError);
    }

    /**
     * Begin a dependent transaction
     */
    public static void beginDependent() {
        TransactionHandle currentTransaction = (TransactionHandle)txnThreadLocal.get();
        currentTransaction.beginDependent();
    }
    
    /**
     * Begin a independent transaction
     */
    public static void beginIndependent() {
        TransactionHandle currentTransaction = (TransactionHandle)txnThreadLocal.get();
        currentTransaction.beginIndependent();
    }

    /**
     * Begin a nested transaction
     */
    public static void beginNested() {
        TransactionHandle currentTransaction = (TransactionHandle)txnThreadLocal.get();
        currentTransaction.beginNested();
    }
    
    /**
     * Commit the current transaction
     */
    public static void commit() {
        TransactionHandle currentTransaction = (TransactionHandle)txnThreadLocal.get();
        currentTransaction.commit();
    }
    
    /**
     * Commit a dependent transaction
     */
    public static void commitDependent() {
        TransactionHandle currentTransaction = (TransactionHandle)txnThreadLocal.get();
        currentTransaction.commitDependent();
    }
    
    /**
     * Commit a nested transaction
     */
    public static void commitNested() {
        TransactionHandle currentTransaction = (TransactionHandle)txnThreadLocal.get();
        currentTransaction.commitNested();
    }
    
    /**
     * Returns the description of the current outer transaction
     */
    public static TransactionDesc getOuterTransactionDesc() {
        TransactionHandle currentTransaction = (TransactionHandle)txnThreadLocal.get();
        return currentTransaction.getOuterTransactionDesc();
    }
    
    /**
     * Returns the description of the current transaction
     */
    public static TransactionDesc getTransactionDesc() {
        TransactionHandle currentTransaction = (TransactionHandle)txnThreadLocal.get();
        return currentTransaction.getTransactionDesc();
    }
            
    /**
     * Returns true if the current handle points to an active transaction.
     */
    public static boolean isActive() {
        TransactionHandle currentTransaction = (TransactionHandle)txnThreadLocal.get();
        return currentTransaction.isActive();
    }
    
    /**
     * Returns true if the current transaction is in a state where it can participate in commit processing.
     */
    public static boolean isAsyncParticipant() {
        TransactionHandle currentTransaction = (TransactionHandle)txnThreadLocal.get();
        return currentTransaction.isAsyncParticipant();
    }
    
    /**
     * Returns true if this transaction is dependent on another.
     */
    public static boolean isDependent() {
        TransactionHandle currentTransaction = (TransactionHandle)txnThreadLocal.get();
        return currentTransaction.isDependent();
    }
    
    /**
     * Returns true if this transaction is nested.
     */
    public static boolean isNested() {
        TransactionHandle currentTransaction = (TransactionHandle)txnThreadLocal.get();
        return currentTransaction.isNested();
    }
    
    /** 
     * Joins another transaction.
     * 
     * @param target The transaction to join.
     */
    public static void join(TransactionDesc target) {
        TransactionHandle currentTransaction = (TransactionHandle)txnThreadLocal.get();
        currentTransaction.join(target);
    }

    /** 
     * Sets the timeout in seconds of the current transaction.
     */
    public static void setTransactionTimeout(int seconds) {
        TransactionHandle currentTransaction = (TransactionHandle)txnThreadLocal.get();
        currentTransaction.setTransactionTimeout(seconds);
    }
    
}
