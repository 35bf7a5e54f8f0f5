/*
 * Carries a single error message field, exposed read-only through its getter.
 */
package com.ixrania.api.models;

public class Error {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
