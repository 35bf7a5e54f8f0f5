/*
 * A Dagger MembersInjector for LoginMDWithUsernameRequest holds a Provider of Api. On
 * injectMembers it passes the request and that provider to
 * BaseAbstractRequest_MembersInjector.injectApi, so api is the only dependency it supplies.
 */
package com.ixrania.api.requests.authorize;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginMDWithUsernameRequest_MembersInjector
    implements MembersInjector<LoginMDWithUsernameRequest> {
  private final Provider<Api> apiProvider;

  public LoginMDWithUsernameRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * This static factory is equivalent to calling the constructor with the same provider.
   */
  public static MembersInjector<LoginMDWithUsernameRequest> create(Provider<Api> apiProvider) {
    return new LoginMDWithUsernameRequest_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(LoginMDWithUsernameRequest instance) {
    // A null request is rejected with NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
