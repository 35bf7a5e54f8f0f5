/*
 * Sets the api field of any BaseAbstractRequest from a Provider of Api, calling get anew on each
 * injection. injectMembers throws NullPointerException for a null instance, while the static
 * injectApi performs the same assignment without that check; create is a static factory.
 */
package com.ixrania.api.requests.abs;

import com.ixrania.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAbstractRequest_MembersInjector<T> implements MembersInjector<BaseAbstractRequest<T>> {
  private final Provider<Api> apiProvider;

  public BaseAbstractRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static <T> MembersInjector<BaseAbstractRequest<T>> create(Provider<Api> apiProvider) {
    return new BaseAbstractRequest_MembersInjector<T>(apiProvider);
  }

  @Override
  public void injectMembers(BaseAbstractRequest<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static <T> void injectApi(BaseAbstractRequest<T> instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}
