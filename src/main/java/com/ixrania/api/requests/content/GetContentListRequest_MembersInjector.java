/*
 * Fills a GetContentListRequest's Api field, the only dependency set here, from the provider given
 * to the constructor or to create; no SessionService is set, unlike in the article and comment
 * injectors.
 */
package com.ixrania.api.requests.content;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetContentListRequest_MembersInjector
    implements MembersInjector<GetContentListRequest> {
  private final Provider<Api> apiProvider;

  public GetContentListRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<GetContentListRequest> create(Provider<Api> apiProvider) {
    return new GetContentListRequest_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(GetContentListRequest instance) {
    // A null request raises NullPointerException before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
