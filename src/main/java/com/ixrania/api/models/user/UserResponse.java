/*
 * Gson fills the code and user from the lookup reply; isSuccess also needs the user, so a reply
 * with only a code fails even on 2xx.
 */
package com.ixrania.api.models.user;

import com.google.gson.annotations.SerializedName;
import com.ixrania.api.models.base.BaseApiResponse;
import com.ixrania.model.User;

/**
 * Reply to the user lookup: {"code": ..., "user": {...}}; an error reply carries only a code.
 */
public class UserResponse extends BaseApiResponse {

    @SerializedName("code")
    private String code;

    @SerializedName("user")
    private User user;

    public String getCode() {
        return code;
    }

    public User getUser() {
        return user;
    }

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && user != null;
    }
}
