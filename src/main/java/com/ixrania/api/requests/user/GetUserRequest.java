/*
 * Looks up a user by device id with a secured GET and maps the JSON reply into a UserResponse that
 * carries the HTTP status code. The AbstractSecuredGetRequest base calls the hooks. inject sets
 * the inherited api field, buildUrl puts the device id into the address, and parseResponse builds
 * the result.
 */
package com.ixrania.api.requests.user;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.models.user.UserResponse;
import com.ixrania.api.requests.abs.security.AbstractSecuredGetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.lang.reflect.Type;
import java.net.URL;

public class GetUserRequest extends AbstractSecuredGetRequest<UserResponse> {

    /**
     * The only input; it goes into the URL, since a GET has no body.
     */
    private String deviceId;

    public GetUserRequest(String deviceId, WorkerCallback<UserResponse> workerCallback) {
        super(workerCallback);
        this.deviceId = deviceId;
    }

    @Override
    protected UserResponse parseResponse(String response, int responseCode) {
        Logger.debug(this.getClass(), "user response: " + response);
        Gson gson = new Gson();
        Type type = new TypeToken<UserResponse>() {}.getType();
        // Gson returns null for an empty body, so an empty response is made instead
        // to carry the status code.
        UserResponse userResponse = gson.fromJson(response, type);
        if (userResponse == null) {
            userResponse = new UserResponse();
        }
        // Set on both paths, so a populated reply and an empty placeholder both report the status.
        userResponse.setResponseCode(responseCode);
        return userResponse;
    }

    @Override
    protected URL buildUrl() {
        String urlString = api.getUserUrlString(this.deviceId);
        Logger.debug(this.getClass(), "user url: " + urlString);
        return api.getRequestUrl(urlString);
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
