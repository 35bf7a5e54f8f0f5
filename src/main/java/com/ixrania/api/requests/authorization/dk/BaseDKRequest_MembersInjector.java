/*
 * Injects a BaseDKRequest: after the null check, api is set through the base injector and
 * sessionService is taken from its provider, in that order. The static injectSessionService
 * assigns only the session field and does no null check of its own.
 */
package com.ixrania.api.requests.authorization.dk;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;
import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseDKRequest_MembersInjector<T> implements MembersInjector<BaseDKRequest<T>> {
  private final Provider<Api> apiProvider;
  private final Provider<SessionService> sessionServiceProvider;

  public BaseDKRequest_MembersInjector(Provider<Api> apiProvider, 
      Provider<SessionService> sessionServiceProvider) {
    this.apiProvider = apiProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static <T> MembersInjector<BaseDKRequest<T>> create(Provider<Api> apiProvider, 
      Provider<SessionService> sessionServiceProvider) {    
    return new BaseDKRequest_MembersInjector<T>(apiProvider, sessionServiceProvider);
  }

  @Override
  public void injectMembers(BaseDKRequest<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
    // sessionService is package-private in BaseDKRequest, which lets this same-package class
    // assign it directly.
    instance.sessionService = sessionServiceProvider.get();
  }

  public static <T> void injectSessionService(BaseDKRequest<T> instance, Provider<SessionService> sessionServiceProvider) {
    // A null instance ends in NullPointerException on this field write.
    instance.sessionService = sessionServiceProvider.get();
  }
}
