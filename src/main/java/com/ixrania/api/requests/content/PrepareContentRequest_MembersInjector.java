/*
 * Fills a PrepareContentRequest's three dependencies: the Api through the base request's helper,
 * and HtmlHelper and PreferenceHelper by writing the request's package-visible fields directly.
 * injectMembers sets all three in one call, while injectHtmlHelper and injectPreferences each set
 * a single field.
 */
package com.ixrania.api.requests.content;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;
import com.ixrania.core.services.common.HtmlHelper;
import com.ixrania.core.services.common.PreferenceHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrepareContentRequest_MembersInjector
    implements MembersInjector<PrepareContentRequest> {
  private final Provider<Api> apiProvider;

  private final Provider<HtmlHelper> htmlHelperProvider;

  private final Provider<PreferenceHelper> preferencesProvider;

  public PrepareContentRequest_MembersInjector(
      Provider<Api> apiProvider,
      Provider<HtmlHelper> htmlHelperProvider,
      Provider<PreferenceHelper> preferencesProvider) {
    this.apiProvider = apiProvider;
    this.htmlHelperProvider = htmlHelperProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<PrepareContentRequest> create(
      Provider<Api> apiProvider,
      Provider<HtmlHelper> htmlHelperProvider,
      Provider<PreferenceHelper> preferencesProvider) {
    return new PrepareContentRequest_MembersInjector(
        apiProvider, htmlHelperProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(PrepareContentRequest instance) {
    // Null is rejected before any provider is read, so a failed call resolves nothing.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
    // Each get runs at injection time, so the request keeps whatever instance the provider
    // returned at that moment.
    instance.htmlHelper = htmlHelperProvider.get();
    instance.preferences = preferencesProvider.get();
  }

  public static void injectHtmlHelper(
      PrepareContentRequest instance, Provider<HtmlHelper> htmlHelperProvider) {
    // Calls get again on every use, so repeated calls replace the field with the provider's latest
    // result.
    instance.htmlHelper = htmlHelperProvider.get();
  }

  public static void injectPreferences(
      PrepareContentRequest instance, Provider<PreferenceHelper> preferencesProvider) {
    instance.preferences = preferencesProvider.get();
  }
}
