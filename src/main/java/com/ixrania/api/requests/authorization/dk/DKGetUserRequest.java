/*
 * GET request for one user's record, addressed by the token passed in. That token goes into the
 * path built by Api.getDKUserUrl, while the Authorization header still comes from BaseDKRequest's
 * session token. The body is not decoded: parseResponse keeps only the status code and raw JSON in
 * a GetUserResponse.
 */
package com.ixrania.api.requests.authorization.dk;

import com.ixrania.api.models.dk.GetUserResponse;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

public class DKGetUserRequest extends BaseDKRequest<GetUserResponse> {

    private String token;

    public DKGetUserRequest(String token, WorkerCallback<GetUserResponse> callback) {
        super(REQUEST_TYPE.GET, callback);
        this.token = token;
    }

    @Override
    protected GetUserResponse parseResponse(String json, int responseCode) {
        Logger.debug(getClass(), "<get user> response: " + json);
        GetUserResponse value = new GetUserResponse();
        value.setResponseCode(responseCode);
        value.setMessage(json);
        return value;
    }

    @Override
    protected URL buildUrl() {
        String path = api.getDKUserUrl(token);
        Logger.debug(getClass(), "<get user> url: " + path);
        return api.getRequestUrl(path);
    }


    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
