/*
 * Builds the login JSON body with username and password under plain keys; the private constructor
 * leaves create as the only way to build one.
 */
package com.ixrania.api.models.dk;

import com.google.gson.annotations.SerializedName;

public class LoginInfo {

    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    private LoginInfo() {}

    public static LoginInfo create(final String username, final String password) {
        final LoginInfo loginInfo = new LoginInfo();
        loginInfo.username = username;
        loginInfo.password = password;
        return loginInfo;
    }
}
