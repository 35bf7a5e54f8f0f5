/*
 * Dagger members injector for OfflineModeRequest that holds one Api provider. Each injectMembers
 * call rejects a null instance with NullPointerException, then sets the request's api through the
 * shared base-request injector; nothing else is set.
 */
package com.ixrania.api.requests.offline;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfflineModeRequest_MembersInjector implements MembersInjector<OfflineModeRequest> {
  private final Provider<Api> apiProvider;

  public OfflineModeRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<OfflineModeRequest> create(Provider<Api> apiProvider) {
    return new OfflineModeRequest_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(OfflineModeRequest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
