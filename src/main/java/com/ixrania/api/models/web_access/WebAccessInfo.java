/*
 * Builds the web access JSON body from the device id, email, username, password and display name,
 * under keys such as device-id and displayname.
 */
package com.ixrania.api.models.web_access;

import com.google.gson.annotations.SerializedName;

public class WebAccessInfo {

    @SerializedName("device-id")
    private String deviceId;

    @SerializedName("email")
    private String email;

    @SerializedName("username")
    private String username;

    @SerializedName("password")
    private String password;

    @SerializedName("displayname")
    private String displayname;

    private WebAccessInfo() {}

    /**
     * Each value is stored as given with no checks, and Gson's default settings drop any null one
     * from the JSON.
     */
    public static WebAccessInfo create(final String deviceId, final String email, final String username, final String password, final String displayname) {
        final WebAccessInfo info = new WebAccessInfo();
        info.deviceId = deviceId;
        info.email = email;
        info.username = username;
        info.password = password;
        info.displayname = displayname;
        return info;
    }
}
