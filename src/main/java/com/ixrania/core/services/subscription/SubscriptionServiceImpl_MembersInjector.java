/*
 * Assigns SubscriptionServiceImpl's three @Inject fields from Providers kept at construction. Each
 * injection calls get() on every provider again, so whether instances are shared depends on how
 * each provider scopes them.
 */
package com.ixrania.core.services.subscription;

import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.AnalyticsTracker;
import com.ixrania.core.services.common.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionServiceImpl_MembersInjector implements MembersInjector<SubscriptionServiceImpl> {
  private final Provider<SessionService> sessionServiceProvider;
  private final Provider<PreferenceHelper> preferencesProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  public SubscriptionServiceImpl_MembersInjector(Provider<SessionService> sessionServiceProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    this.sessionServiceProvider = sessionServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  /**
   * Factory with the same effect as the constructor.
   */
  public static MembersInjector<SubscriptionServiceImpl> create(
      Provider<SessionService> sessionServiceProvider,
      Provider<PreferenceHelper> preferencesProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new SubscriptionServiceImpl_MembersInjector(
        sessionServiceProvider, preferencesProvider, analyticsTrackerProvider);
  }

  @Override
  public void injectMembers(SubscriptionServiceImpl instance) {
    // A null target fails fast with NullPointerException before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.sessionService = sessionServiceProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }

  /**
   * The static inject methods each set a single field from its provider, independently of
   * injectMembers.
   */
  public static void injectSessionService(
      SubscriptionServiceImpl instance, Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }

  public static void injectPreferences(
      SubscriptionServiceImpl instance, Provider<PreferenceHelper> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectAnalyticsTracker(
      SubscriptionServiceImpl instance, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }
}
