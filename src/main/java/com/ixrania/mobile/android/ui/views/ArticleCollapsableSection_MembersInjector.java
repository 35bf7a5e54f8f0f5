/*
 * Sets the three injected fields of ArticleCollapsableSection from Dagger providers. An instance
 * is built with create() or the constructor; injectMembers then fills every field from its
 * provider. The static inject methods set one field each, from whatever provider is passed in.
 */
package com.ixrania.mobile.android.ui.views;

import com.ixrania.core.services.SessionService;
import com.ixrania.core.services.common.IntentsHelper;
import com.ixrania.core.services.common.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ArticleCollapsableSection_MembersInjector implements MembersInjector<ArticleCollapsableSection> {
  private final Provider<SessionService> sessionServiceProvider;
  private final Provider<IntentsHelper> intentsHelperProvider;
  private final Provider<PreferenceHelper> preferenceHelperProvider;

  public ArticleCollapsableSection_MembersInjector(Provider<SessionService> sessionServiceProvider, Provider<IntentsHelper> intentsHelperProvider, Provider<PreferenceHelper> preferenceHelperProvider) {  
    this.sessionServiceProvider = sessionServiceProvider;
    this.intentsHelperProvider = intentsHelperProvider;
    this.preferenceHelperProvider = preferenceHelperProvider;
  }

  public static MembersInjector<ArticleCollapsableSection> create(Provider<SessionService> sessionServiceProvider, Provider<IntentsHelper> intentsHelperProvider, Provider<PreferenceHelper> preferenceHelperProvider) {  
      return new ArticleCollapsableSection_MembersInjector(sessionServiceProvider, intentsHelperProvider, preferenceHelperProvider);
  }

  /**
   * Rejects a null instance with a NullPointerException before any field is written.
   */
  @Override
  public void injectMembers(ArticleCollapsableSection instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }   
    // Calls get() on each provider once per injection, so the instance receives whatever that
    // provider returns at the time.
    instance.sessionService = sessionServiceProvider.get();
    instance.intentsHelper = intentsHelperProvider.get();
    instance.preferenceHelper = preferenceHelperProvider.get();
  }

  /**
   * Each static helper sets only its own field, leaving the other injected fields untouched.
   */
  public static void injectSessionService(ArticleCollapsableSection instance, Provider<SessionService> sessionServiceProvider) {  
    instance.sessionService = sessionServiceProvider.get();
  }

  public static void injectIntentsHelper(ArticleCollapsableSection instance, Provider<IntentsHelper> intentsHelperProvider) {  
    instance.intentsHelper = intentsHelperProvider.get();
  }

  public static void injectPreferenceHelper(ArticleCollapsableSection instance, Provider<PreferenceHelper> preferenceHelperProvider) {  
    instance.preferenceHelper = preferenceHelperProvider.get();
  }
}
