/*
 * Profile update response where only HTTP 200 counts; user data comes through inherited parsing.
 */
package com.ixrania.api.models.dk;

public class UpdateUserResponse extends BaseUserResponse {

    public boolean isSuccess() {
        return getResponseCode() == 200;
    }
}
