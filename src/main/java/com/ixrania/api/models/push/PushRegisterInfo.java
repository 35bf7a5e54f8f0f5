/*
 * Device registration body for push messages, built through create because the constructor is
 * private. toString renders the same object as pretty-printed JSON via Gson.
 */
package com.ixrania.api.models.push;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

public class PushRegisterInfo {

    @SerializedName("device-id")
    private String deviceId;

    /**
     * Final field with a constant value that Gson still writes, so every payload carries
     * device-type set to Android.
     */
    @SerializedName("device-type")
    private final String type = "Android";

    /**
     * Without an annotation, this field is written under its own name, pushid, unlike the
     * hyphenated keys above.
     */
    private String pushid;

    private PushRegisterInfo() {}

    public String getPushId() {
        return pushid;
    }

    public void setPushId(final String pushIdStr) {
        this.pushid = pushIdStr;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(final String newDeviceIdStr) {
        deviceId = newDeviceIdStr;
    }

    public static PushRegisterInfo create(final String deviceIdStr, final String pushIdStr) {
        final PushRegisterInfo pushRegisterInfo = new PushRegisterInfo();
        pushRegisterInfo.setDeviceId(deviceIdStr);
        pushRegisterInfo.setPushId(pushIdStr);
        return pushRegisterInfo;
    }

    @Override
    public String toString() {
        return new GsonBuilder().setPrettyPrinting().create().toJson(this);
    }

    public String getType() {
        return type;
    }
}
