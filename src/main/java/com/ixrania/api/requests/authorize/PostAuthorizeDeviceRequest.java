/*
 * Authorizes a device for a user by POSTing the device id, user token and email as JSON, then
 * turns the reply into an AuthorizeDeviceInfoResponse for the callback. buildRequestPayload
 * serializes an AuthroizeDeviceInfo built from the three constructor values, buildUrl takes the
 * authorize-device endpoint from the injected api, and parseResponse parses the body only on a 2xx
 * status. inject() supplies api from the application component, which buildUrl dereferences.
 */
package com.ixrania.api.requests.authorize;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.ixrania.api.models.authorize.AuthorizeDeviceInfoResponse;
import com.ixrania.api.models.authorize.AuthroizeDeviceInfo;
import com.ixrania.api.requests.abs.security.AbstractSecuredPostRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

public class PostAuthorizeDeviceRequest extends AbstractSecuredPostRequest< AuthorizeDeviceInfoResponse > {
    private String deviceId;
    private String userToken;
    private String email;

    public PostAuthorizeDeviceRequest(String deviceId, String userToken, String email, final WorkerCallback< AuthorizeDeviceInfoResponse > callback) {
        super(callback);

        this.deviceId = deviceId;
        this.userToken = userToken;
        this.email = email;
    }

    @Override
    protected URL buildUrl() {
        String postAuthorizeDeviceUrlString = this.api.getAuthorizeDeviceUrlString();

        Logger.debug(getClass(), "post authorize device url: " + postAuthorizeDeviceUrlString);

        return this.api.getRequestUrl(postAuthorizeDeviceUrlString);
    }

    @Override
    protected AuthorizeDeviceInfoResponse parseResponse(String gsonString, int responseCode) {
        Logger.debug(getClass(), "post authorize device response: " + gsonString);

        AuthorizeDeviceInfoResponse response;

        // A status from 200 to 299 is parsed with a new Gson instance. For example, 200 with valid
        // JSON becomes the deserialized object, while 403 skips parsing entirely.
        if (responseCode >= 200 && responseCode < 300) {
            try {
                response = new Gson().fromJson(gsonString, AuthorizeDeviceInfoResponse.class);
            }
            catch (JsonSyntaxException jsonex) {
                // When a success status comes with malformed JSON, the result is built with false
                // and the raw body rather than throwing.
                response = new AuthorizeDeviceInfoResponse(false, gsonString);
            }
        }
        else {
            // Error statuses get the same false-plus-body result as malformed JSON, so the two
            // failures look alike to the callback.
            response = new AuthorizeDeviceInfoResponse(false, gsonString);
        }

        return response;
    }

    @Override
    protected String buildRequestPayload() {
        // The default Gson settings write the fields of AuthroizeDeviceInfo under their own names.
        Gson gson = new GsonBuilder().create();

        final AuthroizeDeviceInfo info =  AuthroizeDeviceInfo.create(this.deviceId, this.userToken, this.email);
        final String infoGsonString = gson.toJson(info);

        // The payload carries the user token, so it is not written to the log
        Logger.debug(getClass(), "push register info to put for device: " + this.deviceId);

        return infoGsonString;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
