/*
 * Fills the Api dependency of a GetCommentsRequest from a provider. It hands this to the base
 * request injector, because the request declares no injected fields of its own.
 */
package com.ixrania.api.requests.comments;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetCommentsRequest_MembersInjector
    implements MembersInjector<GetCommentsRequest> {
  private final Provider<Api> apiProvider;

  public GetCommentsRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<GetCommentsRequest> create(Provider<Api> apiProvider) {
    return new GetCommentsRequest_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(GetCommentsRequest instance) {
    // A null instance fails with NullPointerException before the provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
