/*
 * Succeeds only when the body parses into a User and the status is 200 or 201.
 */
package com.ixrania.api.models.dk;

import com.ixrania.model.User;

public class RegisterUserResponse extends BaseUserResponse {

    public boolean isSuccess() {
        final User user = getUser();
        return user != null && (getResponseCode() == 200 || getResponseCode() == 201);
    }
}
