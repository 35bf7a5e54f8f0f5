/*
 * Fills a GetArticleRequest's Api and SessionService fields from the two providers it is built
 * with. create is a static shorthand for the constructor, and injectMembers is the single entry
 * that writes into a request.
 */
package com.ixrania.api.requests.content;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;
import com.ixrania.api.requests.authorization.dk.BaseDKRequest_MembersInjector;
import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetArticleRequest_MembersInjector
    implements MembersInjector<GetArticleRequest> {
  private final Provider<Api> apiProvider;

  private final Provider<SessionService> sessionServiceProvider;

  public GetArticleRequest_MembersInjector(
      Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
    this.apiProvider = apiProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<GetArticleRequest> create(
      Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
    return new GetArticleRequest_MembersInjector(apiProvider, sessionServiceProvider);
  }

  @Override
  public void injectMembers(GetArticleRequest instance) {
    // Rejects a null request with NullPointerException, then sets the base request's Api before
    // the DK base's SessionService, each through that base class's own helper.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
    BaseDKRequest_MembersInjector.injectSessionService(instance, sessionServiceProvider);
  }
}
