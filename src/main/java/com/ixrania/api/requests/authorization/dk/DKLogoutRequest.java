/*
 * POST request that ends the session at the logout path from Api. It sends an empty body and does
 * not decode the reply: parseResponse only keeps the status code and raw body in a LogoutResponse.
 * Because it extends AbstractSecuredPostRequest, BaseDKRequest's header logic is not inherited.
 */
package com.ixrania.api.requests.authorization.dk;

import com.ixrania.api.models.dk.LogoutResponse;
import com.ixrania.api.requests.abs.security.AbstractSecuredPostRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

public class DKLogoutRequest extends AbstractSecuredPostRequest<LogoutResponse> {

    public DKLogoutRequest(WorkerCallback<LogoutResponse> callback) {
        super(callback);
    }

    @Override
    protected LogoutResponse parseResponse(String json, int responseCode) {
        Logger.debug(getClass(), "<logout> response: " + json);
        LogoutResponse value = new LogoutResponse();
        value.setResponseCode(responseCode);
        value.setMessage(json);
        return value;
    }

    @Override
    protected URL buildUrl() {
        String path = api.getDKLogoutUrl();
        Logger.debug(getClass(), "<logout> url: " + path);
        return api.getRequestUrl(path);
    }

    @Override
    protected String buildRequestPayload() {
        // The payload is the empty string in every case, whatever state the request holds.
        String json = "";
        Logger.debug(getClass(), "<logout> info body: " + json);
        return json;
    }


    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
