/*
 * Fills every injected field of DKLoginFragment from Providers passed in at construction.
 * injectMembers first fills the fields the fragment inherits: the bus through the
 * BusFragment_MembersInjector helper, then preferences, analytics tracker, intents helper and
 * session service through the BaseFragment_MembersInjector helpers. It then sets the fragment's
 * own subscriptionService and connectionManager by calling get on their providers. The two static
 * inject methods set one of those own fields alone, given an instance and a provider.
 */
package com.ixrania.mobile.android.ui.sections.login;

import com.ixrania.core.ZeenBus;
import com.ixrania.core.network.communication.ConnectionManager;
import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;
import com.ixrania.core.services.subscription.SubscriptionService;
import com.ixrania.mobile.android.ui.base.BaseFragment_MembersInjector;
import com.ixrania.mobile.android.ui.base.BusFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DKLoginFragment_MembersInjector implements
    MembersInjector<DKLoginFragment> {
  /**
   * One provider for each injected field; none is read until injectMembers or a static inject
   * method runs.
   */
  private final Provider<ZeenBus> busProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<SubscriptionService> subscriptionServiceProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  public DKLoginFragment_MembersInjector(
      Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    // Only stores the providers; the parameter order matches create.
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.intentsHelperProvider = intentsHelperProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.subscriptionServiceProvider = subscriptionServiceProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  public static MembersInjector<DKLoginFragment> create(
      Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    // A static factory for a new injector. Every provider has a different type argument, so
    // passing them out of order fails to compile.
    return new DKLoginFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsTrackerProvider,
        intentsHelperProvider,
        sessionServiceProvider,
        subscriptionServiceProvider,
        connectionManagerProvider);
  }

  @Override
  public void injectMembers(DKLoginFragment instance) {
    // A null instance fails at once with NullPointerException, before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are set before the fragment's own. The steps run top to bottom, so if one
    // throws, no field after it is set.
    BusFragment_MembersInjector.injectBus(instance, busProvider);
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
    BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    // get is called on every injection. Whether two fragments receive the same object therefore
    // depends on the provider.
    instance.subscriptionService = subscriptionServiceProvider.get();
    instance.connectionManager = connectionManagerProvider.get();
  }

  /**
   * Performs, for this one field, the same assignment that injectMembers makes.
   */
  public static void injectSubscriptionService(
      DKLoginFragment instance, Provider<SubscriptionService> subscriptionServiceProvider) {
    instance.subscriptionService = subscriptionServiceProvider.get();
  }

  public static void injectConnectionManager(
      DKLoginFragment instance, Provider<ConnectionManager> connectionManagerProvider) {
    // The same single-field assignment for connectionManager.
    instance.connectionManager = connectionManagerProvider.get();
  }
}
