/*
 * Dagger members injector that fills the one injected field of InformAboutNotificationsDialog, the
 * preference helper, from the provider captured at construction.
 */
package com.ixrania.mobile.android.ui.dialogs;

import com.ixrania.core.services.common.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InformAboutNotificationsDialog_MembersInjector
    implements MembersInjector<InformAboutNotificationsDialog> {
  private final Provider<PreferenceHelper> preferencesProvider;

  public InformAboutNotificationsDialog_MembersInjector(
      Provider<PreferenceHelper> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<InformAboutNotificationsDialog> create(
      Provider<PreferenceHelper> preferencesProvider) {
    return new InformAboutNotificationsDialog_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(InformAboutNotificationsDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The null check above guards this write, and every injection calls the provider again.
    instance.preferences = preferencesProvider.get();
  }

  /**
   * Static form for callers that hold the provider directly. It has no null check, so a null
   * instance fails on the field write.
   */
  public static void injectPreferences(
      InformAboutNotificationsDialog instance, Provider<PreferenceHelper> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
