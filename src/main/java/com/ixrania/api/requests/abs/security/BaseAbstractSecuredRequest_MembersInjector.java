/*
 * Fills in the Api dependency of a BaseAbstractSecuredRequest. It rejects a null target, then
 * passes its stored provider to BaseAbstractRequest_MembersInjector.injectApi, the same step each
 * request injector here performs.
 */
package com.ixrania.api.requests.abs.security;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAbstractSecuredRequest_MembersInjector<T> implements MembersInjector<BaseAbstractSecuredRequest<T>> {
  private final Provider<Api> apiProvider;

  public BaseAbstractSecuredRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static <T> MembersInjector<BaseAbstractSecuredRequest<T>> create(Provider<Api> apiProvider) {    
    return new BaseAbstractSecuredRequest_MembersInjector<T>(apiProvider);
  }

  @Override
  public void injectMembers(BaseAbstractSecuredRequest<T> instance) {
    // Fails with NullPointerException before touching the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The secured base declares no injected fields of its own, so only api is set.
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
