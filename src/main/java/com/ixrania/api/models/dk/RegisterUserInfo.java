/*
 * Registration request body whose six fields Gson writes under the keys username, password1,
 * password2, email, first_name and last_name.
 */
package com.ixrania.api.models.dk;

import com.google.gson.annotations.SerializedName;

public class RegisterUserInfo {

    @SerializedName("username")
    private String username;

    @SerializedName("password1")
    private String password;

    @SerializedName("password2")
    private String passwordConfirm;

    @SerializedName("email")
    private String email;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    /**
     * Parameters run username, email, password, confirmation, first name, last name, which differs
     * from the field order. The values are stored unchecked, nulls included.
     */
    public static RegisterUserInfo create(final String username, final String email, final String password, final String passwordConfirm, final String firstName, final String lastName) {
        final RegisterUserInfo authUserInfo = new RegisterUserInfo();
        authUserInfo.username = username;
        authUserInfo.password = password;
        authUserInfo.passwordConfirm = passwordConfirm;
        authUserInfo.email = email;
        authUserInfo.firstName = firstName;
        authUserInfo.lastName = lastName;
        return authUserInfo;
    }
}
