package com.dalrenia.forte.framework;

public class ArithmeticException extends GenericException
{

	/**
	 * Constructor of the most general arithmetic exception, with no userText or
	 * throwable.
	 */
	public ArithmeticException()
	{
		super();
	}

	/**
	 * Constructor of an arithmetic exception with userText.
	 * <p>
	 * <u>UserText:</u> A description of the exception condition.
	 * </p>
	 */
	public ArithmeticException(String userText)
	{
		super(userText);
	}

	/**
	 * Constructor of an arithmetic exception with a throwable.
	 * <p>
	 * <u>Throwable:</u> The java throwable.
	 * </p>
	 */
	public ArithmeticException(Throwable e)
	{
		super(e);
	}

	public ArithmeticException(String userReason, Throwable e)
	{
		super(userReason, e);
	}


	/**
	 * Indexed by reason code minus one, so the order must follow OS_ER_OVERFLOW through
	 * OS_ER_PLOSS (1 to 6).
	 */
	private static final String[] reasonCodeText =
	{
			"OVERFLOW",
			"UNDERFLOW",
			"DIVIDEBYZERO",
			"DOMAIN",
			"TLOSS",
			"PLOSS"
	};

	@Override
	public String reasonCodeString()
	{
		// 0 means no reason code was set, and null is returned.
		if (reasonCode != 0)
		{
			// A code outside 1 to 6 comes back as its decimal text, so 9 gives "9".
			if (reasonCode >= OS_ER_OVERFLOW && reasonCode <= OS_ER_PLOSS)
			{
				// For example, OS_ER_DIVIDEBYZERO is 3, which reads index 2, giving
				// "DIVIDEBYZERO".
				return reasonCodeText[reasonCode - 1];
			}
			else
			{
				return Integer.toString(reasonCode);
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Reason code for this exception.
	 */
	public int reasonCode;


	// ------------------------------------------------------------------
	// Symbolic definitions for arithmetic exception reason codes.
	// ------------------------------------------------------------------

	public static final int OS_ER_OVERFLOW = 1;
	public static final int OS_ER_UNDERFLOW = 2;
	public static final int OS_ER_DIVIDEBYZERO = 3;
	public static final int OS_ER_DOMAIN = 4;
	public static final int OS_ER_TLOSS = 5;
	public static final int OS_ER_PLOSS = 6;


	public static ArithmeticException getDivideByZeroException()
	{
		ArithmeticException e = new ArithmeticException("Operation caused arithmetic division by zero.");
		e.reasonCode = OS_ER_DIVIDEBYZERO;
		return e;
	}

	public static ArithmeticException getArithmeticOverflowException()
	{
		ArithmeticException e = new ArithmeticException("Operation caused arithmetic overflow");
		e.reasonCode = OS_ER_OVERFLOW;
		return e;
	}

	public static ArithmeticException getOsDomainException()
	{
		// Has no message text; only the reason code is set.
		ArithmeticException e = new ArithmeticException();
		e.reasonCode = OS_ER_DOMAIN;
		return e;
	}

}
