/*
 * Logout response that treats only status 200 as success, so any other code, including 204, fails.
 */
package com.ixrania.api.models.dk;

import com.ixrania.api.models.base.BaseApiResponse;

public class LogoutResponse extends BaseApiResponse {

    @Override
    public boolean isSuccess() {
        return getResponseCode() == 200;
    }
}
