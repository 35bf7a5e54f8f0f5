/*
 * Logs a device out with a GET to a URL built from the device id and reports only the HTTP status
 * back to the callback.
 */
package com.ixrania.api.requests.authorize;

import com.ixrania.api.models.logout.LogoutResponse;
import com.ixrania.api.requests.abs.security.AbstractSecuredGetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

/**
 * Log out the user
 */
public class LogoutGetRequest extends AbstractSecuredGetRequest< LogoutResponse > {
    private String deviceId;

    public LogoutGetRequest(String deviceId, final WorkerCallback< LogoutResponse > callback) {
        super(callback);

        this.deviceId = deviceId;
    }

    @Override
    protected LogoutResponse parseResponse(String gsonString, int responseCode) {
        // The body is logged but not read. Every status, success or failure, produces a
        // LogoutResponse that carries just the response code, so the callback has to check that
        // code itself.
        Logger.debug(getClass(), "logout device response: " + gsonString);

        LogoutResponse response = new LogoutResponse();
        response.setResponseCode(responseCode);

        return response;
    }

    @Override
    protected URL buildUrl() {
        // In this class the device id is passed only through the URL.
        String logoutUrlString = this.api.getLogoutUrlString(this.deviceId);

        Logger.debug(getClass(), "logout device url: " + logoutUrlString);

        return this.api.getRequestUrl(logoutUrlString);
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
