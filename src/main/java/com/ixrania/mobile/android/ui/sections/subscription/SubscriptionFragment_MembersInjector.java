/*
 * Fills a SubscriptionFragment's injected fields from six providers that are only stored at
 * construction time. injectMembers first rejects a null fragment. It then hands the bus to the
 * bus-fragment helper, and preferences, analytics, intents and session to the base-fragment
 * helpers. Last, it sets the fragment's own subscription, session and intents fields. The three
 * static inject methods set those same own fields one at a time. Every value comes from a
 * Provider.get() call made during injection, so nothing is resolved when the injector is built.
 */
package com.ixrania.mobile.android.ui.sections.subscription;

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

public final class SubscriptionFragment_MembersInjector implements MembersInjector<SubscriptionFragment> {
  private final Provider<ZeenBus> busProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<SubscriptionService> subscriptionServiceProvider;

  /**
   * Only stores the six references and neither checks nor calls any provider, so a bad provider is
   * noticed only when injection uses it.
   */
  public SubscriptionFragment_MembersInjector(Provider<ZeenBus> busProvider,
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
   * Static factory that does exactly what the constructor does, with the result typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<SubscriptionFragment> create(Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider) {
    return new SubscriptionFragment_MembersInjector(busProvider, preferencesProvider, analyticsTrackerProvider, intentsHelperProvider, sessionServiceProvider, subscriptionServiceProvider);
  }

  @Override
  public void injectMembers(SubscriptionFragment instance) {
    // Checked before any provider is read, so a null fragment fails with this message and no field
    // of any other object is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are filled first and the subclass fields after them.
    BusFragment_MembersInjector.injectBus(instance, busProvider);
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
    BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    // The session and intents providers are read a second time here, for the fragment's own
    // fields. Whether these match the values given to the base class depends on how the providers
    // are scoped: an unscoped provider can return a new instance on each get().
    instance.subscriptionService = subscriptionServiceProvider.get();
    instance.sessionService = sessionServiceProvider.get();
    instance.intentsHelper = intentsHelperProvider.get();
  }

  /**
   * Sets a single field; each call reads the provider once.
   */
  public static void injectSubscriptionService(SubscriptionFragment instance,
      Provider<SubscriptionService> subscriptionServiceProvider) {
    instance.subscriptionService = subscriptionServiceProvider.get();
  }

  public static void injectSessionService(SubscriptionFragment instance,
      Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }

  public static void injectIntentsHelper(SubscriptionFragment instance,
      Provider<IntentsHelper> intentsHelperProvider) {
    instance.intentsHelper = intentsHelperProvider.get();
  }
}
