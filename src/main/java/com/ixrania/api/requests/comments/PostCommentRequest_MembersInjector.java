/*
 * Fills a PostCommentRequest's dependencies. The Api goes in through the base request injector,
 * and the sessionService field is assigned directly because that field belongs to
 * PostCommentRequest itself.
 */
package com.ixrania.api.requests.comments;

import com.ixrania.api.Api;
import com.ixrania.api.requests.abs.BaseAbstractRequest_MembersInjector;
import com.ixrania.core.services.SessionService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostCommentRequest_MembersInjector
    implements MembersInjector<PostCommentRequest> {
  private final Provider<Api> apiProvider;

  private final Provider<SessionService> sessionServiceProvider;

  public PostCommentRequest_MembersInjector(
      Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
    this.apiProvider = apiProvider;
    this.sessionServiceProvider = sessionServiceProvider;
  }

  public static MembersInjector<PostCommentRequest> create(
      Provider<Api> apiProvider, Provider<SessionService> sessionServiceProvider) {
    return new PostCommentRequest_MembersInjector(apiProvider, sessionServiceProvider);
  }

  @Override
  public void injectMembers(PostCommentRequest instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // No BaseDKRequest injector is called here, since PostCommentRequest extends the secured POST
    // base instead of BaseDKRequest.
    BaseAbstractRequest_MembersInjector.injectApi(instance, apiProvider);
    // buildRequestPayload reads this field for the device id, so it has to be set before the body
    // is built.
    instance.sessionService = sessionServiceProvider.get();
  }

  /**
   * Assigns only the sessionService field and leaves api as it was.
   */
  public static void injectSessionService(
      PostCommentRequest instance, Provider<SessionService> sessionServiceProvider) {
    instance.sessionService = sessionServiceProvider.get();
  }
}
