/*
 * Fills the four injected fields of ZeenAdView: the ad cache, intents helper, bus and analytics
 * tracker. It holds one provider for each field. The view calls it from initAttrs through the
 * application's component. injectMembers calls get() on every provider once per injection, so the
 * providers decide whether instances are shared. The fields are package-private, which is why this
 * class sits in the same package.
 */
package com.ixrania.mobile.android.ui.views;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.AdCache;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ZeenAdView_MembersInjector implements MembersInjector<ZeenAdView> {
    private final Provider<AdCache> adCacheProvider;
    private final Provider<IntentsHelper> intentsHelperProvider;
    private final Provider<ZeenBus> busProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    public ZeenAdView_MembersInjector(Provider<AdCache> adCacheProvider, Provider<IntentsHelper> intentsHelperProvider, Provider<ZeenBus> busProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        this.adCacheProvider = adCacheProvider;
        this.intentsHelperProvider = intentsHelperProvider;
        this.busProvider = busProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    @Override
    public void injectMembers(ZeenAdView instance) {
        // A null view is rejected with a NullPointerException before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.adCache = adCacheProvider.get();
            instance.intentsHelper = intentsHelperProvider.get();
            instance.bus = busProvider.get();
            instance.analyticsTracker = analyticsTrackerProvider.get();
        }
    }

    /**
     * Same result as the constructor, returned as the MembersInjector interface.
     */
    public static MembersInjector<ZeenAdView> create(Provider<AdCache> adCacheProvider, Provider<IntentsHelper> intentsHelperProvider, Provider<ZeenBus> busProvider, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        return new ZeenAdView_MembersInjector(adCacheProvider, intentsHelperProvider, busProvider, analyticsTrackerProvider);
    }

    /**
     * Sets a single field from its provider, leaving the other three untouched.
     */
    public static void injectAdCache(ZeenAdView instance, Provider<AdCache> adCacheProvider) {
        instance.adCache = adCacheProvider.get();
    }

    public static void injectIntentsHelper(ZeenAdView instance, Provider<IntentsHelper> intentsHelperProvider) {
        instance.intentsHelper = intentsHelperProvider.get();
    }

    public static void injectBus(ZeenAdView instance, Provider<ZeenBus> busProvider) {
        instance.bus = busProvider.get();
    }

    public static void injectAnalyticsTracker(ZeenAdView instance, Provider<AnalyticsTracker> analyticsTrackerProvider) {
        instance.analyticsTracker = analyticsTrackerProvider.get();
    }
}
