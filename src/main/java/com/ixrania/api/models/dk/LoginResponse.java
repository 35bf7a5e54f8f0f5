/*
 * Login response that counts only status 200 as success and extracts the auth token from the JSON
 * body.
 */
package com.ixrania.api.models.dk;

import com.ixrania.api.models.base.BaseApiResponse;
import com.ixrania.helpers.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends BaseApiResponse {

    @Override
    public boolean isSuccess() {
        return getResponseCode() == 200;
    }

    public String getToken() {
        String token = null;
        try {
            final JSONObject obj = new JSONObject(getMessage());
            // The token is the string under "key". A missing key or malformed body logs the error
            // and returns null.
            token = obj.getString("key");
        } catch (JSONException e) {
            Logger.error(LoginResponse.class, e.getMessage());
        }

        return token;
    }
}
