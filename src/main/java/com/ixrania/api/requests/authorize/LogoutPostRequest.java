/*
 * Logs a device out with a POST that carries the device id twice: in the URL from
 * getLogoutUrlString and in a JSON body keyed device-id. Like the GET variant, parseResponse
 * ignores the body and returns a LogoutResponse that holds only the status code, which the
 * callback uses to judge success.
 */
package com.ixrania.api.requests.authorize;

import com.velvitec.utils.JsonUtils;
import com.ixrania.api.models.logout.LogoutResponse;
import com.ixrania.api.requests.abs.security.AbstractSecuredPostRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

import org.json.JSONObject;

/**
 * Log out the user
 */
public class LogoutPostRequest extends AbstractSecuredPostRequest< LogoutResponse > {
    private String deviceId;

    public LogoutPostRequest(String deviceId, final WorkerCallback< LogoutResponse > callback) {
        super(callback);

        this.deviceId = deviceId;
    }

    @Override
    protected LogoutResponse parseResponse(String gsonString, int responseCode) {
        Logger.debug(getClass(), "logout device response: " + gsonString);

        // A response object is built for every status, including errors. Only the code is stored,
        // not the body.
        LogoutResponse response = new LogoutResponse();
        response.setResponseCode(responseCode);

        return response;
    }

    @Override
    protected String buildRequestPayload() {
        JSONObject jsonObject = new JSONObject();
        // For a device id of abc the payload is {"device-id":"abc"}. The key uses a hyphen, unlike
        // the field name.
        JsonUtils.put(jsonObject, "device-id", this.deviceId);

        return jsonObject.toString();
    }

    @Override
    protected URL buildUrl() {
        // The same device id also goes into the URL, so the URL and the body each identify the
        // device.
        String logoutUrlString = this.api.getLogoutUrlString(this.deviceId);

        Logger.debug(getClass(), "logout device url: " + logoutUrlString);

        return this.api.getRequestUrl(logoutUrlString);
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
