/*
 * Sets the api field of an AbstractGetRequest from a Provider of Api, taking a fresh get on each
 * injectMembers call and throwing NullPointerException for a null instance; create is a static
 * factory for it.
 */
package com.ixrania.api.requests.abs;

import com.ixrania.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AbstractGetRequest_MembersInjector<T> implements MembersInjector<AbstractGetRequest<T>> {
  private final Provider<Api> apiProvider;

  public AbstractGetRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  public static <T> MembersInjector<AbstractGetRequest<T>> create(Provider<Api> apiProvider) {
    return new AbstractGetRequest_MembersInjector<T>(apiProvider);
  }

  @Override
  public void injectMembers(AbstractGetRequest<T> instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }
}
