// Stand-in for com.google.android.gms.ads.AdView (Google Play services AdMob banner, not served here).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;

public final class AdView extends BaseAdView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request is never read.
     */
    public void loadAd(AdRequest request) {
        requestAd();
    }
}
