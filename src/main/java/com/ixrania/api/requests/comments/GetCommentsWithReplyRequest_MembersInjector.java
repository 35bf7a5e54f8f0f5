/*
 * Fills a GetCommentsWithReplyRequest's dependencies from two providers. The Api goes in through
 * the base request injector, the session service through the BaseDKRequest injector, and the
 * request's own sessionService field is assigned directly.
 */
package com.ixrania.api.requests.comments;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;
import com.ixrania.api.requests.authorization.dk.BaseDKRequest_MembersInjector;
import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetCommentsWithReplyRequest_MembersInjector
    implements MembersInjector<GetCommentsWithReplyRequest> {
  private final Provider<Api> apiProvider;

  private final Provider<SessionService> sessionServiceProvider;

  public GetCommentsWithReplyRequest_MembersInjector(
      Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
    this.apiProvider = apiProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<GetCommentsWithReplyRequest> create(
      Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
    return new GetCommentsWithReplyRequest_MembersInjector(apiProvider, sessionServiceProvider);
  }

  @Override
  public void injectMembers(GetCommentsWithReplyRequest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
    BaseDKRequest_MembersInjector.injectSessionService(instance, sessionServiceProvider);
    // GetCommentsWithReplyRequest declares its own sessionService field, which buildUrl reads. It
    // is assigned here in addition to whatever the BaseDKRequest injector fills, and the provider
    // is asked once for each assignment.
    instance.sessionService = sessionServiceProvider.get();
  }

  /**
   * Sets only this class's own sessionService field and leaves api and the base class's session
   * service untouched.
   */
  public static void injectSessionService(
      GetCommentsWithReplyRequest instance,
      Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }
}
