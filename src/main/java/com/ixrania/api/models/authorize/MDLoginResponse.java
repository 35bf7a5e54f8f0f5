/*
 * Parses the login-user reply into a product id, a creation timestamp and an error message, or
 * wraps a raw body that could not be parsed as the error.
 */
package com.ixrania.api.models.authorize;

import com.google.gson.annotations.SerializedName;

/**
 * Reply to login-user on MD targets. A non-empty error message means the login failed.
 */
public class MDLoginResponse {

    @SerializedName("product-id")
    private String productId;

    /**
     * Starts with the date as yyyy-MM-dd.
     */
    @SerializedName("created-timestamp")
    private String createdTimestamp;

    @SerializedName("error-message")
    private String errorMessage;

    /**
     * Gson builds through this no-arg constructor, and each field stays null unless the JSON has
     * its key.
     */
    public MDLoginResponse() {
    }

    /**
     * Used for replies that are not parsed; the raw body becomes the error message.
     */
    public MDLoginResponse(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getProductId() {
        return productId;
    }

    public String getCreatedTimestamp() {
        return createdTimestamp;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
