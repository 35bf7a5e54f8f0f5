package com.velvitec.billing.util;

/**
 * Exception thrown when something went wrong with in-app billing. An IabException has
 * an associated IabResult (an error). To get the IAB result that caused this exception
 * to be thrown, call {@link #getResult()}.
 */
public class IabException extends Exception {
    private static final long serialVersionUID = 1L;
	IabResult mResult;

    /**
     * The message comes from r, so r must not be null.
     */
    public IabException(IabResult r) 
    {
        this(r, null);
    }
    
    /**
     * Builds a result that has no purchase. The result and response codes are passed through
     * unchanged.
     */
    public IabException(int result, int response, String message) 
    {
        this(new IabResult(result, response, message, null));
    }

    public IabException(IabResult r, Exception cause) 
    {
        // The exception message is the result's message, which already includes the response
        // description built by IabResult.
        super(r.getMessage(), cause);
        mResult = r;
    }
    
    public IabException(int result, int response, String message, Exception cause) 
    {
        this(new IabResult(result, response, message, null), cause);
    }
    
    /** Returns the IAB result (error) that this exception signals. */
    public IabResult getResult() { return mResult; }
}
