package com.dalrenia.forte.framework.internal;

import com.dalrenia.forte.framework.AbortException;
import com.dalrenia.forte.framework.GenericException;
import com.dalrenia.forte.framework.TransactionDesc;
import com.dalrenia.forte.framework.TransactionHandle;
import com.dalrenia.forte.framework.UsageException;
import com.dalrenia.util.ServiceLocator;
import com.dalrenia.util.ServiceLocatorException;

import javax.transaction.Status;
import javax.transaction.UserTransaction;

/**
 * As a transaction handler, this class handles user transactions.
 * 
 * The JNDI name of the transaction to be used is provided by the property
 * "com.dalrenia.forte.framework.UserTransactionJNDIName". If not provided, the
 * default JNDI name of "UserTransaction" is used.
 * 
 * Transactions are set to time out according to the property
 * "com.dalrenia.forte.framework.UserTransactionTimeout". If not provided, a
 * timeout of zero is used.
 * 
 * NESTED transactions are not supported.
 */
public class TransactionHandleUser extends TransactionHandle {

	/**
	 * Contains the level of nesting for transactions.
	 */
	private int transactionLevel;

	/**
	 * Contains information about the active transaction.
	 */
	private TransactionDesc outerTransactionDesc;

	/**
	 * Indicates whether the outer (highest nesting level) transaction is a
	 * dependent transaction.
	 */
	private boolean dependent;

	/**
	 * Indicates whether the current transaction has been aborted.
	 */
	private boolean aborting;

	/**
	 * The property value is used as given. When it is absent, the lookup uses the default name.
	 */
	private static final String USER_TRANSACTION_JNDI_NAME_PROPERTY = "com.dalrenia.forte.framework.UserTransactionJNDIName";
	private static final String USER_TRANSACTION_DEFAULT_JNDI_NAME = "UserTransaction";
	private static final String userTransactionJNDIName;

	static {
		// Read once at class load, so a change to the property takes effect only after a restart.
		String prop = frameworkProperties
		.getProperty(USER_TRANSACTION_JNDI_NAME_PROPERTY);
		userTransactionJNDIName = prop != null ? prop
		: USER_TRANSACTION_DEFAULT_JNDI_NAME;
	}

	private static final String USER_TRANSACTION_TIMEOUT_PROPERTY = "com.dalrenia.forte.framework.UserTransactionTimeout";
	private static final int transactionTimeout;

	static {
		String prop = frameworkProperties
		.getProperty(USER_TRANSACTION_TIMEOUT_PROPERTY);
		int timeout;
		try {
			// An empty, missing or non-numeric value gives 0. For example, "30" yields 30 and
			// "30s" yields 0. Parse errors are never thrown.
			timeout = (prop != null && prop.length() > 0) ? Integer.parseInt(prop)
			: 0;
		} catch (Throwable t) {
			timeout = 0;
		}

		transactionTimeout = timeout;
	}

	/**
	 * Looks the UserTransaction up on every call. A lookup failure becomes a UsageException with
	 * the lookup message appended.
	 */
	private static UserTransaction getUserTransaction() {
		UserTransaction userTransaction = null;

		try {
			userTransaction = ServiceLocator.getInstance()
			.getUserTransaction(userTransactionJNDIName);
		} catch (ServiceLocatorException sle) {
			UsageException ue = new UsageException(
			"Unable to get a user transaction object: " + sle.getMessage(), sle);
			throw ue;
		}

		return userTransaction;
	}

	/**
	 * Returns whether there is a currently active user transaction.
	 * 
	 * @return
	 *          true if the user transaction status is active; false otherwise
	 * or if the status cannot be read.
	 */
	private boolean isUserTransactionActive() {
		try {
			// Any failure, including a failed lookup, reads as not active.
			return getUserTransaction().getStatus() == Status.STATUS_ACTIVE;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Aborts the current transaction if it is not a sub-transaction.
	 * 
	 * @param raiseException
	 *          whether an error is to be raised
	 * @param error
	 *          the exception related the error raised if the first argument is
	 * 'true'
	 * 
	 * @throws 
	 *          UsageException if the operation could not be performed.
	 * @throws 
	 *          GenericException if the operation's abort was wanted to generate
	 * an error.
	 */
	@Override
	public void abort(boolean raiseException, Throwable error) {
		// Activity is this handle's own nesting counter, not the status of the user transaction.
		if (isActive()) {
			try {
				// Rolls back the whole user transaction, whatever the nesting level or dependent
				// flag.
				getUserTransaction().rollback();
			} catch (Exception e) {
				UsageException ue = new UsageException(
				"Error aborting transaction: " + e.getMessage(), e);
				ue.reasonCode = 23;
				throw ue;
			} finally {
				// State is reset even when rollback fails. Setting aborting makes later commit and
				// abort calls return quietly instead of failing with reason code 5.
				outerTransactionDesc = null;
				transactionLevel = 0;
				aborting = true;
			}

			// Reached only after a successful rollback. A null error becomes an AbortException, a
			// GenericException is rethrown as is, and anything else is wrapped.
			if (raiseException) {
				if (error == null) {
					error = new AbortException("Transaction is being aborted.");
				}
				if (error instanceof GenericException) {
					throw (GenericException) error;
				}

				throw new GenericException(error);
			}
		} else {
			if (aborting) {
				// Nothing to do once the transaction has been aborted
			} else {
				UsageException ue = new UsageException(
				"No transaction currently active");
				ue.reasonCode = 5;
				throw ue;
			}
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
	 * 
	 * @throws 
	 *          UsageException if this operation is not supported.
	 */
	@Override
	public void abortNested(boolean raiseException, Throwable error) {
		UsageException ue = new UsageException(
		"A NESTED transaction is not currently supported.");
		ue.reasonCode = 8;
		throw ue;
	}

	/**
	 * Begins a new dependent transaction, or increases the nesting level if a
	 * transaction is already active.
	 * 
	 * @throws 
	 *          UsageException if there is an problem beginning a new
	 * transaction.
	 */
	@Override
	public void beginDependent() {
		// Only the outermost begin touches the user transaction. Inner begins just raise the
		// level; for example, two begins give level 2 and need two commitDependent calls.
		if (!isActive()) {
			aborting = false;
			dependent = false;
			outerTransactionDesc = new TransactionDesc(this);

			// A transaction started elsewhere is joined, not begun. The dependent flag then keeps
			// commitDependent from committing it.
			if (isUserTransactionActive()) {
				dependent = true;
			} else {
				try {
					// The timeout applies to transactions begun after it is set.
					getUserTransaction().setTransactionTimeout(transactionTimeout);
					getUserTransaction().begin();
				} catch (Exception e) {
					outerTransactionDesc = null;
					UsageException ue = new UsageException(
					"Error beginning dependent transaction: " + e.getMessage(), e);
					// Reason code 23 marks every failure of an underlying UserTransaction call in
					// this class.
					ue.reasonCode = 23;
					throw ue;
				}
			}
		}

		transactionLevel++;
	}

	/**
	 * Begins an independent transaction.
	 * 
	 * @throws 
	 *          UsageException if a transaction is already active.
	 */
	@Override
	public void beginIndependent() {
		// Fails with reason code 2 when this handle already has a transaction. Otherwise it
		// behaves as beginDependent, including joining a transaction started elsewhere.
		if (this.isActive()) {
			UsageException ue = new UsageException(
			"An INDEPENDENT transaction may not be nested.");
			ue.reasonCode = 2;
			throw ue;
		}

		beginDependent();
	}

	/**
	 * Begins a nested transaction.
	 * 
	 * @throws 
	 *          UsageException if this operation is not supported;
	 */
	@Override
	public void beginNested() {
		UsageException ue = new UsageException(
		"A NESTED transaction is not currently supported.");
		ue.reasonCode = 8;
		throw ue;
	}

	/**
	 * Commits the current transaction if it is not a sub-transaction.
	 * 
	 * @throws 
	 *          UsageException if there is no transaction currently active.
	 */
	@Override
	public void commit() {
		if (isActive()) {
			try {
				// Commits regardless of the nesting level, then drops the level to 0 whether or
				// not the commit succeeded.
				getUserTransaction().commit();
			} catch (Exception e) {
				UsageException ue = new UsageException(
				"Error committing transaction: " + e.getMessage(), e);
				ue.reasonCode = 23;
				throw ue;
			} finally {
				outerTransactionDesc = null;
				transactionLevel = 0;
			}
		} else {
			if (aborting) {
				// Nothing to commit once the transaction has been aborted
			} else {
				UsageException ue = new UsageException(
				"No transaction currently active to commit.");
				ue.reasonCode = 5;
				throw ue;
			}
		}
	}

	/**
	 * Commits a dependent transaction.
	 * 
	 * @throws 
	 *          UsageException if there is no transaction currently active.
	 */
	@Override
	public void commitDependent() {
		if (isActive()) {
			// Example: begin, begin, then commitDependent brings level 2 down to 1, and the next
			// commitDependent commits. When dependent, each call only decrements, and the user
			// transaction is left for its owner to finish.
			if (!dependent && transactionLevel <= 1) {
				commit();
			} else {
				transactionLevel--;
			}
		} else {
			if (aborting) {
				// Nothing to commit once the transaction has been aborted
			} else {
				UsageException ue = new UsageException(
				"No transaction currently active to commit.");
				ue.reasonCode = 5;
				throw ue;
			}
		}
	}

	/**
	 * Commits a sub-transaction.
	 * 
	 * @throws 
	 *          UsageException if this operation is not supported.
	 */
	@Override
	public void commitNested() {
		UsageException ue = new UsageException(
		"A NESTED transaction is not currently supported.");
		ue.reasonCode = 8;
		throw ue;
	}

	/**
	 * Gets TransactionDesc object for the outer transaction.
	 * 
	 * @return 
	 *          the TransactionDesc object for the outer transaction if a
	 * transaction is active, or null if there is no active transaction.
	 */
	@Override
	public TransactionDesc getOuterTransactionDesc() {
		return outerTransactionDesc;
	}

	/**
	 * Gets TransactionDesc object for the specified transaction.
	 * 
	 * @return 
	 *          the TransactionDesc object for the outer transaction if a
	 * transaction is active, or null if there is no active transaction.
	 */
	@Override
	public TransactionDesc getTransactionDesc() {
		// Same as the outer description, because nested transactions are not supported.
		return outerTransactionDesc;
	}

	/**
	 * Gets whether a transaction is currently active.
	 * 
	 * @return 
	 *          true if a transaction is currently active.
	 */
	@Override
	public boolean isActive() {
		return transactionLevel > 0;
	}

	/**
	 * Gets whether the specified transaction is a participant in an asynchronous
	 * call.
	 * 
	 * This operation is not supported and simply logged.
	 * 
	 * @return 
	 *          always true.
	 * 
	 * @see #logUnsupportedOperation
	 */
	@Override
	public boolean isAsyncParticipant() {
		// Unsupported: the call is logged and true is returned.
		logUnsupportedOperation(TransactionHandleUser.class, "IsAsyncParticipant");
		return true;
	}

	/**
	 * Gets whether the specified transaction is a dependent transaction.
	 * 
	 * @return 
	 *          true if the specified transaction is a dependent transaction.
	 */
	@Override
	public boolean isDependent() {
		return dependent;
	}

	/**
	 * Gets whether the specified transaction is a sub-transaction.
	 * 
	 * @return 
	 *          false since user transactions are not allowed to be nested.
	 */
	@Override
	public boolean isNested() {
		return false;
	}

	/**
	 * Join the specified transaction to an existing transaction.
	 * 
	 * This operation is not supported and simply logged.
	 * 
	 * @param target
	 *          a TransactionDesc object for the target transaction.
	 * 
	 * @see #logUnsupportedOperation
	 */
	@Override
	public void join(TransactionDesc target) {
		logUnsupportedOperation(TransactionHandleUser.class, "Join");
	}

	/**
	 * Sets the transaction timeout for the specified transaction.
	 * 
	 * @param seconds
	 *          the timeout, in seconds, to be associated with the specified
	 * transaction.
	 * 
	 * @throws 
	 *          UsageException if there is a problem setting the transaction
	 * timeout value.
	 */
	@Override
	public void setTransactionTimeout(int seconds) {
		try {
			// Applies at once to the user transaction found by lookup, whether or not this handle
			// is active.
			getUserTransaction().setTransactionTimeout(seconds);
		} catch (Exception e) {
			UsageException ue = new UsageException(
			"Error setting the transaction timeout: " + e.getMessage(), e);
			ue.reasonCode = 23;
			throw ue;
		}
	}

}
