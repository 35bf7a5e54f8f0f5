/*
 * Supplies the PreferenceHelper field of a SubscriptionServiceHelper from a Dagger provider,
 * either through an injector instance built by create or through the static injectPreferences.
 */
package com.ixrania.core.services.subscription;

import com.ixrania.core.services.common.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionServiceHelper_MembersInjector
    implements MembersInjector<SubscriptionServiceHelper> {
  private final Provider<PreferenceHelper> preferencesProvider;

  public SubscriptionServiceHelper_MembersInjector(
      Provider<PreferenceHelper> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<SubscriptionServiceHelper> create(
      Provider<PreferenceHelper> preferencesProvider) {
    return new SubscriptionServiceHelper_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(SubscriptionServiceHelper instance) {
    // Null targets are rejected before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = preferencesProvider.get();
  }

  /**
   * Needs no injector instance and skips the null check.
   */
  public static void injectPreferences(
      SubscriptionServiceHelper instance, Provider<PreferenceHelper> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
