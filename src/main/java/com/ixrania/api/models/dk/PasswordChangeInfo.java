/*
 * Request body for a password change, which Gson writes under the keys new_password1,
 * new_password2 and old_password.
 */
package com.ixrania.api.models.dk;

import com.google.gson.annotations.SerializedName;

public class PasswordChangeInfo {

    @SerializedName("new_password1")
    private String password;

    @SerializedName("new_password2")
    private String passwordConfirm;

    @SerializedName("old_password")
    private String passwordOld;

    /**
     * There are no setters, so outside Gson, create is the way these fields get filled.
     */
    public String getPassword() {
        return password;
    }

    public String getPasswordConfirm() {
        return passwordConfirm;
    }

    public String getPasswordOld() {
        return passwordOld;
    }

    /**
     * Arguments map in order to new_password1, new_password2 and old_password, so swapping them
     * sends the wrong values. Nothing here compares the two new passwords.
     */
    public static PasswordChangeInfo create(final String password, final String passwordConfirm, final String oldPassword) {
        final PasswordChangeInfo passwordChangeInfo = new PasswordChangeInfo();
        passwordChangeInfo.password = password;
        passwordChangeInfo.passwordConfirm = passwordConfirm;
        passwordChangeInfo.passwordOld = oldPassword;
        return passwordChangeInfo;
    }
}
