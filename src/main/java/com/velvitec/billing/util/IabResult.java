package com.velvitec.billing.util;

/**
 * Represents the result of an in-app billing operation.
 * A result is basically a response code accompanied by a string message.
 * {@link getResponse()} and {@link getMessage()} to get
 * access to the result.
 *
 */
public class IabResult 
{
	
    int 	mResponse;
    int 	mResult;
    Purchase purchase;
    String  mMessage;

    public IabResult(int result, int response, String message, Purchase purchase) 
    {
    	mResponse = response;
    	mResult = result;
    	this.purchase = purchase;

        // A null, empty or whitespace-only message falls back to the response description alone.
        // Otherwise the description is appended, e.g. "Timeout" with response 6 becomes "Timeout
        // (response: " + description of 6 + ")".
        if (message == null || message.trim().length() == 0) 
        {
            mMessage = IabHelper.getResponseDesc(mResponse);
        } 
        else 
        {
        	mMessage = message + " (response: " + IabHelper.getResponseDesc(mResponse) + ")";
        }
    }

    /**
     * Returns the response of the result.
     * 
     * @return response
     */
    public int getResponse() 	{return mResponse;}
    
    /**
     * Returns the result of the result.
     * 
     * @return result
     */
    public int getResult() 		{return mResult;}
    
    public Purchase getPurchase() {return purchase;}
    
    /**
     * Returns a human-readable message of the result.
     * 
     * @return message
     */
    public String getMessage() 	{return mMessage;}

    /** Returns whether the result is success. 
     * 
     * @return {@code true} when the result was a success, otherwise {@code false}
     */
    public boolean isSuccess() 	{return mResponse == 0;}
    /**
     * Success depends only on mResponse and ignores mResult. A result built as (6, 0) counts as a
     * success.
     */
    public boolean isFailure() 	{return !isSuccess();}
    
    @Override
    public String toString() 	{return "IabResult: " + getMessage() + ", " + "purchase: " + purchase;}
    
    /** Generate a generic failure Result. */
    public static IabResult createErrorStubResult()
    {
        // Both codes are 6, so isSuccess() is false, and the message is just the response
        // description.
        return new IabResult(6, 6, null, null);
    }
    
    public static IabResult createSuccessStubResult(Purchase purchase)
    {
        // Response 0 makes isSuccess() true. The purchase is carried along so callers can read it
        // with getPurchase().
        return new IabResult(0, 0, null, purchase);
    }
}
