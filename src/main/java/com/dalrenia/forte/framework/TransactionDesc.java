/*
 * Holds the TransactionHandle given at construction and hands it back unchanged; the constructor
 * stores it without any null check.
 */
package com.dalrenia.forte.framework;

public class TransactionDesc extends FObject {
    
    private TransactionHandle transactionHandle;

    public TransactionDesc(TransactionHandle transactionHandle) {
        super();
        this.transactionHandle = transactionHandle;
    }

    /**
     * @return the TransactionHandle associated with this TransactionDesc
     */
    public TransactionHandle getTransactionHandle() {
        return transactionHandle;
    }

}
