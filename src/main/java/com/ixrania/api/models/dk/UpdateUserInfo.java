/*
 * Builds the user update JSON body with username, first and last name and email, written under
 * snake_case keys such as first_name.
 */
package com.ixrania.api.models.dk;

import com.google.gson.annotations.SerializedName;

public class UpdateUserInfo {

    @SerializedName("username")
    private String username;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    private UpdateUserInfo() {}

    /**
     * Sets all four values together; any null one is left out of the JSON by Gson's default
     * settings.
     */
    public static UpdateUserInfo create(final String username, final String firstName, final String lastName, final String email) {
        final UpdateUserInfo updateUserInfo = new UpdateUserInfo();
        updateUserInfo.username = username;
        updateUserInfo.firstName = firstName;
        updateUserInfo.lastName = lastName;
        updateUserInfo.email = email;
        return updateUserInfo;
    }
}
