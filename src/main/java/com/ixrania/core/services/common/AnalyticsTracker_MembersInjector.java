/*
 * Assigns AnalyticsTracker's preferences and sessionService fields from providers. injectMembers
 * sets both, and the static helpers set one each. Every assignment calls its provider's get, so
 * whether instances are shared is decided by the providers.
 */
package com.ixrania.core.services.common;

import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnalyticsTracker_MembersInjector implements MembersInjector<AnalyticsTracker> {
  private final Provider<PreferenceHelper> preferencesProvider;
  private final Provider<SessionService> sessionServiceProvider;

  public AnalyticsTracker_MembersInjector(
      Provider<PreferenceHelper> preferencesProvider,
      Provider<SessionService> sessionServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<AnalyticsTracker> create(
      Provider<PreferenceHelper> preferencesProvider,
      Provider<SessionService> sessionServiceProvider) {
    return new AnalyticsTracker_MembersInjector(preferencesProvider, sessionServiceProvider);
  }

  /**
   * Both fields must be set before trackers are used: getAnalyticsId reads preferences and
   * sendOpenPost reads sessionService. A null instance is rejected with NullPointerException
   * before any provider is called.
   */
  @Override
  public void injectMembers(AnalyticsTracker instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = preferencesProvider.get();
    instance.sessionService = sessionServiceProvider.get();
  }

  public static void injectPreferences(
      AnalyticsTracker instance, Provider<PreferenceHelper> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectSessionService(
      AnalyticsTracker instance, Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }
}
