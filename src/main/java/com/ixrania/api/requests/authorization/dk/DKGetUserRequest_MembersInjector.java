/*
 * Injects a DKGetUserRequest with Api and the SessionService that BaseDKRequest.buildHeaders
 * reads. injectMembers fails on null, sets api via the base injector, then writes sessionService
 * straight from its provider.
 */
package com.ixrania.api.requests.authorization.dk;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;
import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DKGetUserRequest_MembersInjector implements MembersInjector<DKGetUserRequest> {
  private final Provider<Api> apiProvider;
  private final Provider<SessionService> sessionServiceProvider;

  public DKGetUserRequest_MembersInjector(Provider<Api> apiProvider, 
      Provider<SessionService> sessionServiceProvider) {
    this.apiProvider = apiProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<DKGetUserRequest> create(Provider<Api> apiProvider, 
      Provider<SessionService> sessionServiceProvider) {    
    return new DKGetUserRequest_MembersInjector(apiProvider, sessionServiceProvider);
  }

  @Override
  public void injectMembers(DKGetUserRequest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
    // Without this, sessionService stays null, and since this request keeps isAuthorized() true,
    // header building would throw.
    instance.sessionService = sessionServiceProvider.get();
  }
}
