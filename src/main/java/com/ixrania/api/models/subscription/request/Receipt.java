/*
 * Collects the package name, subscription id and purchase token through setters, so a caller fills
 * each one before sending; any left unset stays null.
 */
package com.ixrania.api.models.subscription.request;

/**
 * Google Play purchase data sent inside SubscriptionInfo; Gson writes the field names as keys.
 */
public class Receipt {

    private String packageName;
    private String subscriptionId;
    private String token;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
