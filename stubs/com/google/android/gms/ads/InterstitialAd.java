// Stand-in for com.google.android.gms.ads.InterstitialAd (Google Play services Ads, not served here).
// No ad network is reachable, so no ad ever loads and show() has nothing to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only logs: no listener can be set or told, unlike the library.
     */
    public void loadAd(AdRequest request) {
        Log.d("Ads", "interstitial " + adUnitId + " failed to load: " + AdRequest.ERROR_CODE_NETWORK_ERROR);
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.d("Ads", "interstitial " + adUnitId + " not loaded, nothing shown");
    }
}
