/*
 * Gson fills the token, user and old-user flag from the set-subscription reply, and isSuccess then
 * also needs a token on top of the base checks.
 */
package com.ixrania.api.models.dk;

import com.google.gson.annotations.SerializedName;
import com.ixrania.api.models.base.BaseApiResponse;
import com.ixrania.model.User;

/**
 * Reply to set-subscription: {"token": ..., "user": {...}, "old_user": bool}.
 */
public class TokenResponse extends BaseApiResponse {

    @SerializedName("token")
    private String token;

    @SerializedName("user")
    private User user;

    /**
     * Stays false when the key is absent, since a primitive boolean cannot be null.
     */
    @SerializedName("old_user")
    private boolean oldUser;

    public String getToken() {
        return token;
    }

    public User getUser() {
        return user;
    }

    public boolean isOldUser() {
        return oldUser;
    }

    /**
     * A 2xx reply without a token is a failure, since the token is what the caller stores.
     */
    @Override
    public boolean isSuccess() {
        return super.isSuccess() && token != null;
    }
}
