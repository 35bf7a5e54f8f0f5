/*
 * Dagger members injector that sets the api field a CreateSubscriptionRequest inherits, using a
 * Provider of Api kept for the injector's lifetime.
 */
package com.ixrania.api.requests.subscription;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateSubscriptionRequest_MembersInjector implements MembersInjector<CreateSubscriptionRequest> {
  private final Provider<Api> apiProvider;

  public CreateSubscriptionRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Static factory equivalent to the constructor, for callers that build injectors by method.
   */
  public static MembersInjector<CreateSubscriptionRequest> create(Provider<Api> apiProvider) {
    return new CreateSubscriptionRequest_MembersInjector(apiProvider);
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void injectMembers(CreateSubscriptionRequest instance) {
    // A null target fails fast with a NullPointerException instead of reaching the shared helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider itself is handed on, so the base-class helper decides when an Api is obtained.
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
