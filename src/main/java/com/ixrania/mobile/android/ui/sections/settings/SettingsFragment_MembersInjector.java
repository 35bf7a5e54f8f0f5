/*
 * Fills the injectable fields of a SettingsFragment from six providers handed in at construction
 * or through create. injectMembers first has the bus injector and the base fragment injector set
 * the fields the fragment inherits, then sets the fragment's own subscriptionService, each value
 * from a separate get() on the matching provider. The providers are held for the injector's whole
 * life and are read once per injection, so whether two fragments share an instance depends only on
 * what each provider returns.
 */
package com.ixrania.mobile.android.ui.sections.settings;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.mobile.android.ui.base.BaseFragment_MembersInjector;
import com.ixrania.mobile.android.ui.base.BusFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFragment_MembersInjector
    implements MembersInjector<SettingsFragment> {
  private final Provider<ZeenBus> busProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<SubscriptionService> subscriptionServiceProvider;

  /**
   * Keeps the providers as given; none is read until injectMembers runs.
   */
  public SettingsFragment_MembersInjector(
      Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.intentsHelperProvider = intentsHelperProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.subscriptionServiceProvider = subscriptionServiceProvider;
  }

  /**
   * Takes the providers in the same order as the constructor and calls it directly; callers
   * receive the result as the MembersInjector interface.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider) {
    return new SettingsFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsTrackerProvider,
        intentsHelperProvider,
        sessionServiceProvider,
        subscriptionServiceProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // A null fragment is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set first, in this order: bus, preferences, analytics, intents and
    // session. The fragment's own field is set last.
    BusFragment_MembersInjector.injectBus(instance, busProvider);
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
    BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    instance.subscriptionService = subscriptionServiceProvider.get();
  }

  /**
   * Sets only subscriptionService and reads the provider once. This method has no null check of
   * its own, so a null instance ends in a NullPointerException at the field write.
   */
  public static void injectSubscriptionService(
      SettingsFragment instance, Provider<SubscriptionService> subscriptionServiceProvider) {
    instance.subscriptionService = subscriptionServiceProvider.get();
  }
}
