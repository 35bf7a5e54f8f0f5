/*
 * Request body carrying one email address, serialized under the JSON key email.
 */
package com.ixrania.api.models.dk;

import com.google.gson.annotations.SerializedName;

public class PasswordResetInfo {

    @SerializedName("email")
    private String email;

    public String getEmail() {
        return email;
    }

    /**
     * Stores the address as given without validation, and a null is kept.
     */
    public static PasswordResetInfo create(final String emailStr) {
        final PasswordResetInfo passwordResetInfo = new PasswordResetInfo();
        passwordResetInfo.email = emailStr;
        return passwordResetInfo;
    }
}
