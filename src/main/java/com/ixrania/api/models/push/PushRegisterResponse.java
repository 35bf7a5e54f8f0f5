/*
 * Reads the success flag from the push registration reply and bases isSuccess on it alone,
 * ignoring the HTTP code and error fields.
 */
package com.ixrania.api.models.push;

import com.ixrania.api.models.base.BaseApiResponse;

/**
 * The request stores no response code, so success comes only from the JSON "success" flag.
 */
public class PushRegisterResponse extends BaseApiResponse {

    /**
     * Stays false when the key is missing from the JSON.
     */
    private boolean success;

    @Override
    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "PushRegisterResponse{success=" + success + '}';
    }
}
