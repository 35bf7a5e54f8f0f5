/*
 * Sets the api field of an AbstractPutRequest from a Provider of Api, taking a fresh get on each
 * injectMembers call and throwing NullPointerException for a null instance; create is a static
 * factory for it.
 */
package com.ixrania.api.requests.abs;

import com.ixrania.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractPutRequest_MembersInjector<T> implements MembersInjector<AbstractPutRequest<T>> {
  private final Provider<Api> apiProvider;

  public AbstractPutRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static <T> MembersInjector<AbstractPutRequest<T>> create(Provider<Api> apiProvider) {
    return new AbstractPutRequest_MembersInjector<T>(apiProvider);
  }

  @Override
  public void injectMembers(AbstractPutRequest<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
