// Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdView (Google Play services Ads / DFP banner, not served here).
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.BaseAdView;

public final class PublisherAdView extends BaseAdView {

    public PublisherAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSizes(AdSize... adSizes) {
        setSizes(adSizes);
    }

    /**
     * The request is never read.
     */
    public void loadAd(PublisherAdRequest request) {
        requestAd();
    }
}
