/*
 * Wraps one OptionsPayload with the shared reply status, so a 2xx reply whose body lacks the
 * payload still fails.
 */
package com.ixrania.api.models.options;

import com.ixrania.api.models.base.BaseApiResponse;

public class OptionsResponse extends BaseApiResponse {

    private OptionsPayload payload;

    public OptionsPayload getPayload() {
        return payload;
    }

    /**
     * Also needs the payload and its applicationOptions, since callers read both on success.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && payload != null && payload.getApplicationOptions() != null;
    }
}
