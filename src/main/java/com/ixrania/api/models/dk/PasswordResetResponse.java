/*
 * Password reset response where success means exactly HTTP 200; the body is not inspected.
 */
package com.ixrania.api.models.dk;

import com.ixrania.api.models.base.BaseApiResponse;

public class PasswordResetResponse extends BaseApiResponse {

    @Override
    public boolean isSuccess() {
        return getResponseCode() == 200;
    }
}
