// Stand-in for com.google.android.gms.ads.AdRequest (Google Play services Ads, not served here).
// No ad is requested from anywhere, so the test device ids are not kept.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
