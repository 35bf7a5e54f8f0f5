/*
 * Base for account requests that may carry a session token. buildHeaders adds an Authorization
 * header of the form "Token <user token>" only when isAuthorized() is true and SessionService
 * reports a valid token; otherwise it returns null. Subclasses decode server validation errors
 * through populateServerErrors, which copies the first message of each known field array into the
 * response's error message. sessionService must be injected before buildHeaders runs.
 */
package com.ixrania.api.requests.authorization.dk;

import com.velvitec.utils.JsonUtils;
import com.ixrania.api.models.base.BaseApiResponse;
import com.ixrania.api.requests.abs.security.BaseAbstractSecuredRequest;
import com.ixrania.core.mock.WorkerCallback;
import com.ixrania.core.services.SessionService;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseDKRequest<T> extends BaseAbstractSecuredRequest<T> {

    @Inject
    SessionService sessionService;

    public BaseDKRequest(REQUEST_TYPE requestType, WorkerCallback<T> callback) {
        super(requestType, callback);
    }

    @Override
    protected Map<String, String> buildHeaders() {
        Map<String, String> headers = null;

        // With isAuthorized() true, the session service is consulted, so a missing injection makes
        // this line throw.
        if (isAuthorized() && sessionService.isTokenValid()) {
            headers = new HashMap<>();
            headers.put("Authorization", "Token " + sessionService.getUserToken());
        }

        return headers;
    }

    /**
     * To be overriden if the request requires no authorization header
     */
    protected boolean isAuthorized() {
        return true;
    }

    protected void populateServerError(BaseApiResponse value, JSONObject response, String errorKey) {
        if (getErrorWithKey(response, errorKey) != null) {
            value.setErrorMessage(getErrorWithKey(response, errorKey));
        }
    }

    /**
     * Keys are checked in a fixed order and each hit overwrites the last, so
     * {"email":["taken"],"non_field_errors":["bad"]} leaves "bad". If createJson yields null,
     * nothing is set.
     */
    protected void populateServerErrors(BaseApiResponse value, String json) {
        JSONObject response = JsonUtils.createJson(json);

        if (response != null) {
            populateServerError(value, response, "username");
            populateServerError(value, response, "email");
            populateServerError(value, response, "first_name");
            populateServerError(value, response, "last_name");
            populateServerError(value, response, "non_field_errors");
        }
    }

    /**
     * Missing keys and empty arrays both give null, so only the first entry of a non-empty array
     * is ever used.
     */
    private String getErrorWithKey(JSONObject response, String key) {
        JSONArray array = JsonUtils.getArray(response, key);
        if (array != null && array.length() > 0) {
            return JsonUtils.getString(array, 0);
        }
        return null;
    }

}
