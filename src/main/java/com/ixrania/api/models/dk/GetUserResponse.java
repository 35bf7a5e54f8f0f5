/*
 * Success means exactly HTTP 200; user data comes from the inherited parsers.
 */
package com.ixrania.api.models.dk;

public class GetUserResponse extends BaseUserResponse {

    public boolean isSuccess() {
        return getResponseCode() == 200;
    }
}
