package com.dalrenia.forte.framework;

public class UsageException extends GenericException {


    public int reasonCode;

    public UsageException() {
        super();
    }

    public UsageException(java.lang.String msg){
        super(msg);
    }

    public UsageException(java.lang.Throwable th){
        super(th);
    }

    public UsageException(java.lang.String msg, java.lang.Throwable th){
        super(msg, th);
    }


    /**
     * 0 gives null, and 1 to 7 index the table below, so 2 gives INVALIDSTATE. Any other value,
     * such as the 8 set by getUnsupportedMethodException, comes back as its decimal string.
     */
    public String reasonCodeString()
    {
        if ( reasonCode != 0 )
        {
            if ( reasonCode < 1
                    || reasonCode > reasonCodeText.length )
                return Integer.toString( reasonCode );
            return reasonCodeText[ reasonCode - 1 ];
        }
        return null;
    }

    /**
     * Entry n-1 names reason code n, so the order must stay aligned with the codes the factories
     * set.
     */
    private static final String reasonCodeText[] = { "PARAMETERERROR", // 1
            "INVALIDSTATE",    // 2
            "INDEXINGERROR",   // 3
            "TRANSACTIONNOTACTIVE", // 4
            "UNSUPPORTEDTYPE", // 5
            "SERIALIZATIONERROR", //6
            "DESERIALIZATIONERROR" //7
    };


 //==================================================================
 //  Usage exception types.
 //==================================================================

    /**
     * Indicate an attempt to use NULL as an operand to a function that
     * requires a value.
     */
    //UsageException.Nil_Operand
    public static UsageException getNilOperandException()
    {
        // Shares code 1 with parameter errors, so reasonCodeString cannot tell them apart.
        UsageException ex = new UsageException( "Attempt to use Nil Operand." );
        ex.reasonCode = 1;
        return ex;
    }

    /**
     * Indicate an invalid value passed as an input parameter to a function.
     */
    //UsageException.Parameter_Error
    public static UsageException getParameterErrorException( String message )
    {
        UsageException ex = new UsageException( message );
        ex.reasonCode = 1;
        return ex;
    }

    /**
     * Indicate a failed usage which is dependent on some state and cannot obviously be
     * identified as a parameter to which the user can take corrective action.
     */
    //UsageException.Invalid_State
    public static UsageException getInvalidStateException( String message )
    {
        UsageException ue = new UsageException( message );
        ue.reasonCode = 2;
        return ue;
    }

    /**
     * UnsupportedMethodException
     * Method invoked on an object which does not implement the method.
     */
    public static UsageException getUnsupportedMethodException(String message)
    {
        UsageException ue = new UsageException(message);
        ue.reasonCode = 8;
        return ue;
    }
}
