/*
 * Registers a new user with a PUT request and turns the reply into a RegisterUserResponse. The
 * constructors store the credentials and optional names. buildRequestPayload packs them through
 * RegisterUserInfo into Gson JSON, and buildUrl takes the endpoint from the injected api.
 * parseResponse records the code and raw body, then hands the body on for server error extraction,
 * so unlike the other requests here, parsing does more than wrap the text.
 */
package com.ixrania.api.requests.authorization.dk;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixrania.api.models.dk.RegisterUserInfo;
import com.ixrania.api.models.dk.RegisterUserResponse;
import com.ixrania.api.requests.abs.BaseAbstractRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

public class RegisterUserRequest extends BaseDKRequest<RegisterUserResponse> {
    private String email;
    private String username;
    private String firstname;
    private String lastname;
    private String password;
    private String passwordConfirm;

    /**
     * Short form for callers without names, which passes null for first and last name. Gson's
     * default settings skip null fields, so if RegisterUserInfo keeps them null they are left out
     * of the JSON.
     */
    public RegisterUserRequest(String username, String email, String password, String passwordConfirm, WorkerCallback<RegisterUserResponse> callback) {
        this(username, email, password, passwordConfirm, null, null, callback);
    }

    /**
     * Username and email come before the passwords and names, the same order
     * RegisterUserInfo.create takes, so the values pass straight through.
     */
    public RegisterUserRequest(String username, String email, String password, String passwordConfirm, String firstname, String lastname, WorkerCallback<RegisterUserResponse> callback) {
        super(BaseAbstractRequest.REQUEST_TYPE.PUT, callback);
        this.password = password;
        this.passwordConfirm = passwordConfirm;
        this.username = username;
        this.firstname = firstname;
        this.lastname = lastname;
        this.email = email;
    }

    @Override
    protected RegisterUserResponse parseResponse(String response, int responseCode) {
        Logger.debug(getClass(), "<register user> response: " + response);
        Logger.debug(getClass(), "<register user> response code: " + responseCode);
        RegisterUserResponse registerUserResponse = new RegisterUserResponse();
        registerUserResponse.setResponseCode(responseCode);
        registerUserResponse.setMessage(response);

        // Runs after the code and message are set, so populateServerErrors works on a response
        // that already holds them. It gets the raw body for every status code, successes included.
        populateServerErrors(registerUserResponse, response);

        return registerUserResponse;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }

    @Override
    protected URL buildUrl() {
        String url = api.getDKRegisterUserUrl();
        Logger.debug(getClass(), "<register user> url: " + url);
        return api.getRequestUrl(url);
    }

    @Override
    protected String buildRequestPayload() {
        Gson gson = new GsonBuilder().create();
        RegisterUserInfo registerUserInfo = RegisterUserInfo.create(this.username, this.email, this.password, this.passwordConfirm, this.firstname, this.lastname);
        String json = gson.toJson(registerUserInfo);
        // The body holds passwords, so only its creation is logged
        Logger.debug(getClass(), "<register user> info body built");
        return json;
    }
}
