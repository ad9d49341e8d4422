package com.dalrenia.forte.framework.internal;

import com.dalrenia.forte.framework.AbortException;
import com.dalrenia.forte.framework.GenericException;
import com.dalrenia.forte.framework.TransactionDesc;
import com.dalrenia.forte.framework.TransactionHandle;

/**
 * Implements a "null" transaction handle.
 * 
 * Generally used by transaction objects which are not capable of transaction
 * management because of the execution context in which they are executed.
 */
public class TransactionHandleNone extends TransactionHandle {

	/**
	 * Aborts the current transaction if it is not a sub-transaction.
	 * 
	 * @param raiseException
	 *          whether an error is to be raised
	 * @param error
	 *          the exception related the error raised if the first argument is
	 * 'true'
	 */
	@Override
	public void abort(boolean raiseException, Throwable error) {
		// Nothing is rolled back, but the error is raised as TransactionHandleUser raises it.
		if (raiseException) {
			if (error == null) {
				error = new AbortException("Transaction is being aborted.");
			}
			throw error instanceof GenericException ? (GenericException) error : new GenericException(error);
		}
	}

	/**
	 * Aborts a sub-transaction.
	 * 
	 * @param raiseException
	 *          whether an error is to be raised
	 * @param error
	 *          the exception related the error raised if the first argument is
	 * 'true'
	 */
	@Override
	public void abortNested(boolean raiseException, Throwable error) {
		abort(raiseException, error);
	}

	/**
	 * Begins the specified transaction as a dependent transaction.
	 */
	@Override
	public void beginDependent() {
	}

	/**
	 * Begins the specified transaction as an independent transaction.
	 */
	@Override
	public void beginIndependent() {
	}

	/**
	 * Begins the specified transaction as a sub-transaction.
	 */
	@Override
	public void beginNested() {
	}

	/**
	 * Commits the current transaction if it is not a sub-transaction.
	 */
	@Override
	public void commit() {
	}

	/**
	 * Commits the current dependent transaction.
	 */
	@Override
	public void commitDependent() {
	}

	/**
	 * Commits the current sub-transaction.
	 */
	@Override
	public void commitNested() {
	}

	/**
	 * Gets the details of the highest level transaction which is a parent of the
	 * specified transaction.
	 * 
	 * @return 
	 *          a new TransactionDesc object for this handle.
	 */
	@Override
	public TransactionDesc getOuterTransactionDesc() {
		// A new TransactionDesc is created on every call. The outer and current descriptions are
		// alike, since this handle tracks no nesting.
		return new TransactionDesc(this);
	}

	/**
	 * Gets a TransactionDesc object which identifies the specified transaction.
	 * 
	 * @return 
	 *          a TransactionDesc object for the specified transaction.
	 */
	@Override
	public TransactionDesc getTransactionDesc() {
		// Same as getOuterTransactionDesc: one handle, one level.
		return new TransactionDesc(this);
	}

	/**
	 * Gets whether the specified transaction is currently active.
	 * 
	 * @return 
	 *          always true.
	 */
	@Override
	public boolean isActive() {
		// Reports active whatever calls came before, because begin, commit and abort do nothing.
		return true;
	}

	/**
	 * Gets whether the specified transaction is a participant in an asynchronous
	 * call.
	 * 
	 * @return 
	 *          always true.
	 */
	@Override
	public boolean isAsyncParticipant() {
		// These four answers are fixed. No state is kept, so callers always see active,
		// asynchronous, dependent and nested at once.
		return true;
	}

	/**
	 * Gets whether the specified transaction is a dependent transaction.
	 * 
	 * @return 
	 *          always true.
	 */
	@Override
	public boolean isDependent() {
		return true;
	}

	/**
	 * Gets whether the specified transaction is a sub-transaction.
	 * 
	 * @return 
	 *          always true.
	 */
	@Override
	public boolean isNested() {
		return true;
	}

	/**
	 * Join the specified transaction (the object member) to an existing
	 * transaction.
	 * 
	 * @param target
	 *          a TransactionDesc object for the target transaction.
	 */
	@Override
	public void join(TransactionDesc target) {
	}

	/**
	 * Sets the transaction timeout value for the specified transaction.
	 * 
	 * @param seconds
	 *          the timeout, in seconds, to be associated with the specified
	 * transaction.
	 */
	@Override
	public void setTransactionTimeout(int seconds) {
	}

}
