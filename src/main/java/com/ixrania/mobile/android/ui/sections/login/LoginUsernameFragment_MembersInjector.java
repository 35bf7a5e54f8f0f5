/*
 * Dagger members injector that fills a LoginUsernameFragment's injected fields from seven
 * providers. The constructor or create stores the providers, and nothing is fetched until
 * injectMembers runs. It is reached through the application component's inject call. injectMembers
 * first runs the base-class injectors for the bus, preferences, analytics tracker, intents helper
 * and session service, then sets the four fields this class declares. The static inject methods
 * each set one field from a given provider.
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

public final class LoginUsernameFragment_MembersInjector implements MembersInjector<LoginUsernameFragment> {

  private final Provider<ZeenBus> busProvider;
  private final Provider<PreferenceHelper> preferencesProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<IntentsHelper> intentsHelperProvider;
  private final Provider<SessionService> sessionServiceProvider;
  private final Provider<SubscriptionService> subscriptionServiceProvider;
  private final Provider<ConnectionManager> connectionManagerProvider;

  public LoginUsernameFragment_MembersInjector(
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
   * Returns a new injector holding the given providers; no provider is asked for a value until
   * injectMembers runs.
   */
  public static MembersInjector<LoginUsernameFragment> create(
      Provider<ZeenBus> busProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<IntentsHelper> intentsHelperProvider,
      Provider<SessionService> sessionServiceProvider,
      Provider<SubscriptionService> subscriptionServiceProvider,
      Provider<ConnectionManager> connectionManagerProvider) {
    return new LoginUsernameFragment_MembersInjector(
        busProvider,
        preferencesProvider,
        analyticsTrackerProvider,
        intentsHelperProvider,
        sessionServiceProvider,
        subscriptionServiceProvider,
        connectionManagerProvider);
  }

  @Override
  public void injectMembers(LoginUsernameFragment instance) {
    // A null fragment is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before the fields this class declares.
    BusFragment_MembersInjector.injectBus(instance, busProvider);
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider);
    BaseFragment_MembersInjector.injectAnalyticsTracker(instance, analyticsTrackerProvider);
    BaseFragment_MembersInjector.injectIntentsHelper(instance, intentsHelperProvider);
    BaseFragment_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    // sessionService and intentsHelper were already passed to the base injector above; here they
    // are fetched again, with separate get() calls, for the fields this class declares.
    instance.sessionService = sessionServiceProvider.get();
    instance.intentsHelper = intentsHelperProvider.get();
    instance.subscriptionService = subscriptionServiceProvider.get();
    instance.connectionManager = connectionManagerProvider.get();
  }

  /**
   * Sets only sessionService from the given provider and leaves every other field unchanged.
   */
  public static void injectSessionService(LoginUsernameFragment instance,
      Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }

  public static void injectIntentsHelper(LoginUsernameFragment instance,
      Provider<IntentsHelper> intentsHelperProvider) {
    instance.intentsHelper = intentsHelperProvider.get();
  }

  public static void injectSubscriptionService(LoginUsernameFragment instance,
      Provider<SubscriptionService> subscriptionServiceProvider) {
    instance.subscriptionService = subscriptionServiceProvider.get();
  }

  public static void injectConnectionManager(LoginUsernameFragment instance,
      Provider<ConnectionManager> connectionManagerProvider) {
    instance.connectionManager = connectionManagerProvider.get();
  }
}
