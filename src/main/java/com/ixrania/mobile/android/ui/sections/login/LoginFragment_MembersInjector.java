/*
 * Supplies a LoginFragment's dependencies from a set of providers. injectMembers first fills the
 * fields inherited from the bus and base fragments by delegating to their injectors, and then sets
 * the fragment's own three fields. Every field is filled by calling its provider's get() at
 * injection time, so the provider's scope decides whether instances are shared. The static
 * per-field methods let each field be set separately from the full injection.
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

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<ZeenBus> busProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<IntentsHelper> intentsHelperProvider;

  private final Provider<SessionService> sessionServiceProvider;

  private final Provider<SubscriptionService> subscriptionServiceProvider;

  private final Provider<ConnectionManager> connectionManagerProvider;

  public LoginFragment_MembersInjector(
      Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    this.busProvider = busProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.intentsHelperProvider = intentsHelperProvider;
    this.sessionServiceProvider = sessionServiceProvider;
    this.subscriptionServiceProvider = subscriptionServiceProvider;
    this.connectionManagerProvider = connectionManagerProvider;
  }

  /**
   * Has the same effect as the constructor and returns the result as the MembersInjector
   * interface.
   */
  public static MembersInjector<LoginFragment> create(
      Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new LoginFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsTrackerProvider,
        intentsHelperProvider,
        sessionServiceProvider,
        subscriptionServiceProvider,
        connectionManagerProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // A null instance is rejected before any provider is queried, so no dependency is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BusFragment_MembersInjector.injectBus(instance, busProvider);
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
    BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    // The session service is set twice: once into the base fragment's field and once into
    // LoginFragment's own field. Each call invokes get() separately, so the two fields hold the
    // same object only if the provider returns a shared instance.
    BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    instance.sessionService = sessionServiceProvider.get();
    instance.subscriptionService = subscriptionServiceProvider.get();
    instance.connectionManager = connectionManagerProvider.get();
  }

  /**
   * Sets just this one field, so other injectors can fill it without running the rest of
   * injectMembers.
   */
  public static void injectSessionService(
      LoginFragment instance, Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }

  public static void injectSubscriptionService(
      LoginFragment instance, Provider<SubscriptionService> subscriptionServiceProvider) {
    instance.subscriptionService = subscriptionServiceProvider.get();
  }

  public static void injectConnectionManager(
      LoginFragment instance, Provider<ConnectionManager> connectionManagerProvider) {
    instance.connectionManager = connectionManagerProvider.get();
  }
}
