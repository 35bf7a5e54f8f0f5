/*
 * Dagger members injector for WebAccessFragment. It keeps five providers and, for each fragment it
 * is given, fills the inherited bus field through BusFragment_MembersInjector and the preferences,
 * analytics tracker, intents helper and session service fields through
 * BaseFragment_MembersInjector. It then sets the fragment's own sessionService field. The static
 * injectSessionService helper repeats only that final assignment.
 */
package com.ixrania.mobile.android.ui.sections.web_access;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.mobile.android.ui.base.BaseFragment_MembersInjector;
import com.ixrania.mobile.android.ui.base.BusFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebAccessFragment_MembersInjector
        implements MembersInjector<WebAccessFragment> {
    private final Provider<ZeenBus> busProvider;
    private final Provider<PreferenceHelper> preferencesProvider;
    private final Provider<AnalyticsTracker> analyticsTrackerProvider;
    private final Provider<IntentsHelper> intentsHelperProvider;
    private final Provider<SessionService> sessionServiceProvider;

    public WebAccessFragment_MembersInjector(Provider<ZeenBus> busProvider, Provider<PreferenceHelper> preferencesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<IntentsHelper> intentsHelperProvider, Provider<SessionService> sessionServiceProvider) {
        this.busProvider = busProvider;
        this.preferencesProvider = preferencesProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.intentsHelperProvider = intentsHelperProvider;
        this.sessionServiceProvider = sessionServiceProvider;
    }

    @Override
    public void injectMembers(WebAccessFragment instance) {
        // A null fragment is rejected before any provider is used.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Inherited fields are filled first, in order from the bus through the base session
        // service, and the fragment's own field is filled last.
        BusFragment_MembersInjector.injectBus(instance, busProvider);
        BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
        BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
        BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
        BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
        // This reads sessionServiceProvider again for the package-private sessionService field
        // declared in WebAccessFragment, which is the field grantAccess and the callback use.
        // Whether it matches the object given to the base helper depends on how the provider is
        // bound.
        instance.sessionService = sessionServiceProvider.get();
    }

    /**
     * Static factory that forwards the five providers to the constructor in the same order.
     */
    public static MembersInjector<WebAccessFragment> create(Provider<ZeenBus> busProvider, Provider<PreferenceHelper> preferencesProvider, Provider<AnalyticsTracker> analyticsTrackerProvider, Provider<IntentsHelper> intentsHelperProvider, Provider<SessionService> sessionServiceProvider) {
        return new WebAccessFragment_MembersInjector(busProvider, preferencesProvider, analyticsTrackerProvider, intentsHelperProvider, sessionServiceProvider);
    }

    /**
     * Assigns only the fragment's own sessionService field from the provider, with no null check
     * and no inherited fields.
     */
    public static void injectSessionService(WebAccessFragment instance,
                                            Provider<SessionService> sessionServiceProvider) {
        instance.sessionService = sessionServiceProvider.get();
    }
}
