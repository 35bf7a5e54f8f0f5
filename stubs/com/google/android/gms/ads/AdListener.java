// Stand-in for com.google.android.gms.ads.AdListener (Google Play services Ads, not served here).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
