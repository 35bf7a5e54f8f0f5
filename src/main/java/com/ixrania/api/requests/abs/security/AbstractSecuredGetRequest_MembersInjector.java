/*
 * Fills in the Api dependency of an AbstractSecuredGetRequest by handing the stored provider to
 * BaseAbstractRequest_MembersInjector.injectApi. The provider is kept from construction and reused
 * on every injection.
 */
package com.ixrania.api.requests.abs.security;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractSecuredGetRequest_MembersInjector<T> implements MembersInjector<AbstractSecuredGetRequest<T>> {
  private final Provider<Api> apiProvider;

  public AbstractSecuredGetRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static <T> MembersInjector<AbstractSecuredGetRequest<T>> create(Provider<Api> apiProvider) {    
    return new AbstractSecuredGetRequest_MembersInjector<T>(apiProvider);
  }

  @Override
  public void injectMembers(AbstractSecuredGetRequest<T> instance) {
    // A null instance fails fast with NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
