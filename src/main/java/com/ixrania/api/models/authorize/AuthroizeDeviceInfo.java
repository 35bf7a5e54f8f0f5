/*
 * Builds the authorize-device JSON body from a device id, a user token and an optional email, each
 * written under its hyphenated or plain key.
 */
package com.ixrania.api.models.authorize;

import com.google.gson.annotations.SerializedName;

/**
 * Body of authorize-device; a null email is left out by Gson.
 */
public class AuthroizeDeviceInfo {

    @SerializedName("device-id")
    private String deviceId;

    @SerializedName("user-token")
    private String userToken;

    @SerializedName("email")
    private String email;

    /**
     * Private, so a body can only be built through create with all three values given at once.
     */
    private AuthroizeDeviceInfo() {}

    public static AuthroizeDeviceInfo create(final String deviceId, final String userToken, final String email) {
        final AuthroizeDeviceInfo info = new AuthroizeDeviceInfo();
        info.deviceId = deviceId;
        info.userToken = userToken;
        info.email = email;
        return info;
    }
}
