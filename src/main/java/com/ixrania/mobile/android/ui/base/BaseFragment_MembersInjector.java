/*
 * Members injector that fills BaseFragment's @Inject fields, including the bus field declared in
 * BusFragment, from five providers. The constructor or create stores the providers, and
 * injectMembers calls get() on each of them for every instance, so whether objects are shared
 * depends on the providers. The static inject methods set a single field from a given provider;
 * there is none for the bus.
 */
package com.ixrania.mobile.android.ui.base;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<ZeenBus> busProvider;
  private final Provider<PreferenceHelper> preferencesProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<IntentsHelper> intentsHelperProvider;
  private final Provider<SessionService> sessionServiceProvider;

  public BaseFragment_MembersInjector(Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.intentsHelperProvider = intentsHelperProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<BaseFragment> create(Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider) {
    return new BaseFragment_MembersInjector(
        busProvider, preferencesProvider, analyticsTrackerProvider, intentsHelperProvider, sessionServiceProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // A null instance fails at once with NullPointerException, before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // BusFragment.onStart registers on this bus, so injection must finish before the fragment
    // starts.
    instance.bus = busProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
    instance.intentsHelper = intentsHelperProvider.get();
    instance.sessionService = sessionServiceProvider.get();
  }

  public static void injectPreferences(BaseFragment instance,
      Provider<PreferenceHelper> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectAnalyticsTracker(BaseFragment instance,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }

  public static void injectIntentsHelper(BaseFragment instance,
      Provider<IntentsHelper> intentsHelperProvider) {
    instance.intentsHelper = intentsHelperProvider.get();
  }

  public static void injectSessionService(BaseFragment instance,
      Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }
}
