/*
 * Builds the username login JSON body from the device id, username and password, with the device
 * id under the device-id key; create is the only way to build it.
 */
package com.ixrania.api.models.user;

import com.google.gson.annotations.SerializedName;

public class LoginWithUsernameInfo {

    @SerializedName("device-id")
    private String deviceId;

    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    private LoginWithUsernameInfo() {}

    public static LoginWithUsernameInfo create(final String deviceId, final String username, final String password) {
        final LoginWithUsernameInfo info = new LoginWithUsernameInfo();
        info.deviceId = deviceId;
        info.username = username;
        info.password = password;
        return info;
    }
}
