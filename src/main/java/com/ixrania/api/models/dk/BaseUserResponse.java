/*
 * Deserializes the body text from getMessage() into model objects with Gson. getUser and
 * getUserInfo each parse a fresh copy on every call and return null when parsing throws.
 */
package com.ixrania.api.models.dk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixrania.api.models.base.BaseApiResponse;
import com.ixrania.model.User;

import java.lang.reflect.Type;

public class BaseUserResponse extends BaseApiResponse {

    public User getUser() {
        User user = null;
        try {
            final Gson gson = new Gson();
            // The anonymous TypeToken captures the target type for Gson. Any parse exception is
            // printed and swallowed, so callers must handle a null result.
            final Type type = new TypeToken<User>() {}.getType();
            user = (User) gson.fromJson(getMessage(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return user;
    }

    public GetUserInfo getUserInfo() {
        GetUserInfo getUserInfo = null;
        try {
            final Gson gson = new Gson();
            final Type type = new TypeToken<GetUserInfo>() {}.getType();
            // Same parsing as getUser, but into GetUserInfo, and a failure again yields null.
            getUserInfo = (GetUserInfo) gson.fromJson(getMessage(), type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return getUserInfo;
    }
}
