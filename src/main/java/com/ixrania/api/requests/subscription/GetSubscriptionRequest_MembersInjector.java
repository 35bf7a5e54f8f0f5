/*
 * Dagger members injector that fills the inherited api field of a GetSubscriptionRequest from a
 * stored Provider of Api.
 */
package com.ixrania.api.requests.subscription;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetSubscriptionRequest_MembersInjector implements MembersInjector<GetSubscriptionRequest> {
  private final Provider<Api> apiProvider;

  public GetSubscriptionRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Static factory that simply wraps the constructor.
   */
  public static MembersInjector<GetSubscriptionRequest> create(Provider<Api> apiProvider) {
    return new GetSubscriptionRequest_MembersInjector(apiProvider);
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void injectMembers(GetSubscriptionRequest instance) {
    // Rejects a null target with a NullPointerException before any injection is attempted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Delegates to the helper shared by all request types, passing the provider rather than a
    // resolved Api.
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
