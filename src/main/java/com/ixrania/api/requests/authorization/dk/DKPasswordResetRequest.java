/*
 * Asks the server to reset the password for an email address, using POST. The email goes through
 * PasswordResetInfo into a Gson JSON body, and the URL comes from the injected api. The reply is
 * wrapped without parsing into the same PasswordResetResponse type the change request uses, so
 * both yield a code plus raw body.
 */
package com.ixrania.api.requests.authorization.dk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixrania.api.models.dk.PasswordResetInfo;
import com.ixrania.api.models.dk.PasswordResetResponse;
import com.ixrania.api.requests.abs.BaseAbstractRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

public class DKPasswordResetRequest extends BaseDKRequest<PasswordResetResponse> {
    private String email;

    public DKPasswordResetRequest(String email, WorkerCallback<PasswordResetResponse> callback) {
        super(BaseAbstractRequest.REQUEST_TYPE.POST, callback);
        this.email = email;
    }

    @Override
    protected PasswordResetResponse parseResponse(String response, int responseCode) {
        Logger.debug(getClass(), "<password reset> response: " + response);
        PasswordResetResponse passwordResetResponse = new PasswordResetResponse();
        passwordResetResponse.setResponseCode(responseCode);
        passwordResetResponse.setMessage(response);
        return passwordResetResponse;
    }

    @Override
    protected URL buildUrl() {
        String url = api.getDKPasswordResetUrl();
        Logger.debug(getClass(), "<password reset> url: " + url);
        return api.getRequestUrl(url);
    }

    @Override
    protected String buildRequestPayload() {
        Gson gson = new GsonBuilder().create();
        // The stored email is handed to PasswordResetInfo.create as is, with no check for null or
        // empty here.
        PasswordResetInfo resetInfo = PasswordResetInfo.create(this.email);
        String json = gson.toJson(resetInfo);
        Logger.debug(getClass(), "<password reset> info body: " + json);
        return json;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
