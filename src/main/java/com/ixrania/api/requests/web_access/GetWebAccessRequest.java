/*
 * Requests web access for a device with a secured POST that sends account details as JSON, and
 * returns the raw reply text with its status code. The constructor stores five strings.
 * buildRequestPayload passes them to WebAccessInfo.create and serialises the result with Gson.
 * buildUrl asks the injected api for an endpoint that takes no parameters, so inject must have set
 * api before buildUrl runs. parseResponse wraps the reply without parsing it.
 */
package com.ixrania.api.requests.web_access;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixrania.api.models.web_access.WebAccessInfo;
import com.ixrania.api.models.web_access.WebAccessResponse;
import com.ixrania.api.requests.abs.security.AbstractSecuredPostRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.helpers.Logger;
import com.ixrania.main.ZeenApplication;

import java.net.URL;

public class GetWebAccessRequest extends AbstractSecuredPostRequest<WebAccessResponse> {

    private String deviceId;
    private String email;
    private String username;
    private String password;
    /**
     * The five values are handed to WebAccessInfo.create in this order: device id, email,
     * username, password, display name.
     */
    private String displayname;

    public GetWebAccessRequest(final String deviceId, final String email, final String username, final String password, final String displayname, WorkerCallback<WebAccessResponse> workerCallback) {
        super(workerCallback);
        this.deviceId = deviceId;
        this.email = email;
        this.username = username;
        this.password = password;
        this.displayname = displayname;
    }

    @Override
    protected WebAccessResponse parseResponse(String response, int responseCode) {
        Logger.debug(this.getClass(), "get web access response: " + response);
        WebAccessResponse webAccessResponse = new WebAccessResponse();
        webAccessResponse.setResponseCode(responseCode);
        // The reply is kept as plain text in the message, so any JSON inside is left for the
        // caller to read.
        webAccessResponse.setMessage(response);
        return webAccessResponse;
    }

    @Override
    protected URL buildUrl() {
        String urlString = api.getWebAccessUrlString();
        Logger.debug(this.getClass(), "get subscription url: " + urlString);
        return api.getRequestUrl(urlString);
    }

    @Override
    protected String buildRequestPayload() {
        Gson gson = new GsonBuilder().create();
        WebAccessInfo webAccessInfo = WebAccessInfo.create(this.deviceId, this.email, this.username, this.password, this.displayname);
        String requestString = gson.toJson(webAccessInfo);
        // The body carries the password, so it is not written to the log.
        Logger.debug(this.getClass(), "web access info body built");
        return requestString;
    }

    @Override
    protected void inject() {
        ZeenApplication.getDiAppComponent().inject(this);
    }
}
