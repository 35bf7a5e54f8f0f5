/*
 * Injects a DKLoginRequest with Api and SessionService. After the null check it sets api through
 * the base injector, then assigns sessionService, which buildHeaders needs because login keeps
 * isAuthorized() true.
 */
package com.ixrania.api.requests.authorization.dk;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;
import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DKLoginRequest_MembersInjector implements MembersInjector<DKLoginRequest> {
  private final Provider<Api> apiProvider;
  private final Provider<SessionService> sessionServiceProvider;

  public DKLoginRequest_MembersInjector(Provider<Api> apiProvider, 
      Provider<SessionService> sessionServiceProvider) {
    this.apiProvider = apiProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<DKLoginRequest> create(Provider<Api> apiProvider, 
      Provider<SessionService> sessionServiceProvider) {    
    return new DKLoginRequest_MembersInjector(apiProvider, sessionServiceProvider);
  }

  @Override
  public void injectMembers(DKLoginRequest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
    // Must be set before the request builds headers, or the session check throws.
    instance.sessionService = sessionServiceProvider.get();
  }
}
