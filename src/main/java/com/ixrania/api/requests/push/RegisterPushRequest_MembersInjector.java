/*
 * Dagger members injector for RegisterPushRequest that holds one Api provider. injectMembers
 * rejects a null instance with NullPointerException, then sets api through the shared base-request
 * injector; pushRegisterInfo comes from the constructor and is not injected.
 */
package com.ixrania.api.requests.push;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterPushRequest_MembersInjector implements MembersInjector<RegisterPushRequest> {
  private final Provider<Api> apiProvider;

  public RegisterPushRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<RegisterPushRequest> create(Provider<Api> apiProvider) {
    return new RegisterPushRequest_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(RegisterPushRequest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
