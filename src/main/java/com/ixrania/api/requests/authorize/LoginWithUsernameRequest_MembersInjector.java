/*
 * A Dagger MembersInjector for LoginWithUsernameRequest keeps a Provider of Api. injectMembers
 * delegates to BaseAbstractRequest_MembersInjector.injectApi with that provider, and no other
 * member is set here.
 */
package com.ixrania.api.requests.authorize;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginWithUsernameRequest_MembersInjector
    implements MembersInjector<LoginWithUsernameRequest> {
  private final Provider<Api> apiProvider;

  public LoginWithUsernameRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * This static factory does the same as the public constructor.
   */
  public static MembersInjector<LoginWithUsernameRequest> create(Provider<Api> apiProvider) {
    return new LoginWithUsernameRequest_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(LoginWithUsernameRequest instance) {
    // A null target fails fast with NullPointerException, and nothing is injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
