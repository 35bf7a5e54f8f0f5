/*
 * Dagger members injector for GetOptionsRequest that holds one Api provider. injectMembers rejects
 * a null instance with NullPointerException, then sets api through the shared base-request
 * injector; no other field is touched.
 */
package com.ixrania.api.requests.options;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetOptionsRequest_MembersInjector implements MembersInjector<GetOptionsRequest> {
  private final Provider<Api> apiProvider;

  public GetOptionsRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<GetOptionsRequest> create(Provider<Api> apiProvider) {
    return new GetOptionsRequest_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(GetOptionsRequest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
