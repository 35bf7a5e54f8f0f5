/*
 * Sends a username-and-password login for a device as a JSON POST and turns the reply into an
 * MDLoginResponse for the callback given to the constructor. The constructor only stores the three
 * credentials. buildRequestPayload serializes them through LoginWithUsernameInfo, buildUrl
 * resolves the endpoint from the injected api, and parseResponse maps the status and body to the
 * result. inject() fills api from the application component, and buildUrl dereferences this.api,
 * so injection has to happen before the URL is built.
 */
package com.ixrania.api.requests.authorize;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.ixrania.api.models.authorize.MDLoginResponse;
import com.ixrania.api.models.user.LoginWithUsernameInfo;
import com.ixrania.api.requests.abs.security.AbstractSecuredPostRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

public class LoginMDWithUsernameRequest extends AbstractSecuredPostRequest< MDLoginResponse > {
    /**
     * These credentials are read only by buildRequestPayload and are held unchanged until then.
     */
    private String deviceId;
    private String username;
    private String password;

    public LoginMDWithUsernameRequest(String deviceId, String username, String password, final WorkerCallback< MDLoginResponse > callback) {
        super(callback);

        this.deviceId = deviceId;
        this.username = username;
        this.password = password;
    }

    @Override
    protected URL buildUrl() {
        String loginWithUsernameUrlString = this.api.getLoginWithUsername();

        Logger.debug(getClass(), "login with username url: " + loginWithUsernameUrlString);

        return this.api.getRequestUrl(loginWithUsernameUrlString);
    }

    @Override
    protected MDLoginResponse parseResponse(String gsonString, int responseCode) {
        Logger.debug(getClass(), "login with username response: " + gsonString);

        MDLoginResponse response;

        // Only statuses 200 to 299 are parsed as JSON. For example, 201 is parsed, while 302 or
        // 401 skip parsing and wrap the raw body instead.
        if (responseCode >= 200 && responseCode < 300) {
            try {
                response = new Gson().fromJson(gsonString, MDLoginResponse.class);
            }
            catch (JsonSyntaxException jsonex) {
                // Malformed JSON on a success status is not thrown to the caller. The raw body is
                // wrapped exactly as an error reply is, so the callback cannot tell the two cases
                // apart by type.
                response = new MDLoginResponse(gsonString);
            }
        }
        else {
            response = new MDLoginResponse(gsonString);
        }

        return response;
    }

    @Override
    protected String buildRequestPayload() {
        // A GsonBuilder with no options works like a default Gson, so the field names of
        // LoginWithUsernameInfo become the JSON keys.
        Gson gson = new GsonBuilder().create();

        final LoginWithUsernameInfo info =  LoginWithUsernameInfo.create(this.deviceId, this.username, this.password);
        final String infoGsonString = gson.toJson(info);

        // The payload carries the password, so it is not written to the log
        Logger.debug(getClass(), "login with username info to put for device: " + this.deviceId);

        return infoGsonString;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
