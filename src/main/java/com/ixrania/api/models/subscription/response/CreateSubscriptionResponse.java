/*
 * Reads the success, expired and validated flags from the subscription reply; only success feeds
 * isSuccess, and the other two are exposed as they are.
 */
package com.ixrania.api.models.subscription.response;

import com.ixrania.api.models.base.BaseApiResponse;

public class CreateSubscriptionResponse extends BaseApiResponse {

    /**
     * All three stay false when their key is missing.
     */
    private boolean success;
    private boolean expired;
    private boolean validated;

    /**
     * The server must both answer 2xx and report the receipt as accepted.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && success;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isValidated() {
        return validated;
    }
}
