/*
 * Logout response accepting any 2xx status, so 200 and 204 both succeed while 300 fails.
 */
package com.ixrania.api.models.logout;

import com.ixrania.api.models.base.BaseApiResponse;

public class LogoutResponse extends BaseApiResponse {

    @Override
    public boolean isSuccess() {
        return getResponseCode() >= 200 && getResponseCode() < 300;
    }
}
