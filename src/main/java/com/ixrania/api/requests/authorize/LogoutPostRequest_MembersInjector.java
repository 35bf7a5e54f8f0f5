/*
 * A Dagger MembersInjector for LogoutPostRequest holds a Provider of Api. injectMembers forwards
 * the request and provider to BaseAbstractRequest_MembersInjector.injectApi, so api is all it
 * supplies.
 */
package com.ixrania.api.requests.authorize;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LogoutPostRequest_MembersInjector
    implements MembersInjector<LogoutPostRequest> {
  private final Provider<Api> apiProvider;

  public LogoutPostRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * This static factory matches the public constructor.
   */
  public static MembersInjector<LogoutPostRequest> create(Provider<Api> apiProvider) {
    return new LogoutPostRequest_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(LogoutPostRequest instance) {
    // A null request throws NullPointerException, and no injection happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
