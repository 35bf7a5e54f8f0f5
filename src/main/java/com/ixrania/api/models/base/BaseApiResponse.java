/*
 * Base of the reply types: setters record the HTTP code, raw body and error message next to the
 * parsed fields, and several subclasses override isSuccess to add payload checks of their own.
 */
package com.ixrania.api.models.base;

/**
 * Holds what the app learns about a reply besides its parsed content: the HTTP code, the raw
 * body and an error message. These are transient, so Gson never reads or writes them.
 */
public class BaseApiResponse {

    private transient int responseCode;
    private transient String message;
    private transient String errorMessage;

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Null and empty both count as no error, so an empty error string never fails a reply.
     */
    public boolean hasErrorMessage() {
        return errorMessage != null && !errorMessage.isEmpty();
    }

    /**
     * Success is a 2xx code with no error message set.
     */
    public boolean isSuccess() {
        // Example: code 204 with a null or empty error passes; code 0, the default when the code
        // was never set, fails, as does 302 or a 200 carrying any error text.
        return responseCode >= 200 && responseCode < 300 && !hasErrorMessage();
    }
}
