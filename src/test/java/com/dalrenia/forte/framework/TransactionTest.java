/*
 * Checks the static Transaction calls when no transaction manager is configured: dependent,
 * independent and nested transactions can be begun, joined, committed and aborted without error.
 * The abort calls raise an error only when their first argument is true, and then it is the
 * exception that was passed in, or an AbortException with a fixed message when none was passed.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalrenia.forte.framework.internal.TransactionHandleNone;

import org.junit.Test;

/** Without a TransactionHandle setting, transactions go through TransactionHandleNone. */
public class TransactionTest {

    @Test
    public void transactionsWithoutAManager() {
        Transaction.beginDependent();
        // Beginning a dependent transaction makes a transaction active at once.
        assertTrue(Transaction.isActive());
        assertTrue(Transaction.getTransactionDesc().getTransactionHandle() instanceof TransactionHandleNone);
        Transaction.commitDependent();
        Transaction.beginIndependent();
        // The independent transaction joins the outer transaction's descriptor.
        Transaction.join(Transaction.getOuterTransactionDesc());
        // With false, the abort ends the transaction without raising anything.
        Transaction.abort(false, null);
        Transaction.beginNested();
        Transaction.commitNested();
        Transaction.commit();
    }

    @Test
    public void abortingRaisesTheErrorWhenAsked() {
        GenericException stock = new GenericException("stock too low");
        try {
            Transaction.abort(true, stock);
            fail("the abort raises its error");
        } catch (GenericException e) {
            // The very exception that was passed in is rethrown, not a copy or a wrapper.
            assertSame(stock, e);
        }
        try {
            // With no error given, the nested abort raises an AbortException instead.
            Transaction.abortNested(true, null);
            fail("the abort raises an AbortException");
        } catch (AbortException e) {
            assertEquals("Transaction is being aborted.", e.getMessage());
        }
        // With false, the error that is passed in is not raised.
        Transaction.abortNested(false, stock);
    }
}
