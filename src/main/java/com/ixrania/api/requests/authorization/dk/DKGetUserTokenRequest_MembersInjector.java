/*
 * Injects a DKGetUserTokenRequest. It throws on a null instance, otherwise sets api through the
 * shared base injector using the provider held since construction.
 */
package com.ixrania.api.requests.authorization.dk;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DKGetUserTokenRequest_MembersInjector implements MembersInjector<DKGetUserTokenRequest> {
  private final Provider<Api> apiProvider;

  public DKGetUserTokenRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<DKGetUserTokenRequest> create(Provider<Api> apiProvider) {    
    return new DKGetUserTokenRequest_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(DKGetUserTokenRequest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only api is set; this request declares no injected fields of its own.
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
