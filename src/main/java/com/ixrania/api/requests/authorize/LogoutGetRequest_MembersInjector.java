/*
 * A Dagger MembersInjector for LogoutGetRequest wraps a Provider of Api. injectMembers hands the
 * request and the provider to BaseAbstractRequest_MembersInjector.injectApi, which is its only
 * injection step.
 */
package com.ixrania.api.requests.authorize;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutGetRequest_MembersInjector
    implements MembersInjector<LogoutGetRequest> {
  private final Provider<Api> apiProvider;

  public LogoutGetRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * This static factory is equivalent to the constructor.
   */
  public static MembersInjector<LogoutGetRequest> create(Provider<Api> apiProvider) {
    return new LogoutGetRequest_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(LogoutGetRequest instance) {
    // Injecting into null throws NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
