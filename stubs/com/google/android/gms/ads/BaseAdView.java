// Stand-in for com.google.android.gms.ads.BaseAdView (Google Play services Ads, not served here).
// No ad network is reachable, so every load reports failure to the listener and the view draws nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdView extends View {

    private AdSize[] adSizes = new AdSize[0];
    private String adUnitId;
    private AdListener adListener;

    protected BaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs == null) {
            return;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("adUnitId".equals(name)) {
                adUnitId = attributeText(context, attrs, i);
            } else if ("adSize".equals(name) || "adSizes".equals(name)) {
                adSizes = parseSizes(attributeText(context, attrs, i));
            }
        }
    }

    private static String attributeText(Context context, AttributeSet attrs, int index) {
        int resId = attrs.getAttributeResourceValue(index, 0);
        return resId != 0 ? context.getString(resId) : attrs.getAttributeValue(index);
    }

    private static AdSize[] parseSizes(String value) {
        List<AdSize> sizes = new ArrayList<>();
        for (String part : value.split(",")) {
            // SMART_BANNER and FLUID, which the library knows, are dropped here without error.
            String size = part.trim().toUpperCase();
            if ("BANNER".equals(size)) {
                sizes.add(new AdSize(320, 50));
            } else if ("LARGE_BANNER".equals(size)) {
                sizes.add(new AdSize(320, 100));
            } else if ("MEDIUM_RECTANGLE".equals(size)) {
                sizes.add(new AdSize(300, 250));
            } else if ("FULL_BANNER".equals(size)) {
                sizes.add(new AdSize(468, 60));
            } else if ("LEADERBOARD".equals(size)) {
                sizes.add(new AdSize(728, 90));
            } else if (size.matches("\\d+X\\d+")) {
                String[] wh = size.split("X");
                sizes.add(new AdSize(Integer.parseInt(wh[0]), Integer.parseInt(wh[1])));
            }
        }
        return sizes.toArray(new AdSize[0]);
    }

    protected void setSizes(AdSize... sizes) {
        adSizes = sizes.clone();
        requestLayout();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    /**
     * A load without an ad size or unit id just fails quietly here, whereas the library throws
     * IllegalStateException when either is unset.
     */
    protected void requestAd() {
        final AdListener listener = adListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = 0;
        int height = 0;
        if (adSizes.length > 0) {
            width = Math.round(adSizes[0].getWidth() * density);
            height = Math.round(adSizes[0].getHeight() * density);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }
}
