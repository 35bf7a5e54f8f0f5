/*
 * Dagger members injector for SavePushCategoriesRequest that holds one provider for Api and one
 * for SessionService. injectMembers rejects a null instance, sets api through the shared
 * base-request injector and then assigns sessionService. Both fields are needed before the request
 * runs, because buildUrl and buildRequestPayload read the device id from the session.
 */
package com.ixrania.api.requests.push;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;
import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SavePushCategoriesRequest_MembersInjector implements MembersInjector<SavePushCategoriesRequest> {
  private final Provider<Api> apiProvider;
  private final Provider<SessionService> sessionServiceProvider;

  public SavePushCategoriesRequest_MembersInjector(
      Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
    this.apiProvider = apiProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<SavePushCategoriesRequest> create(
      Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
    return new SavePushCategoriesRequest_MembersInjector(apiProvider, sessionServiceProvider);
  }

  @Override
  public void injectMembers(SavePushCategoriesRequest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
    instance.sessionService = sessionServiceProvider.get();
  }

  /**
   * Sets only sessionService and leaves api as it is. There is no explicit null check, so a null
   * instance throws NullPointerException at the field assignment.
   */
  public static void injectSessionService(
      SavePushCategoriesRequest instance, Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }
}
