/*
 * Builds a JSON body holding only the device id under the device-id key; create is the only way to
 * build one.
 */
package com.ixrania.api.models.dk;

import com.google.gson.annotations.SerializedName;

public class TokenInfo {

    @SerializedName("device-id")
    private String deviceId;

    private TokenInfo() {}

    public static TokenInfo create(final String deviceId) {
        final TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.deviceId = deviceId;
        return tokenInfo;
    }
}
