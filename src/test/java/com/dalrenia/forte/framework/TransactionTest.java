package com.dalrenia.forte.framework;

import static org.junit.Assert.assertTrue;

import com.dalrenia.forte.framework.internal.TransactionHandleNone;

import org.junit.Test;

/** Without a TransactionHandle setting, transactions go through TransactionHandleNone. */
public class TransactionTest {

    @Test
    public void transactionsWithoutAManager() {
        Transaction.beginDependent();
        assertTrue(Transaction.isActive());
        assertTrue(Transaction.getTransactionDesc().getTransactionHandle() instanceof TransactionHandleNone);
        Transaction.commitDependent();
        Transaction.beginIndependent();
        Transaction.join(Transaction.getOuterTransactionDesc());
        Transaction.abort(false, null);
        Transaction.beginNested();
        Transaction.commitNested();
        Transaction.commit();
    }
}
