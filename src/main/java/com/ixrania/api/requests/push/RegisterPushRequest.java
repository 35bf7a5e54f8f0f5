/*
 * Registers the device for push with a PUT request. The URL carries the device id from the
 * PushRegisterInfo given to the constructor, and the body is that same object serialized to JSON
 * with Gson. The reply is parsed directly into a PushRegisterResponse and logged at debug level.
 */
package com.ixrania.api.requests.push;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.models.push.PushRegisterInfo;
import com.ixrania.api.models.push.PushRegisterResponse;
import com.ixrania.api.requests.abs.AbstractPutRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

public class RegisterPushRequest extends AbstractPutRequest<PushRegisterResponse> {

    private PushRegisterInfo pushRegisterInfo;

    @Override
    protected PushRegisterResponse parseResponse(String responseString, int responseCode) {
        Logger.debug(getClass(), "push register response: " + responseString);
        Gson gson = new Gson();
        // Unlike the other requests in these files, this does not set the status code on the
        // result, and an empty body makes Gson return null.
        return gson.fromJson(responseString, new TypeToken<PushRegisterResponse>() {}.getType());
    }

    @Override
    protected URL buildUrl() {
        String url = api.getPushRegisterUrlString(this.pushRegisterInfo.getDeviceId());
        Logger.debug(getClass(), "push register url: " + url);
        return api.getRequestUrl(url);
    }

    @Override
    protected String buildRequestPayload() {
        String requestBody = new GsonBuilder().create().toJson(this.pushRegisterInfo);
        Logger.debug(getClass(), "push register info to put: " + requestBody);
        return requestBody;
    }

    public RegisterPushRequest(PushRegisterInfo pushRegisterInfo, WorkerCallback<PushRegisterResponse> workerCallback) {
        super(workerCallback);
        // pushRegisterInfo must be non-null, because buildUrl and buildRequestPayload both read
        // it.
        this.pushRegisterInfo = pushRegisterInfo;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    protected boolean isHttps() {
        return true;
    }
}
