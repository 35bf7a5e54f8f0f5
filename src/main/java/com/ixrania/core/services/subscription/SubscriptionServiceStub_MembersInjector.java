/*
 * Dagger members injector that fills the preferences and sessionService fields of a
 * SubscriptionServiceStub from two providers. create only wraps the providers. injectMembers sets
 * both fields in one pass. The static inject methods each set a single field, for code that
 * injects fields one at a time.
 */
package com.ixrania.core.services.subscription;

import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionServiceStub_MembersInjector implements MembersInjector<SubscriptionServiceStub> {
  private final Provider<PreferenceHelper> preferencesProvider;

  private final Provider<SessionService> sessionServiceProvider;

  public SubscriptionServiceStub_MembersInjector(Provider<PreferenceHelper> preferencesProvider,
      Provider<SessionService> sessionServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<SubscriptionServiceStub> create(
      Provider<PreferenceHelper> preferencesProvider,
      Provider<SessionService> sessionServiceProvider) {
    return new SubscriptionServiceStub_MembersInjector(preferencesProvider, 
                                                       sessionServiceProvider);
  }

  @Override
  public void injectMembers(SubscriptionServiceStub instance) {
    // A null instance fails here, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls the providers again, so every instance gets whatever they return at
    // that moment. Preferences are set before the session service.
    instance.preferences = preferencesProvider.get();
    instance.sessionService = sessionServiceProvider.get();
  }

  /**
   * Sets only preferences and, unlike injectMembers, has no null check on the instance.
   */
  public static void injectPreferences(SubscriptionServiceStub instance,
      Provider<PreferenceHelper> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }

  public static void injectSessionService(SubscriptionServiceStub instance,
      Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }
}
