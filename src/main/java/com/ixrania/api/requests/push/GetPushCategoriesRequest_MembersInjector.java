/*
 * Dagger members injector for GetPushCategoriesRequest that holds one provider for Api and one for
 * SessionService. injectMembers rejects a null instance, sets api through the shared base-request
 * injector and then assigns sessionService. After one call both fields are set, which buildUrl
 * needs in order to read the device id.
 */
package com.ixrania.api.requests.push;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;
import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetPushCategoriesRequest_MembersInjector implements MembersInjector<GetPushCategoriesRequest> {
  private final Provider<Api> apiProvider;
  private final Provider<SessionService> sessionServiceProvider;

  public GetPushCategoriesRequest_MembersInjector(
      Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
    this.apiProvider = apiProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<GetPushCategoriesRequest> create(
      Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
    return new GetPushCategoriesRequest_MembersInjector(apiProvider, sessionServiceProvider);
  }

  @Override
  public void injectMembers(GetPushCategoriesRequest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
    instance.sessionService = sessionServiceProvider.get();
  }

  /**
   * Sets only sessionService and leaves api untouched. There is no explicit null check, so a null
   * instance fails with NullPointerException at the assignment.
   */
  public static void injectSessionService(
      GetPushCategoriesRequest instance, Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }
}
