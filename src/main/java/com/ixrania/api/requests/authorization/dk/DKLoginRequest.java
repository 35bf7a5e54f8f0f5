/*
 * POST login request sent through BaseDKRequest. The payload is LoginInfo.create(username,
 * password) serialised by Gson, and parseResponse stores the status code and raw body, then lets
 * populateServerErrors copy any field error into the LoginResponse. Since isAuthorized() is not
 * overridden, an Authorization header is still sent when a valid session token already exists.
 */
package com.ixrania.api.requests.authorization.dk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixrania.api.models.dk.LoginInfo;
import com.ixrania.api.models.dk.LoginResponse;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

public class DKLoginRequest extends BaseDKRequest<LoginResponse> {

    private String username;
    private String password;

    public DKLoginRequest(String username, String password, WorkerCallback<LoginResponse> callback) {
        super(REQUEST_TYPE.POST, callback);
        this.username = username;
        this.password = password;
    }

    @Override
    protected LoginResponse parseResponse(String json, int responseCode) {
        Logger.debug(getClass(), "<login> response: " + json);
        LoginResponse value = new LoginResponse();
        value.setResponseCode(responseCode);
        value.setMessage(json);
        // Runs after setMessage, so a reply like {"username":["required"]} keeps the raw body as
        // message and "required" as error message.
        populateServerErrors(value, json);
        return value;
    }

    @Override
    protected URL buildUrl() {
        String path = api.getDKLoginUrl();
        Logger.debug(getClass(), "<login> url: " + path);
        return api.getRequestUrl(path);
    }

    @Override
    protected String buildRequestPayload() {
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // Credentials exist only in this payload; they are not part of the URL.
        String json = gson.toJson(LoginInfo.create(username, password));
        // the body carries the password, so it is not logged
        Logger.debug(getClass(), "<login> info body built");
        return json;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

}
