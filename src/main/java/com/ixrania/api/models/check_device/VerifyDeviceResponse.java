/*
 * Reads the inherited response code: 200 means no user was found, 409 means one exists, and any
 * other code makes both false.
 */
package com.ixrania.api.models.check_device;

import com.ixrania.api.models.base.BaseApiResponse;

public class VerifyDeviceResponse extends BaseApiResponse {
    public boolean isNoUserFound() {
        return getResponseCode() == 200;
    }

    public boolean isUserExist() {
        return getResponseCode() == 409;
    }
}
