/*
 * Hands a GetExternalJSRequest its Api dependency from a Provider. The assignment is delegated to
 * the base request's injector, so this class holds the provider and guards against null.
 */
package com.ixrania.api.requests.js;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetExternalJSRequest_MembersInjector implements MembersInjector<GetExternalJSRequest> {
  private final Provider<Api> apiProvider;

  public GetExternalJSRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<GetExternalJSRequest> create(Provider<Api> apiProvider) {
    return new GetExternalJSRequest_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(GetExternalJSRequest instance) {
    // Passing null throws NullPointerException immediately, before any injection.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
