/*
 * Fills in the Api dependency of an AbstractSecuredPostRequest by handing the stored provider to
 * BaseAbstractRequest_MembersInjector.injectApi. The same provider serves every instance injected
 * through this object.
 */
package com.ixrania.api.requests.abs.security;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractSecuredPostRequest_MembersInjector<T> implements MembersInjector<AbstractSecuredPostRequest<T>> {
  private final Provider<Api> apiProvider;

  public AbstractSecuredPostRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static <T> MembersInjector<AbstractSecuredPostRequest<T>> create(Provider<Api> apiProvider) {    
    return new AbstractSecuredPostRequest_MembersInjector<T>(apiProvider);
  }

  @Override
  public void injectMembers(AbstractSecuredPostRequest<T> instance) {
    // A null instance fails fast with NullPointerException before any provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
