/*
 * Registers a user for a device with a secured POST whose JSON body names the device id and an
 * Android device type. The AbstractSecuredPostRequest base calls the hooks. inject sets api, and
 * buildUrl asks api for an endpoint that takes no parameters. buildRequestPayload builds the body,
 * and parseResponse wraps the reply.
 */
package com.ixrania.api.requests.user;

import com.velvitec.utils.JsonUtils;
import com.ixrania.api.models.user.CreateUserResponse;
import com.ixrania.api.requests.abs.security.AbstractSecuredPostRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

import org.json.JSONObject;

public class CreateUserByDeviceIdRequest extends AbstractSecuredPostRequest<CreateUserResponse> {

    /**
     * Travels in the request body, not the URL.
     */
    private String deviceId;

    public CreateUserByDeviceIdRequest(String deviceId, WorkerCallback<CreateUserResponse> workerCallback) {
        super(workerCallback);
        this.deviceId = deviceId;
    }

    @Override
    protected CreateUserResponse parseResponse(String response, int responseCode) {
        Logger.debug(this.getClass(), "create user by device if response: " + response);
        CreateUserResponse createUserResponse = new CreateUserResponse();
        createUserResponse.setResponseCode(responseCode);
        // The body is not parsed; the raw text is kept as the message next to the status code.
        createUserResponse.setMessage(response);
        return createUserResponse;
    }

    @Override
    protected URL buildUrl() {
        String urlString = api.getCreateUserByDeviceIdUrlString();
        Logger.debug(this.getClass(), "create user by device id url: " + urlString);
        return api.getRequestUrl(urlString);
    }

    @Override
    protected String buildRequestPayload() {
        JSONObject data = new JSONObject();
        // Keys are hyphenated, and the device type is fixed to "Android" on every call.
        JsonUtils.put(data, "device-id", deviceId);
        JsonUtils.put(data, "device-type", "Android");
        Logger.debug(this.getClass(), "create user by device id data: " + data.toString());
        return data.toString();
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
