/*
 * Sets HtmlHelper's preferences field from a provider, either through injectMembers or through the
 * static injectPreferences helper.
 */
package com.ixrania.core.services.common;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HtmlHelper_MembersInjector implements MembersInjector<HtmlHelper> {
  private final Provider<PreferenceHelper> preferencesProvider;

  public HtmlHelper_MembersInjector(Provider<PreferenceHelper> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<HtmlHelper> create(Provider<PreferenceHelper> preferencesProvider) {
    return new HtmlHelper_MembersInjector(preferencesProvider);
  }

  /**
   * A null instance is rejected with NullPointerException. Otherwise each call asks the provider
   * again, so repeated injection can replace the field with whatever the provider now returns.
   */
  @Override
  public void injectMembers(HtmlHelper instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = preferencesProvider.get();
  }

  public static void injectPreferences(
      HtmlHelper instance, Provider<PreferenceHelper> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
