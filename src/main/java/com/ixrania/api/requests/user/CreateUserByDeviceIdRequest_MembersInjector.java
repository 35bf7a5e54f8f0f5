/*
 * Dagger members injector that sets the api field CreateUserByDeviceIdRequest inherits, drawing on
 * a Provider of Api held in a final field.
 */
package com.ixrania.api.requests.user;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateUserByDeviceIdRequest_MembersInjector implements MembersInjector<CreateUserByDeviceIdRequest> {
  private final Provider<Api> apiProvider;

  public CreateUserByDeviceIdRequest_MembersInjector(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  /**
   * Static factory that returns a new injector around the given provider.
   */
  public static MembersInjector<CreateUserByDeviceIdRequest> create(Provider<Api> apiProvider) {
    return new CreateUserByDeviceIdRequest_MembersInjector(apiProvider);
  }

  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void injectMembers(CreateUserByDeviceIdRequest instance) {
    // A null instance is refused with a NullPointerException rather than passed to the shared
    // helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Injection of api is left to the base-class helper, which receives the provider itself.
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
  }
}
