/*
 * Gson model of a device authorization reply: a success flag plus nested data that carries a
 * product id and a device list.
 */
package com.ixrania.api.models.authorize;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorizeDeviceInfoResponse {
    @SerializedName("data")
    private AuthorizeDeviceInfoResponse.Data data;

    /**
     * Returns null when the reply had no data object.
     */
    public String getPurchasedProductId() {
        if (data == null) {
            return null;
        }

        return data.productId;
    }

    @SerializedName("success")
    private boolean success;

    /**
     * Because the field is transient, Gson ignores it, and it is set only by the two-argument
     * constructor.
     */
    private transient String errorMessage;

    public AuthorizeDeviceInfoResponse() {
    }

    public AuthorizeDeviceInfoResponse(boolean success, String errorMsg) {
        this.success = success;
        this.errorMessage = errorMsg;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    private class Data {

        @SerializedName("product-id")
        private String productId;

        @SerializedName("devices")
        private List<String> devices;

        public String getProductId() {
            return productId;
        }

    }



}
