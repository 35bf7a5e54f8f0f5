/*
 * Asks the server about a device id with a secured GET and reports only the HTTP status code.
 * buildUrl turns the id into a URL through api, and parseResponse logs the body without parsing
 * it, so the callback's result carries nothing but the response code.
 */
package com.ixrania.api.requests.device_check;

import com.ixrania.api.models.check_device.VerifyDeviceResponse;
import com.ixrania.api.requests.abs.security.AbstractSecuredGetRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

public class VerifyDeviceRequest extends AbstractSecuredGetRequest<VerifyDeviceResponse> {

    /**
     * Passed unchanged to api when the URL is built; no null or empty check is made here.
     */
    private String deviceId;

    public VerifyDeviceRequest(String deviceId, WorkerCallback<VerifyDeviceResponse> callback) {
        super(callback);
        this.deviceId = deviceId;
    }

    @Override
    protected VerifyDeviceResponse parseResponse(String json, int responseCode) {
        Logger.debug(getClass(), "verify device response: " + json);
        // The json body is ignored, so callers can judge the outcome only from responseCode.
        VerifyDeviceResponse result = new VerifyDeviceResponse();
        result.setResponseCode(responseCode);
        return result;
    }

    @Override
    protected URL buildUrl() {
        String urlString = api.getVerifyDeviceUrlString(deviceId);
        Logger.debug(getClass(), "verify device url: " + urlString);
        return api.getRequestUrl(urlString);
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
