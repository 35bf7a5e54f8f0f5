/*
 * POST request that exchanges a device id for a user token. buildRequestPayload serialises
 * TokenInfo.create(deviceId) with Gson, buildUrl takes the token-by-device path from Api, and
 * parseResponse decodes the body into a TokenResponse, then records the status code and raw body
 * on it. It extends AbstractSecuredPostRequest, not BaseDKRequest, so no session Authorization
 * header comes from this class.
 */
package com.ixrania.api.requests.authorization.dk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.models.dk.TokenInfo;
import com.ixrania.api.models.dk.TokenResponse;
import com.ixrania.api.requests.abs.security.AbstractSecuredPostRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

public class DKGetUserTokenRequest extends AbstractSecuredPostRequest<TokenResponse> {

    /**
     * Sent only inside the payload, not in the URL.
     */
    private String deviceId;

    public DKGetUserTokenRequest(String deviceId,
                                 WorkerCallback<TokenResponse> callback) {
        super(callback);
        this.deviceId = deviceId;
    }

    @Override
    protected TokenResponse parseResponse(String json, int responseCode) {
        // the response body carries the token, so it is not logged
        Logger.debug(getClass(), "<token> response received");
        Logger.debug(getClass(), "<token> responseCode: " + responseCode);
        Gson gson = new Gson();

        // Gson returns null for an empty body, so an empty response is made in its place.
        TokenResponse response = gson.fromJson(json, new TypeToken<TokenResponse>() {
        }.getType());
        if (response == null) {
            response = new TokenResponse();
        }
        // Code and body are set after decoding, so both decoded and empty replies carry them; a
        // 401 with no body yields an empty TokenResponse with responseCode 401.
        response.setResponseCode(responseCode);
        response.setMessage(json);

        return response;
    }

    @Override
    protected URL buildUrl() {
        String path = api.getDKTokenByDeviceUrl();
        Logger.debug(getClass(), "<token> url: " + path);
        return api.getRequestUrl(path);
    }

    @Override
    protected String buildRequestPayload() {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        String json = gson.toJson(TokenInfo.create(deviceId));
        Logger.debug(getClass(), "<token> info body: " + json);
        return json;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
