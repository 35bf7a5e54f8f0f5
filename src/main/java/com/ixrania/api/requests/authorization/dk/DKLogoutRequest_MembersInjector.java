/*
 * Injects a DKLogoutRequest. It throws on a null instance, otherwise sets api through the shared
 * base injector; no session field is injected here.
 */
package com.ixrania.api.requests.authorization.dk;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DKLogoutRequest_MembersInjector implements MembersInjector<DKLogoutRequest> {
  private final Provider<Api> apiProvider;

  public DKLogoutRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<DKLogoutRequest> create(Provider<Api> apiProvider) {    
    return new DKLogoutRequest_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(DKLogoutRequest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
