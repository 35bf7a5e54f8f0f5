/*
 * Sends a user's profile fields as a PUT request and wraps the reply. Four strings are stored at
 * construction, then packed into an UpdateUserInfo and turned into JSON by Gson when the body is
 * built. The URL comes from the injected api, which inject() must fill first. The reply is kept as
 * its status code plus raw text.
 */
package com.ixrania.api.requests.authorization.dk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixrania.api.models.dk.UpdateUserInfo;
import com.ixrania.api.models.dk.UpdateUserResponse;
import com.ixrania.api.requests.abs.BaseAbstractRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

public class DKUpdateUserRequest extends BaseDKRequest<UpdateUserResponse> {
    private String email;
    private String firstName;
    private String lastName;
    private String username;

    /**
     * Callers pass email first, but UpdateUserInfo.create takes username first. For arguments (e,
     * f, l, u) the factory receives (u, f, l, e), so keep both orders in step when adding fields.
     */
    public DKUpdateUserRequest(String email, String firstName, String lastName, String username, WorkerCallback<UpdateUserResponse> callback) {
        super(BaseAbstractRequest.REQUEST_TYPE.PUT, callback);
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.username = username;

    }

    @Override
    protected UpdateUserResponse parseResponse(String response, int responseCode) {
        Logger.debug(getClass(), "<update user> response: " + response);
        UpdateUserResponse updateUserResponse = new UpdateUserResponse();
        updateUserResponse.setResponseCode(responseCode);
        updateUserResponse.setMessage(response);
        return updateUserResponse;
    }

    @Override
    protected URL buildUrl() {
        String url = api.getDKUpdateUserUrl();
        Logger.debug(getClass(), "<update user> url: " + url);
        return api.getRequestUrl(url);
    }

    @Override
    protected String buildRequestPayload() {
        Gson gson = new GsonBuilder().create();
        // The argument order in this call, not the constructor's, decides which stored value fills
        // each slot of UpdateUserInfo.
        UpdateUserInfo registerUserInfo = UpdateUserInfo.create(this.username, this.firstName, this.lastName, this.email);
        String json = gson.toJson(registerUserInfo);
        Logger.debug(getClass(), "<update user> info body: " + json);
        return json;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
