/*
 * Checks the Transaction API against the UserTransaction that ServiceLocator looks up, reading its
 * JTA status to see what each call did. Dependent transactions nest, so only the outermost
 * commitDependent ends the transaction, and a dependent begun inside a transaction started
 * elsewhere leaves the end to that owner. The @After method rolls back anything still open, so a
 * failing test does not leave a transaction for the next one.
 */
package com.dalrenia.forte.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.arjuna.ats.internal.jta.transaction.arjunacore.TransactionImple;
import com.dalrenia.util.ServiceLocator;

import javax.transaction.Status;
import javax.transaction.UserTransaction;

import org.junit.After;
import org.junit.Test;

/** Runs with src/test/settings/jta on the class path (see the pom), against Narayana's UserTransaction. */
public class JtaSettingsTest {

    /**
     * Reads the status of the looked-up UserTransaction.
     */
    private static int status() throws Exception {
        return userTransaction().getStatus();
    }

    private static UserTransaction userTransaction() throws Exception {
        return ServiceLocator.getInstance().getUserTransaction("UserTransaction");
    }

    @After
    public void noTransactionIsLeft() throws Exception {
        if (status() != Status.STATUS_NO_TRANSACTION) {
            userTransaction().rollback();
        }
    }

    @Test
    public void transactionsThroughTheManager() throws Exception {
        Transaction.beginDependent();
        assertEquals(Status.STATUS_ACTIVE, status());
        Transaction.beginDependent();
        // The inner commit must leave the outer transaction active.
        Transaction.commitDependent();
        assertEquals(Status.STATUS_ACTIVE, status());
        Transaction.commitDependent();
        assertEquals(Status.STATUS_NO_TRANSACTION, status());

        Transaction.beginIndependent();
        try {
            // A second independent begin while one is open fails, as does a nested begin below,
            // each with its own reason code.
            Transaction.beginIndependent();
            fail();
        } catch (UsageException e) {
            assertEquals(2, e.reasonCode);
        }
        try {
            Transaction.beginNested();
            fail();
        } catch (UsageException e) {
            assertEquals(8, e.reasonCode);
        }
        // Joining the current transaction's own descriptor is accepted.
        Transaction.join(Transaction.getTransactionDesc());
        try {
            // Abort raises AbortException and still ends the transaction, as the status check
            // after it shows.
            Transaction.abort(true, null);
            fail();
        } catch (AbortException expected) {
        }
        assertEquals(Status.STATUS_NO_TRANSACTION, status());
        assertFalse(Transaction.isActive());
    }

    @Test
    public void joiningAnOutsideTransactionDoesNotLast() throws Exception {
        userTransaction().begin();
        Transaction.beginDependent();
        assertTrue(Transaction.isDependent());
        Transaction.commitDependent();
        assertEquals("the outside transaction is its owner's to end", Status.STATUS_ACTIVE, status());
        userTransaction().commit();

        Transaction.beginDependent();
        // With no outside transaction now, this begin starts one of its own, so it is not
        // dependent.
        assertFalse(Transaction.isDependent());
        Transaction.commitDependent();
        assertEquals(Status.STATUS_NO_TRANSACTION, status());
    }

    @Test
    public void theFirstTransactionHasTheConfiguredTimeout() throws Exception {
        // A new thread has a handle and a manager timeout of its own, as a new task has.
        final int[] timeout = new int[1];
        Thread task = new Thread() {
            public void run() {
                Transaction.beginDependent();
                try {
                    timeout[0] = ((TransactionImple) com.arjuna.ats.jta.TransactionManager.transactionManager().getTransaction()).getTimeout();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                } finally {
                    // Runs in finally so the transaction ends even when reading the timeout fails.
                    Transaction.commit();
                }
            }
        };
        task.start();
        task.join();
        // The timeout the jta settings configure for the first transaction.
        assertEquals(30, timeout[0]);
    }
}
